/*
 * Base for corruption projectiles that fly as thrown projectiles, animate through GeckoLib and
 * report their own model, texture and animation locations through IAutoRenderableProjectile. On
 * any hit the parent handling runs first and dispatches to the entity or block handler below. The
 * server then removes the projectile, so each one acts on a single hit. Only living entities reach
 * the abstract onHitLivingEntity hook, and block hits do nothing extra. An adaptation count is
 * kept in synced entity data, starts at 0, and is written to and read from the save tag so it
 * survives reloads.
 */
package com.sytadex.overworld.registry.entitis.base;

import com.sytadex.client.entity.IAutoRenderableProjectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public abstract class AbstractCorruptionProjectile extends ThrowableProjectile
        implements IAutoRenderableProjectile {

    /**
     * Synced integer registered for this class; its starting value of 0 is put in place when the
     * synced data is defined below.
     */
    private static final EntityDataAccessor<Integer> DATA_ADAPTATION_COUNT =
            SynchedEntityData.m_135353_(AbstractCorruptionProjectile.class, EntityDataSerializers.f_135028_);

    /**
     * These stay null until the matching setter runs, and the interface getters return whatever
     * was set.
     */
    protected ResourceLocation model;
    protected ResourceLocation texture;
    protected ResourceLocation animation;

    public void setModel(ResourceLocation model) {
        this.model = model;
    }
    public void setTexture(ResourceLocation texture) {
        this.texture = texture;
    }
    public void setAnimation(ResourceLocation animation) {
        this.animation = animation;
    }

    /**
     * One cache per projectile instance, handed to GeckoLib by getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public AbstractCorruptionProjectile(EntityType<? extends ThrowableProjectile> entityType, Level level) {
        super(entityType, level);
    }

    public AbstractCorruptionProjectile(EntityType<? extends ThrowableProjectile> entityType,
                                        double x, double y, double z, Level level) {
        super(entityType, x, y, z, level);
    }

    public AbstractCorruptionProjectile(EntityType<? extends ThrowableProjectile> entityType,
                                        LivingEntity shooter, Level level) {
        super(entityType, shooter, level);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(DATA_ADAPTATION_COUNT, 0);
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        // Only the server discards the projectile; the client copy follows when the server's
        // removal reaches it.
        if (!m_9236_().f_46443_) {
            m_146870_();
        }
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        // Hit effects are server-side only, so clients never run onHitLivingEntity.
        if (m_9236_().f_46443_) {
            return;
        }

        if (result.m_82443_() instanceof LivingEntity target) {
            onHitLivingEntity(target);
        }
    }

    protected abstract void onHitLivingEntity(LivingEntity target);

    /**
     * Block hits add nothing here; the general hit handler above still removes the projectile.
     */
    @Override
    protected void m_8060_(BlockHitResult result) {
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(
                new AnimationController<>(this, "fly_controller", 0, state -> {
                    if (state.isMoving()) {
                        return state.setAndContinue(
                                RawAnimation.begin().thenLoop("fly")
                        );
                    }
                    return PlayState.CONTINUE;
                })
        );
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public ResourceLocation model() {
        return model;
    }

    @Override
    public ResourceLocation texture() {
        return texture;
    }

    @Override
    public ResourceLocation animation() {
        return animation;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Stored under the same key read back below; a tag without the key reads as 0, matching
        // the synced default.
        tag.m_128405_("CorruptionProjAdaptCount", getAdaptationCount());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        setAdaptationCount(tag.m_128451_("CorruptionProjAdaptCount"));
    }

    public int getAdaptationCount() {
        return this.f_19804_.m_135370_(DATA_ADAPTATION_COUNT);
    }

    /**
     * Setting synced data on the server sends the new value to clients tracking the entity.
     */
    public void setAdaptationCount(int count) {
        this.f_19804_.m_135381_(DATA_ADAPTATION_COUNT, count);
    }
}
