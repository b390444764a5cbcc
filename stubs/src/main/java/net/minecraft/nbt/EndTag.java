// Stand-in for net.minecraft.nbt.EndTag: the empty terminator tag.
package net.minecraft.nbt;

import java.io.DataOutput;

public class EndTag implements Tag {
    public static final EndTag INSTANCE = new EndTag();

    private EndTag() {
    }

    @Override public void m_6434_(DataOutput out) {}
    @Override public byte m_7060_() { return TAG_END; }
    @Override public EndTag m_6426_() { return this; }
    @Override public String toString() { return "END"; }
}
