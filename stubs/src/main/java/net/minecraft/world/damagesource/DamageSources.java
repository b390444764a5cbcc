// Stand-in for net.minecraft.world.damagesource.DamageSources: makes damage sources of the vanilla types (one shared holder per type).
package net.minecraft.world.damagesource;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.annotation.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    private static final ResourceKey<Registry<DamageType>> DAMAGE_TYPE = ResourceKey.m_135788_(new ResourceLocation("damage_type"));
    /**
     * Static, so every DamageSources instance and level share one holder per type; the game builds
     * an instance's holders from the registry access it is given.
     */
    private static final Map<ResourceKey<DamageType>, Holder.Reference<DamageType>> HOLDERS = new ConcurrentHashMap<>();

    // The game reads the damage types from the registry access; the stand-in keeps one holder per type.
    public DamageSources(RegistryAccess registryAccess) {
    }

    /**
     * Makes the type on first call from the given id and exhaustion, not from registry data.
     */
    private static Holder<DamageType> holder(String name, String msgId, float exhaustion) {
        ResourceKey<DamageType> key = ResourceKey.m_135785_(DAMAGE_TYPE, new ResourceLocation(name));
        return HOLDERS.computeIfAbsent(key, k -> {
            Holder.Reference<DamageType> ref = Holder.Reference.m_254896_(k);
            ref.m_247654_(new DamageType(msgId, exhaustion));
            return ref;
        });
    }

    public DamageSource m_269264_() {
        return new DamageSource(holder("generic", "generic", 0.0F));
    }

    public DamageSource m_269425_() {
        return new DamageSource(holder("magic", "magic", 0.0F));
    }

    public DamageSource m_269251_() {
        return new DamageSource(holder("wither", "wither", 0.0F));
    }

    public DamageSource m_269515_() {
        return new DamageSource(holder("fly_into_wall", "flyIntoWall", 0.0F));
    }

    public DamageSource m_269104_(@Nullable Entity direct, @Nullable Entity causing) {
        return new DamageSource(holder("indirect_magic", "indirectMagic", 0.0F), direct, causing);
    }

    public DamageSource m_269333_(LivingEntity attacker) {
        return new DamageSource(holder("mob_attack", "mob", 0.1F), attacker);
    }

    public DamageSource m_269075_(Player attacker) {
        return new DamageSource(holder("player_attack", "player", 0.1F), attacker);
    }

    public DamageSource m_269036_(@Nullable Entity direct, @Nullable Entity causing) {
        return causing != null && direct != null
                ? new DamageSource(holder("player_explosion", "explosion.player", 0.1F), direct, causing)
                : new DamageSource(holder("explosion", "explosion", 0.1F), direct, causing);
    }
}
