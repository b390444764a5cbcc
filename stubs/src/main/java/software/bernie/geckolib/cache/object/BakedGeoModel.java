// Stand-in for GeckoLib's BakedGeoModel: a model's top-level bones, as read from its geo file.
package software.bernie.geckolib.cache.object;

import java.util.List;

public record BakedGeoModel(List<GeoBone> topLevelBones) {
}
