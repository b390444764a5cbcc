// Stand-in for net.minecraft.server.MinecraftServer: holds the levels by dimension, players, commands, tick count and world folder;
// the host side (start, tick, save, stop) runs the game's lifecycle and posts Forge's events in the game's order.
package net.minecraft.server;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.BiConsumer;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.slf4j.Logger;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.mojang.logging.LogUtils;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeGenerationSettings;
import net.minecraft.world.level.biome.BiomeSpecialEffects;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraft.world.level.levelgen.WorldOptions;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;
import net.minecraft.world.level.storage.WorldData;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.loading.FMLEnvironment;

public class MinecraftServer implements CommandSource {
    private static final Logger LOGGER = LogUtils.getLogger();

    protected final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    protected final Path worldFolder;
    protected final PlayerList playerList;
    protected final Commands commands = new Commands();
    protected WorldData worldData;
    protected int tickCount;
    // The registries the levels see (the game loads them from the data packs); more can be added in createRegistries.
    protected final RegistryAccess registryAccess = new RegistryAccess.ImmutableRegistryAccess(createRegistries());
    private static Language gameLanguage;
    private boolean running;

    public MinecraftServer(Path worldFolder, WorldData worldData) {
        this.worldFolder = worldFolder;
        this.worldData = worldData;
        this.playerList = new PlayerList(this);
    }

    /** A server for the world in worldFolder: its seed is read from level.dat, a new world gets a random one. */
    public MinecraftServer(Path worldFolder) {
        this(worldFolder, readWorldData(worldFolder));
    }

    /** The folder of the world being played (saved data lives below it). */
    public Path getWorldFolder() {
        return worldFolder;
    }

    /** overworld */
    public ServerLevel m_129783_() {
        return levels.get(Level.f_46428_);
    }

    /** getAllLevels */
    public Iterable<ServerLevel> m_129785_() {
        return levels.values();
    }

    /** getPlayerList */
    public PlayerList m_6846_() {
        return playerList;
    }

    /** getCommands */
    public Commands m_129892_() {
        return commands;
    }

    /** getWorldData */
    public WorldData m_129910_() {
        return worldData;
    }

    /** createCommandSourceStack: the console (permission 4, at the overworld spawn) */
    public CommandSourceStack m_129893_() {
        ServerLevel overworld = m_129783_();
        Vec3 pos = Vec3.f_82478_;
        if (overworld != null) {
            BlockPos spawn = overworld.m_220360_();
            pos = new Vec3(spawn.m_123341_(), spawn.m_123342_(), spawn.m_123343_());
        }
        return new CommandSourceStack(this, pos, overworld, 4, "Server", Component.m_237113_("Server"), this, null);
    }

    /** sendSystemMessage: the console prints it */
    @Override
    public void m_213846_(Component message) {
        LOGGER.info(message.getString());
    }

    /** registryAccess */
    public RegistryAccess m_206579_() {
        return registryAccess;
    }

    // ---- host side: the game's startup, loop and shutdown (the mod does not call these) ----

    protected List<Registry<?>> createRegistries() {
        MappedRegistry<Biome> biomes = new MappedRegistry<>(Registries.f_256952_);
        // Plains is the only game biome registered, with no mob spawns, unlike the game, which
        // loads every vanilla biome from its data pack.
        biomes.register(new ResourceLocation("minecraft", "plains"), new Biome.BiomeBuilder().m_264558_(true).m_47609_(0.8F).m_47611_(0.4F)
                .m_47603_(new BiomeSpecialEffects.Builder().m_48019_(12638463).m_48034_(4159204).m_48037_(329011).m_48040_(7907327).m_48018_())
                .m_47605_(new MobSpawnSettings.Builder().m_48381_())
                .m_47601_(new BiomeGenerationSettings.Builder(null, null).m_255380_()).m_47592_());
        MappedRegistry<StructureTemplatePool> pools = new MappedRegistry<>(Registries.f_256948_);
        for (Path root : net.minecraftforge.fml.ModLoader.modRoots()) {
            readJson(root.resolve("data"), "worldgen/biome", (id, json) -> biomes.register(id, biome(json)));
            // template pools by id only: the stand-in JigsawPlacement places nothing
            readJson(root.resolve("data"), "worldgen/template_pool", (id, json) -> pools.register(id, new StructureTemplatePool(null, List.of(), StructureTemplatePool.Projection.RIGID)));
        }
        // Only these two registries reach the levels, unlike the game's registry access, which
        // holds every data pack registry, such as dimension types and structures.
        List<Registry<?>> list = new ArrayList<>();
        list.add(biomes);
        list.add(pools);
        return list;
    }

    // The mods' data/<ns>/<dir>/**.json, each handed on with its id.
    private static void readJson(Path data, String dir, BiConsumer<ResourceLocation, JsonObject> sink) {
        if (!Files.isDirectory(data)) return;
        try (Stream<Path> namespaces = Files.list(data)) {
            for (Path ns : namespaces.toList()) {
                Path folder = ns.resolve(dir);
                if (!Files.isDirectory(folder)) continue;
                try (Stream<Path> files = Files.walk(folder)) {
                    for (Path file : files.filter(f -> f.toString().endsWith(".json")).toList()) {
                        try (Reader in = Files.newBufferedReader(file)) {
                            String path = folder.relativize(file).toString().replace('\\', '/');
                            sink.accept(new ResourceLocation(ns.getFileName().toString().replace("/", ""), path.substring(0, path.length() - 5)),
                                    JsonParser.parseReader(in).getAsJsonObject());
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the mods' " + dir, e);
        }
    }

    // A biome read plainly: climate and colours (features, carvers, spawns, sounds are not kept).
    private static Biome biome(JsonObject json) {
        JsonObject fx = json.getAsJsonObject("effects");
        BiomeSpecialEffects.Builder effects = new BiomeSpecialEffects.Builder().m_48019_(fx.get("fog_color").getAsInt())
                .m_48034_(fx.get("water_color").getAsInt()).m_48037_(fx.get("water_fog_color").getAsInt()).m_48040_(fx.get("sky_color").getAsInt());
        if (fx.has("foliage_color")) effects.m_48043_(fx.get("foliage_color").getAsInt());
        if (fx.has("grass_color")) effects.m_48045_(fx.get("grass_color").getAsInt());
        return new Biome.BiomeBuilder().m_264558_(json.get("has_precipitation").getAsBoolean())
                .m_47609_(json.get("temperature").getAsFloat()).m_47611_(json.get("downfall").getAsFloat()).m_47603_(effects.m_48018_())
                .m_47605_(new MobSpawnSettings.Builder().m_48381_())
                .m_47601_(new BiomeGenerationSettings.Builder(null, null).m_255380_()).m_47592_();
    }

    /** Start: lang texts, RegisterCommandsEvent, biome modifiers applied, the overworld (LevelEvent.Load), ServerStartingEvent, ServerStartedEvent. */
    public void start() {
        if (gameLanguage == null) gameLanguage = Language.getInstance();
        Language.inject(withModTexts(gameLanguage));
        Commands.CommandSelection selection = FMLEnvironment.dist.isClient() ? Commands.CommandSelection.INTEGRATED : Commands.CommandSelection.DEDICATED;
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.m_82094_(), selection, new CommandBuildContext() { }));
        net.minecraftforge.server.ServerLifecycleHooks.handleServerAboutToStart(this);
        // Only the overworld is created, unlike the game, which also creates the nether, the end
        // and any dimension a data pack adds.
        levels.put(Level.f_46428_, new ServerLevel(this, Level.f_46428_, registryAccess, worldFolder.toFile()));
        for (ServerLevel level : levels.values()) MinecraftForge.EVENT_BUS.post(new LevelEvent.Load(level));
        running = true;
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(this));
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(this));
        LOGGER.info("Done: world {} started", worldFolder.toAbsolutePath().normalize());
    }

    /** One server tick: ServerTickEvent START, per level LevelTickEvent START / level tick / END, autosave, ServerTickEvent END. */
    public void tick() {
        // Always true here, unlike the game, whose supplier tells whether the current tick still
        // has time left before the next one is due.
        BooleanSupplier haveTime = () -> true;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, haveTime, this));
        tickCount++;
        for (ServerLevel level : levels.values()) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.START, level, haveTime));
            level.m_8793_(haveTime);
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.END, level, haveTime));
        }
        if (tickCount % 6000 == 0) saveAll();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, haveTime, this));
    }

    /** Save, as the game's ServerLevel.save: level.dat and each level's saved data are written, then LevelEvent.Save. */
    public void saveAll() {
        writeWorldData();
        for (ServerLevel level : levels.values()) {
            level.m_8895_().m_78151_();
            MinecraftForge.EVENT_BUS.post(new LevelEvent.Save(level));
        }
    }

    /** Stop: ServerStoppingEvent, save, LevelEvent.Unload per level, ServerStoppedEvent. */
    public void stop() {
        if (!running) return;
        running = false;
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(this));
        saveAll();
        for (ServerLevel level : levels.values()) MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(level));
        levels.clear();
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent(this));
        LOGGER.info("Stopped: world saved to {}", worldFolder.toAbsolutePath().normalize());
    }

    public boolean isRunning() {
        return running;
    }

    /** Runs a console line (a leading '/' allowed) as the console source; returns the command's result. */
    public int runCommand(String line) {
        return commands.m_230957_(m_129893_(), line);
    }

    private static WorldData readWorldData(Path worldFolder) {
        File file = worldFolder.resolve("level.dat").toFile();
        long seed = new Random().nextLong();
        if (file.exists()) {
            try {
                seed = NbtIo.readCompressed(file).m_128469_("Data").m_128454_("Seed");
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read " + file, e);
            }
        }
        WorldOptions options = new WorldOptions(seed, true, false);
        return () -> options;
    }

    private void writeWorldData() {
        if (worldData == null || worldData.m_246337_() == null) return;
        CompoundTag data = new CompoundTag();
        // Only the seed goes into level.dat, unlike the game, which stores the whole world data
        // there, such as game time, rules and spawn.
        data.m_128356_("Seed", worldData.m_246337_().m_245499_());
        CompoundTag root = new CompoundTag();
        root.m_128365_("Data", data);
        try {
            Files.createDirectories(worldFolder);
            NbtIo.writeCompressed(root, worldFolder.resolve("level.dat").toFile());
        } catch (IOException e) {
            LOGGER.error("Cannot write level.dat in {}", worldFolder, e);
        }
    }

    // Forge merges every mod's assets/<namespace>/lang/en_us.json into the server's language; the game's own texts stay below them.
    private static Language withModTexts(Language game) {
        Map<String, String> texts = new HashMap<>();
        try {
            for (Path root : net.minecraftforge.fml.ModLoader.modRoots()) {
                Path assets = root.resolve("assets");
                if (!Files.isDirectory(assets)) continue;
                try (Stream<Path> namespaces = Files.list(assets)) {
                    for (Path lang : namespaces.map(ns -> ns.resolve("lang/en_us.json")).filter(Files::isRegularFile).toList()) {
                        try (InputStream in = Files.newInputStream(lang)) {
                            Language.loadFromJson(in, texts::put);
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the mods' lang files", e);
        }
        return new Language() {
            @Override
            public String getOrDefault(String key, String fallback) {
                String text = texts.get(key);
                return text != null ? text : game.getOrDefault(key, fallback);
            }

            @Override
            public boolean has(String key) {
                return texts.containsKey(key) || game.has(key);
            }
        };
    }
}
