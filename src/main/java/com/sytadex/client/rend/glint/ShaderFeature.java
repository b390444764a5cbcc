package com.sytadex.client.rend.glint;

import com.sytadex.client.rend.CorruptionShaders;

/**
 * 可开关的着色器功能。The held item outline is drawn by the item glint shader, so it counts as
 * loaded once that shader has been registered.
 */
public enum ShaderFeature {
    HELD_ITEM_OUTLINE("held_item_outline", "corruption:item_glint");

    private final String commandName;
    private final String shaderId;

    ShaderFeature(String commandName, String shaderId) {
        this.commandName = commandName;
        this.shaderId = shaderId;
    }

    public boolean isLoaded() {
        return CorruptionShaders.itemGlintShader != null;
    }

    public String getCommandName() {
        return commandName;
    }

    public String getShaderId() {
        return shaderId;
    }
}
