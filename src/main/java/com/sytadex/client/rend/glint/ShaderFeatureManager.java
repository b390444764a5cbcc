/*
 * Holds the on/off state for shader features and builds a colored chat line describing one. Only
 * HELD_ITEM_OUTLINE has state here: a static flag that starts enabled. Every other feature reads
 * as disabled, and setEnabled refuses to change it.
 */
package com.sytadex.client.rend.glint;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public final class ShaderFeatureManager {

    private static boolean heldItemOutlineEnabled = true;

    private ShaderFeatureManager() {
    }

    public static boolean isEnabled(ShaderFeature shader) {
        return shader == ShaderFeature.HELD_ITEM_OUTLINE && heldItemOutlineEnabled;
    }

    /**
     * The return value reports whether the flag actually flipped: enabling an already enabled
     * outline gives false, and any other feature gives false with nothing changed.
     */
    public static boolean setEnabled(ShaderFeature shader, boolean enabled) {
        if (shader != ShaderFeature.HELD_ITEM_OUTLINE) {
            return false;
        }
        boolean changed = heldItemOutlineEnabled != enabled;
        heldItemOutlineEnabled = enabled;
        return changed;
    }

    public static Component describe(ShaderFeature shader) {
        MutableComponent statusComponent = Component.m_237113_(isEnabled(shader) ? "enabled" : "disabled")
                .m_130940_(isEnabled(shader) ? ChatFormatting.GREEN : ChatFormatting.RED);
        MutableComponent loadedComponent = Component.m_237113_(shader.isLoaded() ? "loaded" : "not loaded")
                .m_130940_(shader.isLoaded() ? ChatFormatting.AQUA : ChatFormatting.YELLOW);

        // The line reads name, arrow, enabled state, load state, dark-gray id, then the outline
        // settings summary after a separator.
        return Component.m_237113_(shader.getCommandName()).m_130940_(ChatFormatting.GOLD)
                .m_7220_(Component.m_237113_(" -> "))
                .m_7220_(statusComponent)
                .m_7220_(Component.m_237113_(", "))
                .m_7220_(loadedComponent)
                .m_7220_(Component.m_237113_(", id=" + shader.getShaderId()).m_130940_(ChatFormatting.DARK_GRAY))
                .m_7220_(Component.m_237113_(" | ").m_130940_(ChatFormatting.DARK_GRAY))
                .m_7220_(HeldItemOutlineSettings.describe());
    }
}
