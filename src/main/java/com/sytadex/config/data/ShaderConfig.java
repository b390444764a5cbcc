/*
 * Holds one switch, on by default, that decides whether shader effects are used, saved as
 * corruption/ShaderConfig.
 */
package com.sytadex.config.data;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.cloth.clothconfig.shadowed.blue.endless.jankson.Comment;

@Config(name = "corruption/ShaderConfig")
public class ShaderConfig  implements ConfigData {
    @Comment("是否启用着色器效果")
    public boolean use_shader = true;
}
