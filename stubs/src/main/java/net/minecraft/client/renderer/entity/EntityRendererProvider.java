// Stand-in for net.minecraft.client.renderer.entity.EntityRendererProvider: a factory of entity renderers from a context.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

/**
 * The game's Context also carries renderers, models, a font and resources; this stub holds only
 * the dispatcher.
 */
@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> m_174009_(Context context);

    class Context {
        private final EntityRenderDispatcher entityRenderDispatcher;

        public Context(EntityRenderDispatcher entityRenderDispatcher) {
            this.entityRenderDispatcher = entityRenderDispatcher;
        }

        public EntityRenderDispatcher m_174022_() {
            return this.entityRenderDispatcher;
        }
    }
}
