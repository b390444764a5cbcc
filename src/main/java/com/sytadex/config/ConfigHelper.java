/*
 * Holds the mod's AutoConfig-backed settings in static fields that other code reads through
 * getConfig(). registry() must run first: it registers each config class with a Jankson serializer
 * and stores the returned holder. Until then every holder is null, which is why loadAll, saveAll
 * and the whitelist check test for null. read and save simply forward to loadAll and saveAll.
 */
package com.sytadex.config;

import com.sytadex.config.data.AssimilationConfig;
import com.sytadex.config.data.CorruptionSpawnConfig;
import com.sytadex.config.data.FleshbedRecipeConfig;
import com.sytadex.config.data.NodeConfig;
import com.sytadex.config.data.RrsCommon;
import com.sytadex.config.data.ShaderConfig;
import com.sytadex.config.data.TargetWhitelistConfig;

import me.shedaniel.autoconfig.AutoConfig;
import me.shedaniel.autoconfig.ConfigHolder;
import me.shedaniel.autoconfig.serializer.JanksonConfigSerializer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;

public class ConfigHelper {

    /**
     * Set only by registry(); it is null before that call.
     */
    public static ConfigHolder<RrsCommon> CommonHolder;
    public static ConfigHolder<ShaderConfig> ShaderHolder;
    public static ConfigHolder<NodeConfig> NodeHolder;
    public static ConfigHolder<CorruptionSpawnConfig> SpawnHolder;
    public static ConfigHolder<AssimilationConfig> AssimilationHolder;
    public static ConfigHolder<TargetWhitelistConfig> TargetWhitelistHolder;
    public static ConfigHolder<FleshbedRecipeConfig> FleshbedRecipeHolder;

    public static void registry() {
        CommonHolder = AutoConfig.register(RrsCommon.class, JanksonConfigSerializer::new);
        NodeHolder = AutoConfig.register(NodeConfig.class, JanksonConfigSerializer::new);
        SpawnHolder = AutoConfig.register(CorruptionSpawnConfig.class, JanksonConfigSerializer::new);
        AssimilationHolder = AutoConfig.register(AssimilationConfig.class, JanksonConfigSerializer::new);
        TargetWhitelistHolder = AutoConfig.register(TargetWhitelistConfig.class, JanksonConfigSerializer::new);
        FleshbedRecipeHolder = AutoConfig.register(FleshbedRecipeConfig.class, JanksonConfigSerializer::new);
        // The shader config is registered only on the physical client. On a dedicated server
        // ShaderHolder stays null, and the null checks below skip it.
        if (FMLEnvironment.dist == Dist.CLIENT){
            ShaderHolder = AutoConfig.register(ShaderConfig.class, JanksonConfigSerializer::new);
        }
    }

    /**
     * Reloads only CommonHolder and ShaderHolder from disk; the other five holders keep their
     * current in-memory values.
     */
    public static void loadAll() {
        if (CommonHolder != null) CommonHolder.load();
        if (ShaderHolder != null) ShaderHolder.load();
    }

    /**
     * Writes those same two holders back to disk, skipping any that is still null.
     */
    public static void saveAll() {
        if (CommonHolder != null) CommonHolder.save();
        if (ShaderHolder != null) ShaderHolder.save();
    }

    /**
     * 检查生物的所属模组是否在 target 项白名单中
     *
     * @param entity 要检查的生物
     * @return 如果生物所属模组在 target 项 modidWhitelist 中则返回 true
     */
    public static boolean isModidInTargetWhitelist(Entity entity) {
        // Before registry() runs there is no whitelist to consult, so every entity is treated as
        // not whitelisted.
        if (TargetWhitelistHolder == null) {
            return false;
        }
        // An entity type that has no key in the Forge registry gives null, which is also treated
        // as not whitelisted.
        ResourceLocation entityKey = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
        if (entityKey == null) {
            return false;
        }
        // Checks whether modidWhitelist contains entityKey.m_135827_() using the list's own
        // contains, so only an exact entry matches.
        return TargetWhitelistHolder.getConfig().modidWhitelist.contains(entityKey.m_135827_());
    }

    public static void read() {
        loadAll();
    }

    public static void save() {
        saveAll();
    }
}
