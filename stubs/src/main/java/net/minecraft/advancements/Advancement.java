// Stand-in for net.minecraft.advancements.Advancement: an advancement (its id and JSON) and its builder (parent,
// display, criteria, requirements, rewards), which writes the game's advancement JSON.
package net.minecraft.advancements;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/**
 * Keeps only its id and built JSON, where the game's Advancement holds parent, display, rewards,
 * criteria and requirements as objects.
 */
public class Advancement {
    private final ResourceLocation id;
    private final JsonObject json;

    Advancement(ResourceLocation id, JsonObject json) {
        this.id = id;
        this.json = json;
    }

    public ResourceLocation m_138327_() {
        return id;
    }

    /** The JSON this advancement is written as in a data run. */
    public JsonObject serializeToJson() {
        return json.deepCopy();
    }

    public static class Builder {
        @Nullable
        private ResourceLocation parentId;
        @Nullable
        private DisplayInfo display;
        private AdvancementRewards rewards = AdvancementRewards.f_9978_;
        private final Map<String, CriterionTriggerInstance> criteria = new LinkedHashMap<>();
        @Nullable
        private String[][] requirements;
        private RequirementsStrategy requirementsStrategy = RequirementsStrategy.f_15978_;

        public static Builder m_138353_() {
            return new Builder();
        }

        public Builder m_138398_(Advancement parent) {
            this.parentId = parent.m_138327_();
            return this;
        }

        public Builder m_138396_(ResourceLocation parentId) {
            this.parentId = parentId;
            return this;
        }

        public Builder m_138371_(ItemLike icon, Component title, Component description, @Nullable ResourceLocation background,
                                 FrameType frame, boolean showToast, boolean announceChat, boolean hidden) {
            return m_138358_(new DisplayInfo(new ItemStack(icon.m_5456_()), title, description, background, frame,
                    showToast, announceChat, hidden));
        }

        public Builder m_138358_(DisplayInfo display) {
            this.display = display;
            return this;
        }

        public Builder m_138354_(AdvancementRewards.Builder rewards) {
            this.rewards = rewards.m_10004_();
            return this;
        }

        public Builder m_138386_(String name, CriterionTriggerInstance trigger) {
            if (criteria.containsKey(name)) throw new IllegalArgumentException("Duplicate criterion " + name);
            criteria.put(name, trigger);
            return this;
        }

        public Builder m_138360_(RequirementsStrategy strategy) {
            this.requirementsStrategy = strategy;
            return this;
        }

        /**
         * Never set here, so requirements always come from the strategy; the game's builder also
         * takes explicit ones.
         */
        private String[][] requirements() {
            if (requirements != null) return requirements;
            Collection<String> names = criteria.keySet();
            return requirementsStrategy.m_15986_(names);
        }

        public JsonObject m_138400_() {
            JsonObject json = new JsonObject();
            if (parentId != null) json.addProperty("parent", parentId.toString());
            if (display != null) json.add("display", display.m_14994_());
            json.add("rewards", rewards.m_9997_());
            JsonObject criteriaJson = new JsonObject();
            for (Map.Entry<String, CriterionTriggerInstance> e : criteria.entrySet()) {
                JsonObject c = new JsonObject();
                c.addProperty("trigger", e.getValue().m_7294_().toString());
                JsonObject conditions = e.getValue().m_7683_();
                if (conditions != null && conditions.size() > 0) c.add("conditions", conditions);
                criteriaJson.add(e.getKey(), c);
            }
            json.add("criteria", criteriaJson);
            JsonArray reqs = new JsonArray();
            for (String[] group : requirements()) {
                JsonArray g = new JsonArray();
                for (String s : group) g.add(s);
                reqs.add(g);
            }
            json.add("requirements", reqs);
            // Always false here; the game's builder has a call that sets it true.
            json.addProperty("sends_telemetry_event", false);
            if (json.get("rewards").isJsonNull()) json.remove("rewards");
            return json;
        }

        public Advancement m_138403_(ResourceLocation id) {
            // A parent given only by id is accepted here; the game's build throws for it, having
            // no way to look that parent up.
            if (criteria.isEmpty()) throw new IllegalStateException("Advancement " + id + " has no criteria");
            return new Advancement(id, m_138400_());
        }

        public Advancement m_138389_(Consumer<Advancement> consumer, String id) {
            Advancement advancement = m_138403_(new ResourceLocation(id));
            consumer.accept(advancement);
            return advancement;
        }
    }
}
