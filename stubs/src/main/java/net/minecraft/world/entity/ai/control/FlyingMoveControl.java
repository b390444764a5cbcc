// Stand-in for net.minecraft.world.entity.ai.control.FlyingMoveControl: move control of flyers; keeps the turn limit and hover flag.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

public class FlyingMoveControl extends MoveControl {
    private final int maxTurn;
    private final boolean hoversInPlace;

    public FlyingMoveControl(Mob mob, int maxTurn, boolean hoversInPlace) {
        super(mob);
        this.maxTurn = maxTurn;
        this.hoversInPlace = hoversInPlace;
    }

    @Override
    public void m_8126_() {
        if (this.f_24981_ == Operation.MOVE_TO) {
            this.f_24974_.m_20242_(true);
        } else if (!this.hoversInPlace) {
            this.f_24974_.m_20242_(false);
        }
        // Turns nothing and sets no vertical speed, and maxTurn is never read, unlike the game's
        // flying control.
        super.m_8126_();
    }
}
