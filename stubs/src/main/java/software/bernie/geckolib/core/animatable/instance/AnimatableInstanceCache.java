// Stand-in for GeckoLib's AnimatableInstanceCache: builds and keeps the animation manager(s) of one animatable.
package software.bernie.geckolib.core.animatable.instance;

import java.util.HashMap;
import java.util.Map;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimatableManager;

public class AnimatableInstanceCache {
    protected final GeoAnimatable animatable;
    private final boolean perId;
    private final Map<Long, AnimatableManager<?>> managers = new HashMap<>();

    /** perId: one manager per id (items); otherwise one manager whatever the id (entities). */
    public AnimatableInstanceCache(GeoAnimatable animatable, boolean perId) {
        this.animatable = animatable;
        this.perId = perId;
    }

    /** The manager is built on first use, so controllers are registered after the owner is constructed. */
    @SuppressWarnings("unchecked")
    public <T extends GeoAnimatable> AnimatableManager<T> getManagerForId(long uniqueId) {
        return (AnimatableManager<T>) managers.computeIfAbsent(perId ? uniqueId : 0L,
                id -> new AnimatableManager<>(animatable));
    }
}
