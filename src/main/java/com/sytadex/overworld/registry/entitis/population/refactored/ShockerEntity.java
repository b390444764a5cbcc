/*
 * Surface corruption mob whose behaviour comes from the goals added here on top of
 * BaseRefactoredEntity. It floats, chases with one-block climbs and gap checks up to 5 columns
 * while avoiding dangerous fluids, and picks the nearest non-corruption target within 25 blocks,
 * even through walls. When it has no other goal it wanders. createAttributes supplies its base
 * attribute values.
 */
package com.sytadex.overworld.registry.entitis.population.refactored;

import com.sytadex.overworld.registry.entitis.ai.RandomWanderGoal;
import com.sytadex.overworld.registry.entitis.ai.SmartMoveGoal;
import com.sytadex.overworld.registry.entitis.ai.SmartTargetGoal;

import java.util.function.Consumer;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.level.Level;

/**
 * 震撼者：承载者进化而来的重组者，自然生成于地表。没有自己的攻击，沿用重组者基类的行为。
 */
public class ShockerEntity extends BaseRefactoredEntity {

    public ShockerEntity(EntityType<? extends PathfinderMob> type, Level level, Consumer<ShockerEntity> resources) {
        super(type, level);
        // Runs last, so the consumer may override anything set above.
        resources.accept(this);
    }

    @Override
    protected void m_8099_() {
        // Lower numbers take priority within a selector, so floating (0) outranks chasing (2) and
        // wandering (3); the target goal goes into the second selector at priority 1.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new SmartMoveGoal.Builder(this)
                .maxJumpHeight(1).maxJumpWidth(5).avoidDangerousFluids(true).build());
        this.f_21346_.m_25352_(1, new SmartTargetGoal.Builder(this)
                .range(25.0).throughWall(true).attackOtherBaseMobs(false).build());
        this.f_21345_.m_25352_(3, new RandomWanderGoal(this, 12.0));
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 30.0)
                .m_22268_(Attributes.f_22281_, 6.0)
                .m_22268_(Attributes.f_22284_, 6.0)
                .m_22268_(Attributes.f_22279_, 0.25)
                .m_22268_(Attributes.f_22277_, 32.0)
                .m_22268_(Attributes.f_22278_, 0.8);
    }
}
