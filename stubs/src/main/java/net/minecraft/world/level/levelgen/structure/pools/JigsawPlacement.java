// Stand-in for net.minecraft.world.level.levelgen.structure.pools.JigsawPlacement: jigsaw structure placement (no world generation here: nothing is placed).
package net.minecraft.world.level.levelgen.structure.pools;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;

public class JigsawPlacement {
    public static boolean m_227203_(ServerLevel level, Holder<StructureTemplatePool> startPool, ResourceLocation target,
                                    int maxDepth, BlockPos pos, boolean keepJigsaws) {
        return false;
    }
}
