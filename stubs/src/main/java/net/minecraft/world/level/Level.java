// Stand-in for net.minecraft.world.level.Level: keeps block states by position (air elsewhere), block entities, entities by id and uuid, chunks with their biome cells, a random source and the time.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.entity.LevelEntityGetter;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;

public abstract class Level implements LevelAccessor, BiomeManager.NoiseBiomeSource {
    public static final ResourceKey<Level> f_46428_ =
            ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("minecraft", "overworld"));
    private static final ResourceKey<Biome> DEFAULT_BIOME =
            ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation("minecraft", "plains"));
    private static final int MIN_BUILD_HEIGHT = -64;
    private static final int HEIGHT = 384;

    private static final ProfilerFiller PROFILER = new ProfilerFiller() {
    };

    public final RandomSource f_46441_ = RandomSource.m_216327_();
    public final boolean f_46443_;

    private final ResourceKey<Level> dimension;
    private final RegistryAccess registryAccess;
    private final long biomeZoomSeed;
    private BiomeManager biomeManager;
    private final Map<Long, BlockState> blocks = new HashMap<>();
    private final Map<Long, BlockEntity> blockEntities = new HashMap<>();
    private final Map<Long, LevelChunk> chunks = new HashMap<>();
    private final Map<Integer, Entity> entitiesById = new LinkedHashMap<>();
    private final Map<UUID, Entity> entitiesByUuid = new HashMap<>();
    private final List<Player> players = new ArrayList<>();
    protected final List<ScheduledTick> scheduledTicks = new ArrayList<>();
    private final ChunkSource chunkSource;
    private long gameTime;
    private long dayTime;
    private Difficulty difficulty = Difficulty.NORMAL;
    private DamageSources damageSources;
    private Holder<Biome> defaultBiome;

    protected Level(ResourceKey<Level> dimension, RegistryAccess registryAccess, boolean isClientSide, long biomeZoomSeed) {
        this.dimension = dimension;
        this.registryAccess = registryAccess;
        this.f_46443_ = isClientSide;
        this.biomeZoomSeed = biomeZoomSeed;
        this.chunkSource = new ChunkSource() {
            @Override
            public LevelChunk m_62227_(int chunkX, int chunkZ, boolean load) {
                return chunkAt(chunkX, chunkZ);
            }
        };
    }

    private static long pack(int x, int y, int z) {
        return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | ((long) y & 0xFFFL);
    }

    private static long key(BlockPos pos) {
        return pack(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
    }

    private static BlockPos copy(BlockPos pos) {
        return new BlockPos(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
    }

    // ---- identity, time, randomness ----

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    @Override
    public boolean m_5776_() {
        return f_46443_;
    }

    @Override
    public RandomSource m_213780_() {
        return f_46441_;
    }

    @Override
    public RegistryAccess m_9598_() {
        return registryAccess;
    }

    @Override
    public MinecraftServer m_7654_() {
        return null;
    }

    public long m_46467_() {
        return gameTime;
    }

    public long m_46468_() {
        return dayTime;
    }

    // Advances game time and day time by one tick.
    protected void advanceTime() {
        gameTime++;
        dayTime++;
    }

    public boolean m_46461_() {
        // This reads the day time directly (ticks 0 to 12999 of each 24000-tick day), whereas the
        // game goes by sky darkness, so weather and fixed-time dimensions make no difference here.
        return Math.floorMod(dayTime, 24000L) < 13000L;
    }

    public Difficulty m_46791_() {
        return difficulty;
    }

    @Override
    public DifficultyInstance m_6436_(BlockPos pos) {
        // Inhabited time and moon brightness are always passed as zero, whereas the game reads
        // them from the chunk and the moon phase, so regional difficulty here depends only on
        // difficulty and day time.
        return new DifficultyInstance(m_46791_(), m_46468_(), 0L, 0.0F);
    }

    // The stand-in profiles nothing.
    public ProfilerFiller m_46473_() {
        return PROFILER;
    }

    public DamageSources m_269111_() {
        if (damageSources == null) damageSources = new DamageSources(registryAccess);
        return damageSources;
    }

    // ---- blocks ----

    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState s = blocks.get(key(pos));
        // Positions above or below the build height read as plain air here, whereas the game gives
        // void air there.
        return s == null ? Blocks.f_50016_.m_49966_() : s;
    }

    @Override
    public FluidState m_6425_(BlockPos pos) {
        // Every position gives the empty fluid, even a water or lava block state, unlike the game,
        // which takes the fluid from the block state.
        return Fluids.f_76191_.m_76145_();
    }

    // setBlock: keeps the new state; the old state's onRemove runs and the new block's block entity is made.
    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (pos.m_123342_() < MIN_BUILD_HEIGHT || pos.m_123342_() >= MIN_BUILD_HEIGHT + HEIGHT) return false;
        long k = key(pos);
        BlockState old = m_8055_(pos);
        if (old == state) return false;
        if (state.m_60795_()) blocks.remove(k); else blocks.put(k, state);
        chunkAt(pos.m_123341_() >> 4, pos.m_123343_() >> 4).m_8092_(true);
        // Only the old state's onRemove runs here; the new state's onPlace, neighbour and shape
        // updates, lighting and client sync that the game drives from the flags are not done, and
        // the flags matter only for bit 64 (moved by piston).
        if (!f_46443_) old.m_60753_(this, copy(pos), state, (flags & 64) != 0);
        if (state.m_60734_() instanceof EntityBlock eb && !blockEntities.containsKey(k)) {
            BlockEntity be = eb.m_142194_(copy(pos), state);
            if (be != null) {
                be.m_142339_(this);
                blockEntities.put(k, be);
            }
        }
        return true;
    }

    public boolean m_46597_(BlockPos pos, BlockState state) {
        return m_7731_(pos, state, 3);
    }

    @Override
    public boolean m_7471_(BlockPos pos, boolean isMoving) {
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3 | (isMoving ? 64 : 0));
    }

    // destroyBlock: the block becomes air (the stand-in drops nothing).
    @Override
    public boolean m_46953_(BlockPos pos, boolean dropBlock, Entity breaker) {
        if (m_8055_(pos).m_60795_()) return false;
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(key(pos));
    }

    public void m_46747_(BlockPos pos) {
        blockEntities.remove(key(pos));
    }

    // scheduleTick: kept and run by the server level when due.
    @Override
    public void m_186460_(BlockPos pos, Block block, int delay) {
        scheduledTicks.add(new ScheduledTick(copy(pos), block, gameTime + delay));
    }

    // getHeightmapPos: just above the highest kept block that has a collision shape.
    @Override
    public BlockPos m_5452_(Heightmap.Types type, BlockPos pos) {
        // The heightmap type is ignored, and every type uses the same collision-shape test, unlike
        // the game's separate heightmaps.
        int x = pos.m_123341_(), z = pos.m_123343_();
        for (int y = MIN_BUILD_HEIGHT + HEIGHT - 1; y >= MIN_BUILD_HEIGHT; y--) {
            BlockState s = blocks.get(pack(x, y, z));
            if (s != null && !s.m_60812_(this, new BlockPos(x, y, z)).m_83281_()) return new BlockPos(x, y + 1, z);
        }
        return new BlockPos(x, MIN_BUILD_HEIGHT, z);
    }

    // ---- chunks and biomes ----

    LevelChunk chunkAt(int chunkX, int chunkZ) {
        return chunks.computeIfAbsent(ChunkPos.m_45589_(chunkX, chunkZ),
                k -> new LevelChunk(this, new ChunkPos(chunkX, chunkZ), MIN_BUILD_HEIGHT, HEIGHT, defaultBiome()));
    }

    // The biome new chunks start with: plains from the biome registry, when there is one.
    private Holder<Biome> defaultBiome() {
        if (defaultBiome == null && registryAccess != null) {
            Registry<Biome> registry = registryAccess.m_175515_(Registries.f_256952_);
            defaultBiome = registry.m_203636_(DEFAULT_BIOME).orElse(null);
        }
        return defaultBiome;
    }

    public ChunkSource m_7726_() {
        return chunkSource;
    }

    @Override
    public ChunkAccess m_6522_(int chunkX, int chunkZ, ChunkStatus status, boolean load) {
        // Status and the load flag are ignored here, and a chunk is always made if absent, where
        // the game can return null when load is false.
        return chunkAt(chunkX, chunkZ);
    }

    @Override
    public Holder<Biome> m_203495_(int quartX, int quartY, int quartZ) {
        return chunkAt(quartX >> 2, quartZ >> 2).m_203495_(quartX, quartY, quartZ);
    }

    // The seed that jitters biome cells; a server level takes it from its world data.
    protected long biomeZoomSeed() {
        return biomeZoomSeed;
    }

    // getBiomeManager: the level's own manager, reading this level's cells.
    public BiomeManager m_7062_() {
        if (biomeManager == null) biomeManager = new BiomeManager(this, biomeZoomSeed());
        return biomeManager;
    }

    @Override
    public Holder<Biome> m_204166_(BlockPos pos) {
        return m_7062_().m_204214_(pos);
    }

    // ---- entities ----

    // addFreshEntity: posts EntityJoinLevelEvent; a cancelled join keeps the entity out.
    @Override
    public boolean m_7967_(Entity entity) {
        if (entity == null || entity.m_213877_()) return false;
        if (entitiesById.containsKey(entity.m_19879_()) || entitiesByUuid.containsKey(entity.m_20148_())) return false;
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        entitiesById.put(entity.m_19879_(), entity);
        entitiesByUuid.put(entity.m_20148_(), entity);
        if (entity instanceof Player p) players.add(p);
        return true;
    }

    // Drops removed entities, posting EntityLeaveLevelEvent for each.
    protected void purgeRemoved() {
        List<Entity> gone = new ArrayList<>();
        for (Entity e : entitiesById.values()) if (e.m_213877_()) gone.add(e);
        for (Entity e : gone) {
            entitiesById.remove(e.m_19879_());
            entitiesByUuid.remove(e.m_20148_());
            players.remove(e);
            MinecraftForge.EVENT_BUS.post(new EntityLeaveLevelEvent(e, this));
        }
    }

    protected List<Entity> entitySnapshot() {
        return new ArrayList<>(entitiesById.values());
    }

    public Entity m_6815_(int id) {
        Entity e = entitiesById.get(id);
        return e == null || e.m_213877_() ? null : e;
    }

    protected Entity entityByUuid(UUID uuid) {
        Entity e = entitiesByUuid.get(uuid);
        return e == null || e.m_213877_() ? null : e;
    }

    @Override
    public <T extends Entity> List<T> m_6443_(Class<T> clazz, AABB area, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entitySnapshot()) {
            if (e.m_213877_() || !clazz.isInstance(e)) continue;
            T t = clazz.cast(e);
            if (e.m_20191_().m_82381_(area) && filter.test(t)) out.add(t);
        }
        return out;
    }

    @Override
    public List<? extends Player> m_6907_() {
        List<Player> out = new ArrayList<>();
        for (Player p : players) if (!p.m_213877_()) out.add(p);
        return out;
    }

    public LevelEntityGetter<Entity> m_142646_() {
        return () -> {
            List<Entity> out = new ArrayList<>();
            for (Entity e : entitiesById.values()) if (!e.m_213877_()) out.add(e);
            return out;
        };
    }

    public void m_7605_(Entity entity, byte event) {
    }

    // ---- sounds and particles: handed to the host, nothing is played or drawn ----

    @Override
    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
    }

    @Override
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
    }

    protected record ScheduledTick(BlockPos pos, Block block, long dueTime) {
    }
}
