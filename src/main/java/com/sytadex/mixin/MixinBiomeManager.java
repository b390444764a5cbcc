/*
 * Replaces biome lookups on the current server level's biome manager with the corrupted biome from
 * ModBiomes when InfectionTrackerHandler flags the position's chunk dirty in that dimension and
 * CorruptionNodeManager reports the position infected; any other case falls through to the
 * original lookup.
 */
package com.sytadex.mixin;

import com.sytadex.overworld.manager.CorruptionNodeManager;
import com.sytadex.overworld.registry.block.base.BiomeCorruptionProcessor;
import com.sytadex.overworld.registry.block.base.InfectionTrackerHandler;
import com.sytadex.utils.ModBiomes;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BiomeManager.class)
public class MixinBiomeManager {

    /**
     * One flag per thread, so a lookup running on one thread never suppresses the check on
     * another.
     */
    private static final ThreadLocal<Boolean> IS_RECURSING = ThreadLocal.withInitial(() -> false);

    @Inject(method = "getBiome", at = @At("HEAD"), cancellable = true)
    private void onGetBiome(BlockPos pos, CallbackInfoReturnable<Holder<Biome>> cir) {
        if (IS_RECURSING.get()) {
            return;
        }

        ServerLevel level = BiomeCorruptionProcessor.getServerLevel();
        // With no server level, or for another level's manager (another dimension, the client
        // level), the original biome is returned unchanged.
        if (level == null || level.m_7062_() != (Object) this) {
            return;
        }

        // Raised before the tracker and node-manager calls so any biome query they make on this
        // thread skips the check; finally clears it even if they throw.
        try {
            IS_RECURSING.set(true);

            if (InfectionTrackerHandler.isChunkDirty(level.m_46472_(), pos)) {
                if (CorruptionNodeManager.get(level).isInfected(pos)) {
                    cir.setReturnValue(ModBiomes.getCorruptedBiome(level));
                }
            }
        } finally {
            IS_RECURSING.set(false);
        }
    }
}
