/*
 * Builds the loot tables for the entity types held in EntityTypeRegistry and hands each finished
 * table builder to a consumer, keyed by the ResourceLocation that the entity type returns. The
 * entry method walks a fixed list of types. Shared builders take the EntityType as a parameter
 * wherever several types drop the same things, and single-type builders look up their own entity.
 * Every pool in every table holds a constant 1.0 and a LootItemKilledByPlayerCondition, so nothing
 * drops unless a player made the kill. No state is shared between the builders, so the call order
 * only sets the order in which tables reach the consumer.
 */
package com.sytadex.datagen.gen;

import com.sytadex.overworld.registry.EntityTypeRegistry;
import com.sytadex.overworld.registry.RegisterItem;

import java.util.Set;
import java.util.function.BiConsumer;

import net.minecraft.data.loot.LootTableSubProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.functions.LootingEnchantFunction;
import net.minecraft.world.level.storage.loot.functions.SetItemCountFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemKilledByPlayerCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.UniformGenerator;
import net.minecraftforge.registries.RegistryObject;

/**
 * Implements LootTableSubProvider, so the data generator supplies the consumer and collects
 * whatever tables this class passes to it.
 */
public class EntityLootProvider implements LootTableSubProvider {

    private static final Set<RegistryObject<? extends EntityType<?>>> NO_DROP_ENTITIES = Set.of(
            EntityTypeRegistry.INFECTION_BAT
    );

    /**
     * Produces 22 tables in total: 8 from hostEntityLoot, 2 from humanoidHostLoot, 4 from
     * degenerateLoot, one from each of the six single-type builders and 2 from linkedEntityLoot.
     * Each get() resolves a registry entry, so the entity and item registries must already be
     * filled when the generator calls this. Each entity type appears only once in this list, which
     * gives every type exactly one table.
     */
    @Override
    public void m_245126_(BiConsumer<ResourceLocation, LootTable.Builder> consumer) {
        // These eight types share one layout, so changing hostEntityLoot changes the drops of all
        // eight at once.
        hostEntityLoot(consumer, EntityTypeRegistry.INFECTION_ZOMBIE.get());
        hostEntityLoot(consumer, EntityTypeRegistry.INFECTION_PLAYER.get());
        hostEntityLoot(consumer, EntityTypeRegistry.INFECTION_VILLAGER.get());
        hostEntityLoot(consumer, EntityTypeRegistry.INFECTION_COW.get());
        hostEntityLoot(consumer, EntityTypeRegistry.INFECTION_SHEEP.get());
        hostEntityLoot(consumer, EntityTypeRegistry.INFECTION_PIG.get());
        hostEntityLoot(consumer, EntityTypeRegistry.INFECTION_CHICKEN.get());
        hostEntityLoot(consumer, EntityTypeRegistry.INFECTION_WOLF.get());

        // These two types use the humanoid variant, which drops a vanilla item where the host
        // layout drops carapace and has a higher fragment chance.
        humanoidHostLoot(consumer, EntityTypeRegistry.INFECTION_SKELETON.get());
        humanoidHostLoot(consumer, EntityTypeRegistry.INFECTION_BONE_RUINS.get());

        // The degenerate types get a single pool and no separate fragment pool, because their
        // fragment entry sits inside the main pool.
        degenerateLoot(consumer, EntityTypeRegistry.DEGENERATE_PIG.get());
        degenerateLoot(consumer, EntityTypeRegistry.DEGENERATE_ZOMBIE.get());
        degenerateLoot(consumer, EntityTypeRegistry.DEGENERATE_VILLAGER.get());
        degenerateLoot(consumer, EntityTypeRegistry.DEGENERATE_COW.get());

        // Each of these builders reads its own entity from EntityTypeRegistry, because its table
        // is used by only one type.
        originalBugLoot(consumer);
        longArmBeastLoot(consumer);
        shockerLoot(consumer);
        bearerLoot(consumer);
        attackerLoot(consumer);
        grovelerLoot(consumer);

        // These two types share the linked layout, whose entries have no chance conditions except
        // on live meat.
        linkedEntityLoot(consumer, EntityTypeRegistry.HUMUS_COLUMN.get());
        linkedEntityLoot(consumer, EntityTypeRegistry.SUMMONING_PILLAR.get());
    }

    /**
     * Builds two pools. With one roll per pool, a pool picks one entry from those whose conditions
     * pass, and every entry here has the default weight. In the first pool, HOST_MEAT is always
     * eligible, carapace passes half the time, tooth a quarter of the time and live meat half the
     * time. For example, if carapace and live meat pass but tooth fails, each of those three has a
     * 1 in 3 chance. The counts can roll 0, so the chosen entry may still drop nothing.
     */
    private void hostEntityLoot(BiConsumer<ResourceLocation, LootTable.Builder> consumer, EntityType<?> type) {
        // UniformGenerator(0, 2) gives a count of 0, 1 or 2. LootingEnchantFunction then adds the
        // rounded product of the killer's Looting level and a value drawn from 0 to 1, so Looting
        // III can add up to 3. The second pool holds only HARD_FRAGMENTS behind a 0.1 chance. When
        // that chance fails, the pool has no eligible entry and drops nothing, which makes
        // fragments an independent bonus rather than a rival to the first pool's items.
        consumer.accept(type.m_20677_(), LootTable.m_79147_()
                .m_79161_(LootPool.m_79043_()
                        .m_165133_(ConstantValue.m_165692_(1.0F))
                        .m_79076_(LootItem.m_79579_(RegisterItem.HOST_MEAT.get())
                                .m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(0, 2)))
                                .m_79078_(LootingEnchantFunction.m_165229_(UniformGenerator.m_165780_(0, 1)))
                        )
                        .m_79076_(LootItem.m_79579_(RegisterItem.HOST_CARAPACE.get())
                                .m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(0, 1)))
                                .m_79078_(LootingEnchantFunction.m_165229_(UniformGenerator.m_165780_(0, 1)))
                                .m_79080_(LootItemRandomChanceCondition.m_81927_(0.5f))
                        )
                        .m_79076_(LootItem.m_79579_(RegisterItem.HOST_TOOTH.get())
                                .m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(0, 1)))
                                .m_79078_(LootingEnchantFunction.m_165229_(UniformGenerator.m_165780_(0, 1)))
                                .m_79080_(LootItemRandomChanceCondition.m_81927_(0.25f))
                        )
                        .m_79076_(LootItem.m_79579_(RegisterItem.LIVE_MEAT.get())
                                .m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(0, 1)))
                                .m_79078_(LootingEnchantFunction.m_165229_(UniformGenerator.m_165780_(0, 1)))
                                .m_79080_(LootItemRandomChanceCondition.m_81927_(0.5f))
                        )
                        .m_79080_(LootItemKilledByPlayerCondition.m_81901_()))
                .m_79161_(LootPool.m_79043_()
                        .m_165133_(ConstantValue.m_165692_(1.0F))
                        .m_79076_(LootItem.m_79579_(RegisterItem.HARD_FRAGMENTS.get())
                                .m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(0, 1)))
                                .m_79078_(LootingEnchantFunction.m_165229_(UniformGenerator.m_165780_(0, 1)))
                                .m_79080_(LootItemRandomChanceCondition.m_81927_(0.1f))
                        )
                        .m_79080_(LootItemKilledByPlayerCondition.m_81901_())
                )
        );
    }

    /**
     * Same two-pool layout as hostEntityLoot. Here the first pool offers HOST_MEAT (always
     * eligible), HOST_TOOTH at 0.5, a vanilla item from Items with a 0 to 2 count and no chance
     * condition, and live meat at 0.5. With two entries always eligible, HOST_MEAT and the vanilla
     * item each win at least a quarter of the rolls. That happens when both chance entries pass
     * and four entries compete, and each rises to half when both fail.
     */
    private void humanoidHostLoot(BiConsumer<ResourceLocation, LootTable.Builder> consumer, EntityType<?> type) {
        // The separate fragment pool here uses 0.15 instead of the 0.1 used for plain hosts, and
        // it is still gated on a player kill on its own.
        consumer.accept(type.m_20677_(), LootTable.m_79147_()
                .m_79161_(LootPool.m_79043_()
                        .m_165133_(ConstantValue.m_165692_(1.0F))
                        .m_79076_(LootItem.m_79579_(RegisterItem.HOST_MEAT.get())
                                .m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(0, 2)))
                                .m_79078_(LootingEnchantFunction.m_165229_(UniformGenerator.m_165780_(0, 1)))
                        )
                        .m_79076_(LootItem.m_79579_(RegisterItem.HOST_TOOTH.get())
                                .m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(0, 1)))
                                .m_79078_(LootingEnchantFunction.m_165229_(UniformGenerator.m_165780_(0, 1)))
                                .m_79080_(LootItemRandomChanceCondition.m_81927_(0.5f))
                        )
                        .m_79076_(LootItem.m_79579_(Items.f_42500_)
                                .m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(0, 2)))
                                .m_79078_(LootingEnchantFunction.m_165229_(UniformGenerator.m_165780_(0, 1)))
                        )
                        .m_79076_(LootItem.m_79579_(RegisterItem.LIVE_MEAT.get())
                                .m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(0, 1)))
                                .m_79078_(LootingEnchantFunction.m_165229_(UniformGenerator.m_165780_(0, 1)))
                                .m_79080_(LootItemRandomChanceCondition.m_81927_(0.5f))
                        )
                        .m_79080_(LootItemKilledByPlayerCondition.m_81901_()))
                .m_79161_(LootPool.m_79043_()
                        .m_165133_(ConstantValue.m_165692_(1.0F))
                        .m_79076_(LootItem.m_79579_(RegisterItem.HARD_FRAGMENTS.get())
                                .m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(0, 1)))
                                .m_79078_(LootingEnchantFunction.m_165229_(UniformGenerator.m_165780_(0, 1)))
                                .m_79080_(LootItemRandomChanceCondition.m_81927_(0.15f))
                        )
                        .m_79080_(LootItemKilledByPlayerCondition.m_81901_())
                )
        );
    }

    /**
     * Uses one pool with four entries, and only HOST_MEAT has no chance condition. Because
     * HARD_FRAGMENTS sits in this same pool at 0.3, fragments compete with the heart, meat and
     * live meat for the single roll instead of rolling separately. For example, if heart and live
     * meat fail but fragments pass, meat and fragments each win half the time.
     */
    private void degenerateLoot(BiConsumer<ResourceLocation, LootTable.Builder> consumer, EntityType<?> type) {
        // The heart's 0 to 1 count means it can be chosen and still drop nothing. A Looting kill
        // can raise it to at most 1 plus the Looting level.
        consumer.accept(type.m_20677_(), LootTable.m_79147_()
                .m_79161_(LootPool.m_79043_()
                        .m_165133_(ConstantValue.m_165692_(1.0F))
                        .m_79076_(LootItem.m_79579_(RegisterItem.DEGENERATE_HEART.get())
                                .m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(0, 1)))
                                .m_79078_(LootingEnchantFunction.m_165229_(UniformGenerator.m_165780_(0, 1)))
                                .m_79080_(LootItemRandomChanceCondition.m_81927_(0.5f))
                        )
                        .m_79076_(LootItem.m_79579_(RegisterItem.HOST_MEAT.get())
                                .m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(0, 2)))
                                .m_79078_(LootingEnchantFunction.m_165229_(UniformGenerator.m_165780_(0, 1)))
                        )
                        .m_79076_(LootItem.m_79579_(RegisterItem.HARD_FRAGMENTS.get())
                                .m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(0, 1)))
                                .m_79078_(LootingEnchantFunction.m_165229_(UniformGenerator.m_165780_(0, 1)))
                                .m_79080_(LootItemRandomChanceCondition.m_81927_(0.3f))
                        )
                        .m_79076_(LootItem.m_79579_(RegisterItem.LIVE_MEAT.get())
                                .m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(0, 1)))
                                .m_79078_(LootingEnchantFunction.m_165229_(UniformGenerator.m_165780_(0, 1)))
                                .m_79080_(LootItemRandomChanceCondition.m_81927_(0.5f))
                        )
                        .m_79080_(LootItemKilledByPlayerCondition.m_81901_()))
        );
    }

    /**
     * Uses one pool where HARD_FRAGMENTS (0 to 2) is always eligible, and tooth and live meat each
     * join the draw with a 0.5 chance. If both chances fail, fragments win the roll by default,
     * and a count of 0 can still leave the kill with no drop.
     */
    private void originalBugLoot(BiConsumer<ResourceLocation, LootTable.Builder> consumer) {
        consumer.accept(EntityTypeRegistry.ORIGINAL_BUG.get().m_20677_(), LootTable.m_79147_()
                .m_79161_(LootPool.m_79043_()
                        .m_165133_(ConstantValue.m_165692_(1.0F))
                        .m_79076_(LootItem.m_79579_(RegisterItem.HARD_FRAGMENTS.get())
                                .m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(0, 2)))
                                .m_79078_(LootingEnchantFunction.m_165229_(UniformGenerator.m_165780_(0, 1)))
                        )
                        .m_79076_(LootItem.m_79579_(RegisterItem.HOST_TOOTH.get())
                                .m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(0, 1)))
                                .m_79078_(LootingEnchantFunction.m_165229_(UniformGenerator.m_165780_(0, 1)))
                                .m_79080_(LootItemRandomChanceCondition.m_81927_(0.5f))
                        )
                        .m_79076_(LootItem.m_79579_(RegisterItem.LIVE_MEAT.get())
                                .m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(0, 1)))
                                .m_79078_(LootingEnchantFunction.m_165229_(UniformGenerator.m_165780_(0, 1)))
                                .m_79080_(LootItemRandomChanceCondition.m_81927_(0.5f))
                        )
                        .m_79080_(LootItemKilledByPlayerCondition.m_81901_()))
        );
    }

    /**
     * Builds three pools, each gated on a player kill, so one kill can yield items from up to
     * three of them. In the first pool, the head (a fixed count of 1 with no Looting bonus) and
     * the teeth (1 to 3, plus Looting with a 0 to 2 range) have no chance conditions, so each wins
     * half the rolls. The second pool always drops 1 to 3 carapace plus the Looting bonus. The
     * third pool drops fragments only when its 0.5 chance passes and is otherwise empty.
     */
    private void longArmBeastLoot(BiConsumer<ResourceLocation, LootTable.Builder> consumer) {
        consumer.accept(EntityTypeRegistry.LONG_ARM_BEAST.get().m_20677_(), LootTable.m_79147_()
                .m_79161_(LootPool.m_79043_()
                        .m_165133_(ConstantValue.m_165692_(1.0F))
                        .m_79076_(LootItem.m_79579_(RegisterItem.LONG_ARM_BEAST_HEAD.get())
                                .m_79078_(SetItemCountFunction.m_165412_(ConstantValue.m_165692_(1)))
                        )
                        .m_79076_(LootItem.m_79579_(RegisterItem.LONG_ARM_BEAST_TOOTH.get())
                                .m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(1, 3)))
                                .m_79078_(LootingEnchantFunction.m_165229_(UniformGenerator.m_165780_(0, 2)))
                        )
                        .m_79080_(LootItemKilledByPlayerCondition.m_81901_()))
                .m_79161_(LootPool.m_79043_()
                        .m_165133_(ConstantValue.m_165692_(1.0F))
                        .m_79076_(LootItem.m_79579_(RegisterItem.HOST_CARAPACE.get())
                                .m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(1, 3)))
                                .m_79078_(LootingEnchantFunction.m_165229_(UniformGenerator.m_165780_(0, 2)))
                        )
                        .m_79080_(LootItemKilledByPlayerCondition.m_81901_()))
                .m_79161_(LootPool.m_79043_()
                        .m_165133_(ConstantValue.m_165692_(1.0F))
                        .m_79076_(LootItem.m_79579_(RegisterItem.HARD_FRAGMENTS.get())
                                .m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(0, 2)))
                                .m_79078_(LootingEnchantFunction.m_165229_(UniformGenerator.m_165780_(0, 1)))
                                .m_79080_(LootItemRandomChanceCondition.m_81927_(0.5f))
                        )
                        .m_79080_(LootItemKilledByPlayerCondition.m_81901_()))
        );
    }

    /**
     * Uses two pools. The first holds acid sac and carapace, which are always eligible, and acid
     * ball and live meat, which each pass half the time. Acid ball has no LootingEnchantFunction,
     * so Looting never raises its 0 to 2 count. When carapace wins, it drops at least 1, while the
     * other entries can roll 0. The second pool is an independent 0.5 chance at 0 to 2 fragments.
     */
    private void shockerLoot(BiConsumer<ResourceLocation, LootTable.Builder> consumer) {
        consumer.accept(EntityTypeRegistry.SHOCKER.get().m_20677_(), LootTable.m_79147_()
                .m_79161_(LootPool.m_79043_()
                        .m_165133_(ConstantValue.m_165692_(1.0F))
                        .m_79076_(LootItem.m_79579_(RegisterItem.ACID_SAC.get())
                                .m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(0, 2)))
                                .m_79078_(LootingEnchantFunction.m_165229_(UniformGenerator.m_165780_(0, 1)))
                        )
                        .m_79076_(LootItem.m_79579_(RegisterItem.HOST_CARAPACE.get())
                                .m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(1, 3)))
                                .m_79078_(LootingEnchantFunction.m_165229_(UniformGenerator.m_165780_(0, 1)))
                        )
                        .m_79076_(LootItem.m_79579_(RegisterItem.ACID_BALL.get())
                                .m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(0, 2)))
                                .m_79080_(LootItemRandomChanceCondition.m_81927_(0.5f))
                        )
                        .m_79076_(LootItem.m_79579_(RegisterItem.LIVE_MEAT.get())
                                .m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(0, 1)))
                                .m_79078_(LootingEnchantFunction.m_165229_(UniformGenerator.m_165780_(0, 1)))
                                .m_79080_(LootItemRandomChanceCondition.m_81927_(0.5f))
                        )
                        .m_79080_(LootItemKilledByPlayerCondition.m_81901_()))
                .m_79161_(LootPool.m_79043_()
                        .m_165133_(ConstantValue.m_165692_(1.0F))
                        .m_79076_(LootItem.m_79579_(RegisterItem.HARD_FRAGMENTS.get())
                                .m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(0, 2)))
                                .m_79078_(LootingEnchantFunction.m_165229_(UniformGenerator.m_165780_(0, 1)))
                                .m_79080_(LootItemRandomChanceCondition.m_81927_(0.5f))
                        )
                        .m_79080_(LootItemKilledByPlayerCondition.m_81901_()))
        );
    }

    /**
     * Uses one pool where meat (0 to 3) and fragments (0 to 2) are always eligible and live meat
     * joins at 0.5. For example, with live meat in the draw each entry wins a third of the time,
     * and without it meat and fragments split the roll evenly.
     */
    private void bearerLoot(BiConsumer<ResourceLocation, LootTable.Builder> consumer) {
        consumer.accept(EntityTypeRegistry.BEARER.get().m_20677_(), LootTable.m_79147_()
                .m_79161_(LootPool.m_79043_()
                        .m_165133_(ConstantValue.m_165692_(1.0F))
                        .m_79076_(LootItem.m_79579_(RegisterItem.HOST_MEAT.get())
                                .m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(0, 3)))
                                .m_79078_(LootingEnchantFunction.m_165229_(UniformGenerator.m_165780_(0, 1)))
                        )
                        .m_79076_(LootItem.m_79579_(RegisterItem.HARD_FRAGMENTS.get())
                                .m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(0, 2)))
                                .m_79078_(LootingEnchantFunction.m_165229_(UniformGenerator.m_165780_(0, 1)))
                        )
                        .m_79076_(LootItem.m_79579_(RegisterItem.LIVE_MEAT.get())
                                .m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(0, 1)))
                                .m_79078_(LootingEnchantFunction.m_165229_(UniformGenerator.m_165780_(0, 1)))
                                .m_79080_(LootItemRandomChanceCondition.m_81927_(0.5f))
                        )
                        .m_79080_(LootItemKilledByPlayerCondition.m_81901_()))
        );
    }

    /**
     * Uses two pools. In the first, tooth (1 to 3, Looting range 0 to 2) and carapace (0 to 2)
     * have no chance conditions and split the roll evenly. The second pool holds fragments and
     * live meat, each behind a 0.5 chance. If both pass they share the roll, if one passes it
     * wins, and if neither passes the pool drops nothing, which happens a quarter of the time.
     */
    private void attackerLoot(BiConsumer<ResourceLocation, LootTable.Builder> consumer) {
        consumer.accept(EntityTypeRegistry.ATTACKER.get().m_20677_(), LootTable.m_79147_()
                .m_79161_(LootPool.m_79043_()
                        .m_165133_(ConstantValue.m_165692_(1.0F))
                        .m_79076_(LootItem.m_79579_(RegisterItem.HOST_TOOTH.get())
                                .m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(1, 3)))
                                .m_79078_(LootingEnchantFunction.m_165229_(UniformGenerator.m_165780_(0, 2)))
                        )
                        .m_79076_(LootItem.m_79579_(RegisterItem.HOST_CARAPACE.get())
                                .m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(0, 2)))
                                .m_79078_(LootingEnchantFunction.m_165229_(UniformGenerator.m_165780_(0, 1)))
                        )
                        .m_79080_(LootItemKilledByPlayerCondition.m_81901_()))
                .m_79161_(LootPool.m_79043_()
                        .m_165133_(ConstantValue.m_165692_(1.0F))
                        .m_79076_(LootItem.m_79579_(RegisterItem.HARD_FRAGMENTS.get())
                                .m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(0, 2)))
                                .m_79078_(LootingEnchantFunction.m_165229_(UniformGenerator.m_165780_(0, 1)))
                                .m_79080_(LootItemRandomChanceCondition.m_81927_(0.5f))
                        )
                        .m_79076_(LootItem.m_79579_(RegisterItem.LIVE_MEAT.get())
                                .m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(0, 1)))
                                .m_79078_(LootingEnchantFunction.m_165229_(UniformGenerator.m_165780_(0, 1)))
                                .m_79080_(LootItemRandomChanceCondition.m_81927_(0.5f))
                        )
                        .m_79080_(LootItemKilledByPlayerCondition.m_81901_()))
        );
    }

    /**
     * Uses one pool where HOST_MEAT is the only entry always eligible, and fragments and live meat
     * each join with a 0.5 chance. When both fail, meat is the sure pick and drops 0 to 2 before
     * the Looting bonus.
     */
    private void grovelerLoot(BiConsumer<ResourceLocation, LootTable.Builder> consumer) {
        consumer.accept(EntityTypeRegistry.GROVELER.get().m_20677_(), LootTable.m_79147_()
                .m_79161_(LootPool.m_79043_()
                        .m_165133_(ConstantValue.m_165692_(1.0F))
                        .m_79076_(LootItem.m_79579_(RegisterItem.HOST_MEAT.get())
                                .m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(0, 2)))
                                .m_79078_(LootingEnchantFunction.m_165229_(UniformGenerator.m_165780_(0, 1)))
                        )
                        .m_79076_(LootItem.m_79579_(RegisterItem.HARD_FRAGMENTS.get())
                                .m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(0, 1)))
                                .m_79078_(LootingEnchantFunction.m_165229_(UniformGenerator.m_165780_(0, 1)))
                                .m_79080_(LootItemRandomChanceCondition.m_81927_(0.5f))
                        )
                        .m_79076_(LootItem.m_79579_(RegisterItem.LIVE_MEAT.get())
                                .m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(0, 1)))
                                .m_79078_(LootingEnchantFunction.m_165229_(UniformGenerator.m_165780_(0, 1)))
                                .m_79080_(LootItemRandomChanceCondition.m_81927_(0.5f))
                        )
                        .m_79080_(LootItemKilledByPlayerCondition.m_81901_()))
        );
    }

    /**
     * Receives the type as a parameter, so both linked types get identical tables. Meat and
     * fragments have no chance condition and are always in the draw, and live meat joins at 0.5,
     * giving each eligible entry an equal share of the single roll.
     */
    private void linkedEntityLoot(BiConsumer<ResourceLocation, LootTable.Builder> consumer, EntityType<?> type) {
        consumer.accept(type.m_20677_(), LootTable.m_79147_()
                .m_79161_(LootPool.m_79043_()
                        .m_165133_(ConstantValue.m_165692_(1.0F))
                        .m_79076_(LootItem.m_79579_(RegisterItem.HOST_MEAT.get())
                                .m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(0, 2)))
                                .m_79078_(LootingEnchantFunction.m_165229_(UniformGenerator.m_165780_(0, 1)))
                        )
                        .m_79076_(LootItem.m_79579_(RegisterItem.HARD_FRAGMENTS.get())
                                .m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(0, 1)))
                                .m_79078_(LootingEnchantFunction.m_165229_(UniformGenerator.m_165780_(0, 1)))
                        )
                        .m_79076_(LootItem.m_79579_(RegisterItem.LIVE_MEAT.get())
                                .m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(0, 1)))
                                .m_79078_(LootingEnchantFunction.m_165229_(UniformGenerator.m_165780_(0, 1)))
                                .m_79080_(LootItemRandomChanceCondition.m_81927_(0.5f))
                        )
                        .m_79080_(LootItemKilledByPlayerCondition.m_81901_()))
        );
    }
}
