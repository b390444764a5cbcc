// Stand-in for net.minecraft.core.registries.BuiltInRegistries: the built-in registries of this area (particle types).
package net.minecraft.core.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.particles.ParticleType;

public final class BuiltInRegistries {
    /** PARTICLE_TYPE: the vanilla particle types, by id */
    public static final MappedRegistry<ParticleType<?>> f_257034_ = new MappedRegistry<>(Registries.f_256890_);
}
