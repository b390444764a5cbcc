// Stand-in for net.minecraft.world.level.NaturalSpawner: one natural spawn attempt of a picked spawn entry at a
// position, with Forge's MobSpawnEvent.PositionCheck and FinalizeSpawn posted where the game posts them.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.eventbus.api.Event;

public final class NaturalSpawner {
    private NaturalSpawner() {
    }

    /** Host: spawns one mob of the type at pos (the block it stands in) as spawnCategoryForPosition does; the mob, or null if none spawned. */
    public static Mob spawnAttempt(ServerLevel level, EntityType<?> type, BlockPos pos) {
        if (!SpawnPlacements.m_217074_(type, level, MobSpawnType.NATURAL, pos, level.m_213780_())) return null;
        if (!(type.m_20615_(level) instanceof Mob mob)) return null;
        mob.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, level.m_213780_().m_188501_() * 360.0F, 0.0F);
        MobSpawnEvent.PositionCheck check = new MobSpawnEvent.PositionCheck(mob, level, MobSpawnType.NATURAL, null);
        MinecraftForge.EVENT_BUS.post(check);
        // DEFAULT leaves it to the mob's own spawn rules and obstruction check, which the stand-in's mobs pass.
        if (check.getResult() == Event.Result.DENY) return null;
        MobSpawnEvent.FinalizeSpawn finalize = new MobSpawnEvent.FinalizeSpawn(mob, level, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
                level.m_6436_(mob.m_20183_()), MobSpawnType.NATURAL, null, null, null);
        if (!MinecraftForge.EVENT_BUS.post(finalize)) {
            mob.m_6518_(level, finalize.getDifficulty(), finalize.getSpawnType(), finalize.getSpawnData(), finalize.getSpawnTag());
        }
        if (finalize.isSpawnCancelled()) return null;
        return level.m_7967_(mob) ? mob : null;
    }
}
