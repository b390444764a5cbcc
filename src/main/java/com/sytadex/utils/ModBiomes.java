/*
 * Finds the corruption wasteland biome holder through the given level's registry access, so the
 * holder comes from that server's biome registry; nothing is cached, and each call repeats the
 * lookup.
 */
package com.sytadex.utils;

import com.sytadex.datagen.gen.CorruptionBiomeData;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.biome.Biome;

public class ModBiomes {

    /**
     * 腐化荒原的 Holder，从该世界的注册表中查找
     */
    public static Holder<Biome> getCorruptedBiome(ServerLevel level) {
        return level.m_9598_().m_255025_(Registries.f_256952_)
                .m_255043_(CorruptionBiomeData.CORRUPTION_WASTELAND);
    }
}
