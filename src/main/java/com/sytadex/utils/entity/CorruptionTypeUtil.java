/*
 * Maps a corruption entity type to a kill weight: its level, floored at 1.
 */
package com.sytadex.utils.entity;

import com.sytadex.overworld.registry.entitis.base.AbstractCorruptionEntity.CorruptionEntityType;

public class CorruptionTypeUtil {

    /**
     * 击杀该类腐化生物获得的威慑值：等级越高权重越大，联结体（等级 -1）算 1
     */
    public static int getWeightByType(CorruptionEntityType type) {
        return Math.max(1, type.getEntityLevel());
    }
}
