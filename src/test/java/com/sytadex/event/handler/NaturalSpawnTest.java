/*
 * Starts a dedicated server in a temporary directory and checks natural spawning against a spawn
 * config written just before startup. The config has three groups: a zombie group for plains, a
 * skeleton group for desert, and a third whose id the plains check expects to add nothing. Setup
 * creates one corruption node at C and one player at P, and all tests share them, so mobs spawned
 * by one test stay in the level for the next. Each test calls attempt, which prepares the ground
 * and then calls the spawner directly; a null result counts as a denial by the handler.
 */
package com.sytadex.event.handler;

import com.sytadex.Corruption;
import com.sytadex.overworld.manager.CorruptionNodeManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.NaturalSpawner;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

/** Natural spawning: the biome modifier adds the configured mobs to the biomes; natural spawn attempts pass the handler's checks. */
class NaturalSpawnTest {

    // node at C, radius 30, phase 3: phase 3 within 10 blocks, 2 within 20, 1 within 30; the player stands at P
    static final BlockPos C = new BlockPos(1000, 64, 1000), P = new BlockPos(1000, 64, 1020);
    /**
     * By the rings in the comment above: PHASE_2 is 15 blocks from C (phase 2), PHASE_3 is 5
     * blocks (phase 3), and OUTSIDE is 45 blocks, past the radius of 30. Measured from P, the
     * three spots are 25, 15 and 25 blocks away, so all fall inside the zombie group's
     * spawnDistanceRange of 8 to 32.
     */
    static final BlockPos PHASE_2 = new BlockPos(1015, 64, 1000), PHASE_3 = new BlockPos(1000, 64, 1005), OUTSIDE = new BlockPos(1000, 64, 1045);

    /**
     * Static, so one directory holds the config and the world for every test in the class.
     */
    @TempDir
    static Path dir;
    static MinecraftServer server;
    static ServerLevel level;
    static EntityType<?> zombie, skeleton;

    @BeforeAll
    static void start() throws Exception {
        Files.createDirectories(dir.resolve("config/corruption"));
        // The config must be on disk before startServer. Zombie group: phaseRange [1, 2], cap 8,
        // and extraNbt that the last test reads back. Skeleton group: phaseRange [1, 5], cap 2,
        // which the cap test counts against.
        Files.writeString(dir.resolve("config/corruption/EntitySpawnConfig.json5"), """
                { "preventVanillaSpawnInInfectedArea": true, "spawnGroups": [
                  { "entityId": "corruption:infection_zombie", "biomes": ["minecraft:plains"], "spawnWeight": 40, "spawnCountRange": [1, 2],
                    "phaseRange": [1, 2], "spawnDistanceRange": [8, 32], "maxConcurrentSpawns": 8, "extraNbt": "{PersistenceRequired:1b}" },
                  { "entityId": "corruption:infection_skeleton", "biomes": ["minecraft:desert"], "phaseRange": [1, 5], "maxConcurrentSpawns": 2 },
                  { "entityId": "corruption:infection_sheeep", "biomes": ["minecraft:plains"] } ] }
                """);
        server = Main.startServer(Corruption.class, Dist.DEDICATED_SERVER, dir);
        level = server.m_129783_();
        zombie = type("corruption:infection_zombie");
        skeleton = type("corruption:infection_skeleton");
        CorruptionNodeManager nodes = CorruptionNodeManager.get(level);
        // Clearing first leaves the node created next as the only one, so the phase at each test
        // spot comes from C alone.
        nodes.clearAllNodes();
        nodes.createNode(C, 30, 1.0F, 3, Level.f_46428_);
        // The player is added to the level at P, so spawn attempts have a player at the distances
        // worked out for the test spots.
        ServerPlayer player = new ServerPlayer(server, level, "watcher");
        player.m_6034_(P.m_123341_(), P.m_123342_(), P.m_123343_());
        level.m_7967_(player);
    }

    static EntityType<?> type(String id) {
        // Looks the type up by its registry id. The tests pass only ids that the config also
        // names.
        return ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(id));
    }

    static Mob attempt(EntityType<?> type, BlockPos pos) {
        // Sets the block at pos.m_7495_() with flag 3 before each attempt, so repeated attempts at
        // a spot find the same ground.
        level.m_7731_(pos.m_7495_(), Blocks.f_50069_.m_49966_(), 3);
        return NaturalSpawner.spawnAttempt(level, type, pos);
    }

    @Test
    void configuredMobGetsItsSpawnEntryAndSpawnsInsideTheNode() {
        // Reads the plains biome from the server's registry and renders each MONSTER spawn entry
        // as "id weight min-max". Exactly one entry is expected: the zombie group's spawnWeight 40
        // and spawnCountRange [1, 2] give "40 1-2". The desert skeleton and the third group add
        // nothing to plains.
        Biome plains = server.m_206579_().m_175515_(Registries.f_256952_).m_7745_(new ResourceLocation("minecraft:plains"));
        assertEquals(List.of("corruption:infection_zombie 40 1-2"), plains.m_47518_().m_151798_(MobCategory.MONSTER).stream()
                .map(s -> ForgeRegistries.ENTITY_TYPES.getKey(s.f_48404_) + " " + s.weight + " " + s.f_48405_ + "-" + s.f_48406_).toList());
        Mob mob = attempt(zombie, PHASE_2);
        assertNotNull(mob);
        // The returned mob must be the very object the level holds under its id, which shows it
        // was added to the level and not only built.
        assertSame(mob, level.m_6815_(mob.m_19879_()));
    }

    @Test
    void deniedOutsideTheNodeAndAtAPhaseOutsideItsRange() {
        // OUTSIDE is past the node's radius. PHASE_3 is inside the node, but its phase 3 is above
        // the zombie group's phaseRange [1, 2].
        assertNull(attempt(zombie, OUTSIDE));
        assertNull(attempt(zombie, PHASE_3));
    }

    @Test
    void deniedPastTheConcurrentCap() {
        // The skeleton's phaseRange [1, 5] admits both spots. With maxConcurrentSpawns 2, the
        // third attempt is refused whichever spot it uses.
        assertNotNull(attempt(skeleton, PHASE_2));
        assertNotNull(attempt(skeleton, PHASE_3));
        assertNull(attempt(skeleton, PHASE_2));
    }

    @Test
    void vanillaMobDeniedOnlyInTheInfectedArea() {
        // With preventVanillaSpawnInInfectedArea true, the same vanilla type is denied inside the
        // node and allowed at OUTSIDE.
        assertNull(attempt(EntityType.f_20510_, PHASE_2));
        assertNotNull(attempt(EntityType.f_20510_, OUTSIDE));
    }

    @Test
    void extraNbtLandsOnTheSpawnedMob() {
        // The zombie group's extraNbt {PersistenceRequired:1b} should show as a true m_21532_ on
        // the mob the attempt returns.
        assertTrue(attempt(zombie, PHASE_2).m_21532_());
    }
}
