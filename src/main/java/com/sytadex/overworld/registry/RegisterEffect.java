/*
 * Registers the mod's six mob effects in the corruption namespace, with one constructor reference
 * each.
 */
package com.sytadex.overworld.registry;

import com.sytadex.overworld.registry.effect.BleedingEffect;
import com.sytadex.overworld.registry.effect.CorruptionEffect;
import com.sytadex.overworld.registry.effect.FearEffect;
import com.sytadex.overworld.registry.effect.LysisEffect;
import com.sytadex.overworld.registry.effect.MiasmaEffect;
import com.sytadex.overworld.registry.effect.SclerosisEffect;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class RegisterEffect {
    /**
     * Bound to the same namespace string as the block and item registers.
     */
    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "corruption");

    /**
     * Each constructor runs only when the deferred register fires, and calling get() on these
     * fields before that point throws. The string becomes the effect id, e.g. corruption:bleeding,
     * so renaming it changes the id everywhere it is referenced.
     */
    public static final RegistryObject<MobEffect> CORRUPTION = EFFECTS.register("corruption", CorruptionEffect::new);
    public static final RegistryObject<MobEffect> MIASMA = EFFECTS.register("miasma", MiasmaEffect::new);
    public static final RegistryObject<MobEffect> BLEEDING = EFFECTS.register("bleeding", BleedingEffect::new);
    public static final RegistryObject<MobEffect> LYSIS = EFFECTS.register("lysis", LysisEffect::new);
    public static final RegistryObject<MobEffect> SCLEROSIS = EFFECTS.register("sclerosis", SclerosisEffect::new);
    public static final RegistryObject<MobEffect> FEAR = EFFECTS.register("fear", FearEffect::new);
}
