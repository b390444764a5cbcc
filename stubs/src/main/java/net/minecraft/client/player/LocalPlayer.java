// Stand-in for net.minecraft.client.player.LocalPlayer: the client's own player, a plain Player in the client level.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    // the game takes a connection, stats and recipe book; the stand-in keeps the level and name
    public LocalPlayer(ClientLevel level, String name) {
        super(level, new BlockPos(0, 0, 0), 0.0F, name);
    }
}
