// Stand-in for net.minecraft.world.item.context.BlockPlaceContext: a use-on context for placing a block
// against the clicked face.
package net.minecraft.world.item.context;

import java.util.Arrays;
import java.util.Comparator;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class BlockPlaceContext extends UseOnContext {
    private final BlockPos relativePos;

    public BlockPlaceContext(UseOnContext context) {
        this(context.m_43725_(), context.m_43723_(), context.m_43724_(), context.m_43722_(), context.m_43718_());
    }

    protected BlockPlaceContext(Level level, @Nullable Player player, InteractionHand hand, ItemStack stack, BlockHitResult hitResult) {
        super(level, player, hand, stack, hitResult);
        this.relativePos = hitResult.m_82425_().m_121945_(hitResult.m_82434_());
    }

    /** The position the block goes to: next to the clicked face. */
    @Override
    public BlockPos m_8083_() {
        return relativePos;
    }

    /** getNearestLookingDirections: the six directions by how closely the player looks along them,
     *  with the direction into the clicked block first. */
    public Direction[] m_6232_() {
        Direction[] dirs = Direction.values().clone();
        Player player = m_43723_();
        if (player != null) {
            Vec3 look = player.m_20252_(1.0F);
            Arrays.sort(dirs, Comparator.comparingDouble((Direction d) ->
                    -(d.m_122429_() * look.f_82479_ + d.m_122430_() * look.f_82480_ + d.m_122431_() * look.f_82481_)));
        }
        Direction into = m_43719_().m_122424_();
        int i = 0;
        while (i < dirs.length && dirs[i] != into) i++;
        if (i < dirs.length) {
            System.arraycopy(dirs, 0, dirs, 1, i);
            dirs[0] = into;
        }
        return dirs;
    }
}
