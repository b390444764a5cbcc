/*
 * Defines a ranged host mob that shoots poison arrows through m_6504_, the RangedAttackMob
 * callback, with firing driven by the goals registered in m_8099_. On the server, each m_8119_
 * call runs the base behaviour first, then tickEnrage, then tickArrowRain. tickEnrage adds or
 * removes a multiplier on one attribute as health crosses half. tickArrowRain counts down a
 * cooldown and, once a live target is 6 to 24 blocks away, drops five CorruptionDart projectiles
 * from above a ground point near it. performAttack deals difficulty-scaled melee damage, and
 * m_6667_ may leave an InfectionBoneRuinsEntity behind.
 */
package com.sytadex.overworld.registry.entitis.population.host;

import com.sytadex.overworld.registry.EntityTypeRegistry;
import com.sytadex.overworld.registry.RegisterEffect;
import com.sytadex.overworld.registry.entitis.ai.RandomWanderGoal;
import com.sytadex.overworld.registry.entitis.ai.SmartMoveGoal;
import com.sytadex.overworld.registry.entitis.ai.SmartTargetGoal;
import com.sytadex.overworld.registry.entitis.base.AbstractCorruptionEntity;
import com.sytadex.overworld.registry.entitis.population.skill.CorruptionDart;
import com.sytadex.overworld.registry.entitis.population.skill.CorruptionSkillFx;
import com.sytadex.overworld.registry.entitis.population.skill.CorruptionSkillUtil;
import com.sytadex.overworld.registry.projectile.PoisonArrowProjectile;

import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.RangedAttackGoal;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

/**
 * 感染生物：感染骷髅
 *
 * <b>身份定位</b>：远程射手。
 * <ol>
 *   <li><b>毒箭射击</b> —— 远程攻击发射毒箭，按距离抬枪补偿重力下坠。</li>
 *   <li><b>尖矢暴雨</b> —— 冷却结束且目标在 6~24 格内时，在目标附近的落点上空生成一簇腐化尖矢砸落，
 *       命中附带腐化。</li>
 * </ol>
 * 血量 ≤50% 进入怒意态：攻速 +60%。
 *
 * <p>近战攻击伤害随难度提升，50% 几率附带腐化。
 */
public class InfectionSkeletonEntity extends BaseHostEntity implements RangedAttackMob {
	public static final String registryName = "infection_skeleton";

	// ===== 怒意态（低血量攻速加成） =====
	private static final UUID ENRAGE_SPEED_ID = UUID.fromString("3f1c9e42-7a5b-4d18-9c67-2ab5e0f41d38");
	private static final String ENRAGE_SPEED_NAME = "corruption_skeleton_enrage";
	private static final float ENRAGE_THRESHOLD = 0.5f;
	/**
	 * MULTIPLY_TOTAL with 0.60 scales the attribute's final value by 1.6, so the base 4.0 set in
	 * createAttributes becomes 6.4.
	 */
	private static final double ENRAGE_SPEED_BONUS = 0.60;
	/**
	 * Holds the last applied state; tickEnrage only touches the attribute when the health check
	 * disagrees with this flag, so the modifier changes once per threshold crossing rather than on
	 * every call.
	 */
	private boolean enraged = false;

	// ===== 尖矢暴雨 =====
	private static final int ARROW_RAIN_COOLDOWN = 160;
	private static final double ARROW_RAIN_MIN_RANGE = 6.0;
	private static final double ARROW_RAIN_MAX_RANGE = 24.0;
	private static final int ARROW_RAIN_COUNT = 5;
	private static final double ARROW_RAIN_SPREAD = 3.5;
	/**
	 * Counts down once per server-side m_8119_ call; starting at 80 delays the first cast to half
	 * of the 160 used between later casts.
	 */
	private int arrowRainCooldown = 80; // 首次释放前的初始冷却

	public InfectionSkeletonEntity(EntityType<? extends PathfinderMob> type, Level world) {
		super(type, world);
		initDefaults();
	}

	public InfectionSkeletonEntity(EntityType<? extends PathfinderMob> type, Level world,
								   Consumer<InfectionSkeletonEntity> initializer) {
		// Defaults are applied by the delegated constructor first, so the initializer sees them
		// and may override them.
		this(type, world);
		initializer.accept(this);
	}

	private void initDefaults() {
		this.setKind(AbstractCorruptionEntity.CorruptionEntityType.DEGENERATE);
		this.setDoHurtTime(20);
		this.setDoHurtDistance(2.0f);
		this.setHasWalkAnim(false);
		this.setWalkSpeed(0.15f);
		this.setRunSpeed(0.15f);
		this.fakeDeathEnabled = false;
		this.adaptationEnabled = false;
		this.defaultControllersEnabled = true;
		this.setStopAiAtDist(true);
	}

	public static AttributeSupplier.Builder createAttributes() {
		return PathfinderMob.m_21552_()
				.m_22268_(Attributes.f_22276_, 12.0)
				.m_22268_(Attributes.f_22281_, 4.0)
				.m_22268_(Attributes.f_22279_, 0.15)
				.m_22268_(Attributes.f_22277_, 16.0)
				.m_22268_(Attributes.f_22284_, 5.0)
				.m_22268_(Attributes.f_22283_, 4.0);
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
		this.f_21345_.m_25352_(0, new FloatGoal(this));
		// Shares priority 2 with SmartMoveGoal; per the vanilla constructor this uses speed
		// modifier 1.0, a 20-tick attack interval and a 15-block attack radius, and it fires
		// through m_6504_.
		this.f_21345_.m_25352_(2, new RangedAttackGoal(this, 1.0, 20, 15.0f));
		this.f_21345_.m_25352_(2, new SmartMoveGoal.Builder(this)
				.maxJumpHeight(1).maxJumpWidth(2).avoidDangerousFluids(true).build());
		this.f_21346_.m_25352_(1, new SmartTargetGoal.Builder(this)
				.range(16.0).throughWall(false).attackOtherBaseMobs(false).build());
		this.f_21345_.m_25352_(3, new RandomWanderGoal(this, 12.0));
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		// The return comes after super, so the base behaviour always runs; the two skills run only
		// when f_46443_ is false and m_6084_ holds.
		if (m_9236_().f_46443_ || !m_6084_()) return;
		tickEnrage();
		tickArrowRain();
	}

	// ===== 怒意态（血 ≤50% 攻速+60%） =====
	private void tickEnrage() {
		// At exactly the 0.5 ratio the mob counts as enraged; healing back above it removes the
		// modifier again through the same path.
		boolean shouldEnrage = CorruptionSkillUtil.healthRatio(this) <= ENRAGE_THRESHOLD;
		if (shouldEnrage == enraged) return;
		AttributeInstance attSpeed = this.m_21051_(Attributes.f_22283_);
		if (attSpeed == null) return;
		// Removing by the fixed UUID first means the modifier is never applied twice, and in the
		// calm branch this removal is the whole change.
		attSpeed.m_22120_(ENRAGE_SPEED_ID);
		if (shouldEnrage) {
			attSpeed.m_22118_(new AttributeModifier(ENRAGE_SPEED_ID, ENRAGE_SPEED_NAME,
					ENRAGE_SPEED_BONUS, AttributeModifier.Operation.MULTIPLY_TOTAL));
			CorruptionSkillFx.impact(m_9236_(), m_20182_(), CorruptionSkillUtil.CORRUPTION_RED, 0.8f);
			CorruptionSkillUtil.playSoundPitched(this, SoundEvents.f_12423_, 1.2f, 0.6f, 0.15f);
		}
		enraged = shouldEnrage;
	}

	// ===== 尖矢暴雨：蓄力演出后在目标附近的落点砸下箭雨 =====
	private void tickArrowRain() {
		// While cooling down nothing else is checked. Once the cooldown reaches zero, the early
		// returns below leave it at zero, so the cast is retried on every call until one succeeds.
		if (arrowRainCooldown > 0) { arrowRainCooldown--; return; }
		LivingEntity target = this.m_5448_();
		if (target == null || !target.m_6084_()) return;
		// The square root turns the squared distance into real blocks so it compares directly with
		// the 6 and 24 bounds.
		double dist = Math.sqrt(this.m_20280_(target));
		// 距离不在区间：不放暴雨
		if (dist < ARROW_RAIN_MIN_RANGE || dist > ARROW_RAIN_MAX_RANGE) return;

		Vec3 drop = CorruptionSkillUtil.telegraphGround(this.m_9236_(), target, ARROW_RAIN_SPREAD);
		// Without a drop point there is no cast and no cooldown reset.
		if (drop == null) return;
		// 蓄力演出：自身位置的柱 + 音效
		CorruptionSkillFx.pillar(this.m_9236_(), this.m_20182_(), 1.5, CorruptionSkillUtil.CORRUPTION_RED, 10);
		CorruptionSkillUtil.playSoundPitched(this, SoundEvents.f_12382_, 1.2f, 0.6f, 0.1f);

		// 在落点范围内随机取点，从上空 12 格处射下尖矢
		for (int i = 0; i < ARROW_RAIN_COUNT; i++) {
			double ang = this.f_19796_.m_188500_() * Math.PI * 2;
			// Taking the square root of a uniform value spreads points evenly over the 3.5-block
			// disc instead of bunching them at its centre; ang chooses the direction.
			double r = Math.sqrt(this.f_19796_.m_188500_()) * ARROW_RAIN_SPREAD;
			Vec3 pt = drop.m_82520_(Math.cos(ang) * r, 0, Math.sin(ang) * r);
			// Each spawn sits 12 blocks above its point with up to 0.75 blocks of horizontal
			// jitter, and dir points from the spawn down to the point.
			Vec3 spawn = pt.m_82520_((f_19796_.m_188500_() - 0.5) * 1.5, 12, (f_19796_.m_188500_() - 0.5) * 1.5);
			Vec3 dir = pt.m_82546_(spawn);
			CorruptionDart dart = CorruptionDart.launch(this.m_9236_(), this, dir, 1.1f,
					0xFFFF2A2A, 0.26f, false)
					.setDamage(4.0f).setMaxLifetime(60)
					.withPool(2.2f, 80, 3.0f);
			// launch receives only a direction, so the dart is moved to the sky spawn here, before
			// it is added to the level.
			dart.m_6034_(spawn.f_82479_, spawn.f_82480_, spawn.f_82481_);
			dart.setHitEffect(RegisterEffect.CORRUPTION.get(), 120, 0);
			this.m_9236_().m_7967_(dart);
		}
		// Reached only after all five darts are added.
		arrowRainCooldown = ARROW_RAIN_COOLDOWN;
	}

	/**
	 * 远程攻击：发射毒箭，瞄准时按水平距离向上抬枪补偿重力下坠。
	 */
	@Override
	public void m_6504_(LivingEntity target, float velocity) {
		PoisonArrowProjectile arrow = new PoisonArrowProjectile(EntityTypeRegistry.POISON_ARROW.get(), this, this.m_9236_());
		double spawnX = this.m_20185_();
		double spawnY = this.m_20186_() + this.m_20192_() - 0.15;
		double spawnZ = this.m_20189_();
		arrow.m_6034_(spawnX, spawnY, spawnZ);

		// ===== 抬枪射击（补偿重力下坠） =====
		// 瞄准目标身高 1/3 处（矮小目标取 0.1），并按水平距离给一段向上的补偿，
		// 补偿量随距离线性增大；近距离打矮小目标时补得少，防止打到天上。
		double dx = target.m_20185_() - spawnX;
		double dz = target.m_20189_() - spawnZ;
		double horizontalDist = Math.sqrt(dx * dx + dz * dz);
		double yAim = target.m_20227_(target.m_20206_() < 1.2f ? 0.10 : 0.3333333333333333);
		// 垂直差
		double dy = yAim - arrow.m_20186_();
		// 向上抬枪补偿：约 0.12/格
		double lift = horizontalDist * 0.12;
		// 近距离（<5 格）矮小目标：改用 0.04/格
		if (horizontalDist < 5.0 && target.m_20206_() < 1.2f) lift = horizontalDist * 0.04;
		// For example, a tall target 10 blocks away adds 1.2 to the vertical component, while a
		// short target 4 blocks away gets 0.16 instead of 0.48; speed 1.6 and inaccuracy 1.0 are
		// fixed.
		arrow.m_6686_(dx, dy + lift, dz, 1.6F, 1.0F);
		// Pitch is 1 divided by a value in [0.8, 1.2), so it falls between about 0.83 and 1.25.
		this.m_5496_(SoundEvents.f_12382_, 1.0F, 1.0F / (this.m_217043_().m_188501_() * 0.4F + 0.8F));
		this.m_9236_().m_7967_(arrow);
	}

	@Override
	protected boolean performAttack(LivingEntity target) {
		// 近战攻击：伤害随难度提升，50% 几率附带腐化
		float baseDamage = 1.0f + getDifficultyModifier();
		// Damage is 1 plus getDifficultyModifier: 1 on easy, 2 on normal, 3 on hard. The effect
		// roll m_188503_(100) < 50 passes for 50 of the 100 possible values.
		target.m_6469_(target.m_269291_().m_269333_(this), baseDamage);
		if (f_19796_.m_188503_(100) < 50)
			target.m_7292_(new MobEffectInstance(RegisterEffect.CORRUPTION.get(), 100, 1));
		return true;
	}

	private int getDifficultyModifier() {
		switch (this.m_9236_().m_46791_()) {
			case EASY: return 0;
			case NORMAL: return 1;
			case HARD: return 2;
			// Any difficulty other than the three listed, peaceful included, adds nothing.
			default: return 0;
		}
	}

	@Override protected SoundEvent m_7515_() { return SoundEvents.f_12423_; }
	@NotNull @Override protected SoundEvent m_7975_(@NotNull DamageSource damageSource) { return SoundEvents.f_12381_; }
	@NotNull @Override protected SoundEvent m_5592_() { return SoundEvents.f_12424_; }

	@Override
	protected void m_7355_(@NotNull BlockPos blockPos, @NotNull BlockState blockState) {
		this.m_5496_(SoundEvents.f_12383_, 0.15F, 1.0F);
	}

	@Override
	public void m_6667_(DamageSource damageSource) {
		super.m_6667_(damageSource);
		// Runs after super's handling. On the server, a roll under 0.35 places an
		// InfectionBoneRuinsEntity at this mob's position and rotation, and a null from m_20615_
		// skips the spawn.
		if (!this.m_9236_().f_46443_ && this.m_9236_().f_46441_.m_188501_() < 0.35F) {
			InfectionBoneRuinsEntity corruptedSkeleton = EntityTypeRegistry.INFECTION_BONE_RUINS.get().m_20615_(this.m_9236_());
			if (corruptedSkeleton != null) {
				corruptedSkeleton.m_7678_(this.m_20185_(), this.m_20186_(), this.m_20189_(), this.m_146908_(), this.m_146909_());
				this.m_9236_().m_7967_(corruptedSkeleton);
			}
		}
	}
}
