// Stand-in for net.minecraft.world.entity.MobCategory: spawn categories with their names.
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER("monster"),
    CREATURE("creature"),
    AMBIENT("ambient"),
    AXOLOTLS("axolotls"),
    UNDERGROUND_WATER_CREATURE("underground_water_creature"),
    WATER_CREATURE("water_creature"),
    WATER_AMBIENT("water_ambient"),
    MISC("misc");

    /**
     * Only the name is kept; Minecraft's categories also carry spawn caps and despawn distances.
     */
    private final String name;

    MobCategory(String name) {
        this.name = name;
    }

    public String m_21607_() {
        return name;
    }
}
