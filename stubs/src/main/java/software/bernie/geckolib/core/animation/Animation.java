// Stand-in for GeckoLib's Animation: only its LoopType, which each RawAnimation stage keeps.
package software.bernie.geckolib.core.animation;

public final class Animation {

    private Animation() {
    }

    public enum LoopType {
        PLAY_ONCE,
        LOOP
    }
}
