/*
 * Queues entity type registrations in the corruption namespace through one DeferredRegister, in
 * four kinds: mobs, auto-rendered projectiles, plain entities and simple projectiles. Each helper
 * hands the register a supplier that builds the EntityType from a factory, size and name only when
 * Forge runs registration. The mob and projectile helpers then pass the built type to
 * CorruptionEntityManager or CorruptionProjectileManager and register whatever comes back. Mob
 * factories give each new entity a consumer that derives its model, texture and animation paths
 * from the registry name, while the arrow, acid ball and bone spike set their paths by hand.
 */
package com.sytadex.overworld.registry;

import com.sytadex.client.entity.IAutoRenderableProjectile;
import com.sytadex.overworld.registry.entitis.base.AbstractCorruptionEntity;
import com.sytadex.overworld.registry.entitis.base.CorruptionEntityManager;
import com.sytadex.overworld.registry.entitis.base.CorruptionProjectileManager;
import com.sytadex.overworld.registry.entitis.population.degenerate.DegenerateCowEntity;
import com.sytadex.overworld.registry.entitis.population.degenerate.DegeneratePigEntity;
import com.sytadex.overworld.registry.entitis.population.degenerate.DegenerateVillagerEntity;
import com.sytadex.overworld.registry.entitis.population.degenerate.DegenerateZombieEntity;
import com.sytadex.overworld.registry.entitis.population.deteriorated.GrovelerEntity;
import com.sytadex.overworld.registry.entitis.population.host.InfectionBatEntity;
import com.sytadex.overworld.registry.entitis.population.host.InfectionBoneRuinsEntity;
import com.sytadex.overworld.registry.entitis.population.host.InfectionChickenEntity;
import com.sytadex.overworld.registry.entitis.population.host.InfectionCowEntity;
import com.sytadex.overworld.registry.entitis.population.host.InfectionPigEntity;
import com.sytadex.overworld.registry.entitis.population.host.InfectionPlayerEntity;
import com.sytadex.overworld.registry.entitis.population.host.InfectionSheepEntity;
import com.sytadex.overworld.registry.entitis.population.host.InfectionSkeletonEntity;
import com.sytadex.overworld.registry.entitis.population.host.InfectionVillagerEntity;
import com.sytadex.overworld.registry.entitis.population.host.InfectionWolfEntity;
import com.sytadex.overworld.registry.entitis.population.host.InfectionZombieEntity;
import com.sytadex.overworld.registry.entitis.population.king.messager.AvilaEntity;
import com.sytadex.overworld.registry.entitis.population.king.messager.HeavyGuardEntity;
import com.sytadex.overworld.registry.entitis.population.linked.HumusColumnEntity;
import com.sytadex.overworld.registry.entitis.population.linked.SummoningPillarEntity;
import com.sytadex.overworld.registry.entitis.population.original.OriginalBugEntity;
import com.sytadex.overworld.registry.entitis.population.refactored.AttackerEntity;
import com.sytadex.overworld.registry.entitis.population.refactored.BearerEntity;
import com.sytadex.overworld.registry.entitis.population.refactored.LongArmBeastEntity;
import com.sytadex.overworld.registry.entitis.population.refactored.ShockerEntity;
import com.sytadex.overworld.registry.entitis.population.skill.BoneSpikeEntity;
import com.sytadex.overworld.registry.entitis.population.skill.CorruptionDart;
import com.sytadex.overworld.registry.entitis.population.skill.CorruptionPoolEntity;
import com.sytadex.overworld.registry.entitis.population.skill.CuboidEntity;
import com.sytadex.overworld.registry.entitis.population.skill.RedDwarfMagicCircleEntity;
import com.sytadex.overworld.registry.entitis.population.skill.RedDwarfSkillProjectile;
import com.sytadex.overworld.registry.entitis.population.skill.RedDwarfSpecialSkillProjectile;
import com.sytadex.overworld.registry.entitis.population.skill.ShieldEntity;
import com.sytadex.overworld.registry.projectile.AcidBallProjectile;
import com.sytadex.overworld.registry.projectile.PoisonArrowProjectile;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class EntityTypeRegistry {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES;

    static {
        // Java runs static initializers in textual order, so this block must stay above the
        // registration fields below; otherwise registerMob would read ENTITY_TYPES while it is
        // still null.
        ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "corruption");
    }

    /**
     * Mob helper: the type is built with MobCategory.MONSTER, and the attribute builder supplier
     * is handed on rather than invoked here.
     */
    private static <T extends AbstractCorruptionEntity> RegistryObject<EntityType<T>> registerMob(
            String name, float width, float height,
            EntityType.EntityFactory<T> factory,
            Supplier<AttributeSupplier.Builder> attributes) {
        // The lambda is deferred, so nothing below runs until registration; the returned
        // RegistryObject only resolves after that.
        return ENTITY_TYPES.register(name, () -> {
            // The factory, the MONSTER category, the width and height in blocks, and the same name
            // used as the registry key all feed the builder chain.
            EntityType<T> type = EntityType.Builder.m_20704_(factory, MobCategory.MONSTER).m_20699_(width, height).m_20712_(name);
            // Whatever registerAll returns is the object put into the registry, so it must be an
            // EntityType of the same T, together with the attributes supplier.
            return CorruptionEntityManager.registerAll(type, attributes);
        });
    }

    /**
     * The bound admits only entity classes that also implement IAutoRenderableProjectile, and the
     * category is MISC instead of MONSTER.
     */
    private static <T extends Entity & IAutoRenderableProjectile> RegistryObject<EntityType<T>> registerProjectile(
            String name, float width, float height, EntityType.EntityFactory<T> factory) {
        return ENTITY_TYPES.register(name, () -> {
            EntityType<T> type = EntityType.Builder.m_20704_(factory, MobCategory.MISC).m_20699_(width, height).m_20712_(name);
            // As with mobs, the manager's return value is what actually gets registered.
            return CorruptionProjectileManager.registerProjectile(type);
        });
    }

    /**
     * Builds a new consumer per call that overwrites three fields on the entity it receives. For
     * example, "shocker" yields corruption:geo/shocker.geo.json,
     * corruption:textures/entity/shocker.png and corruption:animations/shocker.animation.json. The
     * name must only contain characters ResourceLocation accepts in a path.
     */
    private static <T extends AbstractCorruptionEntity> Consumer<T> defaultResources(String name) {
        return entity -> {
            entity.model = new ResourceLocation("corruption", "geo/" + name + ".geo.json");
            entity.texture = new ResourceLocation("corruption", "textures/entity/" + name + ".png");
            entity.animation = new ResourceLocation("corruption", "animations/" + name + ".animation.json");
        };
    }

    /**
     * The name string appears twice, as the registry key and as the resource base. Changing only
     * one of them leaves the entity registered under one name while it looks for assets under the
     * other.
     */
    public static final RegistryObject<EntityType<OriginalBugEntity>> ORIGINAL_BUG =
            registerMob("original_bug", 0.6f, 0.8f,
                    (type, level) -> new OriginalBugEntity(type, level, defaultResources("original_bug")),
                    OriginalBugEntity::createAttributes);

    /**
     * defaultResources is called inside the factory lambda, so every spawned zombie gets its own
     * consumer instance; the same holds for each mob below.
     */
    public static final RegistryObject<EntityType<InfectionZombieEntity>> INFECTION_ZOMBIE =
            registerMob("infection_zombie", 0.6f, 1.95f,
                    (type, level) -> new InfectionZombieEntity(type, level, defaultResources("infection_zombie")),
                    InfectionZombieEntity::createAttributes);
    public static final RegistryObject<EntityType<InfectionPlayerEntity>> INFECTION_PLAYER = registerMob(
            "infection_player",
            0.6f, 1.95f,
            (type, level) -> new InfectionPlayerEntity(type, level, defaultResources("infection_player")),
            InfectionPlayerEntity::createAttributes);
    /**
     * Quadruped hosts such as cow, sheep and pig share a 0.8 by 1.2 box; the first size argument
     * is width and the second height.
     */
    public static final RegistryObject<EntityType<InfectionCowEntity>> INFECTION_COW = registerMob("infection_cow",
            0.8f, 1.2f,
            (type, level) -> new InfectionCowEntity(type, level, defaultResources("infection_cow")),
            InfectionCowEntity::createAttributes);

    public static final RegistryObject<EntityType<InfectionSheepEntity>> INFECTION_SHEEP = registerMob(
            "infection_sheep", 0.8f, 1.2f,
            (type, level) -> new InfectionSheepEntity(type, level, defaultResources("infection_sheep")),
            InfectionSheepEntity::createAttributes);
    public static final RegistryObject<EntityType<InfectionPigEntity>> INFECTION_PIG =
            registerMob("infection_pig", 0.8f, 1.2f,
                    (type, level) -> new InfectionPigEntity(type, level, defaultResources("infection_pig")),
                    InfectionPigEntity::createAttributes);
    /**
     * The bat uses the same 0.6 by 1.95 box as the zombie and player hosts.
     */
    public static final RegistryObject<EntityType<InfectionBatEntity>> INFECTION_BAT = registerMob("infection_bat",
            0.6f, 1.95f,
            (type, level) -> new InfectionBatEntity(type, level, defaultResources("infection_bat")),
            InfectionBatEntity::createAttributes);
    public static final RegistryObject<EntityType<InfectionSkeletonEntity>> INFECTION_SKELETON = registerMob(
            "infection_skeleton", 0.6f, 1.99f,
            (type, level) -> new InfectionSkeletonEntity(type, level, defaultResources("infection_skeleton")),
            InfectionSkeletonEntity::createAttributes);
    public static final RegistryObject<EntityType<InfectionBoneRuinsEntity>> INFECTION_BONE_RUINS = registerMob(
            "infection_bone_ruins", 0.6f, 1.99f,
            (type, level) -> new InfectionBoneRuinsEntity(type, level, defaultResources("infection_bone_ruins")),
            InfectionBoneRuinsEntity::createAttributes);
    public static final RegistryObject<EntityType<InfectionVillagerEntity>> INFECTION_VILLAGER = registerMob(
            "infection_villager", 0.6f, 1.99f,
            (type, level) -> new InfectionVillagerEntity(type, level, defaultResources("infection_villager")),
            InfectionVillagerEntity::createAttributes);
    /**
     * The wolf is the only host wider than it is tall, at 1.15 wide by 0.95 high.
     */
    public static final RegistryObject<EntityType<InfectionWolfEntity>> INFECTION_WOLF = registerMob(
            "infection_wolf", 1.15f, 0.95f,
            (type, level) -> new InfectionWolfEntity(type, level, defaultResources("infection_wolf")),
            InfectionWolfEntity::createAttributes);
    public static final RegistryObject<EntityType<InfectionChickenEntity>> INFECTION_CHICKEN = registerMob(
            "infection_chicken", 0.5f, 0.5f,
            (type, level) -> new InfectionChickenEntity(type, level, defaultResources("infection_chicken")),
            InfectionChickenEntity::createAttributes);
    /**
     * The refactored group has the largest boxes here; the attacker reaches 2.0 wide and 4.5 high.
     */
    public static final RegistryObject<EntityType<LongArmBeastEntity>> LONG_ARM_BEAST =
            registerMob("long_arm_beast", 1.65f, 3.9f,
                    (type, level) -> new LongArmBeastEntity(type, level, defaultResources("long_arm_beast")),
                    LongArmBeastEntity::createAttributes);
    public static final RegistryObject<EntityType<ShockerEntity>> SHOCKER =
            registerMob("shocker", 1.5f, 2.8f,
                    (type, level) -> new ShockerEntity(type, level, defaultResources("shocker")),
                    ShockerEntity::createAttributes);
    public static final RegistryObject<EntityType<BearerEntity>> BEARER =
            registerMob("bearer", 1.0f, 1.0f,
                    (type, level) -> new BearerEntity(type, level, defaultResources("bearer")),
                    BearerEntity::createAttributes);
    public static final RegistryObject<EntityType<AttackerEntity>> ATTACKER =
            registerMob("attacker", 2.0f, 4.5f,
                    (type, level) -> new AttackerEntity(type, level, defaultResources("attacker")),
                    AttackerEntity::createAttributes);
    /**
     * Degenerate variants follow the same pattern, each with its own asset set under its own name.
     */
    public static final RegistryObject<EntityType<DegeneratePigEntity>> DEGENERATE_PIG = registerMob(
            "degenerate_pig", 1.35f, 1.35f,
            (type, level) -> new DegeneratePigEntity(type, level, defaultResources("degenerate_pig")),
            DegeneratePigEntity::createAttributes);
    public static final RegistryObject<EntityType<DegenerateZombieEntity>> DEGENERATE_ZOMBIE = registerMob(
            "degenerate_zombie", 0.6f, 1.95f,
            (type, level) -> new DegenerateZombieEntity(type, level, defaultResources("degenerate_zombie")),
            DegenerateZombieEntity::createAttributes);
    public static final RegistryObject<EntityType<DegenerateVillagerEntity>> DEGENERATE_VILLAGER = registerMob(
            "degenerate_villager", 0.6f, 2.6f,
            (type, level) -> new DegenerateVillagerEntity(type, level, defaultResources("degenerate_villager")),
            DegenerateVillagerEntity::createAttributes);
    public static final RegistryObject<EntityType<DegenerateCowEntity>> DEGENERATE_COW = registerMob(
            "degenerate_cow", 1.2f, 1.6f,
            (type, level) -> new DegenerateCowEntity(type, level, defaultResources("degenerate_cow")),
            DegenerateCowEntity::createAttributes);
    public static final RegistryObject<EntityType<GrovelerEntity>> GROVELER =
            registerMob("groveler", 1.2f, 1.8f,
                    (type, level) -> new GrovelerEntity(type, level, defaultResources("groveler")),
                    GrovelerEntity::createAttributes);
    /**
     * Humus column and summoning pillar share the same 0.9 by 1.65 box but keep separate asset
     * names.
     */
    public static final RegistryObject<EntityType<HumusColumnEntity>> HUMUS_COLUMN =
            registerMob("humus_column", 0.9f, 1.65f,
                    (type, level) -> new HumusColumnEntity(type, level, defaultResources("humus_column")),
                    HumusColumnEntity::createAttributes);
    public static final RegistryObject<EntityType<SummoningPillarEntity>> SUMMONING_PILLAR = registerMob(
            "summoning_pillar", 0.9f, 1.65f,
            (type, level) -> new SummoningPillarEntity(type, level, defaultResources("summoning_pillar")),
            SummoningPillarEntity::createAttributes);

    /**
     * The heavy guard and avila types go through the same mob path and category as every other
     * mob.
     */
    public static final RegistryObject<EntityType<HeavyGuardEntity>> HEAVY_GUARD =
            registerMob("heavy_guard", 0.9f, 1.95f,
                    (type, level) -> new HeavyGuardEntity(type, level, defaultResources("heavy_guard")),
                    HeavyGuardEntity::createAttributes);

    public static final RegistryObject<EntityType<AvilaEntity>> AVILA =
            registerMob("avila", 1.0f, 2.6f,
                    (type, level) -> new AvilaEntity(type, level, defaultResources("avila")),
                    AvilaEntity::createAttributes);

    /**
     * Unlike the mobs, projectile paths are passed through setters on the entity in a consumer
     * written inline, so the name is spelled out again in each path.
     */
    public static final RegistryObject<EntityType<PoisonArrowProjectile>> POISON_ARROW =
            registerProjectile("poison_arrow", 0.5f, 0.5f,
                    (type, level) -> new PoisonArrowProjectile(type, level, arrow -> {
                        arrow.setModel(new ResourceLocation("corruption", "geo/poison_arrow.geo.json"));
                        arrow.setTexture(
                                new ResourceLocation("corruption", "textures/entity/poison_arrow.png"));
                        arrow.setAnimation(new ResourceLocation("corruption",
                                "animations/poison_arrow.animation.json"));
                    }));
    /**
     * The acid ball reads its texture from textures/item, while every other texture in this class
     * comes from textures/entity.
     */
    public static final RegistryObject<EntityType<AcidBallProjectile>> ACID_BALL =
            registerProjectile("acid_ball", 0.5f, 0.5f,
                    (type, level) -> new AcidBallProjectile(type, level, ball -> {
                        ball.setModel(new ResourceLocation("corruption", "geo/acid_ball.geo.json"));
                        ball.setTexture(
                                new ResourceLocation("corruption", "textures/item/acid_ball.png"));
                        ball.setAnimation(new ResourceLocation("corruption", "animations/acid_ball.animation.json"));
                    }));

    /**
     * The bone spike has the smallest projectile box, 0.3 on each side.
     */
    public static final RegistryObject<EntityType<BoneSpikeEntity>> BONE_SPIKE =
            registerProjectile("bone_spike", 0.3f, 0.3f,
                    (type, level) -> new BoneSpikeEntity(type, level, spike -> {
                        spike.setModel(new ResourceLocation("corruption", "geo/bone_spike.geo.json"));
                        spike.setTexture(new ResourceLocation("corruption", "textures/entity/bone_spike.png"));
                        spike.setAnimation(new ResourceLocation("corruption", "animations/bone_spike.animation.json"));
                    }));

    /**
     * Public, unlike the other helpers, and it needs only T extends Entity. The built type goes
     * straight into the registry with MISC category and is passed to no manager.
     */
    public static  <T extends Entity> RegistryObject<EntityType<T>> registerNoopEntity(
            String name, float width, float height,
            EntityType.EntityFactory<T> factory
    ) {
        return ENTITY_TYPES.register(name, () ->
                EntityType.Builder.m_20704_(factory, MobCategory.MISC)
                        .m_20699_(width, height)
                        .m_20712_(name)
        );
    }

    /**
     * The constructor reference must match the EntityFactory shape of an EntityType plus a level;
     * both cuboid and shield use a 1.0 block cube.
     */
    public static final RegistryObject<EntityType<CuboidEntity>> CUBOID = registerNoopEntity("cuboid", 1.0f, 1.0f, CuboidEntity::new);
    public static final RegistryObject<EntityType<ShieldEntity>> SHIELD = registerNoopEntity("shield", 1.0f, 1.0f, ShieldEntity::new);

    /**
     * Sits between the other paths: it passes the type to
     * CorruptionProjectileManager.registerSimpleProjectile but, unlike registerProjectile, does
     * not require IAutoRenderableProjectile.
     */
    private static <T extends Entity> RegistryObject<EntityType<T>> registerSimpleProjectile(
            String name, float width, float height, EntityType.EntityFactory<T> factory) {
        return ENTITY_TYPES.register(name, () -> {
            EntityType<T> type = EntityType.Builder.m_20704_(factory, MobCategory.MISC).m_20699_(width, height).m_20712_(name);
            return CorruptionProjectileManager.registerSimpleProjectile(type);
        });
    }

    public static final RegistryObject<EntityType<RedDwarfSkillProjectile>> RED_DWARF_SKILL =
            registerSimpleProjectile("red_dwarf_skill", 0.4f, 0.4f, RedDwarfSkillProjectile::new);

    public static final RegistryObject<EntityType<RedDwarfSpecialSkillProjectile>> RED_DWARF_SPECIAL_SKILL =
            registerSimpleProjectile("red_dwarf_special_skill", 0.5f, 0.5f, RedDwarfSpecialSkillProjectile::new);

    /**
     * The magic circle goes through the simple projectile path with a 0.1 box.
     */
    public static final RegistryObject<EntityType<RedDwarfMagicCircleEntity>> RED_DWARF_MAGIC_CIRCLE =
            registerSimpleProjectile("red_dwarf_magic_circle", 0.1f, 0.1f, RedDwarfMagicCircleEntity::new);

    /**
     * The registry key is corruption_pool, not the field name, so lookups by id must use
     * corruption:corruption_pool. The box is 3.0 wide and only 0.4 high.
     */
    public static final RegistryObject<EntityType<CorruptionPoolEntity>> POOL =
            registerSimpleProjectile("corruption_pool", 3.0f, 0.4f, CorruptionPoolEntity::new);
    public static final RegistryObject<EntityType<CorruptionDart>> CORRUPTION_DART =
            registerSimpleProjectile("corruption_dart", 0.3f, 0.3f, CorruptionDart::new);
}
