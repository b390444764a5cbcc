// Stand-in for net.minecraft.world.level.storage.loot.providers.number.UniformGenerator: a loot number drawn between min and max.
package net.minecraft.world.level.storage.loot.providers.number;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class UniformGenerator implements NumberProvider {
    /**
     * These are plain floats here, where the game keeps min and max as constant number providers.
     */
    public final float min;
    public final float max;

    private UniformGenerator(float min, float max) {
        this.min = min;
        this.max = max;
    }

    public static UniformGenerator m_165780_(float min, float max) {
        return new UniformGenerator(min, max);
    }

    @Override
    public JsonElement toJson() {
        JsonObject o = new JsonObject();
        o.addProperty("type", "minecraft:uniform");
        o.addProperty("min", min);
        o.addProperty("max", max);
        return o;
    }
}
