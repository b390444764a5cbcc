// Stand-in for net.minecraft.advancements.critereon.InventoryChangeTrigger: "has these items" conditions.
package net.minecraft.advancements.critereon;

import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public class InventoryChangeTrigger {
    static final ResourceLocation ID = new ResourceLocation("minecraft", "inventory_changed");

    public static class TriggerInstance implements CriterionTriggerInstance {
        private final List<Item> items;

        TriggerInstance(List<Item> items) {
            this.items = items;
        }

        /** hasItems: one item predicate per item. */
        public static TriggerInstance m_43199_(ItemLike... items) {
            return new TriggerInstance(java.util.Arrays.stream(items).map(ItemLike::m_5456_).toList());
        }

        @Override
        public ResourceLocation m_7294_() {
            return ID;
        }

        @Override
        public JsonObject m_7683_() {
            // The game writes "items" only when there is at least one predicate, and it also
            // writes player and slot conditions; this stub always writes "items", even as an empty
            // array, and has no player or slot conditions.
            JsonObject conditions = new JsonObject();
            JsonArray predicates = new JsonArray();
            for (Item item : items) {
                JsonObject predicate = new JsonObject();
                JsonArray ids = new JsonArray();
                ids.add(String.valueOf(ForgeRegistries.ITEMS.getKey(item)));
                predicate.add("items", ids);
                predicates.add(predicate);
            }
            conditions.add("items", predicates);
            return conditions;
        }
    }
}
