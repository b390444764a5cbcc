/*
 * A folder item that stores File stacks in its own tag under "FileFolderData". Each step loads a
 * fresh inventory with getInventory and must write it back with saveInventory. When the folder is
 * used while sneaking with a File in the other hand, that file goes into the folder, or the other
 * way round. When the other hand is empty, one file comes out into it and a "FolderMode" tag of
 * "extract" or "insert" starts a held use. The per-tick method then repeats that action every
 * fourth tick, and the release method deletes the mode again. The last three overrides turn the
 * fill level into numbers.
 */
package com.sytadex.overworld.registry.item.file;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class FileFolder extends Item {

    private static final int OPERATION_INTERVAL = 4;

    public FileFolder(Properties properties) {
        super(properties);
    }

    /**
     * Builds a new inventory on every call and fills it from the "FileFolderData" compound when
     * the stack's tag has one. A stack without that compound gives an empty inventory, and changes
     * are kept only after saveInventory.
     */
    public static FileInventoryImpl getInventory(ItemStack stack) {
        FileInventoryImpl inventory = new FileInventoryImpl();
        if (stack.m_41782_()) {
            CompoundTag tag = stack.m_41783_();
            if (tag != null && tag.m_128441_("FileFolderData")) {
                FileInventoryNbtHelper.deserialize(inventory, tag.m_128469_("FileFolderData"));
            }
        }
        return inventory;
    }

    /**
     * Replaces the whole "FileFolderData" entry with the current contents, so it must follow each
     * change to an inventory taken from getInventory.
     */
    public static void saveInventory(ItemStack stack, FileInventoryImpl inventory) {
        CompoundTag tag = stack.m_41784_();
        tag.m_128365_("FileFolderData", FileInventoryNbtHelper.serialize(inventory));
    }

    @Override
    public @NotNull InteractionResultHolder<ItemStack> m_7203_(@NotNull Level level,
                                                           @NotNull Player player,
                                                           @NotNull InteractionHand hand) {
        ItemStack usedStack = player.m_21120_(hand);

        // Folder and file interactions only happen while sneaking
        if (!player.m_6144_()) {
            return InteractionResultHolder.m_19098_(usedStack);
        }

        // Picks the hand that was not used, so the folder and the file may be held in either hand.
        InteractionHand otherHand = (hand == InteractionHand.MAIN_HAND) ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
        ItemStack otherHandStack = player.m_21120_(otherHand);

        // A file in the used hand goes into the folder in the other hand. If the folder is full,
        // addItem returns false and control falls through to the later checks.
        if (usedStack.m_41720_() instanceof File && otherHandStack.m_41720_() instanceof FileFolder) {
            FileInventoryImpl inv = getInventory(otherHandStack);
            if (inv.addItem(usedStack)) {
                saveInventory(otherHandStack, inv);
                return InteractionResultHolder.m_19090_(usedStack);
            }
        }

        // Mirror case: the folder is used and the file sits in the other hand, and addItem changes
        // that other-hand stack.
        if (usedStack.m_41720_() instanceof FileFolder && otherHandStack.m_41720_() instanceof File) {
            FileInventoryImpl inv = getInventory(usedStack);
            if (inv.addItem(otherHandStack)) {
                saveInventory(usedStack, inv);
                return InteractionResultHolder.m_19090_(usedStack);
            }
        }

        // If the used item is a FileFolder, handle continuous operations
        if (usedStack.m_41720_() instanceof FileFolder) {
            // Removes any mode left over from an earlier hold before a new one is chosen.
            clearModeTag(usedStack);
            FileInventoryImpl inv = getInventory(usedStack);
            if (otherHandStack.m_41619_()) {
                ItemStack extracted = inv.removeItem();
                if (!extracted.m_41619_()) {
                    // Successfully removed one file
                    player.m_21008_(otherHand, extracted);
                    saveInventory(usedStack, inv);
                    // Files remain, so extract mode is stored and the hold starts, letting the
                    // per-tick method keep pulling files out.
                    if(!inv.isEmpty()){
                        usedStack.m_41784_().m_128359_("FolderMode", "extract");
                        player.m_6672_(hand);
                        return InteractionResultHolder.m_19096_(usedStack);
                    } else {
                        return InteractionResultHolder.m_19090_(usedStack);
                    }
                } else {
                    // Inventory was already empty, check to start inserting instead
                    if (inv.getSize() < inv.getMaxSize() && hasFilesInInventory(player, inv)) {
                        usedStack.m_41784_().m_128359_("FolderMode", "insert");
                        player.m_6672_(hand);
                        return InteractionResultHolder.m_19096_(usedStack);
                    }
                }
            }
        }


        // Default case: nothing to do
        return InteractionResultHolder.m_19098_(usedStack);
    }

    @Override
    public int m_8105_(ItemStack stack) {
        // Gives 72000 while a "FolderMode" key exists and 0 otherwise, so only a use that stored a
        // mode can be held.
        if (stack.m_41782_() && stack.m_41783_().m_128441_("FolderMode")) {
            return 72000;
        }
        return 0;
    }

    @Override
    public void m_5929_(Level level, LivingEntity livingEntity, ItemStack folderStack, int currentUseTick) {
        if (!(livingEntity instanceof Player player)) {
            return;
        }
        if (!player.m_6144_()) {
            return;
        }

        // Runs on tick 0 and on multiples of OPERATION_INTERVAL: ticks 8 and 4 run, while 7, 6 and
        // 5 return here.
        if (currentUseTick != 0 && (currentUseTick % OPERATION_INTERVAL != 0)) {
            return;
        }

        // The folder is found again from the hands, main hand first, so with folders in both hands
        // the main-hand one is read.
        InteractionHand hand = getFolderHand(player);
        if (hand == null) {
            return;
        }

        ItemStack currentFolderStack = player.m_21120_(hand);
        // A stack that fails the tag check gets "", which matches neither mode.
        String folderMode = currentFolderStack.m_41782_() ? currentFolderStack.m_41783_().m_128461_("FolderMode") : "";

        FileInventoryImpl inv = getInventory(currentFolderStack);

        if ("extract".equals(folderMode)) {
            // Tick 0 is skipped in extract mode because the use method already took the first
            // file.
            if (currentUseTick == 0) return;
            if (inv.isEmpty()) {
                return;
            }

            ItemStack extracted = inv.removeItem();
            if (!extracted.m_41619_()) {
                // When the call on the player's inventory returns false, the extracted stack is
                // passed to the player's other call instead.
                if (!player.m_150109_().m_36054_(extracted)) {
                    player.m_36176_(extracted, false);
                }
                saveInventory(currentFolderStack, inv);
            }
        }
        else if ("insert".equals(folderMode)) {
            // Scans the player's inventory slots from index 0, adds the first File stack the
            // folder accepts, saves and stops, so each run inserts at most one stack.
            for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
                ItemStack stackInSlot = player.m_150109_().m_8020_(i);
                if (stackInSlot.m_41720_() instanceof File && inv.canAddItem(stackInSlot)) {
                    inv.addItem(stackInSlot);
                    saveInventory(currentFolderStack, inv);
                    return;
                }
            }
        }
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity livingEntity, int remainingUseDuration) {
        // Drops the mode when the hold ends, so the next use must set it again.
        clearModeTag(stack);
    }

    private void clearModeTag(ItemStack stack) {
        if (stack.m_41782_()) {
            stack.m_41783_().m_128473_("FolderMode");
        }
    }

    @Nullable
    private InteractionHand getFolderHand(Player player) {
        if (player.m_21205_().m_41720_() instanceof FileFolder) {
            return InteractionHand.MAIN_HAND;
        }
        if (player.m_21206_().m_41720_() instanceof FileFolder) {
            return InteractionHand.OFF_HAND;
        }
        return null;
    }

    /**
     * Uses the same test as the insert loop, so insert mode starts only when that loop would find
     * a stack.
     */
    private boolean hasFilesInInventory(Player player, FileInventoryImpl inv) {
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (stack.m_41720_() instanceof File && inv.canAddItem(stack)) {
                return true;
            }
        }
        return false;
    }


    @Override
    public boolean m_142522_(@NotNull ItemStack stack) {
        FileInventoryImpl inventory = getInventory(stack);
        // True once the folder holds any file.
        return inventory.getSize() > 0;
    }

    @Override
    public int m_142158_(@NotNull ItemStack stack) {
        FileInventoryImpl inventory = getInventory(stack);
        // Scales the filled-slot count to 0..13 with rounding: 10 of 20 gives round(6.5) = 7.
        return Math.round(13.0F * inventory.getSize() / inventory.getMaxSize());
    }

    @Override
    public int m_142159_(@NotNull ItemStack stack) {
        FileInventoryImpl inventory = getInventory(stack);
        // Shifts from green when empty to red when full: 5 of 20 gives 0.25, so red 63 and green
        // 191, packed as 0x3FBF00.
        float fillPercentage = (float) inventory.getSize() / inventory.getMaxSize();
        int red = (int) (255 * fillPercentage);
        int green = (int) (255 * (1.0f - fillPercentage));
        int blue = 0;
        return (red << 16) | (green << 8) | blue;
    }
}
