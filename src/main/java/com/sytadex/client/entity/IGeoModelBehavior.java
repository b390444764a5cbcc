package com.sytadex.client.entity;

import com.sytadex.client.entity.model.GeoBaseModel;

import net.minecraft.world.entity.LivingEntity;

import software.bernie.geckolib.core.animation.AnimationState;

/**
 * 允许任何 GeoModel 实现此接口来注入自定义动画逻辑。
 */
public interface IGeoModelBehavior {

    /**
     * 应用自定义动画，可覆写骨骼状态。
     */
    void onModelCustomAnimations(
            GeoBaseModel<?> model,
            LivingEntity entity,
            long instanceId,
            AnimationState<?> animationState
    );
}
