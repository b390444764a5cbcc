/*
 * Boots an integrated server on the client Dist once for the whole class, builds a client level
 * holding one local player at (0, 64, 0), and installs both into the Minecraft singleton. The
 * tests then drive the mod's client hooks against that shared world. BUFFERS sends every draw into
 * a recorder, so a test learns which layers a renderer used by clearing asked, drawing, and
 * comparing the list. Renderers are built from the providers captured from the posted
 * RegisterRenderers event, and tick-driven effects are advanced with clientTicks. Because level,
 * player and asked are static, tests clear asked before any draw whose layers they compare.
 */
package com.sytadex.client;

import com.sytadex.Corruption;
import com.sytadex.client.rend.BallRendUtils;
import com.sytadex.client.rend.CorruptionShaders;
import com.sytadex.client.rend.IcosahedronRendUtils;
import com.sytadex.client.rend.ItemRenderManager;
import com.sytadex.client.rend.LightningEffectRenderer;
import com.sytadex.client.rend.glint.GlintEffectProfile.ColorMode;
import com.sytadex.client.rend.glint.GlintRenderManager;
import com.sytadex.overworld.registry.ClientRenderRegistry;
import com.sytadex.overworld.registry.EntityTypeRegistry;
import com.sytadex.overworld.registry.RegisterEffect;
import com.sytadex.overworld.registry.RegisterItem;
import com.sytadex.overworld.registry.RegisterParticles;
import com.sytadex.overworld.registry.entitis.population.host.InfectionPlayerEntity;
import com.sytadex.overworld.registry.entitis.population.skill.CuboidEntity;
import com.sytadex.utils.OnlineSkinDownloader;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.lang.reflect.Constructor;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationProcessor;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

import static org.junit.jupiter.api.Assertions.*;

/** What the client shows (renderers, particles, glint, fog, boss bar, skins) on the client Dist: an integrated server, a client level with the local player. */
@Tag("client")
class ClientRenderTest {
    static MinecraftServer server;
    static ClientLevel level;
    static LocalPlayer player;
    static Map<EntityType<?>, EntityRendererProvider<?>> renderers;
    /**
     * Every RenderType that BUFFERS was asked for, in request order; it is shared by all tests, so
     * it is cleared right before a draw whose layers are compared.
     */
    static final List<RenderType> asked = new ArrayList<>();
    /**
     * Records the requested type and hands back a fresh anonymous VertexConsumer, so only the
     * sequence of requested layers is observable from a draw.
     */
    static final MultiBufferSource BUFFERS = type -> { asked.add(type); return new VertexConsumer() { }; };

    @BeforeAll
    static void start(@TempDir Path dir) {
        // Runs once for the class, with the server's files in the JUnit temp dir and the client
        // Dist, so the client-side setup the tests inspect also takes place.
        server = Main.startServer(Corruption.class, Dist.CLIENT, dir);
        level = new ClientLevel(Level.f_46428_, server.m_206579_(), 0);
        player = new LocalPlayer(level, "Dev");
        player.m_6034_(0, 64, 0);
        level.m_7967_(player);
        // Installing level and player into the Minecraft singleton lets code that reaches the
        // client through Minecraft.m_91087_() see the same world the tests build.
        Minecraft.m_91087_().f_91073_ = level;
        Minecraft.m_91087_().f_91074_ = player;
        NetworkRegistry.setClientSideRunning(true);
        // Takes the renderer map from the first posted RegisterRenderers event; orElseThrow aborts
        // the whole class if none was posted, instead of letting every test fail on a null map.
        renderers = ModLoader.current().getPostedClientEvents().stream().filter(e -> e instanceof EntityRenderersEvent.RegisterRenderers)
                .map(e -> ((EntityRenderersEvent.RegisterRenderers) e).getEntityRenderers()).findFirst().orElseThrow();
    }

    @AfterAll
    static void stop() {
        server.stop();
    }

    @SuppressWarnings("unchecked")
    static <T extends Entity> EntityRenderer<T> renderer(T entity) {
        // Builds a new renderer from the provider stored under the entity's key, with a fresh
        // dispatcher on each call, so no renderer state carries over between draws. An
        // unregistered type makes the lookup null and the call throw a NullPointerException.
        return ((EntityRendererProvider<T>) renderers.get(entity.m_6095_())).m_174009_(new EntityRendererProvider.Context(new EntityRenderDispatcher()));
    }

    static <T extends Entity> T spawn(EntityType<T> type, double x) {
        // Created in the client level at height 64 on the z = 0 line; only x varies, which keeps
        // the tests' entities apart (the Avila test later moves one to x = 100 to leave range).
        T entity = type.m_20615_(level);
        entity.m_6034_(x, 64, 0);
        level.m_7967_(entity);
        return entity;
    }

    static void clientTicks(int n) {
        // Posts only the END phase of a client tick on the Forge bus, so it advances whatever
        // listens for that event, not the whole client loop; n = 0 posts nothing.
        for (int i = 0; i < n; i++) MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    @Test
    void everyMobAndProjectileGetsItsRendererBehavioursAndLayers() {
        // Every registered mod entity type must have a provider, and the assertion message names
        // the id of any that is missing.
        EntityTypeRegistry.ENTITY_TYPES.getEntries().forEach(e -> assertTrue(renderers.containsKey(e.get()), e.getId().toString()));
        assertTrue(renderers.containsKey(EntityType.f_268643_));
        // every type renders, a GeckoLib one through the model and animation files it names; a head behaviour
        // finds the head bone in its mob's model and turns it 10% towards the clamped look yaw
        for (RegistryObject<EntityType<?>> type : EntityTypeRegistry.ENTITY_TYPES.getEntries()) {
            // Created but never added to the level, so each type is drawn on its own at its
            // default position.
            Entity entity = type.get().m_20615_(level);
            if (entity instanceof LivingEntity living) {
                // These two angles, 100 and 40, feed the head rotation checked below; non-living
                // types skip them.
                living.m_5616_(100);
                living.f_20883_ = 40;
            }
            EntityRenderer<Entity> renderer = renderer(entity);
            // Drawing must not throw for any type, and the message carries the type id.
            assertDoesNotThrow(() -> renderer.m_7392_(entity, 0, 1, new PoseStack(), BUFFERS, 0), type.getId().toString());
            // Only types with a registered model behaviour have a head bone to check; the rest
            // stop after drawing.
            if (ClientRenderRegistry.getModelBehavior(type.get()) == null) continue;
            // For a type with a behaviour, this cast throws ClassCastException unless it renders
            // through a GeoEntityRenderer.
            AnimationProcessor<?> bones = ((GeoEntityRenderer<?>) renderer).getGeoModel().getAnimationProcessor();
            // The infected player's bone is looked up as "Head", and all other models' bones as
            // "head".
            CoreGeoBone head = bones.getBone(entity instanceof InfectionPlayerEntity ? "Head" : "head");
            // With the angles 100 and 40 set above, the expected value is -0.1 × 50 degrees in
            // radians, about -0.0873, within 1e-5.
            assertEquals(-0.1f * 50 * (float) Math.PI / 180, head.getRotY(), 1e-5, type.getId().toString());
        }
        // the heavy guard's glow layer re-renders it with its emissive _grow texture
        LivingEntity guard = spawn(EntityTypeRegistry.HEAVY_GUARD.get(), 4);
        asked.clear();
        renderer(guard).m_7392_(guard, 0, 1, new PoseStack(), BUFFERS, 0);
        // The recorded list must hold only the layer built from the _grow texture, so any other
        // buffer request from this draw fails the test.
        assertEquals(List.of(RenderType.m_234338_(new ResourceLocation("corruption", "textures/entity/heavy_guard_grow.png"))), asked);
    }

    @Test
    void allNineParticleProvidersAreRegisteredAndTheirParticlesTick() {
        // Starts from an empty particle list, so the count below covers only the particles spawned
        // here.
        ParticleEngine engine = Minecraft.m_91087_().f_91061_;
        engine.particles.clear();
        RegisterParticles.PARTICLE_TYPES.getEntries().forEach(type -> {
            assertTrue(engine.providers.containsKey(type.get()), type.getId().toString());
            // One particle per registered type at y 70; a type without a provider fails the
            // assertion above before spawning.
            level.m_7106_((ParticleOptions) type.get(), 0, 70, 0, 0, 0.1, 0);
        });
        // Nine particles means one per type, which holds only while exactly nine particle types
        // are registered.
        assertEquals(9, engine.particles.size());
        // Ticks the engine until the list empties, at most 400 times; a particle still alive after
        // 400 ticks fails the next assertion.
        for (int i = 0; i < 400 && !engine.particles.isEmpty(); i++) engine.m_107388_();
        assertTrue(engine.particles.isEmpty(), "particles outlive their lifetime");
    }

    @Test
    void spheresWireframesRedLightningAndHitboxCube() throws Exception {
        // a red-dwarf special skill flying on the client leaves a sphere and an icosahedron for 3 client ticks
        Entity skill = spawn(EntityTypeRegistry.RED_DWARF_SPECIAL_SKILL.get(), 0);
        // One tick of the skill entity in the client level is what leaves the sphere and
        // icosahedron counted below.
        skill.m_8119_();
        // ACTIVE_BALLS is read through reflection, and get(null) works because the field is
        // static.
        java.lang.reflect.Field balls = BallRendUtils.class.getDeclaredField("ACTIVE_BALLS");
        balls.setAccessible(true);
        assertEquals(1, ((Map<?, ?>) balls.get(null)).size());
        assertEquals(1, IcosahedronRendUtils.getActiveIcosahedronCount());
        // a server-side bolt reaches the client and lives its 12 ticks
        java.lang.reflect.Field boltField = LightningEffectRenderer.class.getDeclaredField("BOLTS");
        boltField.setAccessible(true);
        List<?> bolts = (List<?>) boltField.get(null);
        // From (0, 70, 0) to (10, 64, 0) with a lifetime of 12, matching the 3 + 9 ticks counted
        // below.
        LightningEffectRenderer.spawnRedLightning(new Vec3(0, 70, 0), new Vec3(10, 64, 0), 12);
        assertEquals(1, bolts.size());
        // Posts both render stages with partial tick 0.5 while the effects are alive; they are
        // checked only for not throwing.
        for (RenderLevelStageEvent.Stage stage : List.of(RenderLevelStageEvent.Stage.AFTER_TRIPWIRE_BLOCKS, RenderLevelStageEvent.Stage.AFTER_PARTICLES))
            MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, new PoseStack(), 0.5f));
        // After 3 ticks the sphere and icosahedron are gone while the 12-tick bolt remains; 9 more
        // ticks bring it to 12 and remove it.
        clientTicks(3);
        assertEquals(0, ((Map<?, ?>) balls.get(null)).size());
        assertEquals(0, IcosahedronRendUtils.getActiveIcosahedronCount());
        assertEquals(1, bolts.size());
        clientTicks(9);
        assertTrue(bolts.isEmpty());
        // a king big sword hit on the server boxes the target's hitbox in a cuboid the client draws
        ServerLevel overworld = server.m_129783_();
        LivingEntity target = EntityTypeRegistry.INFECTION_ZOMBIE.get().m_20615_(overworld);
        target.m_6034_(5, 64, 5);
        overworld.m_7967_(target);
        ItemStack sword = new ItemStack(RegisterItem.KING_BIG_SWORD.get());
        // Calls the sword item's hook with the target first and a fresh, unspawned zombie second.
        sword.m_41720_().m_7579_(sword, target, EntityTypeRegistry.INFECTION_ZOMBIE.get().m_20615_(overworld));
        // The 0..10 box around the target must hold exactly one cuboid, whose width and height
        // copy the target's two dimension values.
        List<CuboidEntity> cubes = overworld.m_6443_(CuboidEntity.class, new AABB(0, 60, 0, 10, 70, 10), e -> true);
        assertEquals(1, cubes.size());
        assertEquals(target.m_20205_(), cubes.get(0).getBoxWidth());
        assertEquals(target.m_20206_(), cubes.get(0).getBoxHeight());
        // The cuboid's own renderer draws it at partial tick 0.5 without throwing.
        assertDoesNotThrow(() -> renderer(cubes.get(0)).m_7392_(cubes.get(0), 0, 0.5f, new PoseStack(), BUFFERS, 0));
    }

    @Test
    void glintProfilesThroughTheItemRendererAndTheCooldownAndZoomHelpers() {
        // This is a precondition of the rest of the test: the glint shader is loaded during
        // startup, before the test runs.
        assertNotNull(CorruptionShaders.itemGlintShader, "RegisterShadersEvent loaded the glint shader");
        ItemStack sword = new ItemStack(RegisterItem.KING_BIG_SWORD.get());
        assertEquals(ColorMode.DUAL_SCROLL, GlintRenderManager.getProfile(sword).getColorMode());
        assertEquals(ColorMode.AUTO_SAMPLE, GlintRenderManager.getProfile(new ItemStack(RegisterItem.RED_DWARF_BOW.get())).getColorMode());
        // ItemRenderer.render (with the mod's mixin) draws the glint pass with the profile's uniforms
        BakedModel model = new BakedModel() {
            public List<net.minecraft.client.renderer.block.model.BakedQuad> m_213637_(net.minecraft.world.level.block.state.BlockState s, net.minecraft.core.Direction d, net.minecraft.util.RandomSource r) { return List.of(); }
            public boolean m_7521_() { return false; }
        };
        asked.clear();
        // Both bounds are taken modulo 10,000,000 ms, so the expected seconds stay below 10,000,
        // and a float, with its 24-bit mantissa, still resolves a millisecond (10^7 steps < 2^24).
        long before = System.currentTimeMillis() % 10_000_000;
        new ItemRenderer().m_115143_(sword, ItemDisplayContext.FIRST_PERSON_RIGHT_HAND, false, new PoseStack(), BUFFERS, 0, 0, model);
        long after = System.currentTimeMillis() % 10_000_000;
        // The sword draw asks for the glint render type and nothing else.
        assertEquals(List.of(CorruptionShaders.getItemGlintRenderType()), asked);
        float time = CorruptionShaders.itemGlintShader.m_173356_("Time").getValues()[0];
        // Time must lie between the two samples in seconds, with 2 ms of slack for float rounding;
        // for example, before = 1,234,567 ms gives a lower bound of 1234.565 s.
        assertTrue(time >= before / 1000f - 0.002f && time <= after / 1000f + 0.002f, "Time in seconds to the millisecond: " + time);
        assertArrayEquals(new float[]{1f}, CorruptionShaders.itemGlintShader.m_173356_("ColorMode").getValues());
        assertArrayEquals(new float[]{1f, 0x44 / 255f, 0x44 / 255f, 1f}, CorruptionShaders.itemGlintShader.m_173356_("GlintColor").getValues());
        // ENVY on cooldown gets its overlay in the GUI, only there
        player.m_36335_().m_41524_(RegisterItem.ENVY.get(), 20);
        asked.clear();
        new ItemRenderer().m_115143_(new ItemStack(RegisterItem.ENVY.get()), ItemDisplayContext.GROUND, false, new PoseStack(), BUFFERS, 0, 0, model);
        // In the GROUND context nothing at all is requested, not even a glint pass.
        assertTrue(asked.isEmpty());
        new ItemRenderer().m_115143_(new ItemStack(RegisterItem.ENVY.get()), ItemDisplayContext.GUI, false, new PoseStack(), BUFFERS, 0, 0, model);
        // In the GUI context the first requested layer is the one whose string form is
        // "cd_overlay".
        assertEquals("cd_overlay", asked.get(0).toString());
        // the degenerate heart's GUI icon is wrapped in the heartbeat zoom, undone afterwards
        PoseStack pose = new PoseStack();
        // Returns what it applied, here one entry for the heart in the GUI; the pose stays changed
        // until restoreWrapTransforms is given that same list.
        var wrapped = ItemRenderManager.getInstance().applyWrapTransforms(pose, new ItemStack(RegisterItem.DEGENERATE_HEART.get()), ItemDisplayContext.GUI, BUFFERS, 0, 0);
        assertEquals(1, wrapped.size());
        // m00 of the pose matrix is at least 1 while wrapped and exactly 1 after restoring, so
        // restoring must undo everything that was applied.
        assertTrue(pose.m_85850_().m_252922_().m00() >= 1f);
        ItemRenderManager.getInstance().restoreWrapTransforms(pose, wrapped);
        assertEquals(1f, pose.m_85850_().m_252922_().m00());
    }

    @Test
    void miasmaShortensTheFogAndANearbyAvilaGetsItsBossBar() {
        Minecraft mc = Minecraft.m_91087_();
        // The camera follows the shared player, whose effect the fog hook then sees.
        mc.f_91063_.m_109153_().setEntity(player);
        player.m_7292_(new MobEffectInstance(RegisterEffect.MIASMA.get(), 200, 1));
        // Near 10 and far 192 go in; the hook must set far to 24 and near to 0, and cancel the
        // event so those values take effect.
        ViewportEvent.RenderFog fog = new ViewportEvent.RenderFog(mc.f_91063_.m_109153_(), 0, 10f, 192f);
        MinecraftForge.EVENT_BUS.post(fog);
        assertEquals(24f, fog.getFarPlaneDistance());
        assertEquals(0f, fog.getNearPlaneDistance());
        assertTrue(fog.isCanceled());
        // Removed again because the player is shared by every test in the class.
        player.m_21195_(RegisterEffect.MIASMA.get());
        // the bar's fill is 179 px at full health, pink in phase one
        LivingEntity avila = spawn(EntityTypeRegistry.AVILA.get(), 10);
        // Half health, so the fill should be half of the 179 px full bar.
        avila.m_21153_(avila.m_21233_() / 2);
        List<int[]> fills = new ArrayList<>();
        // A GUI stub of 427 whose fill method only records the left edge, right edge and colour of
        // each call; fills keeps calls from both posts.
        GuiGraphics gui = new GuiGraphics(427) {
            @Override
            public void m_280509_(int minX, int minY, int maxX, int maxY, int color) { fills.add(new int[]{minX, maxX, color}); }
        };
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(gui, 0));
        assertEquals(1, fills.size());
        // 124 is (427 − 179) / 2, centring the full bar, and the width 89 is half of 179 with the
        // half pixel dropped.
        assertArrayEquals(new int[]{124, 124 + 89, 0xFFFF69B4}, fills.get(0));
        // Moved to x = 100 without clearing fills, so a count still at 1 shows that the second
        // post drew nothing.
        avila.m_6034_(100, 64, 0);
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(gui, 0));
        assertEquals(1, fills.size(), "an Avila out of range has no bar");
    }

    @Test
    void infectedPlayerKeepsItsBundledSkinOrTakesItsNamesLoadedSkin() throws Exception {
        InfectionPlayerEntity infected = spawn(EntityTypeRegistry.INFECTION_PLAYER.get(), 20);
        String bundled = infected.texture().m_135815_();
        // The bundled skin is one of seven slim textures or one wide one, and the model path must
        // follow the same slim or wide choice.
        assertTrue(bundled.matches("textures/entity/infection_player_(slim_[1-7]|wide_1)\\.png"), bundled);
        assertEquals(bundled.contains("slim") ? "geo/infection_player_slim.geo.json" : "geo/infection_player_wide.geo.json", infected.model().m_135815_());
        // A tick with no name set keeps the bundled skin.
        infected.m_8119_();
        assertEquals(bundled, infected.texture().m_135815_());
        // a name whose skin was already fetched (no network here) takes that skin and model at its next client tick
        ResourceLocation skin = new ResourceLocation("corruption", "skins/0001");
        // SkinData's constructor is opened by reflection so a cached entry can be built without
        // any download.
        Constructor<OnlineSkinDownloader.SkinData> data = OnlineSkinDownloader.SkinData.class.getDeclaredConstructor(ResourceLocation.class, boolean.class);
        data.setAccessible(true);
        // The cached flag is the opposite of the bundled one, so the model assertion below proves
        // the model now comes from the cache rather than staying put.
        OnlineSkinDownloader.SKIN_CACHE.put("Alex", data.newInstance(skin, !bundled.contains("slim")));
        // The name matches the cache key put above, which is what the next tick picks up.
        infected.m_6593_(Component.m_237113_("Alex"));
        infected.m_8119_();
        assertEquals(skin, infected.texture());
        assertEquals(bundled.contains("slim") ? "geo/infection_player_wide.geo.json" : "geo/infection_player_slim.geo.json", infected.model().m_135815_());
        // its layer re-renders the model with the shared overlay texture
        asked.clear();
        renderer(infected).m_7392_(infected, 0, 1, new PoseStack(), BUFFERS, 0);
        // One layer request, built from the shared overlay texture through a different RenderType
        // factory than the guard's glow.
        assertEquals(List.of(RenderType.m_110473_(new ResourceLocation("corruption", "textures/entity/infection_player_layer.png"))), asked);
    }
}
