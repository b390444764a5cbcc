/*
 * Obtains the IDeterrence capability handle, registers that interface when Forge fires its
 * capability registration event on the mod bus, and keeps a lookup from capability to its id
 * corruption:deterrence.
 */
package com.sytadex.overworld.registry;

import com.sytadex.api.IDeterrence;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.jetbrains.annotations.Nullable;

@Mod.EventBusSubscriber(modid = "corruption", bus = Mod.EventBusSubscriber.Bus.MOD)
public class CapabilityRegistry {
    public static final Capability<IDeterrence> DETERRENCE_CAP = CapabilityManager.get(new CapabilityToken<>() {});
    private static final Map<Capability<?>, ResourceLocation> CAP_IDS = new HashMap<>();
    static {
        // Filled at class load, so getId answers as soon as the class is touched, independent of
        // when the registration event fires.
        CAP_IDS.put(DETERRENCE_CAP, new ResourceLocation("corruption", "deterrence"));
    }

    @SubscribeEvent
    public static void registerCapabilities(RegisterCapabilitiesEvent event) {
        event.register(IDeterrence.class);
    }

    @Nullable
    public static ResourceLocation getId(Capability<?> cap) {
        // Gives null for any capability not put in the map, which here is every capability except
        // DETERRENCE_CAP.
        return CAP_IDS.get(cap);
    }
}
