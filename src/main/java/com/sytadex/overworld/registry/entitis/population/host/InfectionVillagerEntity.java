/*
 * Defines a melee host that builds a corruption stack on the player it keeps hitting and fires an
 * overload of effects on the fourth counted hit. applyOnHitEffects tracks the count for one player
 * at a time and resets it when a different target is hit. m_8119_ clears the count once 240 server
 * calls pass without a new counted hit. The constructor enables fake death, spit and lifesteal
 * through base-class settings, and performAttack adds a fixed 6.0 damage after the base attack.
 */
package com.sytadex.overworld.registry.entitis.population.host;

import com.sytadex.overworld.registry.RegisterEffect;
import com.sytadex.overworld.registry.entitis.ai.RandomWanderGoal;
import com.sytadex.overworld.registry.entitis.ai.SmartMoveGoal;
import com.sytadex.overworld.registry.entitis.ai.SmartTargetGoal;
import com.sytadex.overworld.registry.entitis.population.skill.CorruptionSkillFx;
import com.sytadex.overworld.registry.entitis.population.skill.CorruptionSkillUtil;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

/**
 * 感染生物：感染村民
 *
 * <b>身份定位</b>：近战宿主。
 * <ol>
 *   <li><b>同化叠层</b> —— 连续命中同一玩家时累层，腐化等级随层数递增。</li>
 *   <li><b>过载</b> —— 叠满 4 层时触发：缓慢、失明、虚弱、反胃并范围爆发。</li>
 * </ol>
 * 另外启用假死、吐射与命中吸血。
 */
public class InfectionVillagerEntity extends BaseHostEntity {
	/**
	 * Built once from this in the field initializer; getAnimatableInstanceCache returns this same
	 * instance on every call.
	 */
	private final software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache cache =
			software.bernie.geckolib.util.GeckoLibUtil.createInstanceCache(this);
	// ===== 同化叠层 =====
	// 每次命中玩家累 1 层，用 RegisterEffect.CORRUPTION 的等级做叠加；
	// 4 层触发过载：缓慢 + 失明 + 虚弱 + 反胃 + 范围爆发。
	private static final int ASSIMILATION_STACKS = 4;        // 触发过载所需命中数
	private static final int ASSIMILATION_DURATION = 240;     // 腐化层持续 12s
	private static final int OVERLOAD_DURATION = 100;        // 过载控制效果持续 5s
	/**
	 * Counts hits on lastAssimilatedTarget only; assimilationDecay restarts at 240 on each counted
	 * hit and is decremented in m_8119_.
	 */
	private int assimilationStacks = 0;
	private int assimilationDecay = 0;
	private int spreadCooldown = 40;
	@Nullable
	private LivingEntity lastAssimilatedTarget;

	public InfectionVillagerEntity(EntityType<? extends PathfinderMob> type, Level world,
								   Consumer<InfectionVillagerEntity> initializer) {
		super(type, world);
		this.adaptationEnabled = false;
		this.fakeDeathEnabled = true;
		this.fakeDeathChance = 50;
		this.fakeDeathDuration = 45;
		this.defaultControllersEnabled = true;
		this.adaptationEnabled = false;
		this.setHasWalkAnim(true);
		this.setWalkSpeed(0.8f);
		this.setRunSpeed(1.5f);
		this.setStopAiAtDist(true);
		this.setDoHurtDistance(2.0f);
		this.setDoHurtTime(18);
		// 启用吐射与命中吸血
		this.enableSpit(4.5f, 60, 14.0).enableLifesteal(0.50f);
		// Runs last, so the initializer can override any of the settings above.
		initializer.accept(this);
	}

	@Override protected void applyOnHitEffects(LivingEntity target) {
		super.applyOnHitEffects(target);
		// Client-side calls and non-player targets get only a level-0 corruption stack and never
		// build assimilation.
		if (this.m_9236_().f_46443_ || !(target instanceof Player)) {
			CorruptionSkillUtil.stackEffect(target, RegisterEffect.CORRUPTION.get(), ASSIMILATION_DURATION, 0);
			return;
		}
		// 给新目标累层（切换目标重置）
		if (lastAssimilatedTarget != target) {
			lastAssimilatedTarget = target;
			assimilationStacks = 0;
		}
		assimilationStacks++;
		assimilationDecay = ASSIMILATION_DURATION;
		// 腐化等级随层数递增（最高 3）
		CorruptionSkillUtil.stackEffect(target, RegisterEffect.CORRUPTION.get(), ASSIMILATION_DURATION, Math.min(assimilationStacks - 1, 3));
		// Hits 1 to 4 give amplifiers 0 to 3 and impact sizes 0.5, 0.65, 0.8 and 0.95; the cap of
		// 3 is reached only on the hit that also triggers the overload.
		CorruptionSkillFx.impact(m_9236_(), target.m_20182_(), CorruptionSkillUtil.CORRUPTION_RED, 0.35f + 0.15f * assimilationStacks);

		if (assimilationStacks >= ASSIMILATION_STACKS) {
			triggerOverload(target);
			// lastAssimilatedTarget is kept, so the next hit on the same player starts again at 1.
			assimilationStacks = 0;
		}
	}

	/** 过载：缓慢 + 失明 + 虚弱 + 反胃 + 范围爆发。 */
	private void triggerOverload(LivingEntity target) {
		// slow gets amplifier 4, the two MobEffects get 0 and 1, and nausea gets 1, each lasting
		// 100. burst is passed this mob, while the ring is drawn at the target's position.
		CorruptionSkillUtil.slow(target, OVERLOAD_DURATION, 4);
		CorruptionSkillUtil.applyEffect(target, MobEffects.f_19610_, OVERLOAD_DURATION, 0);
		CorruptionSkillUtil.applyEffect(target, MobEffects.f_19613_, OVERLOAD_DURATION, 1);
		CorruptionSkillUtil.nausea(target, OVERLOAD_DURATION, 1);
		CorruptionSkillUtil.burst(this, 2.0, 20, 0.35);
		CorruptionSkillFx.shockwaveRing(m_9236_(), target.m_20182_(), 2.0, CorruptionSkillUtil.CORRUPTION_RED, 20);
		CorruptionSkillUtil.playSoundPitched(this, SoundEvents.f_12506_, 1.4f, 0.6f, 0.1f);
		spreadCooldown = 0;
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		if (this.m_9236_().f_46443_) return;
		// 超时未再命中则清空同化层
		if (assimilationDecay > 0) {
			assimilationDecay--;
			// When the decay reaches zero, both the count and the target are forgotten, so a later
			// hit starts a fresh chain.
			if (assimilationDecay == 0) { assimilationStacks = 0; lastAssimilatedTarget = null; }
		}
	}

	@Override
	protected void m_8099_() {
		this.f_21345_.m_25352_(0, new FloatGoal(this));
		this.f_21345_.m_25352_(2, new SmartMoveGoal.Builder(this)
				.maxJumpHeight(1).maxJumpWidth(5).avoidDangerousFluids(true).debug(false).build());
		// Targeting uses range 25 with throughWall true.
		this.f_21346_.m_25352_(1, new SmartTargetGoal.Builder(this)
				.range(25.0).throughWall(true).attackOtherBaseMobs(false).build());
		this.f_21345_.m_25352_(3, new RandomWanderGoal(this, 12.0));
	}

	@Override
	protected boolean performAttack(LivingEntity target) {
		super.performAttack(target);
		// Deals a fixed 6.0 with a mob-attack source from this, after whatever super.performAttack
		// applies, and always returns true.
		target.m_6469_(target.m_269291_().m_269333_(this), 6.0f);
		return true;
	}

	@Override protected SoundEvent m_7515_() { return SoundEvents.f_12503_; }
	@NotNull @Override protected SoundEvent m_7975_(@NotNull DamageSource s) { return SoundEvents.f_12506_; }
	@NotNull @Override protected SoundEvent m_5592_() { return SoundEvents.f_12505_; }

	public static AttributeSupplier.Builder createAttributes() {
		return Mob.m_21552_()
				.m_22268_(Attributes.f_22276_, 15.0) //标准生命值
				.m_22268_(Attributes.f_22281_, 11.0) //标准攻击力
				.m_22268_(Attributes.f_22284_, 3.0) //标准护甲
				.m_22268_(Attributes.f_22279_, 0.26) //标准移动速度
				.m_22268_(Attributes.f_22277_, 35.0); //标准追踪范围
	}

	// 不与其他实体互相推挤
	@Override
	public void m_7334_(Entity entity) {
	}

	/**
	 * 动画缓存
	 * @return 动画缓存实例
	 */
	@Override
	public software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
