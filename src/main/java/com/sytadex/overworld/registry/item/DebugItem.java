/*
 * Gives a server-side diagnostic item for corruption nodes that reports through chat messages
 * built from translation keys. Used on a block, it asks CorruptionNodeManager for the nodes at
 * that position and prints their combined phase and intensity, then one line per node. Used on a
 * BaseLinkedEntity, it raises or lowers that entity's linked level. Used in the air, it lists
 * every node the manager holds for the level. The tooltip lists these actions.
 */
package com.sytadex.overworld.registry.item;

import com.sytadex.overworld.data.level.node.CorruptionNode;
import com.sytadex.overworld.data.level.node.NodeQueryResult;
import com.sytadex.overworld.manager.CorruptionNodeManager;
import com.sytadex.overworld.registry.entitis.population.linked.BaseLinkedEntity;

import java.util.Collection;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class DebugItem extends Item {
    public DebugItem(Properties pProperties) {
        super(pProperties);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext pContext) {
        Level level = pContext.m_43725_();
        // Returns early when f_46443_ is true or when the level is not a ServerLevel, because the
        // manager is looked up per ServerLevel. The result is built from the same flag.
        if (level.f_46443_ || !(level instanceof ServerLevel serverLevel)) {
            return InteractionResult.m_19078_(level.f_46443_);
        }

        BlockPos pos = pContext.m_8083_();
        Player player = pContext.m_43723_();
        // The report is sent only to the player, so a use with no player does nothing.
        if (player == null) return InteractionResult.PASS;

        CorruptionNodeManager manager = CorruptionNodeManager.get(serverLevel);
        // The single query supplies the node list, the combined phase and the combined intensity
        // that the following lines print.
        NodeQueryResult result = manager.queryAt(pos);

        player.m_213846_(Component.m_237115_("msg.corruption.debug.header").m_130940_(ChatFormatting.GOLD));
        player.m_213846_(Component.m_237110_("msg.corruption.debug.pos", pos.m_123344_()));
        player.m_213846_(Component.m_237110_("msg.corruption.debug.node_count", result.getNodes().size()));
        player.m_213846_(Component.m_237110_("msg.corruption.debug.combined_phase", result.getCombinedPhase()).m_130940_(ChatFormatting.GREEN));
        // The intensity is printed with two decimals, so 0.456 shows as "0.46".
        player.m_213846_(Component.m_237110_("msg.corruption.debug.combined_intensity", String.format("%.2f", result.getCombinedIntensity())).m_130940_(ChatFormatting.AQUA));

        for (CorruptionNode node : result.getNodes()) {
            // Each entry shows only the first 8 characters of the node id's string, plus that
            // node's distance to the clicked position with one decimal.
            player.m_213846_(Component.m_237110_("msg.corruption.debug.node_entry",
                    node.getId().toString().substring(0, 8),
                    String.format("%.1f", node.distanceTo(pos))).m_130940_(ChatFormatting.GRAY));
        }

        return InteractionResult.SUCCESS;
    }

    @Override
    public InteractionResult m_6880_(ItemStack pStack, Player pPlayer, LivingEntity pInteractionTarget, InteractionHand pUsedHand) {
        // When f_46443_ is true it returns PASS, so the linked level changes only where that flag
        // is false.
        if (pPlayer.m_9236_().f_46443_) return InteractionResult.PASS;

        if (pInteractionTarget instanceof BaseLinkedEntity linked) {
            int curr = linked.getLinkedLevel();
            if (pPlayer.m_36341_()) {
                // Shift: 降级 (最小 0)
                int newLevel = Math.max(0, curr - 1);
                linked.setLinkedLevel(newLevel);
                pPlayer.m_213846_(Component.m_237110_("msg.corruption.debug.level_down", newLevel));
            } else {
                // 升级
                int newLevel = curr + 1;
                linked.setLinkedLevel(newLevel);
                pPlayer.m_213846_(Component.m_237110_("msg.corruption.debug.level_up", newLevel));
            }
            // 显示 LinkedLevel 信息
            double spawnRadius = linked.getLinkedLevel() * 15.0;
            pPlayer.m_213846_(Component.m_237110_("msg.corruption.debug.entity_info", linked.getLinkedLevel(), String.format("%.1f", spawnRadius)));
            return InteractionResult.SUCCESS;
        }
        // Any other entity gets PASS, so the interaction falls through.
        return InteractionResult.PASS;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level pLevel, Player pPlayer, InteractionHand pUsedHand) {
        // This uses the same early return as block use, so the listing is produced only from a
        // ServerLevel.
        if (pLevel.f_46443_ || !(pLevel instanceof ServerLevel serverLevel)) {
            return InteractionResultHolder.m_19092_(pPlayer.m_21120_(pUsedHand), pLevel.f_46443_);
        }

        // 列出世界所有 Corruption Node
        CorruptionNodeManager manager = CorruptionNodeManager.get(serverLevel);
        Collection<CorruptionNode> allNodes = manager.getAllNodes();

        pPlayer.m_213846_(Component.m_237115_("msg.corruption.debug.world_header").m_130940_(ChatFormatting.LIGHT_PURPLE));
        pPlayer.m_213846_(Component.m_237110_("msg.corruption.debug.world_node_count", allNodes.size()));

        for (CorruptionNode node : allNodes) {
            // Each line shows the id prefix, the centre from m_123344_, the radius with one
            // decimal and the centre phase.
            pPlayer.m_213846_(Component.m_237110_("msg.corruption.debug.world_node_entry",
                    node.getId().toString().substring(0, 8),
                    node.getCenter().m_123344_(),
                    String.format("%.1f", node.getRadius()),
                    node.getCenterPhase()).m_130940_(ChatFormatting.GRAY));
        }

        // The stack in the used hand is returned as it is, so listing nodes costs no durability.
        return InteractionResultHolder.m_19090_(pPlayer.m_21120_(pUsedHand));
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        pTooltipComponents.add(Component.m_237115_("tooltip.corruption.debug_item.desc").m_130940_(ChatFormatting.GRAY));
        pTooltipComponents.add(Component.m_237119_()); // empty line
        pTooltipComponents.add(Component.m_237115_("tooltip.corruption.debug_item.block_action").m_130940_(ChatFormatting.GOLD));
        pTooltipComponents.add(Component.m_237115_("tooltip.corruption.debug_item.entity_action").m_130940_(ChatFormatting.AQUA));
        pTooltipComponents.add(Component.m_237115_("tooltip.corruption.debug_item.shift_action").m_130940_(ChatFormatting.RED));
        pTooltipComponents.add(Component.m_237115_("tooltip.corruption.debug_item.air_action").m_130940_(ChatFormatting.LIGHT_PURPLE));
        // The custom lines are added before the super call, so any lines the superclass adds come
        // after them.
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
    }
}
