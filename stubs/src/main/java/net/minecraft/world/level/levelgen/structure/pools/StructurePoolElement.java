// Stand-in for net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement: a pool element naming its template and projection.
package net.minecraft.world.level.levelgen.structure.pools;

import java.util.function.Function;
import net.minecraft.resources.ResourceLocation;

public class StructurePoolElement {
    public final String elementType;
    public final ResourceLocation location;
    public final StructureTemplatePool.Projection projection;

    protected StructurePoolElement(String elementType, ResourceLocation location, StructureTemplatePool.Projection projection) {
        this.elementType = elementType;
        this.location = location;
        this.projection = projection;
    }

    // legacy(id): a single legacy template element, given its projection later.
    public static Function<StructureTemplatePool.Projection, StructurePoolElement> m_210526_(String id) {
        return projection -> new StructurePoolElement("minecraft:legacy_single_pool_element", new ResourceLocation(id), projection);
    }
}
