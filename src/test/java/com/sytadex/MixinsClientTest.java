/*
 * Runs under the client Dist to check two client mixins. A test-only helper registered with the
 * item render manager must have its render and its postRender called around the game's item
 * render. An item implementing the auto-render interface must get the mod's Geo renderer as its
 * client extension. The helper records its calls in order, so the test checks both hooks and their
 * sequence.
 */
package com.sytadex;

import com.mojang.blaze3d.vertex.PoseStack;
import com.sytadex.api.IAutoRenderableItem;
import com.sytadex.client.entity.render.CorruptionGeoItemRenderer;
import com.sytadex.client.rend.AbstractItemRenderHelper;
import com.sytadex.client.rend.ItemRenderManager;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.fml.ModLoader;

import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;

import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

// A JVM launched for the client Dist: the config's client mixins are applied too.
@Tag("client")
class MixinsClientTest {

    @Test
    void theGamesItemRenderRunsTheModsItemHelpersAroundIt() {
        // Each test loads the mod itself, as the class has no shared setup.
        ModLoader.load(Corruption.class, Dist.CLIENT);
        // Collects each helper call in order.
        List<String> calls = new ArrayList<>();
        ItemRenderManager.getInstance().register(new AbstractItemRenderHelper() {
            @Override
            public boolean shouldRender(ItemStack stack, ItemDisplayContext ctx) {
                // Only stacks of this one item match, so other renders add no calls.
                return stack.m_150930_(Items.f_42415_);
            }

            @Override
            public void render(PoseStack ps, ItemStack stack, ItemDisplayContext ctx, MultiBufferSource buffers, int light, int overlay) {
                calls.add("wrap");
            }

            @Override
            public boolean isWrapModel() {
                // The helper opts into model wrapping, the path whose calls the test expects.
                return true;
            }

            @Override
            public void postRender(PoseStack ps) {
                calls.add("restore");
            }
        });
        // ItemRendererMixin: the helper's transform at the head of render, its restore at the return
        new ItemRenderer().m_115143_(new ItemStack(Items.f_42415_), ItemDisplayContext.GUI, false, new PoseStack(), null, 0, 0, null);
        // Exactly one call of each hook, in this order.
        assertEquals(List.of("wrap", "restore"), calls);
    }

    // another mod's item that asks for the mod's GeckoLib item rendering
    static class AutoRenderedItem extends Item implements IAutoRenderableItem {
        /**
         * Empty properties are enough; the item is only constructed inside the test.
         */
        AutoRenderedItem() {
            super(new Item.Properties());
        }

        /**
         * Null resources are enough, since the test checks only which renderer is chosen, not what
         * it draws.
         */
        public ResourceLocation model() { return null; }

        public ResourceLocation texture() { return null; }

        public ResourceLocation animation() { return null; }

        public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {}

        public AnimatableInstanceCache getAnimatableInstanceCache() { return null; }
    }

    @Test
    void anAutoRenderableItemMadeOnTheClientGetsTheGeoRenderer() {
        ModLoader.load(Corruption.class, Dist.CLIENT);
        // ItemGeoInitializeMixin, as Forge asks the new item for its client extension
        assertInstanceOf(CorruptionGeoItemRenderer.class, IClientItemExtensions.of(new AutoRenderedItem()).getCustomRenderer());
    }
}
