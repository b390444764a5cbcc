// Stand-in for net.minecraft.world.entity.ai.navigation.PathNavigation: accepts move orders (kept target and speed, handed to the move control each tick); no path finding.
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class PathNavigation {
    protected final Mob f_26494_;
    @Nullable
    private Vec3 targetPos;
    @Nullable
    private Entity targetEntity;
    protected double f_26497_;

    public PathNavigation(Mob mob, Level level) {
        this.f_26494_ = mob;
    }

    /**
     * Ignored here; the game passes this flag to path finding.
     */
    public void m_7008_(boolean canFloat) {
    }

    public boolean m_26519_(double x, double y, double z, double speed) {
        this.targetEntity = null;
        this.targetPos = new Vec3(x, y, z);
        this.f_26497_ = speed;
        // Always true here; the game returns false when it finds no path.
        return true;
    }

    public boolean m_5624_(Entity entity, double speed) {
        this.targetEntity = entity;
        this.targetPos = entity.m_20182_();
        this.f_26497_ = speed;
        return true;
    }

    public boolean m_26571_() {
        return this.targetPos == null;
    }

    public void m_26573_() {
        this.targetPos = null;
        this.targetEntity = null;
    }

    public void m_7638_() {
        if (this.targetEntity != null) {
            this.targetPos = this.targetEntity.m_6084_() ? this.targetEntity.m_20182_() : null;
        }
        if (this.targetPos == null) {
            return;
        }
        // Arrival means a squared distance below 1, reached by straight-line moves with no path.
        if (this.f_26494_.m_20182_().m_82557_(this.targetPos) < 1.0) {
            this.m_26573_();
        } else {
            this.f_26494_.m_21566_().m_6849_(this.targetPos.f_82479_, this.targetPos.f_82480_, this.targetPos.f_82481_, this.f_26497_);
        }
    }
}
