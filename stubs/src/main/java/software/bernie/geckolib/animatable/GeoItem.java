// Stand-in for GeckoLib's GeoItem: an animated item (one animation manager per stack id).
package software.bernie.geckolib.animatable;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

public interface GeoItem extends GeoAnimatable {
}
