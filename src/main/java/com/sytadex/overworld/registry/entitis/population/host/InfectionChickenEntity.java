/*
 * Defines a host that may split into two child copies when it is hurt on the side where f_46443_
 * is false. m_6469_ hands the damage to the superclass and, if that reports a hit and m_6084_ is
 * still true, calls tickSplitTrigger. tickSplitTrigger passes through the splinter, cooldown,
 * chance and nearby-ally gates before spawning children and knocking nearby entities back.
 * splitCooldown is set there and counted down in m_8119_. Children are flagged as splinters, and
 * the flag is stored in NBT under "Splinter", so they do not split even after a reload.
 */
package com.sytadex.overworld.registry.entitis.population.host;

import com.sytadex.overworld.registry.EntityTypeRegistry;
import com.sytadex.overworld.registry.entitis.ai.RandomWanderGoal;
import com.sytadex.overworld.registry.entitis.ai.SmartMoveGoal;
import com.sytadex.overworld.registry.entitis.ai.SmartTargetGoal;
import com.sytadex.overworld.registry.entitis.population.skill.CorruptionSkillFx;
import com.sytadex.overworld.registry.entitis.population.skill.CorruptionSkillUtil;

import java.util.function.Consumer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.util.GeckoLibUtil;

public class InfectionChickenEntity extends BaseHostEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /* =================== 分裂参数（成年鸡专用） =================== */
    private static final int SPLIT_CHANCE = 25;          // 每次被打中的分裂几率(%)
    /**
     * Children attempted per split; a null from m_20615_ skips one, so fewer may appear.
     */
    private static final int SPLIT_COUNT = 2;            // 一次分裂出来几只
    /**
     * Set when a split starts and lowered by one per m_8119_ call on the non-f_46443_ side, so at
     * least 60 calls pass between splits.
     */
    private static final int SPLIT_COOLDOWN = 60;        // 分裂冷却(tick)
    /**
     * A split is refused once countAllies within 12.0 reaches this value; with 7 allies a split
     * still runs and can bring the count to 9.
     */
    private static final int SPLIT_PACK_CAP = 8;         // 周围己方上限，避免爆炸
    /**
     * Used only as the knockback for the zero-damage areaDamage at the end of a split.
     */
    private static final double SPLIT_KNOCKBACK = 0.75;  // 玩家/敌方被分裂击退力度

    /**
     * True for children of a split; markAsSplinter sets it before the child is added to the level.
     */
    private boolean isSplinter = false;
    private int splitCooldown = 0;

    public InfectionChickenEntity(EntityType<? extends PathfinderMob> entityType, Level level, Consumer<InfectionChickenEntity> customInitializer) {
        super(entityType, level);
        this.adaptationEnabled = false;
        this.fakeDeathEnabled = true;
        this.fakeDeathChance = 50;
        this.fakeDeathDuration = 45;
        this.defaultControllersEnabled = true;
        this.adaptationEnabled = false;
        this.setHasWalkAnim(false);
        this.setRunSpeed(0.8f);
        this.setDoHurtDistance(2.0f);
        this.setDoHurtTime(18);
        this.setStopAiAtDist(true);
        this.enableHordeCharge(4, 10.0);
        customInitializer.accept(this);
    }

    /* =================== 被打时尝试触发分裂 =================== */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Super runs first, so a split only follows a hit the superclass accepted; a false result
        // never splits.
        boolean result = super.m_6469_(source, amount);

        // Splitting also needs m_6084_ to be true after the damage has been applied.
        if (result && !this.m_9236_().f_46443_ && this.m_6084_()) {
            tickSplitTrigger();
        }

        return result;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Cooldown only counts down on the same side that sets it.
        if (this.m_9236_().f_46443_) return;

        if (splitCooldown > 0) {
            splitCooldown--;
        }
    }

    /**
     * Gates run cheapest first (splinter flag, cooldown, random roll), so the world query in
     * countAllies happens only when the others pass; the cooldown is set before spawning, so it
     * applies even if every child comes back null.
     */
    private void tickSplitTrigger() {
        // 亚体不再分裂
        if (isSplinter) return;

        // CD
        if (splitCooldown > 0) return;

        // 几率
        if (this.f_19796_.m_188503_(100) >= SPLIT_CHANCE) return;

        // 限制周围自身数量
        if (CorruptionSkillUtil.countAllies(this, 12.0) >= SPLIT_PACK_CAP) return;

        // ====== 触发特效+分裂
        splitCooldown = SPLIT_COOLDOWN;

        // 撕裂特效（容易在地面上喷血/扬尘）
        CorruptionSkillFx.bloodMist(this.m_9236_(), this.m_20182_(), 14);
        CorruptionSkillFx.shockwaveRing(this.m_9236_(), this.m_20182_(), 1.5, CorruptionSkillUtil.CORRUPTION_RED, 16);
        CorruptionSkillUtil.playSoundPitched(this, SoundEvents.f_11753_, 1.3f, 1.4f, 0.2f);

        // ====== 种出亚体
        for (int i = 0; i < SPLIT_COUNT; i++) {
            // Each child is positioned, flagged and given a target before m_7967_ adds it, so it
            // is never in the level as a child that can split.
            final InfectionChickenEntity chick = EntityTypeRegistry.INFECTION_CHICKEN.get().m_20615_(this.m_9236_());

            if (chick == null) continue;

            // 随机散开
            double angle = this.f_19796_.m_188500_() * Math.PI * 2.0;
            // The child's distance from the parent is 1.2 plus a random draw, at the parent's
            // height; a draw of 0.5 with angle 0 places it 1.7 blocks along +x.
            double r = 1.2 + this.f_19796_.m_188500_();
            double sx = this.m_20185_() + Math.cos(angle) * r;
            double sz = this.m_20189_() + Math.sin(angle) * r;

            chick.m_7678_(sx, this.m_20186_(), sz, this.f_19796_.m_188501_() * 360.0f, 0.0f);
            chick.markAsSplinter();

            // 继承当前目标
            LivingEntity target = this.m_5448_();
            // Children take the parent's target only if there is one and its m_6084_ is true;
            // otherwise they are left to their own targeting goal.
            if (target != null && target.m_6084_()) {
                chick.m_6710_(target);
            }

            this.m_9236_().m_7967_(chick);

            CorruptionSkillFx.pillar(this.m_9236_(), new Vec3(sx, this.m_20186_(), sz), 1.0, CorruptionSkillUtil.CORRUPTION_RED, 8); // 亚体立刻出场扬一下土/血
        }

        // ====== 击退周围敌人（给点反击收益）
        CorruptionSkillUtil.areaDamage(this, 2.5, 0.0f, SPLIT_KNOCKBACK);
    }

    public void markAsSplinter() {
        this.isSplinter = true;
    }

    @Override
    public void m_7380_(CompoundTag nbt) {
        super.m_7380_(nbt);
        nbt.m_128379_("Splinter", this.isSplinter); // 亚体读回后仍不分裂
    }

    @Override
    public void m_7378_(CompoundTag nbt) {
        super.m_7378_(nbt);
        // Restores the flag so a reloaded child still cannot split.
        this.isSplinter = nbt.m_128471_("Splinter");
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // Movement at priority 2 outranks RandomWanderGoal at 3; targeting at 1 is on the separate
        // f_21346_ selector, so it does not compete with them.
        this.f_21345_.m_25352_(2, new SmartMoveGoal.Builder<PathfinderMob>(this).maxJumpHeight(1).maxJumpWidth(5).avoidDangerousFluids(true).debug(false).build());
        this.f_21346_.m_25352_(1, new SmartTargetGoal.Builder<PathfinderMob>(this).range(25).throughWall(true).attackOtherBaseMobs(false).build());
        this.f_21345_.m_25352_(3, new RandomWanderGoal(this, 12));
    }

    @Override
    protected boolean performAttack(LivingEntity target) {
        super.performAttack(target);
        // A fixed 2.0 on top of whatever super.performAttack does. The call always reports success.
        target.m_6469_(target.m_269291_().m_269333_(this), 2.0F);
        return true;
    }

    @Override
    protected SoundEvent m_7515_() {
        return SoundEvents.f_11750_;
    }

    @Override
    protected @NotNull SoundEvent m_7975_(@NotNull DamageSource damageSourceIn) {
        return SoundEvents.f_11753_;
    }

    @Override
    protected @NotNull SoundEvent m_5592_() {
        return SoundEvents.f_11751_;
    }

    @Override
    protected void onFakeDeathEnd() {
        super.onFakeDeathEnd();
    }

    protected void onRealDeath(DamageSource damagesource) {
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 10.0)
                .m_22268_(Attributes.f_22281_, 11.0)
                .m_22268_(Attributes.f_22284_, 3.0)
                .m_22268_(Attributes.f_22279_, 0.26)
                .m_22268_(Attributes.f_22277_, 35.0);
    }

    @Override
    public void m_7334_(Entity entity) {
        // 不被其他实体推动
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
