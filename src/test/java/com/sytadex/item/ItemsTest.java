/*
 * Exercises the mod's items and the fleshbed on one shared server, with the test doing the
 * player's actions by calling item and block methods directly. Each test works at its own x (0 to
 * 700), and near searches only 4 blocks around a point, so entities from one test fall outside
 * another's searches. use copies the game's right-click in the air by writing the returned stack
 * back into the hand, and messages joins chat and overlay lines so either can be searched. The
 * file-inventory and recipe-config tests need no world and build their objects directly.
 */
package com.sytadex.item;

import com.sytadex.Corruption;
import com.sytadex.config.data.FleshbedRecipeConfig;
import com.sytadex.overworld.manager.CorruptionNodeManager;
import com.sytadex.overworld.registry.EntityTypeRegistry;
import com.sytadex.overworld.registry.RegisterBlock;
import com.sytadex.overworld.registry.RegisterEffect;
import com.sytadex.overworld.registry.RegisterItem;
import com.sytadex.overworld.registry.block.FleshbedBlockEntity;
import com.sytadex.overworld.registry.entitis.population.host.InfectionPigEntity;
import com.sytadex.overworld.registry.entitis.population.skill.CuboidEntity;
import com.sytadex.overworld.registry.item.file.FileFolder;
import com.sytadex.overworld.registry.item.file.FileInventoryImpl;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

/** The mod's items and the fleshbed: the test plays the player (use, use on a block or a mob, hit) and the server ticks. */
class ItemsTest {
    @TempDir
    static Path dir;
    static MinecraftServer server;
    static ServerLevel level;

    @BeforeAll
    static void start() {
        server = Main.startServer(Corruption.class, Dist.DEDICATED_SERVER, dir);
        level = server.m_129783_();
    }

    @AfterAll
    static void stop() {
        server.stop();
    }

    /** A player at x (its own patch of the world), looking south (+z), holding the stacks. */
    static ServerPlayer player(int x, ItemStack main, ItemStack off) {
        // Each call makes a new player named "Steve" and places it with the player list before
        // setting both hands.
        ServerPlayer p = new ServerPlayer(server, level, "Steve");
        p.m_6034_(x + 0.5, 64, 0.5);
        server.m_6846_().placeNewPlayer(p);
        p.m_21008_(InteractionHand.MAIN_HAND, main);
        p.m_21008_(InteractionHand.OFF_HAND, off);
        return p;
    }

    static <T extends Entity> T spawn(EntityType<T> type, double x, double y, double z) {
        // Creates the entity, positions it, and adds it to the level. Callers read it back by
        // reference or through near.
        T e = type.m_20615_(level);
        e.m_6034_(x, y, z);
        level.m_7967_(e);
        return e;
    }

    /** What the game does on a right-click in the air: the item's use, and the hand gets the result. */
    static InteractionResult use(ServerPlayer p, InteractionHand hand) {
        // The returned holder's stack replaces the stack in the hand, so a consumed or swapped
        // item shows up there, as the syringe test relies on.
        var result = p.m_21120_(hand).m_41720_().m_7203_(level, p, hand);
        p.m_21008_(hand, result.m_19095_());
        return result.m_19089_();
    }

    static <T extends Entity> List<T> near(Class<T> c, double x, double z) {
        // The box spans 4 blocks on each side of (x, z) horizontally and y 60 to 70, around the
        // ground height of 64 used throughout.
        return level.m_6443_(c, new AABB(x - 4, 60, z - 4, x + 4, 70, z + 4), e -> true);
    }

    static String messages(ServerPlayer p) {
        // Chat lines come first, then overlay lines, each ending in a newline. The result is also
        // used as the assertion message, so a failure shows what the player received.
        StringBuilder sb = new StringBuilder();
        p.receivedMessages.forEach(c -> sb.append(c.getString()).append('\n'));
        p.receivedOverlayMessages.forEach(c -> sb.append(c.getString()).append('\n'));
        return sb.toString();
    }

    @Test
    void crudeSwordHitsCauseBleeding() {
        ServerPlayer p = player(100, new ItemStack(RegisterItem.CRUDE_SWORD.get()), ItemStack.f_41583_);
        Pig pig = spawn(EntityType.f_20510_, 100.5, 64, 3);
        // The bleed is not applied on every hit, so up to 40 hits are made, stopping at the first
        // that applies the effect.
        for (int i = 0; i < 40 && !pig.m_21023_(RegisterEffect.BLEEDING.get()); i++) {
            p.m_21205_().m_41720_().m_7579_(p.m_21205_(), pig, p);
        }
        assertTrue(pig.m_21023_(RegisterEffect.BLEEDING.get()));
    }

    @Test
    void kingBigSwordHitAndShockwaveHurtMobsAndSpawnTheHitboxCube() {
        ItemStack sword = new ItemStack(RegisterItem.KING_BIG_SWORD.get());
        ServerPlayer p = player(200, sword, ItemStack.f_41583_);
        Pig hit = spawn(EntityType.f_20510_, 200.5, 64, 2.5);
        // A single hurtEnemy-style call on a pig with 10 health leaves it at 8, which is 80%.
        sword.m_41720_().m_7579_(sword, hit, p);
        assertEquals(8F, hit.m_21223_(), 1e-4, "health written down to 80%");
        assertTrue(hit.m_21023_(RegisterEffect.BLEEDING.get()));
        assertEquals(1, near(CuboidEntity.class, 200.5, 2.5).size());

        Pig around = spawn(EntityType.f_20510_, 203.5, 64, 0.5);
        // Damage is read before the shockwave so the cost can be checked as exactly one point.
        int damage = sword.m_41773_();
        use(p, InteractionHand.MAIN_HAND);
        // The pig sits 3 blocks east of the player, inside the shockwave. Fifteen damage is more
        // than a pig's 10 health.
        assertTrue(around.m_21224_(), "15 damage from the shockwave");
        // The search box around (203.5, 0.5) also takes in the first hit's cuboid at (200.5, 2.5),
        // which is why two or more are counted.
        assertTrue(near(CuboidEntity.class, 203.5, 0.5).size() >= 2);
        assertTrue(p.m_36335_().m_41519_(sword.m_41720_()));
        assertEquals(damage + 1, sword.m_41773_(), "one durability per shockwave");
    }

    @Test
    void kingBigSwordShockwaveHitsEachMobOnceAndNoCornerBeyondItsRadius() {
        ServerPlayer p = player(700, new ItemStack(RegisterItem.KING_BIG_SWORD.get()), ItemStack.f_41583_);
        // The mob stands 3 blocks east. The one-block box around it must hold exactly one cuboid,
        // which means a single hit on it.
        spawn(EntityType.f_20501_, 703.5, 64, 0.5);
        // Offset (7, 7) from the player at (700.5, 0.5) gives sqrt(49 + 49) ≈ 9.9 blocks, past the
        // 8-block radius.
        Pig corner = spawn(EntityType.f_20510_, 707.5, 64, 7.5);
        use(p, InteractionHand.MAIN_HAND);
        assertEquals(1, level.m_6443_(CuboidEntity.class, new AABB(703, 60, 0, 704, 70, 1), e -> true).size(), "one hit 3 blocks away");
        assertEquals(10F, corner.m_21223_(), 1e-4, "about 9.9 blocks away, past the 8-block radius");
    }

    @Test
    void syringesInjectTheMobInFront() {
        ServerPlayer p = player(300, new ItemStack(RegisterItem.SYRINGE.get()), ItemStack.f_41583_);
        Pig pig = spawn(EntityType.f_20510_, 300.5, 65, 2.5);
        // The plain syringe fails and sends a "Syringe has no effect" message, even though a pig
        // stands in front.
        assertEquals(InteractionResult.FAIL, use(p, InteractionHand.MAIN_HAND));
        assertTrue(messages(p).contains("Syringe has no effect"), messages(p));

        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(RegisterItem.SYRINGE_BLOODY_CONCENTRATE.get()));
        // The pig is 2 blocks south of the player and 1 block up, in front of a player facing +z.
        // The concentrate removes it and leaves one InfectionPigEntity there, and the hand is left
        // with the empty syringe.
        assertEquals(InteractionResult.SUCCESS, use(p, InteractionHand.MAIN_HAND));
        assertTrue(pig.m_213877_());
        assertEquals(1, near(InfectionPigEntity.class, 300.5, 2.5).size());
        assertSame(RegisterItem.SYRINGE.get(), p.m_21205_().m_41720_(), "the empty syringe is left");
    }

    @Test
    void debugItemReportsTheNodeAndRaisesALinkedMobsLevel() {
        ServerPlayer p = player(0, new ItemStack(RegisterItem.DEBUG_ITEM.get()), ItemStack.f_41583_);
        // Takes the first node the manager already holds, which must exist before the test or
        // next() throws. The use-on targets the node's centre block on its top face.
        BlockPos center = CorruptionNodeManager.get(level).getAllNodes().iterator().next().getCenter();
        Item debug = RegisterItem.DEBUG_ITEM.get();
        debug.m_6225_(new UseOnContext(p, InteractionHand.MAIN_HAND, new BlockHitResult(new Vec3(center.m_123341_(), center.m_123342_(), center.m_123343_()), Direction.UP, center, false)));
        assertTrue(messages(p).contains("Covering nodes: 1"), messages(p));

        var pillar = spawn(EntityTypeRegistry.SUMMONING_PILLAR.get(), 2, 64, 2);
        // Interacting with the pillar must return SUCCESS and raise its linked level by exactly
        // one.
        int before = pillar.getLinkedLevel();
        assertEquals(InteractionResult.SUCCESS, debug.m_6880_(p.m_21205_(), p, pillar, InteractionHand.MAIN_HAND));
        assertEquals(before + 1, pillar.getLinkedLevel());
    }

    static ItemStack file(int n) {
        ItemStack f = new ItemStack(RegisterItem.FILE.get());
        // The "n" tag tells the files apart, so tests can check which file comes back.
        f.m_41784_().m_128405_("n", n);
        return f;
    }

    @Test
    void fileFolderStoresFilesGivesTheTopOneBackAndExtractsWhileUsed() {
        ItemStack folder = new ItemStack(RegisterItem.FILE_FOLDER.get());
        ServerPlayer p = player(400, folder, file(1));
        p.m_20260_(true);
        // The first use stores off-hand file 1. After file 2 is put in the off hand, the second
        // use stores it too, leaving the folder with 2 and the off hand empty.
        use(p, InteractionHand.MAIN_HAND);
        p.m_21008_(InteractionHand.OFF_HAND, file(2));
        use(p, InteractionHand.MAIN_HAND);
        assertEquals(2, FileFolder.getInventory(folder).getSize());
        assertTrue(p.m_21206_().m_41619_());

        // The third use returns the last file stored (n = 2) to the off hand. The 8 server ticks
        // then empty the folder, and file 1 lands in inventory slot 1.
        use(p, InteractionHand.MAIN_HAND);
        assertEquals(2, p.m_21206_().m_41783_().m_128451_("n"), "the top file comes back");
        for (int i = 0; i < 8; i++) server.tick();
        assertTrue(FileFolder.getInventory(folder).isEmpty(), "extract mode ran while in use");
        assertEquals(1, p.m_150109_().m_8020_(1).m_41783_().m_128451_("n"));
        // Ending the use must remove the FolderMode tag from the folder stack.
        p.m_5810_();
        assertFalse(folder.m_41783_().m_128441_("FolderMode"));
    }

    @Test
    void fileFolderInsertsInventoryFilesWhileUsed() {
        ItemStack folder = new ItemStack(RegisterItem.FILE_FOLDER.get());
        ServerPlayer p = player(500, folder, ItemStack.f_41583_);
        p.m_20260_(true);
        ItemStack files = new ItemStack(RegisterItem.FILE.get(), 3);
        // Three files go in slot 5. After a CONSUME use, 12 ticks move all 3 into the folder and
        // empty the original stack.
        p.m_150109_().m_6836_(5, files);
        assertEquals(InteractionResult.CONSUME, use(p, InteractionHand.MAIN_HAND));
        for (int i = 0; i < 12; i++) server.tick();
        assertEquals(3, FileFolder.getInventory(folder).getSize());
        assertTrue(files.m_41619_());
    }

    @Test
    void fileInventoryHoldsTwentySingleFilesOnlyAndGivesTheLastFirst() {
        FileInventoryImpl inv = new FileInventoryImpl();
        assertFalse(inv.addItem(new ItemStack(Items.f_42516_)), "only files");
        ItemStack files = new ItemStack(RegisterItem.FILE.get(), 25);
        // Each add takes one file from the 25-stack. The inventory stops at 20, so 5 are left and
        // canAddItem refuses more.
        for (int i = 0; i < 25; i++) inv.addItem(files);
        assertEquals(20, inv.getSize());
        assertEquals(5, files.m_41613_(), "one file taken per add");
        assertFalse(inv.canAddItem(files));
        // removeItem returns the file placed in slot 19, the last slot, so the last file in comes
        // out first. Slot 0 still holds a single file.
        inv.setItem(19, file(7));
        assertEquals(7, inv.removeItem().m_41783_().m_128451_("n"));
        assertEquals(1, inv.getItem(0).m_41613_());
    }

    @Test
    void fleshbedCultivatesItsRecipeInputIntoTheOutput() {
        BlockPos pos = new BlockPos(600, 64, 0);
        level.m_46597_(pos, RegisterBlock.FLESHBED_BLOCK.get().m_49966_());
        // The cast assumes placing FLESHBED_BLOCK creates a FleshbedBlockEntity at the same
        // position.
        FleshbedBlockEntity bed = (FleshbedBlockEntity) level.m_7702_(pos);
        ServerPlayer p = player(600, new ItemStack(RegisterItem.HARD_FRAGMENTS.get(), 2), ItemStack.f_41583_);
        BlockHitResult hit = new BlockHitResult(new Vec3(600.5, 65, 0.5), Direction.UP, pos, false);
        p.m_20260_(true);
        // With m_20260_(true) set, using two hard fragments on the bed makes one of them the
        // cultivation item and leaves 1 in the hand.
        assertEquals(InteractionResult.SUCCESS, level.m_8055_(pos).m_60734_().m_6227_(level.m_8055_(pos), level, pos, p, InteractionHand.MAIN_HAND, hit));
        assertSame(RegisterItem.HARD_FRAGMENTS.get(), bed.getCultivationItem().m_41720_());
        assertEquals(1, p.m_21205_().m_41613_());

        p.m_20260_(false);
        // Without that flag, each heart used adds biomass: 50 after the first. The second brings
        // it to 100, which the default recipe requires (see the recipe test), so cultivation ends
        // and the output is dropped as an item entity beside the bed.
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(RegisterItem.DEGENERATE_HEART.get(), 2));
        level.m_8055_(pos).m_60734_().m_6227_(level.m_8055_(pos), level, pos, p, InteractionHand.MAIN_HAND, hit);
        assertEquals(50, bed.getCurrentBiomass());
        level.m_8055_(pos).m_60734_().m_6227_(level.m_8055_(pos), level, pos, p, InteractionHand.MAIN_HAND, hit);
        assertFalse(bed.hasCultivationItem());
        assertSame(RegisterItem.CHITIN_POLYMER.get(), near(ItemEntity.class, 600.5, 0.5).get(0).m_32055_().m_41720_());
    }

    @Test
    void recipeLinesParseAsInputOutputBiomassAndBadLinesAreSkipped() {
        FleshbedRecipeConfig config = new FleshbedRecipeConfig();
        // Called with no recipes set, validatePostLoad leaves a default hard_fragments recipe that
        // needs 100 biomass.
        config.validatePostLoad();
        assertEquals(100, config.getRecipe("corruption:hard_fragments").biomassRequired, "the default when none are set");
        // Lines read "input|output|biomass" with surrounding spaces trimmed. "a:short" has only
        // two fields and "a:nan" has a non-numeric biomass, so neither gives a recipe. Both "a:x"
        // lines are valid, and the later one's b:z and 7 are kept.
        config.recipes = List.of("a:x|b:y|5", "a:short|b:y", "a:nan|b:y|many", " a:x | b:z | 7 ");
        assertNull(config.getRecipe("a:short"));
        assertNull(config.getRecipe("a:nan"));
        assertEquals("b:z", config.getRecipe("a:x").output, "the last line for an input wins");
        assertEquals(7, config.getRecipe("a:x").biomassRequired);
    }
}
