// Stand-in for net.minecraft.util.StringRepresentable: a value with a serialized (lower-case) name.
package net.minecraft.util;

public interface StringRepresentable {
    /** getSerializedName */
    String m_7912_();
}
