/*
 * Lets touching Bearer mobs merge, on the side where the level's f_46443_ is false. While idle,
 * each one checks every tenth tick for a live Bearer whose box meets its own slightly inflated
 * box. The one with the higher devour value, or the greater UUID on a tie, locks on and counts
 * down a timer sized from the victim's health and the value ratio. If both stay alive and close
 * until it hits zero, the eater gains half the victim's value and 3–5% of its max health, the
 * victim is removed, and BearerManager.tryEvolution runs. The synced, saved devour value drives
 * hitbox, m_6134_ and death-field size.
 */
package com.sytadex.overworld.registry.entitis.population.refactored;

import com.sytadex.overworld.manager.BearerManager;
import com.sytadex.overworld.registry.entitis.ai.FollowGoal;
import com.sytadex.overworld.registry.entitis.ai.RandomWanderGoal;
import com.sytadex.overworld.registry.entitis.ai.SmartMoveGoal;
import com.sytadex.overworld.registry.entitis.population.linked.BaseLinkedEntity;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class BearerEntity extends BaseLinkedEntity {
    private static final EntityDataAccessor<Float> DATA_DEVOUR_VALUE = SynchedEntityData
            .m_135353_(BearerEntity.class, EntityDataSerializers.f_135029_);

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Null means idle. It is not written by m_7380_, so a reload drops any devour in progress.
     */
    private BearerEntity devouringTarget; // 当前正在精神吞噬的目标
    private int devourTickTimer = 0; // 精神吞噬进度条

    // 吞噬时每点血量所需的基础 tick 数
    private static final int BASE_TICKS_PER_POINT = 12;

    public BearerEntity(EntityType<? extends PathfinderMob> type, Level level,
            Consumer<BearerEntity> consumer) {
        super(type, level);
        this.defaultControllersEnabled = false;
        this.setHasWalkAnim(false);
        this.setWalkSpeed(1.8f);
        this.setRunSpeed(1.8f);
        this.setStopAiAtDist(true);
        // The consumer runs after this, so it can replace the death-field values set here.
        this.enableDeathField(3.0f, 200, 3.5f);

        if (consumer != null) {
            consumer.accept(this);
        }
    }

    private void scaleDeathFieldBySize() {
        float value = this.getDevourValue();
        if (value <= 1.0f) {
            return;
        }

        // Scale is 1 plus a quarter per point above 1, capped at 2.2. A value of 3 gives 1.5,
        // turning radius 3.0 into 4.5 and damage 3.5 into 5.25; values of 5.8 and up hit the cap.
        // The fields are multiplied in place.
        float scale = Math.min(2.2f, 1.0f + (value - 1.0f) * 0.25f);
        this.deathFieldRadius *= scale;
        this.deathFieldDamage *= scale;
    }

    @Override
    protected void onFakeDeathEnd() {
        // Must run before super.onFakeDeathEnd, whose triggerDeathField reads the scaled radius
        // and damage.
        this.scaleDeathFieldBySize();
        super.onFakeDeathEnd();
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Zombie.m_34328_()
                .m_22268_(Attributes.f_22276_, 30.0D)
                .m_22268_(Attributes.f_22281_, 4.0D)
                .m_22268_(Attributes.f_22279_, 0.15D)
                .m_22268_(Attributes.f_22277_, 32.0D)
                .m_22268_(Attributes.f_22284_, 5.0D)
                .m_22268_(Attributes.f_22278_, 1.0D);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_DEVOUR_VALUE, 1.0f); // 初始数值为1
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (!this.m_9236_().f_46443_ && this.m_6084_()) {
            if (this.devouringTarget == null) {
                // Searches only on ticks where f_19797_ is a multiple of 10, so after a reset the
                // next search waits for the next such tick.
                if (this.f_19797_ % 10 == 0)
                    this.findPotentialVictim();
            } else {
                this.handleDevouringProcess();
            }
        }
    }

    private void findPotentialVictim() {
        List<BearerEntity> neighbors = this.m_9236_().m_45976_(BearerEntity.class,
                this.m_20191_().m_82400_(0.2D));
        for (BearerEntity other : neighbors) {
            if (other == this || !other.m_6084_())
                continue;

            float myVal = this.getDevourValue();
            float otherVal = other.getDevourValue();

            // 高价值吞低价值，数值相同时按 UUID 大小决定
            if (myVal > otherVal || (myVal == otherVal && this.m_20148_().compareTo(other.m_20148_()) > 0)) {
                this.startDevouring(other);
                break;
            }
        }
    }

    private void startDevouring(BearerEntity victim) {
        this.devouringTarget = victim;

        float ratio = Math.max(1.0f, this.getDevourValue() / victim.getDevourValue());
        // Higher relative value eats faster. Values 4 against 1 give ratio 4 and round(12 / 4) = 3
        // ticks per health point, so a victim at 30 health takes 90 ticks; equal values give 12
        // per point, or 360 ticks. A zero victim value still ends at 1 tick per point through the
        // Math.max clamps.
        int dynamicTicksPerPoint = Math.max(1, Math.round(BASE_TICKS_PER_POINT / ratio));

        // The cast truncates, so a product under 1 gives 0 and the devour completes on the first
        // touching check.
        this.devourTickTimer = (int) (victim.m_21223_() * dynamicTicksPerPoint);
    }

    private void handleDevouringProcess() {
        // Contact is tested with a 0.8 inflation, looser than the 0.2 used for finding victims, so
        // small drift keeps the devour going. Death or separation resets the timer, and all
        // progress is lost.
        boolean isTouching = this.m_20191_().m_82400_(0.8D).m_82381_(this.devouringTarget.m_20191_());
        if (this.devouringTarget.m_6084_() && isTouching) {
            this.devourTickTimer--;
            if (this.devourTickTimer <= 0) {
                this.finalizeDevour(this.devouringTarget);
                this.resetDevourStatus();
            }
        } else {
            this.resetDevourStatus();
        }
    }

    private void finalizeDevour(BearerEntity victim) {
        float victimVal = victim.getDevourValue();
        float currentVal = this.getDevourValue();

        // Adds half the victim's value: 2.0 eating 1.0 becomes 2.5, which also resizes this mob
        // through setDevourValue.
        this.setDevourValue(currentVal + (victimVal * 0.5f));

        // 随机生成血量加成百分比 (3% ~ 5%)
        float percentage = 0.03f + (this.f_19796_.m_188501_() * (0.05f - 0.03f));
        double healthBonus = victim.m_21233_() * percentage;

        AttributeInstance maxHealthAttr = this.m_21051_(Attributes.f_22276_);
        if (maxHealthAttr != null) {
            maxHealthAttr.m_22100_(maxHealthAttr.m_22115_() + healthBonus);
        }

        // 同时回复吞掉的血量
        this.m_5634_((float) healthBonus);

        // 粒子效果
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_7605_(victim, (byte) 3);
        }

        // The victim is removed before tryEvolution, which sees this mob with its value and max
        // health already raised.
        victim.m_146870_();
        BearerManager.getInstance().tryEvolution(this);
    }

    private void resetDevourStatus() {
        this.devouringTarget = null;
        this.devourTickTimer = 0;
    }

    public float getDevourValue() {
        return this.f_19804_.m_135370_(DATA_DEVOUR_VALUE);
    }

    public void setDevourValue(float value) {
        this.f_19804_.m_135381_(DATA_DEVOUR_VALUE, value);
        // Recomputes size on the side that sets the value; m_7350_ does the same when the synced
        // update arrives.
        this.m_6210_(); // 触发尺寸更新
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        float boxScale = (float) Math.sqrt(this.getDevourValue());
        // Size factor is sqrt(value) + 0.35: 1 gives 1.35, and 4 gives 2.35. It scales the type's
        // own size, since super's is already scaled by m_6134_ (the devour value).
        return this.m_6095_().m_20680_().m_20388_(boxScale + 0.35F);
    }

    @Override
    public float m_6134_() {
        return this.getDevourValue();
    }

    @Override
    public void m_7350_(@NotNull EntityDataAccessor<?> key) {
        if (DATA_DEVOUR_VALUE.equals(key)) {
            this.m_6210_();
        }
        super.m_7350_(key);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // 优先级高于游荡
        this.f_21345_.m_25352_(1, new FollowGoal(this, 1.0D, true));
        this.f_21345_.m_25352_(2,
                new SmartMoveGoal.Builder(this)
                        .build());
        this.f_21345_.m_25352_(3, new RandomWanderGoal(this, 12.0));
    }

    // === 碰撞推挤 ===
    @Override
    public void m_7334_(Entity entity) {
        if (entity == this.devouringTarget) {
            super.m_7334_(entity);
            // 与猎物推挤后速度减半
            this.m_20256_(this.m_20184_().m_82490_(0.5D));
        } else {
            super.m_7334_(entity);
        }
    }

    public boolean m_6094_() {
        // 吞噬中不可被推动
        return this.devouringTarget == null;
    }

    // === Animation ===
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar registrar) {
        // Stops while m_21224_ or isFakeDying holds; otherwise it loops walk or idle depending on
        // isActuallyMoving, with a transition length of 5.
        registrar.add(new AnimationController<>(this, "movement_controller", 5, state -> {
            if (this.m_21224_() || this.isFakeDying()) {
                return PlayState.STOP;
            }
            return state.setAndContinue(this.isActuallyMoving ? RawAnimation.begin().thenLoop("walk")
                    : RawAnimation.begin().thenLoop("idle"));
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    // === Save ===
    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128350_("DevourValue", this.getDevourValue());
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // Loading goes through setDevourValue, so the size is recomputed; a tag without the key
        // keeps the default 1.0 from m_8097_.
        if (compound.m_128441_("DevourValue")) {
            this.setDevourValue(compound.m_128457_("DevourValue"));
        }
    }

    @Override
    protected boolean performAttack(LivingEntity target) {
        return false; // 不执行传统攻击
    }
}
