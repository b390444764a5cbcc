// Stand-in for net.minecraft.advancements.RequirementsStrategy: how criteria combine (all / any).
package net.minecraft.advancements;

import java.util.Collection;

public interface RequirementsStrategy {
    RequirementsStrategy f_15978_ = criteria -> {
        String[][] out = new String[criteria.size()][];
        int i = 0;
        for (String c : criteria) out[i++] = new String[]{c};
        return out;
    };

    RequirementsStrategy f_15979_ = criteria -> new String[][]{criteria.toArray(new String[0])};

    String[][] m_15986_(Collection<String> criteria);
}
