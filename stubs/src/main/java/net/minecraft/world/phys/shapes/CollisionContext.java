// Stand-in for net.minecraft.world.phys.shapes.CollisionContext: the context a shape query is made in.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
    static CollisionContext m_82749_() {
        return Empty.INSTANCE;
    }

    final class Empty implements CollisionContext {
        static final Empty INSTANCE = new Empty();
    }
}
