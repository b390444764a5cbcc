// Stand-in for net.minecraft.world.level.entity.LevelEntityGetter: read access to a level's entities.
package net.minecraft.world.level.entity;

public interface LevelEntityGetter<T> {
    Iterable<T> m_142273_();
}
