/*
 * Base for LINKED corruption mobs that keep an entry in InfectionTrackerHandler under their
 * m_20148_() id while the level's f_46443_ flag is false: m_8107_ refreshes it with position,
 * dimension and linked level times 15, and m_142687_ removes it. Subclasses call enableDeathField
 * so that onFakeDeathEnd leaves a spore burst, a ring and a damage pool before the inherited death
 * handling runs. performAttack always returns false and m_7334_ does nothing.
 */
package com.sytadex.overworld.registry.entitis.population.linked;

import com.sytadex.event.handler.InfectionTrackerHandler;
import com.sytadex.overworld.registry.entitis.base.AbstractCorruptionEntity;
import com.sytadex.overworld.registry.entitis.population.skill.CorruptionSkillFx;
import com.sytadex.overworld.registry.entitis.population.skill.CorruptionSkillUtil;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public abstract class BaseLinkedEntity extends AbstractCorruptionEntity {

    /// Area DOT effect at death
    protected boolean deathFieldEnabled = false;
    /**
     * Radius, lifetime and damage are read only by onFakeDeathEnd, and only while
     * deathFieldEnabled is true; enableDeathField overwrites all three together.
     */
    protected float deathFieldRadius = 3.0f;
    protected int deathFieldLifetime = 200;
    protected float deathFieldDamage = 3.5f;
    /**
     * Starts at 0, so until setLinkedLevel runs the tracker receives 0.0 as its third argument.
     */
    protected int linkedLevel;
    @Override
    public void m_8107_() {
        super.m_8107_();
        // Gating on f_19797_ % 5 sends one update in every five calls, at counts 0, 5, 10 and so
        // on; a linked level of 2 sends 30.0.
        if (!m_9236_().f_46443_ && f_19797_ % 5 == 0) {
            InfectionTrackerHandler.update(
                    this.m_20148_(),
                    this.m_20183_(),
                    this.getLinkedLevel() * 15.0,
                    this.m_9236_().m_46472_()
            );
        }
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        super.m_142687_(reason);
        // Uses the same f_46443_ check as the updates, so removal is reported under the same
        // condition the entries were sent.
        if (!this.m_9236_().f_46443_) {
            InfectionTrackerHandler.remove(this.m_20148_());
        }
    }

    /**
     * Returns this so a subclass constructor can chain the call.
     */
    protected BaseLinkedEntity enableDeathField(float r, int lifetime, float dmgPerSec) {
        deathFieldEnabled  = true;
        deathFieldRadius   = r;
        deathFieldLifetime = lifetime;
        deathFieldDamage   = dmgPerSec;
        return this;
    }

    public int getLinkedLevel() {
        return linkedLevel;
    }

    public void setLinkedLevel(int linkedLevel) {
        this.linkedLevel = linkedLevel;
    }

    public BaseLinkedEntity(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);
        this.setKind(CorruptionEntityType.LINKED);
    }

    /** Leaves a small corruption area on death, then runs the base death handling. */
    @Override
    protected void onFakeDeathEnd() {
        // The burst radius is 70% of the field radius, 2.8 for a radius of 4.0, while the ring and
        // the pool use the full radius.
        if (deathFieldEnabled && !this.m_9236_().f_46443_) {
            // tiny puff of spores on death
            CorruptionSkillUtil.burst(this, deathFieldRadius * 0.7, 24, 0.4);
            CorruptionSkillFx.shockwaveRing(this.m_9236_(), this.m_20182_(), deathFieldRadius, CorruptionSkillUtil.CORRUPTION_RED, 28);

            CorruptionSkillUtil.spawnPoolAt(
                    this.m_9236_(),
                    this.m_20182_(),
                    deathFieldRadius,
                    deathFieldLifetime,
                    deathFieldDamage,
                    20,
                    null
            );
        }
        // Base death handling runs last, and it runs whether or not a field was spawned.
        super.onFakeDeathEnd();
    }
    @Override
    protected boolean performAttack(LivingEntity target) {
        return false;
    }

    @Override
    public void m_7334_(Entity target) {
        // no-op: not pushed by other entities
    }
}
