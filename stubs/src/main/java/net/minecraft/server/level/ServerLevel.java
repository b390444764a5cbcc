// Stand-in for net.minecraft.server.level.ServerLevel: a server-side level with its server, world folder saved data, spawn point, seed and tick.
package net.minecraft.server.level;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.storage.WorldData;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource;
    private final DimensionDataStorage dataStorage;
    private BlockPos spawnPos = new BlockPos(0, 64, 0);

    // worldFolder is the save folder; saved data goes under <dimension folder>/data.
    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, RegistryAccess registryAccess, File worldFolder) {
        super(dimension, registryAccess, false, 0L);
        this.server = server;
        this.chunkSource = new ServerChunkCache(this);
        this.dataStorage = new DimensionDataStorage(new File(dimensionFolder(worldFolder, dimension), "data"));
    }

    private static File dimensionFolder(File worldFolder, ResourceKey<Level> dimension) {
        if (dimension.equals(Level.f_46428_)) return worldFolder;
        // The nether and the end also go under dimensions here, unlike the game, which keeps them
        // in DIM-1 and DIM1.
        return new File(new File(new File(worldFolder, "dimensions"), dimension.m_135782_().m_135827_()), dimension.m_135782_().m_135815_());
    }

    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    @Override
    public ServerChunkCache m_7726_() {
        return chunkSource;
    }

    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    // getSeed: the seed of the server's world data.
    public long m_7328_() {
        WorldData data = server == null ? null : server.m_129910_();
        return data == null || data.m_246337_() == null ? 0L : data.m_246337_().m_245499_();
    }

    @Override
    protected long biomeZoomSeed() {
        return BiomeManager.m_47877_(m_7328_());
    }

    public BlockPos m_220360_() {
        return spawnPos;
    }

    public Entity m_8791_(UUID uuid) {
        return entityByUuid(uuid);
    }

    public Iterable<Entity> m_8583_() {
        return m_142646_().m_142273_();
    }

    @Override
    public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> out = new ArrayList<>();
        for (Player p : super.m_6907_()) if (p instanceof ServerPlayer sp) out.add(sp);
        return out;
    }

    // sendParticles: handed to the host; nothing is drawn. Returns how many players it would reach.
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count,
                                                   double dx, double dy, double dz, double speed) {
        // Counts every player, unlike the game, which sends packets only to players within 32
        // blocks and counts those.
        return m_6907_().size();
    }

    // tick: advances time, runs due scheduled block ticks, then ticks every entity (it ages itself) and drops removed ones.
    public void m_8793_(BooleanSupplier hasTimeLeft) {
        advanceTime();
        List<ScheduledTick> due = new ArrayList<>();
        scheduledTicks.removeIf(t -> {
            if (t.dueTime() <= m_46467_()) {
                due.add(t);
                return true;
            }
            return false;
        });
        for (ScheduledTick t : due) {
            var state = m_8055_(t.pos());
            if (state.m_60713_(t.block())) t.block().m_213897_(state, this, t.pos(), f_46441_);
        }
        for (Entity e : entitySnapshot()) {
            if (e.m_213877_()) continue;
            // Passengers tick on their own here, unlike the game, which ticks them through their
            // vehicle.
            e.m_8119_();
        }
        purgeRemoved();
    }
}
