/*
 * Lists mod ids whose mobs corrupted mobs should not target on their own. The list starts empty,
 * so by default no mod is exempt.
 */
package com.sytadex.config.data;

import java.util.ArrayList;
import java.util.List;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.cloth.clothconfig.shadowed.blue.endless.jankson.Comment;

@Config(name = "corruption/TargetWhitelist")
public class TargetWhitelistConfig implements ConfigData {

    @Comment("索敌白名单：列表中的modid对应的生物不会被腐败生物主动索敌攻击")
    public List<String> modidWhitelist = new ArrayList<>();
}
