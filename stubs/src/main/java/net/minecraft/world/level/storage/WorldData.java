// Stand-in for net.minecraft.world.level.storage.WorldData: a world's saved settings (here its generation options).
package net.minecraft.world.level.storage;

import net.minecraft.world.level.levelgen.WorldOptions;

public interface WorldData {
    WorldOptions m_246337_();
}
