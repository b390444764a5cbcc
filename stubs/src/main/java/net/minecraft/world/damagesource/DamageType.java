// Stand-in for net.minecraft.world.damagesource.DamageType: a damage kind named by its message id.
package net.minecraft.world.damagesource;

public record DamageType(String msgId, float exhaustion) {
}
