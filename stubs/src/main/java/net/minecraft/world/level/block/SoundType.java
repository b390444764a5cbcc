// Stand-in for net.minecraft.world.level.block.SoundType: a block's sound group, kept as volume and pitch.
package net.minecraft.world.level.block;

public class SoundType {
    /**
     * These hold no sound events, unlike the game's, which have five.
     */
    public static final SoundType f_56736_ = new SoundType(1.0F, 1.0F);
    public static final SoundType f_56739_ = new SoundType(1.0F, 1.0F);
    public static final SoundType f_56740_ = new SoundType(1.0F, 1.0F);
    public static final SoundType f_56742_ = new SoundType(1.0F, 1.0F);
    public static final SoundType f_271239_ = new SoundType(1.0F, 1.0F);

    public final float f_56727_;
    public final float f_56728_;

    public SoundType(float volume, float pitch) {
        this.f_56727_ = volume;
        this.f_56728_ = pitch;
    }
}
