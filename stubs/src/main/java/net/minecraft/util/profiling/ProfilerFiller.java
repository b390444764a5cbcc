// Stand-in for net.minecraft.util.profiling.ProfilerFiller: push/pop sections; nothing is measured.
package net.minecraft.util.profiling;

public interface ProfilerFiller {
    /** push */
    default void m_6180_(String name) {
    }

    /** pop */
    default void m_7238_() {
    }
}
