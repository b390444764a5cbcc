// Stand-in for net.minecraft.world.entity.ai.attributes.AttributeMap: an entity's attribute instances, made on demand from its type's supplier.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final AttributeSupplier supplier;

    public AttributeMap(AttributeSupplier supplier) {
        this.supplier = Objects.requireNonNull(supplier, "attribute supplier");
    }

    @Nullable
    public AttributeInstance m_22146_(Attribute attribute) {
        return attributes.computeIfAbsent(attribute, supplier::m_22250_);
    }

    public double m_22181_(Attribute attribute) {
        AttributeInstance instance = attributes.get(attribute);
        return instance != null ? instance.m_22135_() : supplier.m_22245_(attribute);
    }

    /** Stand-in save: each changed instance under its description id. */
    public CompoundTag save() {
        // Instances go into a compound keyed by description id, unlike Minecraft, which writes a
        // list of instance tags, each named by its registry id.
        CompoundTag tag = new CompoundTag();
        attributes.forEach((attribute, instance) -> {
            if (instance != null) {
                tag.m_128365_(attribute.m_22087_(), instance.save());
            }
        });
        return tag;
    }

    public void load(CompoundTag tag) {
        for (Attribute attribute : supplier.attributes()) {
            if (tag.m_128441_(attribute.m_22087_())) {
                AttributeInstance instance = this.m_22146_(attribute);
                if (instance != null) {
                    instance.load(tag.m_128469_(attribute.m_22087_()));
                }
            }
        }
    }
}
