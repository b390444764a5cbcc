// Stand-in for net.minecraft.client.Minecraft: the client singleton; its level, player, options, hit result, renderers and engines are plain settable fields.
package net.minecraft.client;

import java.io.File;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.world.phys.HitResult;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public Options f_91066_ = new Options();
    public HitResult f_91077_;
    public GameRenderer f_91063_ = new GameRenderer();
    public ParticleEngine f_91061_ = new ParticleEngine();
    public File f_91069_ = new File(".");
    private final TextureManager textureManager = new TextureManager();

    private Minecraft() { }

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public TextureManager m_91097_() {
        return this.textureManager;
    }

    // the stand-in has one thread of client work: the task runs at once
    public void execute(Runnable task) {
        task.run();
    }
}
