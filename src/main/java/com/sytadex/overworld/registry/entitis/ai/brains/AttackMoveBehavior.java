/*
 * Declares a brain behavior for corruption entities that may run only while the AI_STATE memory
 * holds a value, keeping the speed passed in; it adds no logic of its own, so the Behavior base
 * defaults apply.
 */
package com.sytadex.overworld.registry.entitis.ai.brains;

import com.sytadex.overworld.registry.MemoryModuleTypeRegistry;
import com.sytadex.overworld.registry.entitis.base.AbstractCorruptionEntity;
import com.google.common.collect.ImmutableMap;

import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.memory.MemoryStatus;

public class AttackMoveBehavior extends Behavior<AbstractCorruptionEntity> {

    private float move_speed;
    public AttackMoveBehavior(float speed){
        super(ImmutableMap.of(
                MemoryModuleTypeRegistry.AI_STATE.get(),MemoryStatus.VALUE_PRESENT
        ));
        this.move_speed = speed;
    }
   
}
