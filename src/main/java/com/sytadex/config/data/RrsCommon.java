/*
 * Holds two starting values, an evolution float and a difficulty int, both zero by default, saved
 * as corruption/RrsCommon.
 */
package com.sytadex.config.data;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.cloth.clothconfig.shadowed.blue.endless.jankson.Comment;

@Config(name = "corruption/RrsCommon")
public class RrsCommon implements ConfigData {

    @Comment("初始演化值")
    public float evolutionary = 0.0f;

    @Comment("初始难度值")
    public int difficulty = 0;
}
