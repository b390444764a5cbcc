/*
 * Drives the mod's corruption spreading on one real server started once for the whole class.
 * Helpers place blocks, spawn linked columns and players, and call random ticks directly instead
 * of waiting for the game to pick them. The tests check several behaviours: block conversion and
 * the evolution counter, biome writes and the packets that announce them, and the need for a node
 * and a linked mob in range. They also check the biome processor's per-tick drain and reverse
 * records, the miasma effect, the sapling fallback and the flush on stop. Every test shares the
 * static server and its level, so the tests work at separate far-off coordinates.
 */
package com.sytadex.overworld.registry.block;

import com.sytadex.Corruption;
import com.sytadex.datagen.gen.CorruptionBiomeData;
import com.sytadex.network.NetworkHelper;
import com.sytadex.network.all.UniversalPacket;
import com.sytadex.network.s2c.UpdateBiomePacket;
import com.sytadex.overworld.data.SyncDataHelper;
import com.sytadex.overworld.manager.CorruptionNodeManager;
import com.sytadex.overworld.registry.EntityTypeRegistry;
import com.sytadex.overworld.registry.RegisterBlock;
import com.sytadex.overworld.registry.RegisterEffect;
import com.sytadex.overworld.registry.block.base.AbstractSpreadingBlock;
import com.sytadex.overworld.registry.block.base.BiomeCorruptionProcessor;
import com.sytadex.overworld.registry.entitis.population.linked.HumusColumnEntity;
import com.sytadex.overworld.registry.savedata.impl.CorruptionData;
import com.sytadex.overworld.registry.structure.CorruptionTreeGrower;
import com.sytadex.utils.ModBiomes;
import com.sytadex.utils.ModUtils;

import io.netty.buffer.Unpooled;

import java.nio.file.Files;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.game.ClientboundLevelChunkWithLightPacket;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Spreading blocks and the wasteland biome: the test plays the game's part (placing blocks, random ticks). */
class SpreadingTest {
    /**
     * Shared by every test and helper; stoppingTheServerFlushesTheQueue replaces it with a new
     * server on the same world folder.
     */
    static MinecraftServer server;

    @BeforeAll
    static void start() throws Exception {
        // Runs once before any test, handing the server a freshly created temporary directory.
        server = Main.startServer(Corruption.class, Dist.DEDICATED_SERVER, Files.createTempDirectory("spreading"));
    }

    /**
     * Looked up from the server on each call, so after the server is replaced the helpers reach
     * the new server's level.
     */
    static ServerLevel level() {
        return server.m_129783_();
    }

    /**
     * Without a node, spreadingNeedsANodeAndALinkedMobInRange shows no spreading and an inactive
     * area.
     */
    static void node(BlockPos center) {
        CorruptionNodeManager.get(level()).createNode(center, 32, 1f, 1, Level.f_46428_);
    }

    // a humus column (linked level 1: range 15) reports itself to the tracker as it ticks
    static void column(BlockPos pos) {
        // Spawned at the block's centre, with 0.5 added on x and z.
        HumusColumnEntity column = EntityTypeRegistry.HUMUS_COLUMN.get().m_20615_(level());
        column.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        level().m_7967_(column);
        // Five server ticks let the column tick before any block is random-ticked.
        for (int i = 0; i < 5; i++) server.tick();
    }

    static void set(BlockPos pos, Block block) {
        level().m_46597_(pos, block.m_49966_());
    }

    static Block at(BlockPos pos) {
        return level().m_8055_(pos).m_60734_();
    }

    static void randomTicks(BlockPos pos, int n) {
        for (int i = 0; i < n; i++) {
            // The state is read again on each pass, so if the block changes (say, reverts to dirt)
            // the new block's random tick runs next.
            BlockState state = level().m_8055_(pos);
            state.m_60734_().m_213898_(state, level(), pos, level().m_213780_());
        }
    }

    static boolean wasteland(BlockPos pos) {
        return level().m_204166_(pos).m_203565_(CorruptionBiomeData.CORRUPTION_WASTELAND);
    }

    static ServerPlayer player(BlockPos pos) {
        // The packet listener is created so that the packets sent to this player can be read later
        // through sentPackets().
        ServerPlayer player = new ServerPlayer(server, level(), "Steve");
        new ServerGamePacketListenerImpl(server, player);
        player.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        level().m_7967_(player);
        return player;
    }

    @Test
    void spreadDirtTurnsItsNeighboursAndTheirBiome() {
        BlockPos p = new BlockPos(1000, 64, 1000);
        node(p);
        column(p.m_7918_(4, 0, 4));
        ServerPlayer player = player(p.m_7918_(8, 1, 8));
        // Each of the four sides gets a different target (north log, south leaves, east stone,
        // west dirt), with dirt below and a plant above the west dirt.
        BlockPos below = p.m_7495_(), log = p.m_121945_(Direction.NORTH), leaves = p.m_121945_(Direction.SOUTH),
                stone = p.m_121945_(Direction.EAST), dirt = p.m_121945_(Direction.WEST);
        set(p, RegisterBlock.SPREAD_DIRT.get());
        set(below, Blocks.f_50493_);
        set(log, Blocks.f_49999_);
        set(leaves, Blocks.f_50050_);
        set(stone, Blocks.f_50069_);
        set(dirt, Blocks.f_50493_);
        set(dirt.m_7494_(), Blocks.f_50034_);
        // Read before ticking so the later check measures only this test's spreading.
        float evolution = SyncDataHelper.Instance.getEvolutionary();

        // The assertions below expect 100 random ticks to be enough for every neighbour to
        // convert.
        randomTicks(p, 100);

        assertEquals(RegisterBlock.SPREAD_DIRT.get(), at(below));
        assertEquals(RegisterBlock.SPREAD_DIRT.get(), at(dirt));
        assertEquals(RegisterBlock.SPREAD_WOOD.get(), at(log));
        assertEquals(RegisterBlock.SPREAD_LEAVES.get(), at(leaves));
        assertEquals(RegisterBlock.SPREAD_STONE.get(), at(stone));
        // The plant above the converted dirt may become any one of the three blocks.
        assertTrue(Set.of(RegisterBlock.CORRUPTION_GRASS.get(), RegisterBlock.VARIABLE_HEIGHT_CROP.get(), RegisterBlock.CORRUPTION_TRACHEA.get())
                .contains(at(dirt.m_7494_())));
        // The counter must have grown by exactly 0.5 in total, within 1e-6.
        assertEquals(evolution + 0.5f, SyncDataHelper.Instance.getEvolutionary(), 1e-6);

        List<BlockPos> changed = List.of(p, below, log, leaves, stone, dirt);
        // Right after the random ticks no biome is written yet; the writes happen on the next
        // server tick.
        assertTrue(changed.stream().noneMatch(SpreadingTest::wasteland));
        server.tick();
        // the biome mixin shows the wasteland in infected chunks anyway: without the node, the written biome is read
        CorruptionNodeManager.get(level()).clearAllNodes();
        assertTrue(changed.stream().allMatch(SpreadingTest::wasteland));
        ChunkPos chunk = new ChunkPos(p);
        // The player must have been sent the whole chunk around p again, as well as an
        // UpdateBiomePacket for that chunk on the mod channel.
        assertTrue(player.f_8906_.sentPackets().stream()
                .anyMatch(m -> m instanceof ClientboundLevelChunkWithLightPacket c && c.getChunk().m_7697_().equals(chunk)));
        assertTrue(NetworkHelper.CHANNEL.getSentMessages().stream().anyMatch(m -> m.message() instanceof UpdateBiomePacket u && chunkOf(u).equals(chunk)));

        // the spread's countdown runs; an admin's value still is marked for saving and sent
        NetworkHelper.CHANNEL.clearSentMessages();
        // The channel is cleared first, so any UniversalPacket seen afterwards comes from this
        // command.
        server.runCommand("corruption set value 5000");
        assertEquals(5000f, CorruptionData.get(level()).evolutionary);
        assertTrue(NetworkHelper.CHANNEL.getSentMessages().stream().anyMatch(m -> m.message() instanceof UniversalPacket));
    }

    static ChunkPos chunkOf(UpdateBiomePacket packet) {
        // Encodes the packet into a fresh buffer and reads back its first two ints as chunk x and
        // z; this relies on encode writing those two first.
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        packet.encode(buf);
        return new ChunkPos(buf.readInt(), buf.readInt());
    }

    @Test
    void aBiomeCellInTheNeighbourChunkIsResentThere() {
        // A player is placed in the area before the channel is cleared, so only the biome packets
        // from this test are counted.
        player(new BlockPos(8000, 64, 8000));
        NetworkHelper.CHANNEL.clearSentMessages();
        // 8000 starts chunk 500; the cells chosen for 8000..8001 may lie in chunk 499
        for (int x = 8000; x < 8002; x++) for (int y = 60; y < 68; y++) for (int z = 8000; z < 8002; z++)
            BiomeCorruptionProcessor.enqueueForward(level(), new BlockPos(x, y, z), ModBiomes.getCorruptedBiome(level()), Blocks.f_50069_.m_49966_());
        // Writes every queued entry at once, without waiting for server ticks.
        BiomeCorruptionProcessor.forceFlushAll();
        Set<ChunkPos> sent = new java.util.HashSet<>();
        NetworkHelper.CHANNEL.getSentMessages().forEach(m -> { if (m.message() instanceof UpdateBiomePacket u) sent.add(chunkOf(u)); });
        // Covers the four chunks 499 and 500 on both axes.
        for (int cx = 499; cx < 501; cx++) for (int cz = 499; cz < 501; cz++) {
            boolean written = false;
            // q walks the chunk's 4x4x4 biome cells: q&3 is the x cell, (q>>2)&3 the z cell, and
            // q>>4 adds 0..3 to cell 14, covering blocks y 56..71. For q=37 this gives x cell 1, z
            // cell 1 and y cell 16 (blocks 64..67).
            for (int q = 0; q < 64; q++) written |= level().m_6522_(cx, cz, net.minecraft.world.level.chunk.ChunkStatus.f_62317_, false).m_203495_(cx * 4 + (q & 3), 14 + (q >> 4), cz * 4 + (q >> 2 & 3)).m_203565_(CorruptionBiomeData.CORRUPTION_WASTELAND);
            // A chunk must receive a packet exactly when one of its cells was written, and no
            // other chunk may.
            assertEquals(written, sent.contains(new ChunkPos(cx, cz)), cx + "," + cz);
        }
    }

    @Test
    void spreadingNeedsANodeAndALinkedMobInRange() {
        BlockPos outOfRange = new BlockPos(2000, 64, 2000), noNode = new BlockPos(3000, 64, 3000);
        node(outOfRange);
        // The column is 16 blocks east of the node centre, one past its range of 15.
        column(outOfRange.m_7918_(16, 0, 0));
        // This column is in range, but no node exists at noNode.
        column(noNode.m_7918_(2, 0, 0));
        for (BlockPos p : List.of(outOfRange, noNode)) {
            set(p, RegisterBlock.SPREAD_DIRT.get());
            for (Direction d : List.of(Direction.DOWN, Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST)) set(p.m_121945_(d), Blocks.f_50493_);
            // After 40 random ticks at either site, none of the five neighbours may have changed.
            randomTicks(p, 40);
            for (Direction d : List.of(Direction.DOWN, Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST)) assertEquals(Blocks.f_50493_, at(p.m_121945_(d)));
        }
        // the range's edge counts: 15 blocks from the column inside the node is active, 16 is not
        AbstractSpreadingBlock block = (AbstractSpreadingBlock) RegisterBlock.SPREAD_DIRT.get();
        // One block east is 15 blocks from the column, which is still inside the range.
        assertTrue(block.isAreaActive(level(), outOfRange.m_7918_(1, 0, 0)));
        assertFalse(block.isAreaActive(level(), outOfRange));
        assertFalse(block.isAreaActive(level(), noNode));
    }

    @Test
    void floatingSpreadDirtRevertsToDirt() {
        // Nothing is placed around or below this block and no node is made, and a single random
        // tick must turn it back to dirt.
        BlockPos p = new BlockPos(4000, 70, 4000);
        set(p, RegisterBlock.SPREAD_DIRT.get());
        randomTicks(p, 1);
        assertEquals(Blocks.f_50493_, at(p));
    }

    @Test
    void playerInTheWastelandGetsMiasma() {
        BlockPos in = new BlockPos(5000, 64, 5000);
        // The biome is written directly, with no spreading involved; the second player stands 100
        // blocks east, outside it.
        ModUtils.setBlockPosBiome(level(), in, CorruptionBiomeData.CORRUPTION_WASTELAND);
        ServerPlayer inside = player(in), outside = player(in.m_7918_(100, 0, 0));
        // The inside player must have the effect within 21 ticks.
        for (int i = 0; i < 21; i++) server.tick();
        assertTrue(inside.m_21023_(RegisterEffect.MIASMA.get()));
        assertFalse(outside.m_21023_(RegisterEffect.MIASMA.get()));
    }

    @Test
    void processorDrainsSixtyFourPositionsATick() {
        // The exact load factors below need the queue to hold only this test's entries.
        server.tick();
        Holder<Biome> wasteland = ModBiomes.getCorruptedBiome(level());
        for (int i = 0; i < 100; i++) BiomeCorruptionProcessor.enqueueForward(level(), new BlockPos(6000 + i, 64, 6000), wasteland, Blocks.f_50069_.m_49966_());
        // Queuing 6000 a second time leaves the count at 100, so a position already queued is not
        // added again.
        BiomeCorruptionProcessor.enqueueForward(level(), new BlockPos(6000, 64, 6000), wasteland, Blocks.f_50069_.m_49966_());
        // The capacity is 4096. One tick drains 64 entries, leaving 36/4096, and 6063 (the 64th
        // entry) is written; the next tick drains the rest, including 6099.
        assertEquals(100 / 4096.0, BiomeCorruptionProcessor.getLoadFactor());
        server.tick();
        assertEquals(36 / 4096.0, BiomeCorruptionProcessor.getLoadFactor());
        assertTrue(wasteland(new BlockPos(6063, 64, 6000)));
        server.tick();
        assertEquals(0, BiomeCorruptionProcessor.getLoadFactor());
        assertTrue(wasteland(new BlockPos(6099, 64, 6000)));
    }

    @Test
    void reverseGivesBackTheFirstRecordedStateOnce() {
        BlockPos pos = new BlockPos(7000, 64, 7000);
        Holder<Biome> wasteland = ModBiomes.getCorruptedBiome(level());
        BlockState air = Blocks.f_50016_.m_49966_(), stone = Blocks.f_50069_.m_49966_();
        BiomeCorruptionProcessor.enqueueForward(level(), pos, wasteland, stone);
        // The second forward call does not replace the stone already recorded for this position.
        BiomeCorruptionProcessor.enqueueForward(level(), pos, wasteland, Blocks.f_50493_.m_49966_());
        // The first reverse returns the recorded stone and uses up the record, so the second
        // returns the air passed in.
        assertEquals(stone, BiomeCorruptionProcessor.enqueueReverse(level(), pos, air));
        assertEquals(air, BiomeCorruptionProcessor.enqueueReverse(level(), pos, air));
    }

    // the trunk pool comes from the data run; the stand-in places no structure, so the failure path puts a sapling back
    @Test
    void treeGrowerFindsItsStartPoolAndFallsBackToASapling() {
        BlockPos pos = new BlockPos(9000, 64, 9000);
        set(pos, Blocks.f_50069_);
        CorruptionTreeGrower.grow(level(), pos);
        // The stone placed at pos is replaced by the sapling.
        assertEquals(Blocks.f_50746_, at(pos));
    }

    @Test
    void stoppingTheServerFlushesTheQueue() {
        ServerLevel level = level();
        BlockPos pos = new BlockPos(8000, 64, 8000);
        BiomeCorruptionProcessor.enqueueForward(level, pos, ModBiomes.getCorruptedBiome(level), Blocks.f_50016_.m_49966_());
        server.stop();
        // Load and biome are read from the stopped server's level before the restart.
        double load = BiomeCorruptionProcessor.getLoadFactor();
        boolean written = level.m_204166_(pos).m_203565_(CorruptionBiomeData.CORRUPTION_WASTELAND);
        // The replacement goes into the static field, so later tests and level() use it.
        server = new MinecraftServer(server.getWorldFolder());
        server.start();
        // The assertions run only after the restart, so a failure here does not leave other tests
        // with a stopped server.
        assertEquals(0, load);
        assertTrue(written);
    }
}
