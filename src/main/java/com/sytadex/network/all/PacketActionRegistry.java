package com.sytadex.network.all;

import com.sytadex.client.rend.LightningEffectRenderer;
import com.sytadex.network.all.tools.UniversalPacketData;
import com.sytadex.overworld.data.SyncDataHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.network.NetworkEvent;

/**
 * Maps action names to handlers. Entries are added once in the static block and only read after
 * that.
 */
public class PacketActionRegistry {

    // The Map holds the mapping from string ID to its handler
    private static final Map<String, BiConsumer<UniversalPacketData<?>, NetworkEvent.Context>> ACTIONS = new HashMap<>();

    static {        
        // Map the string "sync_corruption" to the handler logic.
        // Note: We cast 'packetData.cast()' to CompoundTag inside the logic block.
        ACTIONS.put("sync_corruption", (packetData, ctx) -> {
            // Applied only when received on the client. The same action arriving on the server
            // does nothing.
            if (ctx.getDirection().getReceptionSide().isClient()) {
                // Logic safe for client side only
                CompoundTag nbt = (CompoundTag) packetData.cast();
                SyncDataHelper.Instance.evolutionary = nbt.m_128457_("Evolutionary");
                SyncDataHelper.Instance.difficulty = nbt.m_128451_("Difficulty");
            }
        });
        // 红色闪电（LightningEffectRenderer.spawnRedLightning 发出）
        ACTIONS.put("red_lightning", (packetData, ctx) -> {
            if (ctx.getDirection().getReceptionSide().isClient()) {
                LightningEffectRenderer.addBolt((CompoundTag) packetData.cast());
            }
        });
    }

    /**
     * The main dispatch method
     */
    public static void dispatch(String action, UniversalPacketData<?> data, NetworkEvent.Context ctx) {
        // Unknown action names are ignored without any error.
        if (ACTIONS.containsKey(action)) {
            ACTIONS.get(action).accept(data, ctx);
        }
    }
}
