// Stand-in for net.minecraft.advancements.DisplayInfo: icon, title, description, background, frame and flags.
package net.minecraft.advancements;

import javax.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;
import net.minecraft.network.chat.contents.LiteralContents;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class DisplayInfo {
    private final Component title;
    private final Component description;
    private final ItemStack icon;
    @Nullable
    private final ResourceLocation background;
    private final FrameType frame;
    private final boolean showToast;
    private final boolean announceChat;
    private final boolean hidden;

    public DisplayInfo(ItemStack icon, Component title, Component description, @Nullable ResourceLocation background,
                       FrameType frame, boolean showToast, boolean announceChat, boolean hidden) {
        this.title = title;
        this.description = description;
        this.icon = icon;
        this.background = background;
        this.frame = frame;
        this.showToast = showToast;
        this.announceChat = announceChat;
        this.hidden = hidden;
    }

    public JsonObject m_14994_() {
        JsonObject json = new JsonObject();
        JsonObject iconJson = new JsonObject();
        iconJson.addProperty("item", String.valueOf(ForgeRegistries.ITEMS.getKey(icon.m_41720_())));
        if (icon.m_41782_()) iconJson.addProperty("nbt", icon.m_41783_().toString());
        json.add("icon", iconJson);
        json.add("title", componentJson(title));
        json.add("description", componentJson(description));
        json.addProperty("frame", frame.m_15548_());
        json.addProperty("show_toast", showToast);
        json.addProperty("announce_to_chat", announceChat);
        json.addProperty("hidden", hidden);
        if (background != null) json.addProperty("background", background.toString());
        return json;
    }

    /** A text component in the game's JSON form ({"text": ..} / {"translate": .., "with": [..]}, "extra"). */
    private static JsonElement componentJson(Component component) {
        // Unlike the game's Component serializer, no style fields such as color, bold or
        // clickEvent are written, and contents that are neither translatable nor literal, such as
        // keybinds or scores, become a plain "text" entry.
        JsonObject json = new JsonObject();
        ComponentContents contents = component.m_214077_();
        if (contents instanceof TranslatableContents t) {
            json.addProperty("translate", t.getKey());
            if (t.getArgs().length > 0) {
                JsonArray with = new JsonArray();
                for (Object arg : t.getArgs()) {
                    if (arg instanceof Component c) with.add(componentJson(c));
                    else with.add(new JsonPrimitive(String.valueOf(arg)));
                }
                json.add("with", with);
            }
        } else if (contents instanceof LiteralContents l) {
            json.addProperty("text", l.text());
        } else {
            json.addProperty("text", contents.text());
        }
        if (!component.m_7360_().isEmpty()) {
            JsonArray extra = new JsonArray();
            for (Component sibling : component.m_7360_()) extra.add(componentJson(sibling));
            json.add("extra", extra);
        }
        return json;
    }
}
