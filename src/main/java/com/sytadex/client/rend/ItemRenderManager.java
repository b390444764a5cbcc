package com.sytadex.client.rend;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * 物品渲染辅助的注册表。Wrap helpers change the pose before the item model is drawn and are undone
 * after it; the others draw extra effects beside the item in their own pushed pose.
 */
public class ItemRenderManager {

    private static final ItemRenderManager INSTANCE = new ItemRenderManager();

    /**
     * Registration happens during client setup while rendering may already read the list, so
     * iteration must never see a half-added helper.
     */
    private final List<AbstractItemRenderHelper> helpers = new CopyOnWriteArrayList<>();

    private ItemRenderManager() {
    }

    public static ItemRenderManager getInstance() {
        return INSTANCE;
    }

    public void register(AbstractItemRenderHelper helper) {
        helpers.add(helper);
    }

    /**
     * Pushes one pose per matching wrap helper and lets it transform the model. Returns the helpers
     * applied, in order, or null when none matched.
     */
    public List<AbstractItemRenderHelper> applyWrapTransforms(
            PoseStack ps, ItemStack stack, ItemDisplayContext ctx,
            MultiBufferSource buffers, int packedLight, int packedOverlay) {
        if (stack == null || stack.m_41619_()) return null;

        List<AbstractItemRenderHelper> applied = null;
        for (AbstractItemRenderHelper helper : helpers) {
            if (!helper.isWrapModel() || !helper.shouldRender(stack, ctx)) continue;
            if (applied == null) applied = new ArrayList<>();
            ps.m_85836_();
            helper.render(ps, stack, ctx, buffers, packedLight, packedOverlay);
            applied.add(helper);
        }
        return applied;
    }

    /** 绘制附加效果，每个效果各自 push/pop，不影响物品本身 */
    public void renderAttachedEffects(
            PoseStack ps, ItemStack stack, ItemDisplayContext ctx,
            MultiBufferSource buffers, int packedLight, int packedOverlay) {
        if (stack == null || stack.m_41619_()) return;

        for (AbstractItemRenderHelper helper : helpers) {
            if (helper.isWrapModel() || !helper.shouldRender(stack, ctx)) continue;
            ps.m_85836_();
            helper.render(ps, stack, ctx, buffers, packedLight, packedOverlay);
            helper.postRender(ps);
            ps.m_85849_();
        }
    }

    /**
     * Undoes applyWrapTransforms in reverse order: each helper gets its postRender, then its pose
     * is popped.
     */
    public void restoreWrapTransforms(PoseStack ps, List<AbstractItemRenderHelper> applied) {
        for (int i = applied.size() - 1; i >= 0; i--) {
            applied.get(i).postRender(ps);
            ps.m_85849_();
        }
    }
}
