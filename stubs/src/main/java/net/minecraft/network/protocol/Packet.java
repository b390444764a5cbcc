// Stand-in for net.minecraft.network.protocol.Packet: a game packet for a listener's side (nothing here writes or handles it).
package net.minecraft.network.protocol;

import net.minecraft.network.PacketListener;

public interface Packet<T extends PacketListener> {
}
