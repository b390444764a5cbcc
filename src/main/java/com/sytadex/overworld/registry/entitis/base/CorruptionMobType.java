/*
 * Holds a single shared MobType instance for corruption mobs to use.
 */
package com.sytadex.overworld.registry.entitis.base;

import net.minecraft.world.entity.MobType;

public class CorruptionMobType {

    public static final MobType CORRUPTION_MOB_TYPE = new MobType();
}
