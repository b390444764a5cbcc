// Stand-in for net.minecraft.world.entity.MobType: a creature kind compared by identity.
package net.minecraft.world.entity;

public class MobType {
    public static final MobType f_21640_ = new MobType();
}
