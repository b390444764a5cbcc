/*
 * Client-side fog override: while the camera entity is a LivingEntity that passes the m_21023_
 * check for MIASMA, fog starts at distance zero and its far distance shrinks as the effect's
 * amplifier rises.
 */
package com.sytadex.event;

import com.sytadex.overworld.registry.RegisterEffect;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "corruption", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ForgeClientEventHandler {

    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void onFogRender(ViewportEvent.RenderFog event) {
        Entity camera = event.getCamera().m_90592_();
        if (!(camera instanceof LivingEntity livingEntity)) return;

        if (!livingEntity.m_21023_(RegisterEffect.MIASMA.get())) return;

        MobEffectInstance effect = livingEntity.m_21124_(RegisterEffect.MIASMA.get());
        // A missing instance counts as amplifier 0. The far plane is max(8, 32 - 8 × amplifier),
        // so 0 gives 32, 1 gives 24, 2 gives 16, and 3 or more stays at 8.
        int amplifier = effect != null ? effect.m_19564_() : 0;

        // 近处雾从 0.0F 开始
        event.setNearPlaneDistance(0.0F);

        // 远处雾浓度（效果等级越高，雾越浓）
        event.setFarPlaneDistance(Math.max(8.0F, 32.0F - amplifier * 8.0F));

        // Forge only applies the changed fog distances when RenderFog is cancelled.
        event.setCanceled(true);
    }
}
