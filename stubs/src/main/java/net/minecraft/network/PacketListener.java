// Stand-in for net.minecraft.network.PacketListener: the receiver side of packets.
package net.minecraft.network;

public interface PacketListener {
}
