/*
 * Defines the data schema for mob assimilation rules, which AutoConfig loads from
 * corruption/AssimilationConfig and annotates with each field's @Comment. Each ConversionRule maps
 * a source entity id to a target id, with an evolution value, a success chance, Conditions that
 * must all hold, and an Action for the converted mob. This class only stores the rules and
 * contains no logic.
 */
package com.sytadex.config.data;

import java.util.ArrayList;
import java.util.List;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.cloth.clothconfig.shadowed.blue.endless.jankson.Comment;

@Config(name = "corruption/AssimilationConfig")
public class AssimilationConfig implements ConfigData {

    @Comment("生物同化转换规则列表")
    public List<ConversionRule> conversions = new ArrayList<>();

    public static class ConversionRule {
        @Comment("源生物注册名，例如 minecraft:zombie")
        public String from = "";

        @Comment("目标生物注册名，例如 corruption:infection_zombie")
        public String to = "";

        @Comment("演化值（影响强度/经验奖励等）")
        public float evolutionary = 1.0f;

        @Comment("成功率，0~1，-1 表示必定成功")
        public float success = 0.8f;

        @Comment("额外条件列表，所有条件必须同时满足")
        public List<Condition> conditions = new ArrayList<>();

        @Comment("转换成功后对目标生物执行的动作")
        public Action onSuccess = new Action();

        public static class Condition {
            @Comment("条件类型: NOT_BABY, HAS_PERSISTENT_TAG, LACK_PERSISTENT_TAG, ENTITY_NBT_EQUALS")
            public String type = "";

            @Comment("针对 HAS_PERSISTENT_TAG / LACK_PERSISTENT_TAG / ENTITY_NBT_EQUALS 的键")
            public String key = "";

            @Comment("针对 ENTITY_NBT_EQUALS 的期望值（字符串形式）")
            public String value = "";
        }

        public static class Action {
            @Comment("设置自定义名称（支持颜色代码）")
            public String setCustomName = "";

            @Comment("设为持久化（不会自然消失）")
            public boolean setPersistence = false;
        }
    }
}
