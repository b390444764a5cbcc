// Stand-in for GeckoLib's GeoEntity: an animated entity; triggerAnim plays a controller's triggerable animation.
package software.bernie.geckolib.animatable;

import javax.annotation.Nullable;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

public interface GeoEntity extends GeoAnimatable {

    /** The game relays this to the client; here the entity's own manager takes it at once. */
    default void triggerAnim(@Nullable String controllerName, String animName) {
        getAnimatableInstanceCache().getManagerForId(0).tryTriggerAnimation(controllerName, animName);
    }
}
