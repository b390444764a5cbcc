/*
 * Client-only mod-bus setup of visuals for the corruption mod's entities and items. Client setup
 * registers head-turning callbacks and extra render layers per entity type with
 * ClientRenderRegistry. It adds cooldown and zoom overlays to the ItemRenderManager singleton, and
 * glint profiles to GlintRenderManager, either for one item or for every stack a predicate
 * accepts. Renderer registration runs in a separate event: most entity types are handed to
 * CorruptionEntityManager and CorruptionProjectileManager, and the rest are bound here by
 * constructor.
 */
package com.sytadex.event;

import com.sytadex.client.entity.layer.HeavyGuardGlowLayer;
import com.sytadex.client.entity.layer.HumusGlowLayer;
import com.sytadex.client.entity.layer.InfectionPlayerLayer;
import com.sytadex.client.rend.CDRenderHelper;
import com.sytadex.client.rend.CuboidRenderer;
import com.sytadex.client.rend.ItemRenderManager;
import com.sytadex.client.rend.ShieldRenderer;
import com.sytadex.client.rend.ZoomRenderHelper;
import com.sytadex.client.rend.glint.GlintEffectProfile;
import com.sytadex.client.rend.glint.GlintRenderManager;
import com.sytadex.client.rend.glint.HeldItemGlintHelper;
import com.sytadex.overworld.registry.ClientRenderRegistry;
import com.sytadex.overworld.registry.EntityTypeRegistry;
import com.sytadex.overworld.registry.RegisterItem;
import com.sytadex.overworld.registry.entitis.base.CorruptionEntityManager;
import com.sytadex.overworld.registry.entitis.base.CorruptionProjectileManager;

import net.minecraft.client.renderer.entity.DisplayRenderer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;

/**
 * 客户端事件处理类
 */
@Mod.EventBusSubscriber(modid = "corruption", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ModClientEventHandler {

    /**
     * Runs during FMLClientSetupEvent, after registries are filled, so the .get() calls on
     * EntityTypeRegistry and RegisterItem have entries to return.
     */
    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // Each callback receives the GeckoLib model and the entity. The difference between m_6080_
        // and f_20883_ goes through m_14177_, then m_14036_ with the -50 and 50 arguments. It is
        // then negated and turned from degrees to radians, so 30 degrees becomes about -0.524 and
        // 50 about -0.873.
        ClientRenderRegistry.registerModelBehavior(EntityTypeRegistry.LONG_ARM_BEAST.get(), (model, entity, uniqueId, state) -> {
            // The bone is looked up by exact name on every call, and a null result returns before
            // the model is touched, so a renamed bone silently stops the head turning for this
            // type.
            CoreGeoBone head = model.getAnimationProcessor().getBone("head");
            if (head == null) return;

            // 获取视角差
            float relativeYaw = Mth.m_14036_(Mth.m_14177_(entity.m_6080_() - entity.f_20883_), -50.0F, 50.0F);

            // 让模型头部转向视角方向
            float targetRotY = -relativeYaw * ((float)Math.PI / 180F);

            // 使用 0.1F 的插值系数，让头的移动平滑且不会穿透
            head.setRotY(Mth.m_14179_(0.1F, head.getRotY(), targetRotY));

            // X轴偏转已禁用（上下点头动作）
            head.setRotX(0);
        });

        // Same yaw handling as LONG_ARM_BEAST, plus pitch: m_146909_ goes through m_14036_ with
        // the -30 and 30 arguments and is negated into radians the same way, so 20 degrees gives
        // about -0.349 for setRotX.
        ClientRenderRegistry.registerModelBehavior(EntityTypeRegistry.INFECTION_VILLAGER.get(), (model, entity, uniqueId, state) -> {
            CoreGeoBone head = model.getAnimationProcessor().getBone("head");
            if (head == null) return;

            // 获取视角差
            float relativeYaw = Mth.m_14036_(Mth.m_14177_(entity.m_6080_() - entity.f_20883_), -50.0F, 50.0F);

            // Y轴头部左右转动（跟 LONG_ARM_BEAST 一样的逻辑）
            float targetRotY = -relativeYaw * ((float)Math.PI / 180F);
            head.setRotY(Mth.m_14179_(0.1F, head.getRotY(), targetRotY));

            // X轴头部上下转动
            float pitch = Mth.m_14036_(entity.m_146909_(), -30.0F, 30.0F);
            float targetRotX = -pitch * ((float)Math.PI / 180F);
            head.setRotX(Mth.m_14179_(0.1F, head.getRotX(), targetRotX));
        });

        // Identical to the villager callback except that the bone is named "Head" with a capital
        // H. The lookup uses the exact name, so the lower-case name used elsewhere would give null
        // here and the callback would return early.
        ClientRenderRegistry.registerModelBehavior(EntityTypeRegistry.INFECTION_PLAYER.get(), (model, entity, uniqueId, state) -> {
            CoreGeoBone head = model.getAnimationProcessor().getBone("Head");
            if (head == null) return;

            // 获取视角差
            float relativeYaw = Mth.m_14036_(Mth.m_14177_(entity.m_6080_() - entity.f_20883_), -50.0F, 50.0F);

            // Y轴头部左右转动
            float targetRotY = -relativeYaw * ((float)Math.PI / 180F);
            head.setRotY(Mth.m_14179_(0.1F, head.getRotY(), targetRotY));

            // X轴头部上下转动
            float pitch = Mth.m_14036_(entity.m_146909_(), -30.0F, 30.0F);
            float targetRotX = -pitch * ((float)Math.PI / 180F);
            head.setRotX(Mth.m_14179_(0.1F, head.getRotX(), targetRotX));
        });

        // The same yaw-and-pitch code as the villager and player callbacks. The maths is written
        // out separately in all five callbacks, so any change to the formula has to be made in
        // each one.
        ClientRenderRegistry.registerModelBehavior(EntityTypeRegistry.DEGENERATE_COW.get(), (model, entity, uniqueId, state) -> {
            CoreGeoBone head = model.getAnimationProcessor().getBone("head");
            if (head == null) return;

            // 获取视角差
            float relativeYaw = Mth.m_14036_(Mth.m_14177_(entity.m_6080_() - entity.f_20883_), -50.0F, 50.0F);

            // Y轴头部左右转动
            float targetRotY = -relativeYaw * ((float)Math.PI / 180F);
            head.setRotY(Mth.m_14179_(0.1F, head.getRotY(), targetRotY));

            // X轴头部上下转动
            float pitch = Mth.m_14036_(entity.m_146909_(), -30.0F, 30.0F);
            float targetRotX = -pitch * ((float)Math.PI / 180F);
            head.setRotX(Mth.m_14179_(0.1F, head.getRotX(), targetRotX));
        });

        // Yaw only, like LONG_ARM_BEAST: X rotation is set straight to 0 on every call instead of
        // being passed through m_14179_ as the Y rotation is.
        ClientRenderRegistry.registerModelBehavior(EntityTypeRegistry.INFECTION_SKELETON.get(), (model, entity, uniqueId, state) -> {
            CoreGeoBone head = model.getAnimationProcessor().getBone("head");
            if (head == null) return;

            // 获取视角差
            float relativeYaw = Mth.m_14036_(Mth.m_14177_(entity.m_6080_() - entity.f_20883_), -50.0F, 50.0F);

            // Y轴头部左右转动
            float targetRotY = -relativeYaw * ((float)Math.PI / 180F);
            head.setRotY(Mth.m_14179_(0.1F, head.getRotY(), targetRotY));

            // X轴偏转已完全禁用（禁用上下转动）
            head.setRotX(0);
        });

        // Layers are registered per entity type; INFECTION_PLAYER gets both a head callback above
        // and its own layer.
        ClientRenderRegistry.registerRenderLayer(EntityTypeRegistry.HUMUS_COLUMN.get(), new HumusGlowLayer());
        ClientRenderRegistry.registerRenderLayer(EntityTypeRegistry.HEAVY_GUARD.get(), new HeavyGuardGlowLayer());
        // 感染玩家渲染层
        ClientRenderRegistry.registerRenderLayer(EntityTypeRegistry.INFECTION_PLAYER.get(), new InfectionPlayerLayer());

        // ==================== 物品冷却渲染注册 ====================
        ItemRenderManager manager = ItemRenderManager.getInstance();

        // Each of the seven items gets a cooldown overlay on the shared ItemRenderManager, with
        // its own packed colour passed as the last argument.
        CDRenderHelper.registerCDForItem(manager, RegisterItem.ENVY.get(), 0xFF008000);
        CDRenderHelper.registerCDForItem(manager, RegisterItem.GLUTTONY.get(), 0xFFFFA500);
        CDRenderHelper.registerCDForItem(manager, RegisterItem.GREED.get(), 0xFFFFD700);
        CDRenderHelper.registerCDForItem(manager, RegisterItem.LUST.get(), 0xFF0000FF);
        CDRenderHelper.registerCDForItem(manager, RegisterItem.PRIDE.get(), 0xFF800080);
        CDRenderHelper.registerCDForItem(manager, RegisterItem.SLOTH.get(), 0xFF808080);
        CDRenderHelper.registerCDForItem(manager, RegisterItem.WRATH.get(), 0xFFFF0000);

        // The zoom overlay uses ZoomRenderHelper's shared zoomHeartConfig and is added to the same
        // manager instance as the cooldown overlays.
        ZoomRenderHelper.registerZoomForItem(manager,
                RegisterItem.DEGENERATE_HEART.get(),
                ZoomRenderHelper.zoomHeartConfig);
        // The builder combines a main and a secondary colour in DUAL_SCROLL mode, with an explicit
        // speed of 0.7f and intensity of 0.9f. POISONED_SABER below uses the singleColor shortcut
        // instead.
        GlintRenderManager.registerForItem(
                RegisterItem.KING_BIG_SWORD.get(),
                GlintEffectProfile.builder()
                        .color(0xFF4444)      // 红色
                        .secondaryColor(0xFF8800) // 橘色点缀
                        .colorMode(GlintEffectProfile.ColorMode.DUAL_SCROLL)
                        .speed(0.7f)
                        .intensity(0.9f)
                        .build()
        );
        GlintRenderManager.registerForItem(
                RegisterItem.POISONED_SABER.get(),
                GlintEffectProfile.singleColor(0x00FF88)
        );

        // A predicate lets one profile cover several items. The item is taken from the stack once
        // and compared by identity with each of the four registry entries, so the predicate
        // accepts a stack of any of them.
        GlintRenderManager.register(
                stack -> {
                    var item = stack.m_41720_();
                    return item == RegisterItem.KING_BONE.get()
                        || item == RegisterItem.KING_SHELL.get()
                        || item == RegisterItem.KING_FIBER.get()
                        || item == RegisterItem.KING_HEARTHSTONE.get();
                },
                GlintEffectProfile.goldenGlint()
        );

        // ========== 纹饰颜色渐变动效 ==========
        // VICE_TEMPLATE: 彩虹渐变效果
        GlintRenderManager.registerForItem(
                RegisterItem.VICE_TEMPLATE.get(),
                GlintEffectProfile.rainbow()
        );

        // ========== 自动采样发光效果 ==========
        // RED_DWARF_BOW: 自动采样 + Bloom外发光
        GlintRenderManager.registerForItem(
                RegisterItem.RED_DWARF_BOW.get(),
                GlintEffectProfile.autoSampleWithBloom(RegisterItem.RED_DWARF_BOW.get())
        );

        // CHIP系列物品: 蓝色与青色双色发光效果
        GlintRenderManager.register(
                stack -> {
                    // Same predicate pattern for the four CHIP items, with a DUAL_SCROLL profile
                    // at speed 1.2f and intensity 0.7f, against the sword's 0.7f and 0.9f.
                    var item = stack.m_41720_();
                    return item == RegisterItem.CHIP_NULL.get()
                        || item == RegisterItem.CHIP_SCAN.get()
                        || item == RegisterItem.CHIP_EXTRACT.get()
                        || item == RegisterItem.CHIP_ENHANCED.get();
                },
                GlintEffectProfile.builder()
                        .color(0x4488FF)      // 亮蓝色
                        .secondaryColor(0x00FFFF) // 青色点缀
                        .colorMode(GlintEffectProfile.ColorMode.DUAL_SCROLL)
                        .speed(1.2f)
                        .intensity(0.7f)
                        .build()
        );

        // ========== 玩家第一/第三人称持有物品发光 ==========
        // 应用默认的手持物品发光预设
        HeldItemGlintHelper.applyDefaultPreset();

        // 对 RED_DWARF_BOW 启用发光效果
         HeldItemGlintHelper.enableForItems(RegisterItem.RED_DWARF_BOW.get());
    }

    /**
     * 实体渲染器注册事件
     */
    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The two managers register the renderers for corruption entities and projectiles. CUBOID
        // and SHIELD are bound by constructor reference, each built from the context the event
        // passes, and the f_268643_ type gets an empty anonymous subclass of
        // DisplayRenderer.ItemDisplayRenderer.
        CorruptionEntityManager.registerRenderers(event);
        CorruptionProjectileManager.registerRenderers(event);
        event.registerEntityRenderer(EntityTypeRegistry.CUBOID.get(), CuboidRenderer::new);
        event.registerEntityRenderer(EntityTypeRegistry.SHIELD.get(), ShieldRenderer::new);
        // 注册物品展示实体渲染器（通过匿名子类实例化）
        event.registerEntityRenderer(EntityType.f_268643_, context -> new DisplayRenderer.ItemDisplayRenderer(context) {
        });

    }
}
