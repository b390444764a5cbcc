// Stand-in for net.minecraft.client.multiplayer.ClientLevel: the client-side level; particles added to it go to the client's particle engine.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    // the game takes a connection, level data and renderer; the stand-in keeps the dimension, registries and seed
    public ClientLevel(ResourceKey<Level> dimension, RegistryAccess registryAccess, long biomeZoomSeed) {
        super(dimension, registryAccess, true, biomeZoomSeed);
    }

    @Override
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double xd, double yd, double zd) {
        Minecraft.m_91087_().f_91061_.m_107370_(particle, x, y, z, xd, yd, zd);
    }

    // no client chunk storage or lighting to refresh
    public void m_171649_(ChunkPos pos) { }
}
