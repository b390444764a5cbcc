/*
 * Adds value to an entity's deterrence capability, doing nothing for a null entity or one lacking
 * that capability.
 */
package com.sytadex.overworld.manager;

import com.sytadex.overworld.registry.CapabilityRegistry;

import net.minecraft.world.entity.Entity;

public class DeterrenceManager {
    public static void addDeterrence(Entity entity, int value) {
        if (entity != null) entity.getCapability(CapabilityRegistry.DETERRENCE_CAP).ifPresent(cap -> {
            cap.setValue(cap.getValue() + value);
        });
    }
}
