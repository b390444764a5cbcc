// Stand-in for net.minecraft.advancements.FrameType: the advancement frame kinds.
package net.minecraft.advancements;

public enum FrameType {
    TASK("task"),
    CHALLENGE("challenge"),
    GOAL("goal");

    private final String name;

    FrameType(String name) {
        this.name = name;
    }

    public String m_15548_() {
        return name;
    }
}
