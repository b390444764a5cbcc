// Stand-in for net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool: a jigsaw pool's fallback and weighted elements.
package net.minecraft.world.level.levelgen.structure.pools;

import com.mojang.datafixers.util.Pair;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import net.minecraft.core.Holder;

public class StructureTemplatePool {
    public final Holder<StructureTemplatePool> fallback;
    public final List<Pair<StructurePoolElement, Integer>> rawTemplates;

    public StructureTemplatePool(Holder<StructureTemplatePool> fallback,
                                 List<Pair<Function<Projection, ? extends StructurePoolElement>, Integer>> elements,
                                 Projection projection) {
        this.fallback = fallback;
        List<Pair<StructurePoolElement, Integer>> list = new ArrayList<>();
        for (Pair<Function<Projection, ? extends StructurePoolElement>, Integer> p : elements) {
            list.add(Pair.of(p.getFirst().apply(projection), p.getSecond()));
        }
        // Only the pairs are kept, whereas vanilla also expands them into a list repeating each
        // element weight times.
        this.rawTemplates = List.copyOf(list);
    }

    public enum Projection {
        TERRAIN_MATCHING, RIGID
    }
}
