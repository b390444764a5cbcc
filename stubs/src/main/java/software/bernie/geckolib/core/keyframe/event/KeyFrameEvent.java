// Stand-in for GeckoLib's KeyFrameEvent: a fired keyframe with its data.
package software.bernie.geckolib.core.keyframe.event;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.keyframe.event.data.KeyFrameData;

public abstract class KeyFrameEvent<T extends GeoAnimatable, E extends KeyFrameData> {
    private final E keyFrameData;

    /**
     * Keeps data only; GeckoLib also returns tick, animatable, controller.
     */
    protected KeyFrameEvent(T animatable, double animationTick, AnimationController<T> controller, E keyFrameData) {
        this.keyFrameData = keyFrameData;
    }

    public E getKeyframeData() {
        return keyFrameData;
    }
}
