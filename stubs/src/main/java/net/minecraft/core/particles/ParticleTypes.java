// Stand-in for net.minecraft.core.particles.ParticleTypes: the vanilla particle types the mod names, registered by id.
package net.minecraft.core.particles;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The dust type here is an anonymous ParticleType with no deserializer or codec. In the game, DUST
 * is built with both, so its colour and scale can be read from commands and packets.
 */
public class ParticleTypes {
    /** DUST */
    public static final ParticleType<DustParticleOptions> f_123805_ = register("dust", new ParticleType<DustParticleOptions>(false) {});
    /** HAPPY_VILLAGER */
    public static final SimpleParticleType f_123747_ = register("happy_villager", new SimpleParticleType(false));
    /** INSTANT_EFFECT */
    public static final SimpleParticleType f_123750_ = register("instant_effect", new SimpleParticleType(false));
    /** ITEM_SLIME */
    public static final SimpleParticleType f_123753_ = register("item_slime", new SimpleParticleType(false));
    /** LARGE_SMOKE */
    public static final SimpleParticleType f_123755_ = register("large_smoke", new SimpleParticleType(false));
    /** SWEEP_ATTACK */
    public static final SimpleParticleType f_123766_ = register("sweep_attack", new SimpleParticleType(true));
    /** CAMPFIRE_SIGNAL_SMOKE */
    public static final SimpleParticleType f_123777_ = register("campfire_signal_smoke", new SimpleParticleType(true));
    /** CRIMSON_SPORE */
    public static final SimpleParticleType f_123784_ = register("crimson_spore", new SimpleParticleType(false));
    /** CRIT */
    public static final SimpleParticleType f_123797_ = register("crit", new SimpleParticleType(false));
    /** DAMAGE_INDICATOR */
    public static final SimpleParticleType f_123798_ = register("damage_indicator", new SimpleParticleType(true));

    private static <T extends ParticleType<?>> T register(String name, T type) {
        BuiltInRegistries.f_257034_.register(new ResourceLocation(name), type);
        ForgeRegistries.PARTICLE_TYPES.register(new ResourceLocation(name), type); // Forge's registry is the game's
        return type;
    }
}
