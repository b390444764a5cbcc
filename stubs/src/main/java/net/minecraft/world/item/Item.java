// Stand-in for net.minecraft.world.item.Item: keeps its Properties (durability, remainder) and, on the client, its Forge client extension,
// and declares the use/hit/tooltip hooks items override, with plain bodies.
package net.minecraft.world.item;

import java.util.List;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    private final int maxDamage;
    @Nullable
    private final Item craftingRemainingItem;
    @Nullable
    private String descriptionId;
    @Nullable
    private Holder.Reference<Item> holder;
    @Nullable
    private Object renderProperties;

    public Item(Item.Properties properties) {
        this.maxDamage = properties.maxDamage;
        this.craftingRemainingItem = properties.craftingRemainingItem;
        // Forge: an item made on the client is asked once for its client extension
        if (FMLEnvironment.dist == Dist.CLIENT) {
            this.initializeClient(extensions -> this.renderProperties = extensions);
        }
    }

    public Object getRenderPropertiesInternal() {
        return renderProperties;
    }

    @Override
    public Item m_5456_() {
        return this;
    }

    /** builtInRegistryHolder: bound to the id the item is registered under. */
    public Holder.Reference<Item> m_204114_() {
        if (holder == null) {
            ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
            // In the game the holder exists from construction; this stub builds it on first call
            // and throws for an unregistered item.
            if (id == null) throw new IllegalStateException("Item " + this + " is not registered");
            holder = Holder.Reference.m_254896_(ResourceKey.m_135785_(ForgeRegistries.ITEMS.getRegistryKey(), id));
            holder.m_247654_(this);
        }
        return holder;
    }

    // ---- properties ----

    public int m_41462_() {
        return maxDamage;
    }

    public boolean m_41470_() {
        return craftingRemainingItem != null;
    }

    public String m_5524_() {
        if (descriptionId == null) {
            ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
            if (id == null) return "item.unregistered";
            descriptionId = "item." + id.m_135827_() + "." + id.m_135815_().replace('/', '.');
        }
        return descriptionId;
    }

    // ---- hooks items override (plain bodies) ----

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // No food is ever eaten here: the game's Item starts using an edible stack, while this
        // stub only hands the held stack back.
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }

    public InteractionResult m_6225_(UseOnContext context) {
        return InteractionResult.PASS;
    }

    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        return false;
    }

    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        return stack;
    }

    public void m_5929_(Level level, LivingEntity entity, ItemStack stack, int remainingUseDuration) {
    }

    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
    }

    public int m_8105_(ItemStack stack) {
        return 0;
    }

    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
    }

    public boolean m_142522_(ItemStack stack) {
        return stack.m_41768_();
    }

    public int m_142158_(ItemStack stack) {
        int max = stack.m_41776_();
        return max <= 0 ? 0 : Math.round(13.0F - stack.m_41773_() * 13.0F / max);
    }

    public int m_142159_(ItemStack stack) {
        int max = stack.m_41776_();
        float f = max <= 0 ? 1.0F : Math.max(0.0F, ((float) max - (float) stack.m_41773_()) / (float) max);
        // hue from red (broken) to green (intact), full saturation and value
        float h6 = f * 2.0F;
        int r = (int) (255 * (h6 < 1.0F ? 1.0F : 2.0F - h6));
        int g = (int) (255 * (h6 < 1.0F ? h6 : 1.0F));
        return (r << 16) | (g << 8);
    }

    /** Forge: the stack left in the grid after crafting. */
    public ItemStack getCraftingRemainingItem(ItemStack stack) {
        return m_41470_() ? new ItemStack(craftingRemainingItem) : ItemStack.f_41583_;
    }

    /** Forge: hands the item's client extensions (custom renderer etc.) to the consumer. */
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
    }

    @Override
    public String toString() {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        return id != null ? id.m_135815_() : super.toString();
    }

    public static class Properties {
        int maxDamage;
        @Nullable
        Item craftingRemainingItem;

        public Properties m_41499_(int maxDamage) {
            return this.maxDamage == 0 ? m_41503_(maxDamage) : this;
        }

        public Properties m_41503_(int maxDamage) {
            // The game's durability setter also caps the stack size at one; this stub has no stack
            // size to cap.
            this.maxDamage = maxDamage;
            return this;
        }
    }
}
