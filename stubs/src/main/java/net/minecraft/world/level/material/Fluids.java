// Stand-in for net.minecraft.world.level.material.Fluids: the vanilla fluid kinds the mod names, plus empty.
package net.minecraft.world.level.material;

public final class Fluids {
    public static final Fluid f_76191_ = new Fluid();
    public static final Fluid f_76193_ = new Fluid();
    public static final Fluid f_76194_ = new Fluid();
    public static final Fluid f_76195_ = new Fluid();

    private Fluids() {}
}
