/*
 * Applies corruption effects to a living entity at a given position on each call. Any server
 * player first receives a MIASMA effect instance of 80 ticks at amplifier 0. Then the nearest
 * corruption node from CorruptionNodeManager is checked, and only when that node contains the
 * position can a random roll lead to summonCorruptionLightning, which scatters bolts over the
 * node's circle using its center, radius and center phase.
 */
package com.sytadex.event.handler;

import com.sytadex.overworld.data.level.node.CorruptionNode;
import com.sytadex.overworld.data.level.node.NodeQueryResult;
import com.sytadex.overworld.manager.CorruptionNodeManager;
import com.sytadex.overworld.registry.RegisterEffect;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;

public class BiomeTickHandler {
    
    public static void tick(ServerLevel level, LivingEntity living, BlockPos pos) {
        CorruptionNodeManager nodeMgr = CorruptionNodeManager.get(level);
        NodeQueryResult result = nodeMgr.queryAt(pos);
        CorruptionNode node = result.getNearestNode();

        if (living instanceof ServerPlayer serverPlayer) {
            serverPlayer.m_7292_(new MobEffectInstance(RegisterEffect.MIASMA.get(), 80, 0, false, false));
        }
        
        // The MIASMA step above runs before this return, so players receive it even with no node
        // or outside the node.
        if (node == null || !node.contains(pos)) return;
        
        if (level.f_46441_.m_188501_() < 0.02f) {
            // The threshold falls by 100 per center phase above 1: phase 1 needs 600, phase 3
            // needs 400, and phase 7 or higher needs 0 or less.
            if (living.f_19797_ >= 600 - (node.getCenterPhase() - 1) * 100) {
                summonCorruptionLightning(node, level);
            }
        }
    }
    
    private static void summonCorruptionLightning(CorruptionNode node, ServerLevel level) {
        RandomSource random = level.m_213780_();
        
        // One bolt per center phase; a phase of 0 or below runs the loop zero times.
        int lightningCount = node.getCenterPhase();
        
        double radius = node.getRadius();
        BlockPos center = node.getCenter();
        
        for (int i = 0; i < lightningCount; i++) {
            // 在圆内均匀取点
            double r = radius * Math.sqrt(random.m_188500_());
            double theta = random.m_188500_() * 2 * Math.PI;
            // The int cast truncates toward zero, so -3.7 becomes -3 and no offset ends farther
            // than the radius from center.
            int offsetX = (int) (r * Math.cos(theta));
            int offsetZ = (int) (r * Math.sin(theta));
            
            BlockPos targetPos = center.m_7918_(offsetX, 0, offsetZ);
            targetPos = level.m_5452_(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING, targetPos);
            
            // 生成闪电（仅视觉效果）
            LightningBolt lightningBolt = EntityType.f_20465_.m_20615_(level);
            if (lightningBolt != null) {
                lightningBolt.m_20219_(net.minecraft.world.phys.Vec3.m_82539_(targetPos));
                lightningBolt.m_20874_(true);
                level.m_7967_(lightningBolt);
            }
        }
    }
}
