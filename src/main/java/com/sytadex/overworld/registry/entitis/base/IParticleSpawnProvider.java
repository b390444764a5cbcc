/*
 * Lets an entity supply the particle configuration to spawn when it dies.
 */
package com.sytadex.overworld.registry.entitis.base;

import com.sytadex.utils.entity.CorruptionEntityParticleUtil;

public interface IParticleSpawnProvider {

    CorruptionEntityParticleUtil.ParticleConfig getDeathParticleConfig();
}
