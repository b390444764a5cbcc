// Stand-in for net.minecraft.world.flag.FeatureFlagSet: the set of enabled feature flags (given as names).
package net.minecraft.world.flag;

import java.util.Set;

public final class FeatureFlagSet {
    public FeatureFlagSet(Set<String> flags) {
    }
}
