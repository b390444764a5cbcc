// Stand-in for net.minecraft.world.entity.ai.attributes.DefaultAttributes: the attribute supplier of each living type (vanilla ones here; the host adds those of EntityAttributeCreationEvent).
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;

public class DefaultAttributes {
    private static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    static {
        // Only ten vanilla types are listed; Minecraft's table covers every living type, so other
        // types get null here unless the host adds them.
        SUPPLIERS.put(EntityType.f_20549_, Bat.m_27455_().m_22265_());
        SUPPLIERS.put(EntityType.f_20555_, Chicken.m_28263_().m_22265_());
        SUPPLIERS.put(EntityType.f_20557_, Cow.m_28307_().m_22265_());
        SUPPLIERS.put(EntityType.f_20510_, Pig.m_29500_().m_22265_());
        SUPPLIERS.put(EntityType.f_20532_, Player.m_36340_().m_22265_());
        SUPPLIERS.put(EntityType.f_20520_, Sheep.m_29873_().m_22265_());
        SUPPLIERS.put(EntityType.f_20524_, Skeleton.m_32166_().m_22265_());
        SUPPLIERS.put(EntityType.f_20492_, Villager.m_35503_().m_22265_());
        SUPPLIERS.put(EntityType.f_20499_, Wolf.m_30425_().m_22265_());
        SUPPLIERS.put(EntityType.f_20501_, Zombie.m_34328_().m_22265_());
    }

    private DefaultAttributes() {
    }

    /** The supplier for a type, or null when none was registered. */
    public static AttributeSupplier m_22297_(EntityType<? extends LivingEntity> type) {
        synchronized (SUPPLIERS) {
            return SUPPLIERS.get(type);
        }
    }

    public static boolean m_22301_(EntityType<?> type) {
        synchronized (SUPPLIERS) {
            return SUPPLIERS.containsKey(type);
        }
    }

    /** Host side: records the supplier a type was given in EntityAttributeCreationEvent (replacing any earlier one). */
    public static void put(EntityType<? extends LivingEntity> type, AttributeSupplier supplier) {
        synchronized (SUPPLIERS) {
            // Replaces any earlier supplier silently, unlike Forge's EntityAttributeCreationEvent,
            // which throws for a type that already has one.
            SUPPLIERS.put(type, supplier);
        }
    }
}
