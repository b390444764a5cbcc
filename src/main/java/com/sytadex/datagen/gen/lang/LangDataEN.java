/*
 * Generates the English language file for the "corruption" namespace during Forge data generation.
 * The constructor fixes the mod id and takes the locale from the caller. The provider then invokes
 * addTranslations, which records key-to-text pairs that the provider writes out as one JSON
 * language file. Registered blocks, items, entity types and effects are passed as objects, so
 * their keys come from their registered ids. Subtitles, messages, tooltips and advancements use
 * hand-written string keys, with %s slots filled in argument order and § colour codes.
 */
package com.sytadex.datagen.gen.lang;

import com.sytadex.overworld.registry.EntityTypeRegistry;
import com.sytadex.overworld.registry.RegisterBlock;
import com.sytadex.overworld.registry.RegisterEffect;
import com.sytadex.overworld.registry.RegisterItem;

import net.minecraft.data.PackOutput;
import net.minecraftforge.common.data.LanguageProvider;

/**
 * Holds no state of its own. All entries go into the inherited LanguageProvider table, which
 * rejects a key added twice, so each key below may appear only once even where two keys share the
 * same text.
 */
public class LangDataEN extends LanguageProvider {
    /**
     * The locale decides which language file name is produced, so registering this class under
     * another locale would still write these English texts, only under that locale's file.
     */
    public LangDataEN(PackOutput output, String locale) {
        // The mod id sets the output folder and must stay equal to the namespace used in the
        // registry ids and in literal keys such as "subtitles.corruption...", or the game will not
        // find the texts.
        super(output, "corruption", locale);
    }

    /**
     * Each object-based add call resolves its entry with get(), so this method relies on the mod's
     * registry entries having been filled before it runs.
     */
    @Override
    protected void addTranslations() {
        // Blocks
        add(RegisterBlock.CORRUPTION_GRASS.get(), "Corrupted Short Grass");
        // Block entries use the block's own description key; a block item that reuses that key
        // shows the same name without a separate item entry.
        add(RegisterBlock.VARIABLE_HEIGHT_CROP.get(), "Corrupted Meridian");
        add(RegisterBlock.SPREAD_DIRT.get(), "Corrupted Dirt");
        add(RegisterBlock.SPREAD_STONE.get(), "Corrupted Stone");
        add(RegisterBlock.INFECTION_COBBLESTONE_BLOCK.get(), "Corrupted Cobblestone");
        add(RegisterBlock.SPREAD_LEAVES.get(), "Corrupted Leaves");
        add(RegisterBlock.CONNECT_BLOCK.get(), "Connective Tissue Block");
        add(RegisterBlock.SPIRACLE_BLOCK.get(), "Living Spiracle");
        add(RegisterBlock.DECIDUAL_TISSUE_BLOCK.get(), "Decidual Tissue Block");
        add(RegisterBlock.CORRUPTION_TRACHEA.get(), "Respiratory Tract");
        add(RegisterBlock.HOST_REMAINS_SMALL.get(), "Small Assimilated Remains");
        add(RegisterBlock.HOST_REMAINS_MEDIUM.get(), "Medium Assimilated Remains");
        add(RegisterBlock.HOST_REMAINS_LARGE.get(), "Large Assimilated Remains");
        add(RegisterBlock.DEGENERATE_REMAINS_SMALL.get(), "Small Degenerate Remains");
        add(RegisterBlock.DEGENERATE_REMAINS_MEDIUM.get(), "Medium Degenerate Remains");
        add(RegisterBlock.DEGENERATE_REMAINS_LARGE.get(), "Large Degenerate Remains");
        add(RegisterBlock.REFACTORED_REMAINS_SMALL.get(), "Small Refactored Remains");
        add(RegisterBlock.REFACTORED_REMAINS_MEDIUM.get(), "Medium Refactored Remains");
        add(RegisterBlock.REFACTORED_REMAINS_LARGE.get(), "Large Refactored Remains");
        // Items
        add(RegisterItem.INFECTION_BONE.get(), "Infected Bone");
        add(RegisterItem.LIVE_MEAT.get(), "Living Flesh");
        add(RegisterItem.HARD_FRAGMENTS.get(), "Hardened Fragments");
        add(RegisterItem.HOST_MEAT.get(), "Assimilated Flesh");
        add(RegisterItem.HOST_TOOTH.get(), "Assimilated Tooth");
        add(RegisterItem.HOST_CARAPACE.get(), "Assimilated Carapace");
        // The square brackets are literal characters in the displayed name, not formatting syntax.
        add(RegisterItem.CHIP_NULL.get(), "Chip [Empty]");
        add(RegisterItem.CHIP_SCAN.get(), "Chip [Scan]");
        add(RegisterItem.CHIP_EXTRACT.get(), "Chip [Extract]");
        add(RegisterItem.VICE_TEMPLATE.get(), "Sin Template");
        add(RegisterItem.ENVY.get(), "Sin of Envy");
        add(RegisterItem.GLUTTONY.get(), "Sin of Gluttony");
        add(RegisterItem.GREED.get(), "Sin of Greed");
        add(RegisterItem.LUST.get(), "Sin of Lust");
        add(RegisterItem.PRIDE.get(), "Sin of Pride");
        add(RegisterItem.SLOTH.get(), "Sin of Sloth");
        add(RegisterItem.WRATH.get(), "Sin of Wrath");
        add(RegisterItem.DEGENERATE_HEART.get(), "Degenerate Heart");
        add(RegisterItem.LONG_ARM_BEAST_HEAD.get(), "Longibrachiate Head");
        add(RegisterItem.LONG_ARM_BEAST_TOOTH.get(), "Longibrachiate Tooth");

        add(RegisterItem.POISONED_SABER.get(), "Poisoned Saber");
        add(RegisterItem.RED_DWARF_BOW.get(), "Red Dwarf");
        add(RegisterItem.SYRINGE.get(), "Syringe");
        add(RegisterItem.SYRINGE_BLOODY_CONCENTRATE.get(), "Concentrated Blood Syringe");
        add(RegisterItem.ACID_BOMB.get(), "Acid Bomb");
        add(RegisterItem.ACID_SAC.get(), "Acid Sac");
        add(RegisterItem.ACID_BALL.get(), "Acid Ball");

        add(RegisterItem.CRUDE_AXE.get(), "Crude Axe");
        add(RegisterItem.CRUDE_HOE.get(), "Crude Hoe");
        add(RegisterItem.CRUDE_PICKAXE.get(), "Crude Pickaxe");
        add(RegisterItem.CRUDE_SWORD.get(), "Crude Sword");
        add(RegisterItem.CRUDE_SHOVEL.get(), "Crude Shovel");

        // Spawn eggs
        add(RegisterItem.INFECTION_ZOMBIE_SPAWN_EGG.get(), "Assimilated Zombie Spawn Egg");
        // Spawn eggs are items, so these keys are separate from the entity-type names further
        // down; renaming an entity here does not rename its egg.
        add(RegisterItem.INFECTION_VILLAGER_SPAWN_EGG.get(), "Assimilated Villager Spawn Egg");
        add(RegisterItem.INFECTION_PLAYER_SPAWN_EGG.get(), "Assimilated Player Spawn Egg");
        add(RegisterItem.INFECTION_CHICKEN_SPAWN_EGG.get(), "Assimilated Chicken Spawn Egg");
        add(RegisterItem.INFECTION_WOLF_SPAWN_EGG.get(), "Assimilated Wolf Spawn Egg");
        add(RegisterItem.INFECTION_COW_SPAWN_EGG.get(), "Assimilated Cow Spawn Egg");
        add(RegisterItem.INFECTION_SHEEP_SPAWN_EGG.get(), "Assimilated Sheep Spawn Egg");
        add(RegisterItem.INFECTION_PIG_SPAWN_EGG.get(), "Assimilated Pig Spawn Egg");
        add(RegisterItem.INFECTION_BAT_SPAWN_EGG.get(), "Assimilated Bat Spawn Egg");
        add(RegisterItem.INFECTION_SKELETON_SPAWN_EGG.get(), "Assimilated Skeleton Spawn Egg");
        add(RegisterItem.DEGENERATE_PIG_SPAWN_EGG.get(), "Degenerate Pig Spawn Egg");
        add(RegisterItem.DEGENERATE_ZOMBIE_SPAWN_EGG.get(), "Degenerate Zombie Spawn Egg");
        add(RegisterItem.DEGENERATE_COW_SPAWN_EGG.get(), "Degenerate Cow Spawn Egg");
        add(RegisterItem.DEGENERATE_VILLAGER_SPAWN_EGG.get(), "Degenerate Villager Spawn Egg");
        add(RegisterItem.GROVELER_SPAWN_EGG.get(), "Crawlfex Spawn Egg");
        add(RegisterItem.LONG_ARM_BEAST_SPAWN_EGG.get(), "Longibrachiate Spawn Egg");
        add(RegisterItem.SHOCKER_SPAWN_EGG.get(), "Shocker Spawn Egg");
        add(RegisterItem.HUMUS_COLUMN_SPAWN_EGG.get(), "Stage I Humus Column Spawn Egg");
        add(RegisterItem.SUMMONING_PILLAR_SPAWN_EGG.get(), "Stage I Summoning Pillar Spawn Egg");
       add(RegisterItem.BEARER_SPAWN_EGG.get(),"Gestaltomb Spawn Egg");
        add(RegisterItem.ATTACKER_SPAWN_EGG.get(),"Attacker Spawn Egg");
        // Entities
        add(EntityTypeRegistry.INFECTION_ZOMBIE.get(), "Assimilated Zombie");
        // Entity-type keys give the type name the game shows for the mob, such as in death
        // messages, independently of the spawn egg entries above.
        add(EntityTypeRegistry.INFECTION_PLAYER.get(), "Assimilated Player");
        add(EntityTypeRegistry.INFECTION_COW.get(), "Assimilated Cow");
        add(EntityTypeRegistry.INFECTION_SHEEP.get(), "Assimilated Sheep");
        add(EntityTypeRegistry.INFECTION_BAT.get(), "Assimilated Bat");
        add(EntityTypeRegistry.DEGENERATE_PIG.get(), "Degenerate Pig");
        add(EntityTypeRegistry.DEGENERATE_COW.get(), "Degenerate Cow");
        add(EntityTypeRegistry.DEGENERATE_VILLAGER.get(), "Degenerate Villager");
        add(EntityTypeRegistry.DEGENERATE_ZOMBIE.get(), "Degenerate Zombie");
        add(EntityTypeRegistry.GROVELER.get(), "Crawlfex");
        add(EntityTypeRegistry.LONG_ARM_BEAST.get(), "Longibrachiate");
        add(EntityTypeRegistry.SHOCKER.get(), "Shocker");
        add(EntityTypeRegistry.HUMUS_COLUMN.get(), "Stage I Humus Column");
        add(EntityTypeRegistry.SUMMONING_PILLAR.get(), "Stage I Summoning Pillar");
        add(EntityTypeRegistry.BEARER.get(), "Gestaltomb");
        add(EntityTypeRegistry.ATTACKER.get(), "Attacker");
        add(EntityTypeRegistry.INFECTION_BONE_RUINS.get(), "Skeletal Remains");
        add(EntityTypeRegistry.INFECTION_WOLF.get(), "Assimilated Wolf");
        add(EntityTypeRegistry.INFECTION_CHICKEN.get(), "Assimilated Chicken");
        add(EntityTypeRegistry.INFECTION_VILLAGER.get(), "Assimilated Villager");
        add(EntityTypeRegistry.ORIGINAL_BUG.get(), "Primordial Worm");
        // Effects
        add(RegisterEffect.MIASMA.get(), "Despair");
        // Effect keys give the name shown in the effect list; MIASMA is displayed as "Despair"
        // only through this entry.
        add(RegisterEffect.CORRUPTION.get(), "Corruption");
        add(RegisterEffect.LYSIS.get(), "Lysis");
        add(RegisterEffect.SCLEROSIS.get(), "Sclerosis");

        // Subtitles
        add("subtitles.corruption.rip_body", "Body rips apart");
        // Subtitle keys are plain strings, tied to sound definitions only by exact spelling; the
        // two body_hurt keys have identical text but remain distinct keys.
        add("subtitles.corruption.degenerate_call_type1", "Hoarse roar");
        add("subtitles.corruption.degenerate_hurt_type1", "Degenerate hurts");
        add("subtitles.corruption.body_hurt_type1", "Body tears");
        add("subtitles.corruption.body_hurt_type2", "Body tears");

        // Creative tab
        add("itemGroup.corruption.main", "Corruption Plague");

        // Gameplay messages
        add("item.syringe.no_target", "§cNo target entity found");
        // The leading §c shows these messages in red; these keys carry no namespace and must match
        // the exact strings the item code looks up.
        add("item.syringe.empty", "§cSyringe has no effect");
        add("item.syringe.already_corrupted", "§cTarget is already corrupted");

        // Command messages
        add("command.corruption.node.create.success", "§aSuccessfully created node at [%s, %s, %s], radius=%s, intensity=%s, phase=%s, UUID=%s");
        // The one value is the node count, which equals the limit when creation fails.
        add("command.corruption.node.create.fail", "§cCreation failed! Node limit reached in this dimension (%s max)");
        // Across this command group §a shows success messages in green and §c shows failures in
        // red.
        add("command.corruption.node.delete.success", "§aDeleted node UUID: %s");
        add("command.corruption.node.delete.not_found", "§cNode with UUID %s not found");
        add("command.corruption.node.delete.invalid_uuid", "§cInvalid UUID format: %s");
        // Gray (§7) text with no arguments.
        add("command.corruption.node.list.empty", "§7No corruption nodes in this dimension");
        // Gold header with one slot for the node total.
        add("command.corruption.node.list.header", "§6=== Corruption Nodes (%s total) ===");
        // Seven slots in order: node id, x, y, z, radius, intensity, phase; gray labels alternate
        // with white (§f) values.
        add("command.corruption.node.list.entry", "§7- §f%s §7position[%s,%s,%s] radius=%s intensity=%s phase=%s");
        add("command.corruption.node.info.not_found", "§cNode with UUID %s not found");
        // Built as one string with \n line breaks. Each value is wrapped in §f...§r so the colour
        // resets before the next label. The nine slots run UUID, the three centre coordinates,
        // radius, intensity, phase, phase points and dimension.
        add("command.corruption.node.info.detail",
                "§6Node Details:§r\n" +
                        "  UUID: §f%s§r\n" +
                        "  Center: §f[%s, %s, %s]§r\n" +
                        "  Radius: §f%s§r\n" +
                        "  Intensity: §f%s§r\n" +
                        "  Phase: §f%s§r\n" +
                        "  Phase Points: §f%s§r\n" +
                        "  Dimension: §f%s");
        // Same wording as the delete and info not-found messages but a separate key, so each can
        // be reworded independently.
        add("command.corruption.node.modify.not_found", "§cNode with UUID %s not found");
        // The node identifier fills the first slot and the new value the second; the intensity and
        // phase messages below follow the same order.
        add("command.corruption.node.modify.radius.success", "§aModified radius of node %s to %s");
        add("command.corruption.node.modify.intensity.success", "§aModified intensity of node %s to %s");
        add("command.corruption.node.modify.phase.success", "§aModified phase of node %s to %s");

        // This item name is given as a literal key rather than through a registry object, so it
        // applies only while the item's description key is exactly this string.
        add("item.corruption.debug_item", "Infection Debugger");
        add("tooltip.corruption.debug_item.desc", "Advanced tool for monitoring dimensional corruption.");
        // The ▶ symbol is literal text, and these tooltip lines take no arguments.
        add("tooltip.corruption.debug_item.block_action", "▶ Right-click block: Query node influence at position");
        add("tooltip.corruption.debug_item.entity_action", "▶ Right-click entity: Increase level and influence radius");
        add("tooltip.corruption.debug_item.shift_action", "▶ Shift + right-click entity: Decrease level");
        add("tooltip.corruption.debug_item.air_action", "▶ Right-click air: List all nodes in current dimension");

        // Apart from the level-change lines, these debug messages carry no colour codes and appear
        // in the default chat colour.
        add("msg.corruption.debug.header", "--- [Coordinate Node Debug] ---");
        add("msg.corruption.debug.pos", "Position: %s");
        add("msg.corruption.debug.node_count", "Covering nodes: %s");
        add("msg.corruption.debug.combined_phase", "Combined phase: %s");
        add("msg.corruption.debug.combined_intensity", "Combined intensity: %s");
        // Two slots, node id then distance; the "..." after the id is fixed text.
        add("msg.corruption.debug.node_entry", "- Node ID: %s... | Distance: %s");
        // One slot for the new level, printed in white after the green prefix here and the red
        // prefix in level_down.
        add("msg.corruption.debug.level_up", "§a[Debug] Level increased -> §f%s");
        add("msg.corruption.debug.level_down", "§c[Debug] Level decreased -> §f%s");
        // Two slots, current level first and influence radius second.
        add("msg.corruption.debug.entity_info", "Current level: %s | Influence radius: %s blocks");
        add("msg.corruption.debug.world_header", "--- [World Node Overview] ---");
        add("msg.corruption.debug.world_node_count", "Active nodes in current dimension: %s");
        // Four slots in order: id, centre, radius, phase. The centre is a single slot, so the
        // caller supplies it already formatted.
        add("msg.corruption.debug.world_node_entry", "ID: %s... | Center: %s | Radius: %s | Phase: %s");

        // Advancement texts come in title and description pairs that share a key stem, and the
        // advancement data must reference these exact keys.
        add("advancements.corruption.root.title", "Rotten Ruins");
        add("advancements.corruption.root.description", "Obtain a corrupted item, unveiling the plague");
        add("advancements.corruption.crude_tools.title", "Crude Beginnings");
        add("advancements.corruption.crude_tools.description", "Forge a crude tool from infected bones");

        add("advancements.corruption.poisoned_saber.title", "Toxic Edge");
        add("advancements.corruption.poisoned_saber.description", "Upgrade a crude sword into a poisoned saber");

        add("advancements.corruption.first_kill.title", "First Blood");
        add("advancements.corruption.first_kill.description", "Claim trophies from infected creatures");

        add("advancements.corruption.refactored_slayer.title", "Greater Threat Eliminated");
        add("advancements.corruption.refactored_slayer.description", "Defeat a refactored entity and claim its rare drops");
    }
}
