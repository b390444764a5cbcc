/*
 * Defines a degenerate villager mob that adds three ranged or defensive abilities on top of the
 * shared base class. Each m_8119_ call that passes the f_46443_ and m_6084_ check may throw an
 * acid ball when ModUtils.ticknessTimer allows. It then advances the bile-dart and hardened-wall
 * abilities, each on its own countdown. The bile dart leaves a damaging pool where the target
 * stands. Once health is low, the wall ability spawns four CuboidEntity panels around the mob and
 * heals it.
 */
package com.sytadex.overworld.registry.entitis.population.degenerate;

import com.sytadex.overworld.registry.EntityTypeRegistry;
import com.sytadex.overworld.registry.RegisterEffect;
import com.sytadex.overworld.registry.entitis.ai.RandomWanderGoal;
import com.sytadex.overworld.registry.entitis.ai.SmartMoveGoal;
import com.sytadex.overworld.registry.entitis.ai.SmartTargetGoal;
import com.sytadex.overworld.registry.entitis.population.skill.CorruptionDart;
import com.sytadex.overworld.registry.entitis.population.skill.CorruptionSkillFx;
import com.sytadex.overworld.registry.entitis.population.skill.CorruptionSkillUtil;
import com.sytadex.overworld.registry.entitis.population.skill.CuboidEntity;
import com.sytadex.overworld.registry.projectile.AcidBallProjectile;
import com.sytadex.utils.ModUtils;

import java.util.function.Consumer;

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

import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.util.GeckoLibUtil;

public class DegenerateVillagerEntity extends BaseDegenerateEntity {

	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

	// ------------------------------------------------------------------
	// bile grenade: lobs a corrosive dart that leaves a damaging pool
	// ------------------------------------------------------------------

	private static final int BILE_COOLDOWN = 90;
	/**
	 * Bile fires only at distances in [3.5, 16]; a target closer or farther leaves the cooldown at
	 * 0, so the check repeats every call.
	 */
	private static final double BILE_MIN_RANGE = 3.5;
	private static final double BILE_MAX_RANGE = 16.0;
	private static final float BILE_IMPACT_DAMAGE = 7.0f;
	/**
	 * One radius serves both the ground telegraph and the dart's pool; the pool lifetime and
	 * damage go to withPool.
	 */
	private static final float BILE_POOL_RADIUS = 2.8f;
	private static final int BILE_POOL_LIFETIME = 120;
	private static final float BILE_POOL_DAMAGE = 4.0f;

	/**
	 * Starting at 40 delays the first bile by 40 calls; later waits are BILE_COOLDOWN, which is
	 * 90.
	 */
	private int bileCooldown = 40;

	// ------------------------------------------------------------------
	// hardened wall: when hurt, raises walls around itself and heals
	// ------------------------------------------------------------------

	private static final int WALL_COOLDOWN = 220;
	private static final int WALL_COUNT = 4;
	private static final float WALL_SIZE = 1.6f;
	private static final int WALL_LIFETIME = 100;
	private static final float WALL_HEAL = 4.0f;
	/**
	 * Walls trigger only while healthRatio is at most 0.7; above that, the check repeats each call
	 * once the cooldown is 0.
	 */
	private static final float WALL_TRIGGER_HEALTH_RATIO = 0.7f;

	/**
	 * Starting at 120 delays the first wall; after each cast the wait is WALL_COOLDOWN, which is
	 * 220.
	 */
	private int wallCooldown = 120;

	public DegenerateVillagerEntity(EntityType<? extends PathfinderMob> entityType, Level level,
		Consumer<DegenerateVillagerEntity> setupAnim) {
		super(entityType, level);
		this.adaptationEnabled = false;
		this.fakeDeathEnabled = true;
		this.fakeDeathChance = 50;
		this.fakeDeathDuration = 45;
		this.defaultControllersEnabled = true;
		this.adaptationEnabled = false;
		this.setHasWalkAnim(true);
		this.setWalkSpeed(0.8F);
		this.setRunSpeed(1.2F);
		this.setStopAiAtDist(true);
		this.setDoHurtDistance(2.0f);
		this.setDoHurtTime(18);
		setupAnim.accept(this);
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		if (this.m_9236_().f_46443_ || !this.m_6084_()) return;
    	// The acid ball is gated only by ModUtils.ticknessTimer on f_19797_ with 15, independent
    	// of both cooldowns below.
    	if (ModUtils.ticknessTimer(this.f_19797_, 15)) {
    		this.throwAcidBall();
    	}

		// Both abilities run every call in this order, each draining its own counter, so both can
		// fire on the same call.
		this.tickBileGrenade();
		this.tickHardenedWall();
	}
	
    private void throwAcidBall() {
        // Without a live target nothing is created or played.
        LivingEntity target = this.m_5448_();
        if (target == null || !target.m_6084_()) 
    		return;

        AcidBallProjectile acidBall = new AcidBallProjectile(EntityTypeRegistry.ACID_BALL.get(),this ,m_9236_());
        
        // 计算发射位置（从头顶或眼睛高度发射）
        double spawnX = this.m_20185_();
        double spawnY = this.m_20186_() + this.m_20192_() - 0.1;
        double spawnZ = this.m_20189_();

        acidBall.m_6034_(spawnX, spawnY, spawnZ);

        // 计算朝向目标的方向向量
        double dx = target.m_20185_() - spawnX;
        // dy is measured from the ball's own m_20186_ after m_6034_, while dx and dz use the spawn
        // values directly.
        double dy = (target.m_20188_()) - acidBall.m_20186_();
        double dz = target.m_20189_() - spawnZ;

        // 使用 m_6686_ 设置速度和方向 (x, y, z, 速度, 不准确度)
        acidBall.m_6686_(dx, dy, dz, 1.5f, 0.0f);

        // 在世界中生成投射物
        m_9236_().m_7967_(acidBall);
        
        // 播放发射音效
        this.m_5496_(SoundEvents.f_12032_, 1.0F, 0.8F + this.f_19796_.m_188501_() * 0.4F);
    }

	private void tickBileGrenade() {
		// Returning right after the decrement means the call that brings the counter to 0 does not
		// fire; firing starts on the next call.
		if (this.bileCooldown > 0) {
			this.bileCooldown--;
			return;
		}
		LivingEntity target = this.m_5448_();
		if (target == null || !target.m_6084_()) return;
		double dist = Math.sqrt(this.m_20280_(target));
		if (dist < BILE_MIN_RANGE || dist > BILE_MAX_RANGE) return;

		// bile lands where the target is standing
		Vec3 landing = CorruptionSkillUtil.telegraphGround(this.m_9236_(), target, BILE_POOL_RADIUS);
		// A null landing skips the ability with the cooldown still at 0, so it retries on the next
		// call.
		if (landing == null) return;

		CorruptionSkillFx.breath(this.m_9236_(),
			this.m_20182_().m_82520_(0, this.m_20192_() * 0.8, 0),
			landing.m_82546_(this.m_20182_()).m_82541_(), 3.0, 0xFF7CFF3A, 10);
		CorruptionSkillUtil.playSoundPitched(this, SoundEvents.f_12098_, 1.0f, 0.7f, 0.15f);

		// The dart is aimed at target itself; landing only steers the breath effect. The dart
		// carries 7 impact damage, a max lifetime of 100, the pool settings and LYSIS with 120 and
		// 0.
		CorruptionDart dart = CorruptionDart.shoot(this.m_9236_(), this, target,
			0.9f, 0xFF7CFF3A, 0.35f, true)
			.setDamage(BILE_IMPACT_DAMAGE)
			.setMaxLifetime(100)
			.withPool(BILE_POOL_RADIUS, BILE_POOL_LIFETIME, BILE_POOL_DAMAGE);
		dart.setHitEffect(RegisterEffect.LYSIS.get(), 120, 0);
		this.m_9236_().m_7967_(dart);

		// The cooldown resets only after a dart has actually been spawned.
		this.bileCooldown = BILE_COOLDOWN;
	}


	private void tickHardenedWall() {
		if (this.wallCooldown > 0) {
			this.wallCooldown--;
			return;
		}
		// Health is checked only after the cooldown has run out, so low health cannot trigger the
		// shell while the counter is still running.
		if (CorruptionSkillUtil.healthRatio(this) > WALL_TRIGGER_HEALTH_RATIO) return;

		// shell it: four hardened panels drop around it and it heals behind the cover
		CorruptionSkillFx.pillar(this.m_9236_(), this.m_20182_(), 2.2, CorruptionSkillUtil.CORRUPTION_RED, 20);
		CorruptionSkillFx.shockwaveRing(this.m_9236_(), this.m_20182_(), 2.5, CorruptionSkillUtil.CORRUPTION_RED, 24);
		CorruptionSkillUtil.playSoundPitched(this, SoundEvents.f_12363_, 0.9f, 1.4f, 0.1f);

		// Panels sit 2.4 from the centre at angles i*π/2, giving x/z offsets of about (2.4, 0),
		// (0, 2.4), (-2.4, 0) and (0, -2.4).
		double radius = 2.4;
		for (int i = 0; i < WALL_COUNT; i++) {
			double angle = (Math.PI / 2.0) * i;
			double wx = this.m_20185_() + Math.cos(angle) * radius;
			double wz = this.m_20189_() + Math.sin(angle) * radius;

			CuboidEntity wall = EntityTypeRegistry.CUBOID.get().m_20615_(this.m_9236_());
			// A null from m_20615_ skips only that panel; the others still spawn, and the heal
			// still applies.
			if (wall == null) continue;
			wall.m_6034_(wx, this.m_20186_() + 0.4, wz);
			wall.setSize(WALL_SIZE, 1.8f, 0.5f);
			wall.setOwner(this);
			wall.setMaxAge(WALL_LIFETIME);
			// Each panel strikes with 3.0 and 0.40 on behalf of this villager; contact with the
			// villager itself returns early, so its own walls never hit it.
			wall.setOnHit((self, target) -> {
				if (target == this) return;
				CorruptionSkillUtil.strike(this, target, 3.0f, 0.40);
			});
			this.m_9236_().m_7967_(wall);
		}

		// The heal and the cooldown reset happen once per cast, after the loop, however many
		// panels spawned.
		this.m_5634_(WALL_HEAL);
		CorruptionSkillFx.impact(this.m_9236_(), this.m_20182_(), 0xFFB0202F, 0.8f);

		this.wallCooldown = WALL_COOLDOWN;
	}

	@Override
	protected void m_8099_() {
		// Movement goals go on f_21345_ and the 25-range, through-wall target goal that skips
		// other base mobs goes on f_21346_.
		this.f_21345_.m_25352_(0, new FloatGoal(this));
		this.f_21345_.m_25352_(2, new SmartMoveGoal.Builder(this)
			.maxJumpHeight(1).maxJumpWidth(5).avoidDangerousFluids(true).debug(false).build());
		this.f_21346_.m_25352_(1, new SmartTargetGoal.Builder(this).range(25.0).throughWall(true).attackOtherBaseMobs(false).build());
		this.f_21345_.m_25352_(3, new RandomWanderGoal(this, 12.0));
	}

	@Override
	protected boolean performAttack(LivingEntity target) {
		// Melee deals a flat 12, and the method returns true whatever m_6469_ returned.
		target.m_6469_(target.m_269291_().m_269333_(this), 12f);
		return true;
	}

	@Override
	protected void onFakeDeathEnd() {
		super.onFakeDeathEnd();
	}

	@Override
	protected void onRealDeath(DamageSource source) {}

	public static AttributeSupplier.Builder createAttributes() {
		// Same values as the zombie, except 4 rather than 6 for f_22284_.
		return Mob.m_21552_()
			.m_22268_(Attributes.f_22276_, 22D)
			.m_22268_(Attributes.f_22281_, 11D)
			.m_22268_(Attributes.f_22284_, 4D)
			.m_22268_(Attributes.f_22279_, 0.26D)
			.m_22268_(Attributes.f_22277_, 35D);
	}

	@Override
	public void m_7334_(Entity entity) {}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
