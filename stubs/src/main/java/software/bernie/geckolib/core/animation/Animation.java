// Stand-in for GeckoLib's Animation: a named animation of an animation file (keyframes are not read), and its LoopType.
package software.bernie.geckolib.core.animation;

public record Animation(String name) {

    public enum LoopType {
        PLAY_ONCE,
        LOOP
    }
}
