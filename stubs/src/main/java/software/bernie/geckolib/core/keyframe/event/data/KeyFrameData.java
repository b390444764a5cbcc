// Stand-in for GeckoLib's KeyFrameData: a keyframe's data (its start tick is accepted).
package software.bernie.geckolib.core.keyframe.event.data;

public abstract class KeyFrameData {
    protected KeyFrameData(double startTick) {
    }
}
