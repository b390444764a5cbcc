// Stand-in for net.minecraft.world.entity.ai.attributes.AttributeInstance: base value plus modifiers; the value is base + additions, scaled by the base and total multipliers, clamped by the attribute.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import net.minecraft.nbt.CompoundTag;

public class AttributeInstance {
    private final Attribute attribute;
    private final Map<UUID, AttributeModifier> modifierById = new LinkedHashMap<>();
    private final Set<UUID> permanentModifiers = new HashSet<>();
    private double baseValue;

    public AttributeInstance(Attribute attribute) {
        this.attribute = attribute;
        this.baseValue = attribute.m_22082_();
    }

    public double m_22115_() {
        return baseValue;
    }

    public void m_22100_(double baseValue) {
        this.baseValue = baseValue;
    }

    private void addModifier(AttributeModifier modifier) {
        if (modifierById.putIfAbsent(modifier.m_22209_(), modifier) != null) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
    }

    public void m_22118_(AttributeModifier modifier) {
        this.addModifier(modifier);
    }

    public void m_22125_(AttributeModifier modifier) {
        this.addModifier(modifier);
        this.permanentModifiers.add(modifier.m_22209_());
    }

    public void m_22120_(UUID id) {
        this.modifierById.remove(id);
        this.permanentModifiers.remove(id);
    }

    public double m_22135_() {
        double value = baseValue;
        for (AttributeModifier m : modifierById.values()) {
            if (m.m_22217_() == AttributeModifier.Operation.ADDITION) {
                value += m.m_22218_();
            }
        }
        double result = value;
        for (AttributeModifier m : modifierById.values()) {
            if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_BASE) {
                result += value * m.m_22218_();
            }
        }
        for (AttributeModifier m : modifierById.values()) {
            if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_TOTAL) {
                result *= 1.0 + m.m_22218_();
            }
        }
        return attribute.m_6740_(result);
    }

    /** Stand-in save: base value and the permanent modifiers. */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128347_("Base", baseValue);
        // Modifiers go into a compound keyed by UUID text, and no attribute name is written,
        // unlike Minecraft's save, which stores the attribute's registry name and a list of
        // modifier tags, each carrying its own UUID.
        CompoundTag modifiers = new CompoundTag();
        for (UUID id : permanentModifiers) {
            AttributeModifier m = modifierById.get(id);
            CompoundTag mt = new CompoundTag();
            mt.m_128359_("Name", m.m_22214_());
            mt.m_128347_("Amount", m.m_22218_());
            mt.m_128405_("Operation", m.m_22217_().ordinal());
            modifiers.m_128365_(id.toString(), mt);
        }
        tag.m_128365_("Modifiers", modifiers);
        return tag;
    }

    public void load(CompoundTag tag) {
        this.baseValue = tag.m_128459_("Base");
        CompoundTag modifiers = tag.m_128469_("Modifiers");
        for (String key : modifiers.m_128431_()) {
            CompoundTag mt = modifiers.m_128469_(key);
            UUID id = UUID.fromString(key);
            this.m_22120_(id);
            this.m_22125_(new AttributeModifier(id, mt.m_128461_("Name"), mt.m_128459_("Amount"),
                    AttributeModifier.Operation.m_22236_(mt.m_128451_("Operation"))));
        }
    }

    void replaceFrom(AttributeInstance other) {
        this.baseValue = other.baseValue;
        this.modifierById.clear();
        this.modifierById.putAll(other.modifierById);
        this.permanentModifiers.clear();
        this.permanentModifiers.addAll(other.permanentModifiers);
    }
}
