/*
 * Registers ten sound events under the "corruption" namespace. Each one is built by a single
 * helper that uses the same name for both the registry id and the event's location.
 */
package com.sytadex.overworld.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class SoundEventRegistry {
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "corruption");

    public static final RegistryObject<SoundEvent> RIP_BODY = registerSoundEvent("rip_body");
    public static final RegistryObject<SoundEvent> DEGENERATE_CALL_TYPE1 = registerSoundEvent("degenerate_call_type1");
    public static final RegistryObject<SoundEvent> DEGENERATE_HURT_TYPE1 = registerSoundEvent("degenerate_hurt_type1");
    /**
     * Ids come from the string, not from the field name: BODY_HURT_TYPE1 is registered as
     * corruption:body_hurt1.
     */
    public static final RegistryObject<SoundEvent> BODY_HURT_TYPE1 = registerSoundEvent("body_hurt1");
    public static final RegistryObject<SoundEvent> BODY_HURT_TYPE2 = registerSoundEvent("body_hurt2");
    public static final RegistryObject<SoundEvent> ATTACKER_HURT_1 = registerSoundEvent("attacker_hurt_1");
    public static final RegistryObject<SoundEvent> ATTACKER_HURT_2 = registerSoundEvent("attacker_hurt_2");

    public static final RegistryObject<SoundEvent> ATTACKER_LIVING_1 = registerSoundEvent("attacker_living_1");
    public static final RegistryObject<SoundEvent> ATTACKER_LIVING_2 = registerSoundEvent("attacker_living_2");
    //OverLoad的加载声音
    public static final RegistryObject<SoundEvent> OVERLOAD = registerSoundEvent("overload");


    /**
     * Registers the name with a supplier that builds the event through SoundEvent.m_262824_ from
     * ResourceLocation("corruption", name), so "rip_body" yields corruption:rip_body as both the
     * id and the location.
     */
    private static RegistryObject<SoundEvent> registerSoundEvent(String name) {
        return SOUND_EVENTS.register(name, () -> SoundEvent.m_262824_(new ResourceLocation("corruption", name)));
    }
}
