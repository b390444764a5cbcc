// Stand-in for net.minecraft.core.QuartPos: conversions between block, quart (4-block cell) and section coordinates.
package net.minecraft.core;

public final class QuartPos {
    /** fromBlock */
    public static int m_175400_(int block) {
        return block >> 2;
    }

    /** toBlock */
    public static int m_175402_(int quart) {
        return quart << 2;
    }

    /** toSection */
    public static int m_175406_(int quart) {
        return quart >> 2;
    }
}
