/*
 * Runs the mod's mobs, skills and configs on one shared dedicated server, with each test working
 * at its own x so tests stay apart. Setup clears all nodes, raises the simulation distance and
 * places one player. After each test, every non-player entity is discarded and the server ticks
 * once, so leftovers don't carry over. add, tick, near and hurt are the test's own spawning,
 * waiting, searching and damage checks. Tests that change shared state (nodes, the target
 * whitelist, assimilation rules) restore it in a finally block.
 */
package com.sytadex.mobs;

import com.sytadex.Corruption;
import com.sytadex.config.ConfigHelper;
import com.sytadex.config.data.AssimilationConfig.ConversionRule;
import com.sytadex.event.handler.InfectionTrackerHandler;
import com.sytadex.overworld.manager.AssimilationMapManager;
import com.sytadex.overworld.manager.CorruptionNodeManager;
import com.sytadex.overworld.registry.EntityTypeRegistry;
import com.sytadex.overworld.registry.RegisterEffect;
import com.sytadex.overworld.registry.entitis.base.AbstractCorruptionEntity;
import com.sytadex.overworld.registry.entitis.population.host.InfectionCowEntity;
import com.sytadex.overworld.registry.entitis.population.host.InfectionPigEntity;
import com.sytadex.overworld.registry.entitis.population.host.InfectionSheepEntity;
import com.sytadex.overworld.registry.entitis.population.host.InfectionVillagerEntity;
import com.sytadex.overworld.registry.entitis.population.king.messager.AvilaEntity;
import com.sytadex.overworld.registry.entitis.population.refactored.AttackerEntity;
import com.sytadex.overworld.registry.entitis.population.refactored.BearerEntity;
import com.sytadex.overworld.registry.entitis.population.refactored.ShockerEntity;
import com.sytadex.overworld.registry.entitis.population.skill.*;
import com.sytadex.overworld.registry.projectile.AcidBallProjectile;
import com.sytadex.overworld.registry.projectile.PoisonArrowProjectile;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** The mobs on the server; the test plays the game's part (spawning, killing, ticking), each test on its own spot. */
class MobsTest {
    static MinecraftServer server;
    static ServerLevel level;

    @BeforeAll
    static void start() throws Exception {
        server = Main.startServer(Corruption.class, Dist.DEDICATED_SERVER, Files.createTempDirectory("mobs"));
        level = server.m_129783_();
        CorruptionNodeManager.get(level).clearAllNodes();
        // a player within the simulation distance ((100 - 1) x 16 blocks) of every spot keeps the mobs' AI on
        server.m_6846_().m_184211_(100);
        ServerPlayer player = new ServerPlayer(server, level, "Steve");
        player.m_6034_(2000, 64, 500);
        server.m_6846_().placeNewPlayer(player);
    }

    @AfterEach
    void clear() {
        // Removal takes effect during the following tick, so the tick is needed before the next
        // test starts.
        level.m_142646_().m_142273_().forEach(e -> { if (!(e instanceof Player)) e.m_146870_(); });
        server.tick();
    }

    static <T extends Entity> T add(EntityType<T> type, double x, double z) {
        T e = type.m_20615_(level);
        e.m_6034_(x, 64, z);
        level.m_7967_(e);
        return e;
    }

    static void tick(int n) {
        for (int i = 0; i < n; i++) server.tick();
    }

    static <T extends Entity> List<T> near(Class<T> type, double x, double z) {
        // Searches 2 blocks on each side horizontally and y 62 to 67, so it finds only what stands
        // at the given spot.
        return level.m_45976_(type, new AABB(x - 2, 62, z - 2, x + 2, 67, z + 2));
    }

    static boolean hurt(LivingEntity e) {
        // True once health has dropped below maximum, even by a fraction.
        return e.m_21223_() < e.m_21233_();
    }

    @Test
    void everyMobTypeLivesInTheLevelWithItsAttributes() {
        int x = 1000;
        List<Mob> mobs = new ArrayList<>();
        for (RegistryObject<EntityType<?>> entry : EntityTypeRegistry.ENTITY_TYPES.getEntries()) {
            // Only MONSTER types from the mod's registry are checked. They are placed 30 blocks
            // apart starting at x = 1030, and each must start at full health equal to its type's
            // default max-health attribute.
            if (entry.get().m_20674_() != MobCategory.MONSTER) continue;
            @SuppressWarnings("unchecked") EntityType<? extends Mob> type = (EntityType<? extends Mob>) entry.get();
            Mob mob = add(type, x += 30, 0);
            assertEquals(DefaultAttributes.m_22297_(type).m_22245_(Attributes.f_22276_), mob.m_21233_(), entry.getId().toString());
            assertEquals(mob.m_21233_(), mob.m_21223_());
            mobs.add(mob);
        }
        // Exactly 25 monster types are expected. After 40 ticks each one's tick count is at least
        // 40, showing it stayed in the level and was ticked.
        assertEquals(25, mobs.size());
        tick(40);
        mobs.forEach(mob -> assertTrue(mob.f_19797_ >= 40, mob.toString()));
    }

    @Test
    void infectionZombieTargetsAVillagerAndCorruptsIt() {
        Mob zombie = add(EntityTypeRegistry.INFECTION_ZOMBIE.get(), 2000, 0);
        Villager villager = add(EntityType.f_20492_, 2001, 0);
        // Waits up to 40 ticks for the corruption effect on the villager 1 block away. The zombie
        // must then have targeted the villager and hurt it.
        for (int i = 0; i < 40 && !villager.m_21023_(RegisterEffect.CORRUPTION.get()); i++) tick(1);
        assertSame(villager, zombie.m_5448_());
        assertTrue(villager.m_21023_(RegisterEffect.CORRUPTION.get()));
        assertTrue(hurt(villager));
    }

    @Test
    void mobsDyingUnderCorruptionAreReplacedByTheirCounterparts() {
        LivingEntity pig = add(EntityType.f_20510_, 2100, 0), villager = add(EntityType.f_20492_, 2110, 0);
        for (LivingEntity victim : List.of(pig, villager)) {
            victim.m_7292_(new MobEffectInstance(RegisterEffect.CORRUPTION.get(), 200));
            // Both victims carry corruption for 200 ticks when 100 damage kills them. One tick
            // later each has been replaced at its spot: the pig by an InfectionPigEntity, the
            // villager by a persistent entity named "Infected Elite".
            victim.m_6469_(level.m_269111_().m_269425_(), 100);
        }
        tick(1);
        assertEquals(1, near(InfectionPigEntity.class, 2100, 0).size());
        InfectionVillagerEntity elite = near(InfectionVillagerEntity.class, 2110, 0).get(0);
        assertEquals("Infected Elite", elite.m_7755_().getString());
        assertTrue(elite.m_21532_());
        // a mob that dies without the effect stays dead
        LivingEntity cow = add(EntityType.f_20557_, 2120, 0);
        cow.m_6469_(level.m_269111_().m_269425_(), 100);
        tick(1);
        assertEquals(0, near(AbstractCorruptionEntity.class, 2120, 0).size());
    }

    @Test
    void aMobJoiningInsideANodeGetsHealthAndArmourByIntensity() {
        // The node is centred at x = 2200 with radius 20. The zombie inside gains 2 on both health
        // and armour, from 15 to 17 and 3 to 5. The one at x = 2230, past the radius, keeps the
        // base values.
        CorruptionNodeManager.get(level).createNode(new BlockPos(2200, 64, 0), 20, 2f, 1, level.m_46472_());
        try {
            Mob inside = add(EntityTypeRegistry.INFECTION_ZOMBIE.get(), 2200, 0);
            Mob outside = add(EntityTypeRegistry.INFECTION_ZOMBIE.get(), 2230, 0);
            assertEquals(15 + 2, inside.m_21233_());
            assertEquals(3 + 2, inside.m_21133_(Attributes.f_22284_));
            assertTrue(inside.m_21023_(MobEffects.f_19605_));
            // loaded again with its chunk, it keeps the bonus it was saved with
            MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(inside, level, true));
            assertEquals(15 + 2, inside.m_21233_());
            assertEquals(3 + 2, inside.m_21133_(Attributes.f_22284_));
            assertEquals(15, outside.m_21233_());
            assertEquals(3, outside.m_21133_(Attributes.f_22284_));
        } finally {
            // Clearing nodes in finally keeps this node from affecting later tests if an assertion
            // fails.
            CorruptionNodeManager.get(level).clearAllNodes();
        }
    }

    @Test
    void aBearerThatDevoursEnoughEvolves() {
        BearerEntity big = add(EntityTypeRegistry.BEARER.get(), 2300, 0), small = add(EntityTypeRegistry.BEARER.get(), 2300, 0);
        // value 10 passes the shocker's chance (0.2 x 10 / 2); by day the long-arm beast's condition fails
        big.setDevourValue(10);
        // Devour value 10 gives a width of sqrt(10) + 0.35 ≈ 3.512 from the type's 1-block box.
        // Within 100 ticks both bearers are removed and one ShockerEntity appears at the spot.
        assertEquals(Math.sqrt(10) + 0.35, big.m_20205_(), 1e-4, "the type's 1-block box scaled once");
        for (int i = 0; i < 100 && !big.m_213877_(); i++) tick(1);
        assertTrue(small.m_213877_() && big.m_213877_());
        ShockerEntity shocker = near(ShockerEntity.class, 2300, 0).get(0);
        assertTrue(shocker.m_21233_() > 30, "the bearer's health bonus");
    }

    @Test
    void humusColumnBuffsAnAllyAndActivatesSpreading() {
        Mob column = add(EntityTypeRegistry.HUMUS_COLUMN.get(), 2400, 0);
        Mob ally = add(EntityTypeRegistry.INFECTION_ZOMBIE.get(), 2402, 0);
        // Five ticks give the zombie 2 blocks away at least one effect. Spreading is active 10
        // blocks from the column but not 40 blocks away.
        tick(5);
        assertFalse(ally.m_21220_().isEmpty());
        assertTrue(InfectionTrackerHandler.isPosActive(level.m_46472_(), new BlockPos(2410, 64, 0)));
        assertFalse(InfectionTrackerHandler.isPosActive(level.m_46472_(), new BlockPos(2440, 64, 0)));
        // killed, its body is removed on a fifth tick: spreading ends around it
        column.m_6469_(level.m_269111_().m_269425_(), 10000);
        // Twenty-five ticks cover the removal on a fifth tick. Once the column is gone, the spot
        // 10 blocks away is no longer active.
        tick(25);
        assertTrue(column.m_213877_());
        assertFalse(InfectionTrackerHandler.isPosActive(level.m_46472_(), new BlockPos(2410, 64, 0)));
    }

    @Test
    void skillEntitiesAndProjectilesActOnWhatTheyHitOrCover() {
        // lanes 40 apart: a plain zombie as the owner, a villager 3 blocks east
        List<LivingEntity> owners = new ArrayList<>(), victims = new ArrayList<>(), covered = new ArrayList<>();
        // Nine lanes at x = 2500 + 40i. "from" and "aim" start 1 block above each owner and point
        // at the villager 3 blocks east.
        for (int i = 0; i < 9; i++) {
            double x = 2500 + i * 40;
            LivingEntity owner = add(EntityType.f_20501_, x, 0), victim = add(EntityType.f_20492_, x + 3, 0);
            owners.add(owner);
            victims.add(victim);
            Vec3 from = owner.m_20182_().m_82520_(0, 1, 0), aim = victim.m_20182_().m_82520_(0, 1, 0).m_82546_(from);
            Entity skill = switch (i) {
                case 0 -> CorruptionDart.shoot(level, owner, victim, 0.8f, CorruptionDart.RED, 0.2f, false)
                        .setDamage(4).setHitEffect(RegisterEffect.CORRUPTION.get(), 100, 0);
                case 1 -> BoneSpikeEntity.launch(level, owner, from, aim, 0.7f, 4);
                // The pool is placed at the victim, and null tells the code below to add nothing
                // for this lane.
                case 2 -> { CorruptionSkillUtil.spawnPoolAt(level, victim.m_20182_(), 2, 40, 3, 20, owner); yield null; }
                // An 8 × 2 × 8 cuboid at x + 1.5 covers both owner and victim. Its onHit callback
                // records each entity it acts on into covered.
                case 3 -> { CuboidEntity c = EntityTypeRegistry.CUBOID.get().m_20615_(level); c.m_6034_(x + 1.5, 64, 0);
                            c.setSize(8, 2, 8); c.setOwner(owner); c.setOnHit((self, t) -> covered.add(t)); yield c; }
                case 4 -> { ShieldEntity s = EntityTypeRegistry.SHIELD.get().m_20615_(level); s.setOwner(owner); s.setRadius(4); yield s; }
                case 5 -> new AcidBallProjectile(EntityTypeRegistry.ACID_BALL.get(), owner, level);
                case 6 -> new PoisonArrowProjectile(EntityTypeRegistry.POISON_ARROW.get(), owner, level);
                case 7 -> new RedDwarfSkillProjectile(EntityTypeRegistry.RED_DWARF_SKILL.get(), owner, level);
                default -> new RedDwarfSpecialSkillProjectile(EntityTypeRegistry.RED_DWARF_SPECIAL_SKILL.get(), owner, level);
            };
            // Lanes 5 to 8 are projectiles sent along aim with 1.0f and 0 through m_6686_. Dart
            // and spike lanes are set up by their own factory calls.
            if (skill instanceof Projectile p && i >= 5) p.m_6686_(aim.f_82479_, aim.f_82480_, aim.f_82481_, 1.0f, 0);
            if (skill != null) level.m_7967_(skill);
        }
        tick(5);
        for (int i = 0; i < 9; i++) {
            // Lane 3 is skipped here; its cuboid is checked through the covered list instead.
            if (i != 3) assertTrue(hurt(victims.get(i)), "lane " + i);
        }
        assertTrue(victims.get(0).m_21023_(RegisterEffect.CORRUPTION.get()), "dart's hit effect");
        assertTrue(victims.get(2).m_21023_(RegisterEffect.CORRUPTION.get()), "pool");
        assertTrue(covered.contains(victims.get(3)) && !covered.contains(owners.get(3)), "the cuboid covers both, spares its owner");
        assertTrue(victims.get(5).m_21023_(RegisterEffect.FEAR.get()), "acid ball");
        // The poison arrow's corruption must have amplifier 1.
        assertEquals(1, victims.get(6).m_21124_(RegisterEffect.CORRUPTION.get()).m_19564_(), "poison arrow");
        // The box spans all nine lanes, and exactly one RedDwarfMagicCircleEntity is expected in
        // it.
        assertEquals(1, level.m_45976_(RedDwarfMagicCircleEntity.class, new AABB(2500, 0, -50, 3000, 128, 50)).size());
    }

    @Test
    void redDwarfProjectilesEndAtAWall() {
        // a stone wall 3 blocks east of each owner, a villager 8 blocks east behind it
        List<Projectile> shots = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            double x = 3600 + i * 40;
            LivingEntity owner = add(EntityType.f_20501_, x, 0);
            add(EntityType.f_20492_, x + 8, 0);
            // The wall is 1 × 6 × 3 blocks at x + 3 (y 62 to 67, z -1 to 1), between the owner and
            // the villager at x + 8.
            for (int y = 62; y < 68; y++) for (int z = -1; z <= 1; z++) level.m_46597_(BlockPos.m_274561_(x + 3, y, z), Blocks.f_50069_.m_49966_());
            Projectile shot = i == 0 ? new RedDwarfSkillProjectile(EntityTypeRegistry.RED_DWARF_SKILL.get(), owner, level)
                    : new RedDwarfSpecialSkillProjectile(EntityTypeRegistry.RED_DWARF_SPECIAL_SKILL.get(), owner, level);
            shot.m_6686_(1, 0, 0, 1.0f, 0);
            level.m_7967_(shot);
            shots.add(shot);
        }
        // Within 10 ticks both shots must be removed, the villager behind the wall unhurt, and one
        // magic circle left in the two lanes.
        tick(10);
        shots.forEach(shot -> assertTrue(shot.m_213877_(), shot.toString()));
        assertFalse(hurt(near(Villager.class, 3608, 0).get(0)), "nothing behind the wall is hit");
        assertEquals(1, level.m_45976_(RedDwarfMagicCircleEntity.class, new AABB(3600, 0, -50, 3700, 128, 50)).size());
    }

    @Test
    void aPiercingDartHitsEachTargetOnce() {
        LivingEntity owner = add(EntityType.f_20501_, 3700, 0), victim = add(EntityType.f_20492_, 3703, 0);
        // A slow 0.2f dart with damage 2 and pierce on. After 40 ticks the victim must be down
        // exactly 2, so it was struck once.
        level.m_7967_(CorruptionDart.shoot(level, owner, victim, 0.2f, CorruptionDart.RED, 0.2f, false).setDamage(2).setPierce(true));
        tick(40);
        assertEquals(victim.m_21233_() - 2, victim.m_21223_());
    }

    @Test
    void aCuboidReloadedMidMoveGoesOnFromWhereItWas() {
        CuboidEntity cuboid = add(EntityTypeRegistry.CUBOID.get(), 3800, 0);
        tick(5);
        // Ten ticks after moveTo toward x = 3820, the cuboid is saved and discarded, then a new
        // one is loaded from the tag. One tick later its x must be past 3810, so the move
        // continues from where it was instead of restarting at 3800.
        cuboid.moveTo(new Vec3(3820, 64, 0), 20);
        tick(10);
        CompoundTag saved = cuboid.m_20240_(new CompoundTag());
        cuboid.m_146870_();
        tick(1);
        CuboidEntity reloaded = EntityTypeRegistry.CUBOID.get().m_20615_(level);
        reloaded.m_20258_(saved);
        level.m_7967_(reloaded);
        tick(1);
        assertTrue(reloaded.m_20185_() > 3810, "x " + reloaded.m_20185_());
    }

    @Test
    void anAttackerDealsNoDashDamageWithoutALunge() {
        AttackerEntity attacker = add(EntityTypeRegistry.ATTACKER.get(), 3900, 0);
        Villager villager = add(EntityType.f_20492_, 3901, 0);
        // no target, so no melee and no dash: moving fast (as on its long jump) must not strike
        attacker.disableTargeting();
        attacker.m_20334_(1.0, 0, 0);
        tick(1);
        assertFalse(hurt(villager));
    }

    @Test
    void anInfectionCowLivesThroughItsOwnWallDamage() {
        InfectionCowEntity cow = add(EntityTypeRegistry.INFECTION_COW.get(), 3950, 0);
        // Four damage from the m_269515_ source must neither kill the cow nor start a fake death.
        cow.m_6469_(level.m_269111_().m_269515_(), 4.0f);
        assertFalse(cow.m_21224_() || cow.isFakeDying());
    }

    @Test
    void avilaGoesFromItsFirstPhaseThroughTheTransitionIntoTheSecond() {
        AvilaEntity dying = add(EntityTypeRegistry.AVILA.get(), 3000, 0), halved = add(EntityTypeRegistry.AVILA.get(), 3050, 0);
        // Ten thousand damage sends the first Avila straight to TRANSITION and restores it to full
        // health. The second, at half its max plus 20, reaches TRANSITION only after a tick.
        dying.m_6469_(level.m_269111_().m_269425_(), 10000);
        halved.m_6469_(level.m_269111_().m_269425_(), halved.m_21233_() / 2 + 20);
        assertEquals(AvilaEntity.Phase.TRANSITION, dying.getPhase());
        assertEquals(dying.m_21233_(), dying.m_21223_());
        tick(1);
        assertEquals(AvilaEntity.Phase.TRANSITION, halved.getPhase());
        assertFalse(dying.m_6469_(level.m_269111_().m_269425_(), 10), "no damage in the transition");
        // After 140 ticks both must be in phase TWO with m_20068_ true, and each must have one
        // ShieldEntity within 2 blocks.
        tick(140);
        for (AvilaEntity avila : List.of(dying, halved)) {
            assertEquals(AvilaEntity.Phase.TWO, avila.getPhase());
            assertTrue(avila.m_20068_(), "flies");
        }
        assertEquals(1, near(ShieldEntity.class, 3000, 0).size());
        assertEquals(1, near(ShieldEntity.class, 3050, 0).size(), "the half-health path gets its shield too");
    }

    @Test
    void targetFilters() {
        AbstractCorruptionEntity zombie = add(EntityTypeRegistry.INFECTION_ZOMBIE.get(), 3200, 0);
        // Both neighbours stand within a block of the zombie with their own targeting off, so
        // neither strikes first. The villager at x = 3230 is 30 blocks away, beyond the 25 range.
        AbstractCorruptionEntity otherKind = add(EntityTypeRegistry.DEGENERATE_ZOMBIE.get(), 3201, 0);
        AbstractCorruptionEntity sameKind = add(EntityTypeRegistry.INFECTION_PIG.get(), 3201, 1);
        otherKind.disableTargeting();
        sameKind.disableTargeting();
        add(EntityType.f_20492_, 3230, 0); // out of range (25)
        Villager near = add(EntityType.f_20492_, 3202, 0);
        List<String> whitelist = ConfigHelper.TargetWhitelistHolder.getConfig().modidWhitelist;
        // While "minecraft" is on the whitelist, the zombie takes no target for 25 ticks. The
        // entry is removed in finally so it can't leak into other tests.
        whitelist.add("minecraft");
        try {
            tick(25);
            assertNull(zombie.m_5448_(), "whitelisted mods' mobs, other corruption mobs and far mobs are skipped");
        } finally {
            whitelist.remove("minecraft");
        }
        tick(25);
        assertSame(near, zombie.m_5448_());
        // canAttackTarget allows the DEGENERATE_ZOMBIE but not the INFECTION_PIG until
        // setAttackSameKind(true).
        assertTrue(zombie.canAttackTarget(otherKind));
        assertFalse(zombie.canAttackTarget(sameKind));
        zombie.setAttackSameKind(true);
        assertTrue(zombie.canAttackTarget(sameKind));
    }

    @Test
    void assimilationRulesComeFromTheConfigElseFromTheDefaults() {
        AssimilationMapManager map = AssimilationMapManager.getInstance();
        // Before any rules are listed, the defaults map the vanilla pig type to INFECTION_PIG.
        assertSame(EntityTypeRegistry.INFECTION_PIG.get(), map.get(EntityType.f_20510_).entityType);
        List<ConversionRule> rules = ConfigHelper.AssimilationHolder.getConfig().conversions;
        // Three rules to infection_sheep: from a cow, from a corruption mob, and from an unknown
        // id. Only the cow rule gets the "marked" persistent-tag condition, the name "Bessie" and
        // persistence.
        for (String from : List.of("minecraft:cow", "corruption:infection_pig", "minecraft:no_such_mob")) {
            ConversionRule rule = new ConversionRule();
            rule.from = from;
            rule.to = "corruption:infection_sheep";
            rule.success = -1;
            rules.add(rule);
        }
        ConversionRule.Condition marked = new ConversionRule.Condition();
        marked.type = "HAS_PERSISTENT_TAG";
        marked.key = "marked";
        rules.get(0).conditions.add(marked);
        rules.get(0).onSuccess.setCustomName = "{\"text\":\"Bessie\"}";
        rules.get(0).onSuccess.setPersistence = true;
        try {
            // Once rules are listed, loading replaces the defaults: the pig lookup returns null.
            // The untagged cow and the corruption pig produce no actions.
            map.loadFromConfig();
            assertNull(map.get(EntityType.f_20510_), "listed rules replace the defaults; an unknown id is no pig");
            List<Object> actions = new ArrayList<>();
            LivingEntity plain = add(EntityType.f_20557_, 3300, 0), tagged = add(EntityType.f_20557_, 3310, 0);
            map.tryAssimilate(plain, level, actions::add);
            map.tryAssimilate(add(EntityTypeRegistry.INFECTION_PIG.get(), 3320, 0), level, actions::add);
            assertEquals(List.of(), actions, "condition unmet; corruption mobs are never converted");
            // The tagged cow meets the condition. Killed under corruption, it becomes a persistent
            // InfectionSheepEntity named "Bessie" after one tick.
            tagged.getPersistentData().m_128379_("marked", true);
            tagged.m_7292_(new MobEffectInstance(RegisterEffect.CORRUPTION.get(), 200));
            tagged.m_6469_(level.m_269111_().m_269425_(), 100);
            tick(1);
            InfectionSheepEntity sheep = near(InfectionSheepEntity.class, 3310, 0).get(0);
            assertEquals("Bessie", sheep.m_7755_().getString());
            assertTrue(sheep.m_21532_());
        } finally {
            // Clearing the rules and loading again in finally brings back the defaults, as the pig
            // lookup after the block confirms.
            rules.clear();
            map.loadFromConfig();
        }
        assertSame(EntityTypeRegistry.INFECTION_PIG.get(), map.get(EntityType.f_20510_).entityType);
    }
}
