// Stand-in for GeckoLib's KeyFrameData: the tick at which a keyframe fires.
package software.bernie.geckolib.core.keyframe.event.data;

public abstract class KeyFrameData {
    private final double startTick;

    protected KeyFrameData(double startTick) {
        this.startTick = startTick;
    }

    public double getStartTick() {
        return startTick;
    }
}
