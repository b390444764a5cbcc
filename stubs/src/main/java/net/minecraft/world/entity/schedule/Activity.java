// Stand-in for net.minecraft.world.entity.schedule.Activity: a named brain activity.
package net.minecraft.world.entity.schedule;

public class Activity {
    /**
     * Unlike the game's activities, these two are never registered.
     */
    public static final Activity f_37978_ = new Activity("core");
    public static final Activity f_37979_ = new Activity("idle");

    private final String name;

    public Activity(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
