/*
 * Declares nine particle types in a deferred register under the "corruption" namespace and, on the
 * client only, binds each type to a particle provider factory when the provider event fires. The
 * static RegistryObject fields are filled only once the register has run, and the event handler
 * reads them with get(), so registration has to happen before the provider event. Three meat-style
 * types share one provider class, while the blood types each get their own.
 */
package com.sytadex.overworld.registry;

import com.sytadex.overworld.registry.particles.BloodFogParticle;
import com.sytadex.overworld.registry.particles.BloodParticle;
import com.sytadex.overworld.registry.particles.BloodSplashParticle;
import com.sytadex.overworld.registry.particles.BloodSplatParticle;
import com.sytadex.overworld.registry.particles.BloodyParticle;
import com.sytadex.overworld.registry.particles.BodyMeatParticle;
import com.sytadex.overworld.registry.particles.ExplosionBloodyParticle;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Subscribed to the mod event bus with Dist.CLIENT, so registerParticles is hooked up only on the
 * client side.
 */
@Mod.EventBusSubscriber(modid = "corruption", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class RegisterParticles {
    /**
     * Every entry below goes through this register, so each id becomes corruption:<name>; for
     * example "blood_splat" becomes corruption:blood_splat.
     */
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "corruption");
    /**
     * The false flag leaves this type under the client's particle limiter; the meat, degenerate
     * and bloody types all pass false.
     */
    public static final RegistryObject<SimpleParticleType> MEAT_PARTICLE = PARTICLE_TYPES.register("meat", () ->
            new SimpleParticleType(false));

    public static final RegistryObject<SimpleParticleType> DEGENERATE_DIE_PARTICLE = PARTICLE_TYPES.register("degenerate_die_meat", () ->
            new SimpleParticleType(false));

    public static final RegistryObject<SimpleParticleType> DEGENERATE_MEAT_PARTICLE = PARTICLE_TYPES.register("degenerate_meat", () ->
            new SimpleParticleType(false));

    public static final RegistryObject<SimpleParticleType> BLOODY_PARTICLE = PARTICLE_TYPES.register("bloody", () ->
            new SimpleParticleType(false));

    /**
     * From here on the blood types pass true, marking them to override the client's particle
     * limiter.
     */
    public static final RegistryObject<SimpleParticleType> BLOOD = PARTICLE_TYPES.register("blood", () ->
            new SimpleParticleType(true));

    public static final RegistryObject<SimpleParticleType> BLOOD_SPLAT = PARTICLE_TYPES.register("blood_splat", () ->
            new SimpleParticleType(true));
    public static final RegistryObject<SimpleParticleType> BLOOD_FOG = PARTICLE_TYPES.register("blood_fog", () ->
            new SimpleParticleType(true));
    public static final RegistryObject<SimpleParticleType> BLOOD_SPLASH = PARTICLE_TYPES.register("blood_splash", () ->
            new SimpleParticleType(true));
    public static final RegistryObject<SimpleParticleType> EXPLOSION_BLOODY = PARTICLE_TYPES.register("explosion_bloody", () ->
            new SimpleParticleType(true));


    /**
     * Each registerSpriteSet call pairs a registered type with a factory that receives that type's
     * sprite set, so a type left out here would have no provider.
     */
    @SubscribeEvent
    public static void registerParticles(RegisterParticleProvidersEvent event)
    {
        event.registerSpriteSet(BLOOD.get(), BloodParticle.Provider::new);
        // DEGENERATE_DIE_PARTICLE, MEAT_PARTICLE and DEGENERATE_MEAT_PARTICLE all use
        // BodyMeatParticle.Provider, so they differ only by their own sprite sets.
        event.registerSpriteSet(DEGENERATE_DIE_PARTICLE.get(), BodyMeatParticle.Provider::new);
        event.registerSpriteSet(BLOOD_SPLAT.get(), BloodSplatParticle.Provider::new);
        event.registerSpriteSet(BLOOD_FOG.get(), BloodFogParticle.Provider::new);
        event.registerSpriteSet(BLOOD_SPLASH.get(), BloodSplashParticle.Provider::new);
        event.registerSpriteSet(EXPLOSION_BLOODY.get(), ExplosionBloodyParticle.Provider::new);

        event.registerSpriteSet(MEAT_PARTICLE.get(), BodyMeatParticle.Provider::new);

        event.registerSpriteSet(DEGENERATE_MEAT_PARTICLE.get(), BodyMeatParticle.Provider::new);
        event.registerSpriteSet(BLOODY_PARTICLE.get(), BloodyParticle.Provider::new);
    }
}
