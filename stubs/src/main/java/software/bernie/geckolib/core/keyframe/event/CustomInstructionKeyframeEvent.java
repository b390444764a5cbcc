// Stand-in for GeckoLib's CustomInstructionKeyframeEvent: a fired instruction keyframe.
package software.bernie.geckolib.core.keyframe.event;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.keyframe.event.data.CustomInstructionKeyframeData;

/**
 * Passes a fired instruction keyframe's data, tick and controller up to KeyFrameEvent unchanged.
 */
public class CustomInstructionKeyframeEvent<T extends GeoAnimatable> extends KeyFrameEvent<T, CustomInstructionKeyframeData> {

    public CustomInstructionKeyframeEvent(T animatable, double animationTick, AnimationController<T> controller,
                                          CustomInstructionKeyframeData keyFrameData) {
        super(animatable, animationTick, controller, keyFrameData);
    }
}
