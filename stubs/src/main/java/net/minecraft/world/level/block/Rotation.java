// Stand-in for net.minecraft.world.level.block.Rotation: quarter-turn rotations about the vertical axis.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Rotation {
    NONE, CLOCKWISE_90, CLOCKWISE_180, COUNTERCLOCKWISE_90;

    public Direction m_55954_(Direction dir) {
        // Up and down stay unchanged here; the game swaps them on CLOCKWISE_180 and throws on
        // quarter turns.
        if (dir == Direction.UP || dir == Direction.DOWN) return dir;
        return switch (this) {
            case NONE -> dir;
            case CLOCKWISE_90 -> clockwise(dir);
            case CLOCKWISE_180 -> clockwise(clockwise(dir));
            case COUNTERCLOCKWISE_90 -> clockwise(clockwise(clockwise(dir)));
        };
    }

    private static Direction clockwise(Direction dir) {
        if (dir == Direction.NORTH) return Direction.EAST;
        if (dir == Direction.EAST) return Direction.SOUTH;
        if (dir == Direction.SOUTH) return Direction.WEST;
        return Direction.NORTH;
    }
}
