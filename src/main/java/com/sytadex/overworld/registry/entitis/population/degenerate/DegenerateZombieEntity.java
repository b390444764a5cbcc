/*
 * Defines the plainest degenerate mob: it has no abilities and no m_8119_ logic of its own. The
 * constructor applies the shared degenerate settings with the highest run speed of the three
 * (1.6). m_8099_ registers float, movement, targeting and wander goals, and performAttack deals a
 * flat 13.5 on melee.
 */
package com.sytadex.overworld.registry.entitis.population.degenerate;

import com.sytadex.overworld.registry.entitis.ai.RandomWanderGoal;
import com.sytadex.overworld.registry.entitis.ai.SmartMoveGoal;
import com.sytadex.overworld.registry.entitis.ai.SmartTargetGoal;

import java.util.function.Consumer;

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

import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.util.GeckoLibUtil;

public class DegenerateZombieEntity extends BaseDegenerateEntity {

	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

	public DegenerateZombieEntity(EntityType<? extends PathfinderMob> entityType, Level level,
		Consumer<DegenerateZombieEntity> setupAnim) {
		super(entityType, level);
		this.adaptationEnabled = false;
		this.fakeDeathEnabled = true;
		// Fake death uses chance 50 and duration 45, as the pig and villager do; setupAnim runs
		// last, after every setting here.
		this.fakeDeathChance = 50;
		this.fakeDeathDuration = 45;
		this.defaultControllersEnabled = true;
		this.adaptationEnabled = false;
		this.setHasWalkAnim(true);
		this.setWalkSpeed(0.8F);
		this.setRunSpeed(1.6F);
		this.setStopAiAtDist(true);
		this.setDoHurtDistance(2.0f);
		this.setDoHurtTime(18);
		setupAnim.accept(this);
	}

	@Override
	protected void m_8099_() {
		// super.m_8099_ is not called, so these four goals are all this method adds; the target
		// goal uses range 25, sees through walls and skips other base mobs.
		this.f_21345_.m_25352_(0, new FloatGoal(this));
		this.f_21345_.m_25352_(2, new SmartMoveGoal.Builder(this)
			.maxJumpHeight(1).maxJumpWidth(5).avoidDangerousFluids(true).debug(false).build());
		this.f_21346_.m_25352_(1, new SmartTargetGoal.Builder(this).range(25.0).throughWall(true).attackOtherBaseMobs(false).build());
		this.f_21345_.m_25352_(3, new RandomWanderGoal(this, 12.0));
	}

	@Override
	protected boolean performAttack(LivingEntity target) {
		// Returns true whatever m_6469_ returned, so every melee attempt counts as performed.
		target.m_6469_(target.m_269291_().m_269333_(this), 13.5f);
		return true;
	}

	@Override
	protected void onFakeDeathEnd() {
		super.onFakeDeathEnd();
	}

	@Override
	protected void onRealDeath(DamageSource source) {}

	public static AttributeSupplier.Builder createAttributes() {
		// Same values as the villager, except 6 rather than 4 for f_22284_.
		return Mob.m_21552_()
			.m_22268_(Attributes.f_22276_, 22D)
			.m_22268_(Attributes.f_22281_, 11D)
			.m_22268_(Attributes.f_22284_, 6D)
			.m_22268_(Attributes.f_22279_, 0.26D)
			.m_22268_(Attributes.f_22277_, 35D);
	}

	/**
	 * An empty override, so the base m_7334_ behaviour never runs for this mob.
	 */
	@Override
	public void m_7334_(Entity entity) {}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
