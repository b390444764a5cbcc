// Stand-in for net.minecraft.network.syncher.EntityDataSerializer: a value kind of synched entity data; makes accessors and copies values.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
    default EntityDataAccessor<T> m_135021_(int id) {
        return new EntityDataAccessor<>(id, this);
    }
}
