// Stand-in for net.minecraft.world.entity.player.Player: keeps name, inventory, abilities, cooldowns and received messages.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    /** Chat/system messages and action-bar messages this player was shown, in order. */
    public final List<Component> receivedMessages = new ArrayList<>();
    public final List<Component> receivedOverlayMessages = new ArrayList<>();

    // The game takes a GameProfile; the stand-in keeps only its name.
    public Player(Level level, BlockPos pos, float yRot, String name) {
        super(EntityType.f_20532_, level);
        this.name = name;
        this.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_() + 1, pos.m_123343_() + 0.5, yRot, 0.0F);
    }

    public static AttributeSupplier.Builder m_36340_() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22281_, 1.0)
                .m_22268_(Attributes.f_22279_, 0.1)
                .m_22268_(Attributes.f_22283_, 4.0);
    }

    public void m_8119_() {
        super.m_8119_();
        this.cooldowns.m_41518_();
    }

    public Component m_7755_() {
        return Component.m_237113_(this.name);
    }

    public Inventory m_150109_() {
        return this.inventory;
    }

    public ItemCooldowns m_36335_() {
        return this.cooldowns;
    }

    /**
     * This reads the instant-build flag, whereas the game answers from each player's game mode.
     */
    public boolean m_7500_() {
        return this.abilities.f_35937_;
    }

    public boolean m_36341_() {
        return this.m_6144_();
    }

    /**
     * Both message methods record here, whereas the game's base player ignores them and a server
     * player sends them to the client.
     */
    public void m_5661_(Component message, boolean actionBar) {
        (actionBar ? this.receivedOverlayMessages : this.receivedMessages).add(message);
    }

    public void m_213846_(Component message) {
        this.receivedMessages.add(message);
    }

    /** Drops the stack as an item entity at the player's hands; it joins the level on the server side. */
    @Nullable
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        if (stack.m_41619_()) return null;
        Level level = this.m_9236_();
        // Unlike the game, the item gets no pickup delay, thrower or throw motion, and
        // includeThrowerName is ignored.
        ItemEntity item = new ItemEntity(level, this.m_20185_(), this.m_20188_() - 0.3, this.m_20189_(), stack);
        if (!level.f_46443_) level.m_7967_(item);
        return item;
    }
}
