/*
 * Static helpers for a Forge mod. They cover ray and box geometry, conversion between direction
 * vectors and angles, writing a biome into a server chunk and resending that chunk, and setting
 * health, attributes and effects on entities with client updates. They also cover area damage,
 * logging and looking up registry entries by string key. setBiome calls setBlockPosBiome, which
 * uses getFiddledDistance and getFiddle to choose a cell and returns that cell's chunk, and then
 * calls updateChunkAfterBiomeChange to resend the chunk. setAttributeValue calls
 * adjustCurrentHealth. The only shared state is the final LOGGER and MODID fields.
 */
package com.sytadex.utils;

import com.sytadex.mixin.accessor.AccessorLivingEntity;
import com.sytadex.network.NetworkHelper;
import com.sytadex.network.s2c.UpdateBiomePacket;
import com.mojang.logging.LogUtils;

import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.QuartPos;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundLevelChunkWithLightPacket;
import net.minecraft.network.protocol.game.ClientboundUpdateMobEffectPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerChunkCache;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.LinearCongruentialGenerator;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.chunk.ImposterProtoChunk;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.PalettedContainer;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

public class ModUtils {
    public static final String MODID = "corruption";
    /**
     * Shared by log, error, warn and debug below and by the biome helpers' debug messages.
     */
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Tests one face of a box against a ray and returns true only when it improves the shared
     * result. t is how many direction vectors it takes the ray from (pX, pY, pZ) to reach the
     * plane pMinX on the first axis; for example origin 0, pMinX 4 and pVecX 2 give t = 2. hitY
     * and hitZ are the other two coordinates at that t. rayClip rotates the axes in its arguments,
     * so this one routine serves all three face pairs.
     */
    public static boolean clipPoint(double [] pPosition, double pVecX, double pVecY, double pVecZ, double pMinX, double pMinY, double pMaxY, double pMinZ, double pMaxZ, double pX, double pY, double pZ) {
        double t = (pMinX - pX) / pVecX;
        double hitY = pY + t * pVecY;
        double hitZ = pZ + t * pVecZ;
        // Only a distance larger than the one already in pPosition[0] is kept; the array starts at
        // 0, so hits behind the origin are never taken. A ray parallel to the face (pVecX == 0)
        // never hits it.
        if (pVecX != 0.0D && t > pPosition[0]) {
            pPosition[0] = t;
            pPosition[1] = pMinX;
            // The stored second and third coordinates are the hit values passed through
            // Mth.m_14008_ together with that face's two bounds.
            pPosition[2] = Mth.m_14008_(hitY, pMinY, pMaxY);
            pPosition[3] = Mth.m_14008_(hitZ, pMinZ, pMaxZ);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns {t, x, y, z} for the face hit with the largest t above 0, or null when no face beats
     * the starting 0. axis records the axis of the last face that raised t.
     */
    public static double[] rayClip(AABB aabb, Vec3 origin, double vecX, double vecY, double vecZ) {
        double[] result = new double[4];
        byte axis = 0;

        // A positive X component tests the face at aabb.f_82288_, and any other value tests
        // aabb.f_82291_. A zero component still reaches clipPoint, which then rejects it.
        if (vecX > 0.0D) {
            if (clipPoint(result, vecX, vecY, vecZ, aabb.f_82288_, aabb.f_82289_, aabb.f_82292_, aabb.f_82290_, aabb.f_82293_, origin.f_82479_, origin.f_82480_, origin.f_82481_))
                axis=1;
        } else if (clipPoint(result, vecX, vecY, vecZ, aabb.f_82291_, aabb.f_82289_, aabb.f_82292_, aabb.f_82290_, aabb.f_82293_, origin.f_82479_, origin.f_82480_, origin.f_82481_))
                axis=1;

        if (vecY > 0.0D) {
            // The arguments go in Y, Z, X order, so clipPoint's first axis is Y here; the third
            // call below passes Z, X, Y.
            if (clipPoint(result, vecY, vecZ, vecX, aabb.f_82289_, aabb.f_82290_, aabb.f_82293_, aabb.f_82288_, aabb.f_82291_, origin.f_82480_, origin.f_82481_, origin.f_82479_))
                axis=2;
        } else if (clipPoint(result, vecY, vecZ, vecX, aabb.f_82292_, aabb.f_82290_, aabb.f_82293_, aabb.f_82288_, aabb.f_82291_, origin.f_82480_, origin.f_82481_, origin.f_82479_))
                axis=2;

        if (vecZ > 0.0D) {
            if (clipPoint(result, vecZ, vecX, vecY, aabb.f_82290_, aabb.f_82288_, aabb.f_82291_, aabb.f_82289_, aabb.f_82292_, origin.f_82481_, origin.f_82479_, origin.f_82480_))
                axis=3;
        } else if (clipPoint(result, vecZ, vecX, vecY, aabb.f_82293_, aabb.f_82288_, aabb.f_82291_, aabb.f_82289_, aabb.f_82292_, origin.f_82481_, origin.f_82479_, origin.f_82480_))
                axis=3;

        // axis stays 0 only when none of the three calls raised result[0] above its starting 0.
        if (axis == 0)
            return null;
        else{
            // Each clipPoint call takes its axes in rotated order (Y,Z,X for axis == 2; Z,X,Y for
            // axis == 3), so slots 1 to 3 come back rotated; these swaps restore X,Y,Z order.
            if (axis == 2){
                // For a Y face the slots arrive as {t, Y, Z, X} and leave as {t, X, Y, Z}.
                double temp = result[1];
                result[1] = result[3];
                result[3] = result[2];
                result[2] = temp;
            }else if (axis == 3){
                // For a Z face the slots arrive as {t, Z, X, Y} and leave as {t, X, Y, Z}.
                double temp = result[1];
                result[1] = result[2];
                result[2] = result[3];
                result[3] = temp;
            }
        }

        return result;
    }

    /**
     * Each coordinate of origin goes through Mth.m_14008_ with the box's minimum and maximum on
     * that axis, and the three results form the returned point.
     */
    public static Vec3 orbClip(AABB aabb , Vec3 origin) {
        double x = Mth.m_14008_(origin.f_82479_, aabb.f_82288_, aabb.f_82291_);
        double y = Mth.m_14008_(origin.f_82480_, aabb.f_82289_, aabb.f_82292_);
        double z = Mth.m_14008_(origin.f_82481_, aabb.f_82290_, aabb.f_82293_);
        return new Vec3(x,y,z);
    }

    //return roatation[2] ; first is pitch (x) second is yaw (y)
    public static double[] VecToRotation(Vec3 vec){
        // The angles are in radians, because addParticle feeds them straight into rotationToVec,
        // which uses Math.cos and Math.sin.
        double horizontalDistance = Math.sqrt(vec.f_82479_ * vec.f_82479_ + vec.f_82481_ * vec.f_82481_);
        double pitch = -Mth.m_14136_(vec.f_82480_, horizontalDistance);
        // The quarter turn is taken as a float, so it differs slightly from Math.PI / 2 in the
        // last digits.
        double yaw = Mth.m_14136_(vec.f_82481_, vec.f_82479_) - ((float)Math.PI / 2F);
        return new double[] {pitch, yaw};
    }

    /**
     * Builds a unit-length vector from radian angles. pitch 0 and yaw 0 give (0, 0, 1), while
     * pitch π/2 gives (0, -1, 0), so a positive pitch points downward.
     */
    public static Vec3 rotationToVec(double pitch, double yaw) {
        double angle = -yaw;
        double cosYaw = Math.cos(angle);
        double sinYaw = Math.sin(angle);
        double cosPitch = Math.cos(pitch);
        double sinPitch = Math.sin(pitch);
        
        return new Vec3(sinYaw * cosPitch, -sinPitch, cosYaw * cosPitch);
    }

    /**
     * Emits one particle at pos whose velocity points roughly along dir. The direction is turned
     * by up to 60 degrees in pitch and in yaw, and the speed is scaled by a random factor.
     */
    public static void addParticle(ClientLevel world, Vec3 pos, ParticleOptions particle, Vec3 dir, double speed){
        double x = pos.f_82479_, y = pos.f_82480_, z = pos.f_82481_;
        double rad = Math.toRadians(60);
        double[] rotation = VecToRotation(dir);
        double pitch = rotation[0], yaw = rotation[1];

        // Math.random() * 2 - 1 lies in [-1, 1), so each offset lies in [-60°, 60°) expressed in
        // radians.
        double deltaPitch = (Math.random()*2 - 1)*rad;
        double deltaYaw = (Math.random()*2 - 1)*rad;
        pitch += deltaPitch;
        yaw += deltaYaw;
        dir = rotationToVec(pitch, yaw).m_82541_();
        // After m_82541_, the direction is multiplied by speed times a value in [0, 1), so the
        // particle's speed ranges from 0 up to just under speed.
        dir = dir.m_82490_(speed*Math.random());
        double vx = dir.f_82479_, vy = dir.f_82480_, vz = dir.f_82481_;

        world.m_7106_(particle,x,y,z,vx,vy,vz);
    }

    /**
     * Writes biome into one 4-block cell near posIn and returns the ChunkPos of the chunk that
     * holds that cell. Of the eight cell corners around the shifted position, the winner is the
     * one with the smallest getFiddledDistance, so the cell written can differ from the one
     * containing posIn.
     */
    public static ChunkPos setBlockPosBiome(ServerLevel world, BlockPos posIn, ResourceKey<Biome> biome) {
        // The position is shifted by 2 and split into a 4-block cell plus a fraction: block x 5 gives
        // x = 3, cellX = 0, fracX = 0.75; block x -1 gives x = -3, cellX = -1 (the shift rounds down),
        // fracX = 0.25.
        int x = posIn.m_123341_() - 2;
        int y = posIn.m_123342_() - 2;
        int z = posIn.m_123343_() - 2;
        int cellX = x >> 2;
        int cellY = y >> 2;
        int cellZ = z >> 2;
        double fracX = (double) (x & 3) / 4.0D;
        double fracY = (double) (y & 3) / 4.0D;
        double fracZ = (double) (z & 3) / 4.0D;
        int bestCorner = 0;
        double bestDistance = Double.POSITIVE_INFINITY;

        // The bits of corner choose the high side of each axis: 4 for X, 2 for Y and 1 for Z. For
        // example, corner 5 means high X, low Y and high Z. On the high side the offset becomes
        // fraction minus 1, which measures the distance from the far corner.
        for (int corner = 0; corner < 8; ++corner) {
            boolean lowX = (corner & 4) == 0;
            boolean lowY = (corner & 2) == 0;
            boolean lowZ = (corner & 1) == 0;
            int cornerX = lowX ? cellX : cellX + 1;
            int cornerY = lowY ? cellY : cellY + 1;
            int cornerZ = lowZ ? cellZ : cellZ + 1;
            double offsetX = lowX ? fracX : fracX - 1.0D;
            double offsetY = lowY ? fracY : fracY - 1.0D;
            double offsetZ = lowZ ? fracZ : fracZ - 1.0D;
            // The seed comes from world.m_7654_() through BiomeManager.m_47877_. A strict > keeps
            // the lowest-numbered corner when two distances tie.
            double distance = getFiddledDistance(BiomeManager.m_47877_(world.m_7654_().m_129910_().m_246337_().m_245499_()), cornerX, cornerY, cornerZ, offsetX, offsetY, offsetZ);
            if (bestDistance > distance) {
                bestCorner = corner;
                bestDistance = distance;
            }
        }

        // Decodes bestCorner with the same bit layout as the loop, so the cell written is the one
        // that scored lowest.
        int quartX = (bestCorner & 4) == 0 ? cellX : cellX + 1;
        int quartY = (bestCorner & 2) == 0 ? cellY : cellY + 1;
        int quartZ = (bestCorner & 1) == 0 ? cellZ : cellZ + 1;
        // 选中的格子可能在相邻区块，返回它所在的区块以便重发
        ChunkPos chunkPos = new ChunkPos(QuartPos.m_175406_(quartX), QuartPos.m_175406_(quartZ));
        // This looks up the chunk at the cell's chunk coordinates, not at posIn's chunk. An
        // ImposterProtoChunk is unwrapped with m_62768_ so the write reaches the chunk it wraps.
        ChunkAccess ichunk = world.m_6522_(QuartPos.m_175406_(quartX), QuartPos.m_175406_(quartZ), ChunkStatus.f_62317_, false);
        if (ichunk instanceof ImposterProtoChunk) ichunk = ((ImposterProtoChunk) ichunk).m_62768_();
        if (ichunk != null) {
            Registry<Biome> biomeRegistry = world.m_9598_().m_175515_(Registries.f_256952_);
            Optional<Holder.Reference<Biome>> biomeHolder = biomeRegistry.m_203636_(biome);
            // When the key has no registered entry, nothing is written, but the position is still
            // returned, so setBiome still resends that chunk.
            if(biomeHolder.isEmpty())
                return chunkPos;
            

            // Y is held to the chunk's height in 4-block units. minBuildHeight is the lowest quart
            // Y, and maxHeight is that value plus the quart height minus one, so every Y index
            // lands in an existing section.
            int minBuildHeight = QuartPos.m_175400_(ichunk.m_141937_());
            int maxHeight = minBuildHeight + QuartPos.m_175400_(ichunk.m_141928_()) - 1;
            int dummyY = Mth.m_14045_(quartY, minBuildHeight, maxHeight);
            // The section index comes from the bounded quart Y, and the & 3 on each coordinate
            // picks the 4x4x4 slot inside that section.
            int sectionIndex = ichunk.m_151564_(QuartPos.m_175402_(dummyY));
            ((PalettedContainer<Holder<Biome>>)ichunk.m_7103_()[sectionIndex].m_187996_()).m_156470_(quartX & 3, dummyY & 3, quartZ & 3, biomeHolder.get());
            // This is called only after a write has actually happened.
            ichunk.m_8092_(true);
        } else LOGGER.debug("Tried changing biome at non-existing chunk for position " + posIn, 2);
        return chunkPos;
    }

    /**
     * Scores one corner of a cell. The seed is chained through m_13972_ with x, y and z twice, and
     * each of the three fiddle offsets draws on a further step of that chain. The result is the
     * sum of Mth.m_144952_ applied to offset plus fiddle on each axis, and setBlockPosBiome keeps
     * the lowest sum.
     */
    private static double getFiddledDistance(long pSeed, int pX, int pY, int pZ, double pXNoise, double pYNoise, double pZNoise) {
        long hash = LinearCongruentialGenerator.m_13972_(pSeed, pX);
        hash = LinearCongruentialGenerator.m_13972_(hash, pY);
        hash = LinearCongruentialGenerator.m_13972_(hash, pZ);
        hash = LinearCongruentialGenerator.m_13972_(hash, pX);
        hash = LinearCongruentialGenerator.m_13972_(hash, pY);
        hash = LinearCongruentialGenerator.m_13972_(hash, pZ);
        double fiddleX = getFiddle(hash);
        hash = LinearCongruentialGenerator.m_13972_(hash, pSeed);
        double fiddleY = getFiddle(hash);
        hash = LinearCongruentialGenerator.m_13972_(hash, pSeed);
        double fiddleZ = getFiddle(hash);
        return Mth.m_144952_(pZNoise + fiddleZ) + Mth.m_144952_(pYNoise + fiddleY) + Mth.m_144952_(pXNoise + fiddleX);
    }

    /**
     * Resends a loaded chunk to the players returned for it. Each player gets a full chunk packet
     * followed by an UpdateBiomePacket for the same coordinates. world's m_7726_() must be a
     * ServerChunkCache, because it is cast to one.
     */
    public static void updateChunkAfterBiomeChange(Level world, ChunkPos chunkPos) {
        LevelChunk ichunk = world.m_7726_().m_62227_(chunkPos.f_45578_, chunkPos.f_45579_, false);
        // A chunk that is not loaded is only logged; no packets are sent.
        if (ichunk == null ) {
            LOGGER.debug("数据块为空，在生物群系更改后无法更新数据块",2);
            return;
        } 
        
        ((ServerChunkCache)world.m_7726_()).f_8325_.m_183262_(chunkPos, false).forEach((placer) -> {
            placer.f_8906_.m_9829_(new ClientboundLevelChunkWithLightPacket(ichunk, ((ServerChunkCache)world.m_7726_()).m_7827_(), null, null));
            NetworkHelper.sendToPlayer(placer,new UpdateBiomePacket(chunkPos.f_45578_,chunkPos.f_45579_));
        });
    }

    /**
     * floorMod keeps the 10 bits above bit 24 in the range 0 to 1023, so the result runs from
     * -0.45 up to just under 0.45. A raw value of 512 gives 0, and 0 gives -0.45.
     */
    private static double getFiddle(long pSeed) {
        double fraction = (double) Math.floorMod(pSeed >> 24, 1024) / 1024.0D;
        return (fraction - 0.5D) * 0.9D;
    }

    /**
     * 调整玩家或生物的当前血量,根据最大生命值的变化比例调整当前血量,确保当前血量不低于1（如果新的最大生命值大于等于1）且不超过新的最大生命值。
     */
     static void adjustCurrentHealth(LivingEntity entity, double oldMaxHealth, double newMaxHealth) {
        double currentHealth = entity.m_21223_();

        // This keeps the fraction of health that remains. For example, current 10 with old max 20
        // and new max 40 gives ratio 0.5 and new health 20. Current 1 with old max 20 and new max
        // 2 gives 0.1, which is then raised to 1.
        double healthRatio = currentHealth / oldMaxHealth;
        double newHealth = newMaxHealth*healthRatio;
        

        // 如果新的最大生命值小于当前血量，则将当前血量设置为新的最大生命值
        if(newHealth < 1 && newMaxHealth >= 1)
            newHealth = 1;
        // For example, current 30 with old max 20 (over the max) and new max 10 gives 15, which is
        // lowered to 10.
        if (newHealth > newMaxHealth) {
            newHealth = newMaxHealth;
        }
        
        // 设置当前血量
        entity.m_21153_((float)newHealth);
        
    }

     /**
      * Reads the synced entity data value stored under the key from
      * AccessorLivingEntity.DATA_HEALTH_ID(). A null entity gives 0.
      */
     public static float getDataHealthID(LivingEntity entity){
        if(entity == null)return 0f;
        return entity.m_20088_().m_135370_(AccessorLivingEntity.DATA_HEALTH_ID());
    }

     /**
      * Writes straight to that same data key, so no other health handling in the entity runs. A
      * null entity is ignored.
      */
     public static void setDataHealthID(LivingEntity entity, float newHealth){
        if(entity == null)return;
        entity.m_20088_().m_135381_(AccessorLivingEntity.DATA_HEALTH_ID(), newHealth);
    }

    /**
     * True only when tick is positive and tickness is a positive multiple of it. For example, 40
     * and 20 give true, 30 and 20 give false, and 0 and 20 give false. The first check keeps %
     * from dividing by zero.
     */
    public static boolean ticknessTimer(int tickness, int tick){
        if(tick <= 0)return false;
        if(tickness > 0 && tickness % (tick) == 0)
            return true;
        
        return false;
    }


    /**
     * These four helpers pass the message and args to LOGGER unchanged, so {} placeholders are
     * filled in by SLF4J.
     */
    public static void log(String message, Object... args){
        LOGGER.info(message,args);
    }

    public static void error(String message, Object... args){
        LOGGER.error(message,args);
    }

    public static void warn(String message, Object... args){
        LOGGER.warn(message,args);
    }

    public static void debug(String message, Object... args){
        LOGGER.debug(message,args);
    }

    /**
     * Sends msg to each player in the server's player list. If either argument is null, nothing is
     * sent.
     */
    public static void sendMessage(MinecraftServer server, Component msg){
        if(server == null || msg == null)
            return;
        for(ServerPlayer player : server.m_6846_().m_11314_()){
            player.m_213846_(msg);
        }
    }


    /**
     * These getters build a ResourceLocation from key, so a key with no namespace resolves in the
     * minecraft namespace. What comes back for an unknown key is whatever getValue returns for
     * that registry.
     */
    public static Item getItem(String key){
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation(key));
    }

    public static Biome getBiome(String key){
        return ForgeRegistries.BIOMES.getValue(new ResourceLocation(key));
    }

    public static Block getBlock(String key){
        return ForgeRegistries.BLOCKS.getValue(new ResourceLocation(key));
    }

    /**
     * The cast is unchecked: T is whatever the caller asks for, and it is not checked against the
     * registered type.
     */
    public static <T extends Entity> EntityType<T> getEntityType(String key){
        return (EntityType<T>)ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(key));
    }

    public static Enchantment getEnchantment(String key){
        return ForgeRegistries.ENCHANTMENTS.getValue(new ResourceLocation(key));
    }

    public static Attribute getAttribute(String key){
        return ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation(key));
    }

    public static EquipmentSlot getEquipmentSlot(String name){
        return EquipmentSlot.m_20747_(name);
    }

    /**
     * Sets one attribute through a single modifier whose UUID is built from the attribute's
     * m_22087_() string, so calling again replaces the old modifier instead of stacking another.
     * With a base of 10 and value 15, the multiplier is 15 / 10 - 1 = 0.5 under MULTIPLY_BASE.
     * With a base of 0 and value 4, 4 is added with ADDITION. Returns false if the entity or
     * attribute is null or the entity lacks the attribute.
     */
    public static boolean setAttributeValue(LivingEntity entity, Attribute attribute, double value){
         // 检查实体实例是否为null
        if(attribute == null || entity == null)
            return false;
        

        // 获取实体的属性实例
        AttributeInstance attributeInstance = entity.m_21051_(attribute);

        

        // 如果属性实例为null，则返回false
        if (attributeInstance == null)
            return false;

        // 将值转换为UUID，基于属性的ID
        UUID MODIFIER_ID = UUID.nameUUIDFromBytes(attribute.m_22087_().getBytes());
        
        // 获取属性的基础值和当前值
        double originalBaseValue = attributeInstance.m_22115_();
        double oldEffectiveValue = attributeInstance.m_22135_(); 

        
        // 取消现有的修饰符，以便更新它
        attributeInstance.m_22120_(MODIFIER_ID);

        // 计算新的倍增因子
        // 基础值为 0 时倍率无效，改为直接加上目标值
        double multiplier = (originalBaseValue != 0) ? (value / originalBaseValue - 1.0) : value;

        // 创建新的属性修改器
        AttributeModifier modifier = new AttributeModifier(MODIFIER_ID, "custom_" + attribute.m_22087_(), multiplier, originalBaseValue != 0 ? AttributeModifier.Operation.MULTIPLY_BASE : AttributeModifier.Operation.ADDITION);

        // 将新的修饰符应用于属性
        attributeInstance.m_22125_(modifier);

        // For Attributes.f_22276_, current health is rescaled from the effective value read before
        // the change to the target value.
        if(attribute == Attributes.f_22276_)
            adjustCurrentHealth(entity,oldEffectiveValue,value);

        return true;
        
    }

    public static void setBiome(ServerLevel serverLevel,BlockPos blockPos, ResourceKey<Biome> biome){
        // The biome is written before the chunk is resent, so the packets carry the new biome; the
        // chunk resent is the one written, which can be the neighbour of blockPos's chunk.
        ChunkPos chunkPos = ModUtils.setBlockPosBiome(serverLevel,blockPos, biome);
        ModUtils.updateChunkAfterBiomeChange(serverLevel,chunkPos);
    }




    /**
     * 应用范围伤害。
     * 该方法在实体周围创建一个立方体区域，并对该区域内的所有LivingEntity（除了攻击者自身）应用指定的伤害。
     * 
     * @param radius 范围伤害的半径。
     * @param amount 应用的伤害量。
     * @param source 伤害来源。
     * @param filter 过滤器，用于进一步过滤目标。
     * @param booleanConsumer 当攻击命中目标时的回调函数。
     */
    public static void applyAreaDamage(LivingEntity attacker,double radius , float amount , DamageSource source, Predicate<LivingEntity> filter, Consumer<Boolean> booleanConsumer) {
        

        Level world = attacker.m_9236_();
        // This side check comes first, so on the client neither the filter nor the callback is
        // ever called.
        if (world.f_46443_)
            return; // 仅在服务器端执行伤害计算

        // 计算范围内的实体
        AABB dmgArea = attacker.m_20191_().m_82400_(radius);
        // The search box is the attacker's box passed through m_82400_(radius). The attacker
        // itself and entities failing m_6084_ or m_6087_ are dropped before filter runs.
        List<LivingEntity> entities = world.m_6443_(
            LivingEntity.class,
            dmgArea,
            e -> e != attacker && e.m_6084_() && e.m_6087_() && filter.test(e)
        );

        // 对范围内的实体应用伤害
        for (LivingEntity entity : entities) {
            // The callback runs once per target with m_6469_'s result, so an empty area means it
            // is never called.
            boolean success = entity.m_6469_(source, amount);
            booleanConsumer.accept(success);
        }
    }

    /**
     * Like applyAreaDamage, but the box is centred distance blocks ahead of the attacker along its
     * f_20883_ angle, at the attacker's m_20186_ height.
     */
    public static void applyForwardAreaDamage(LivingEntity attacker, double distance, double radius, float amount, DamageSource source, Predicate<LivingEntity> filter, Consumer<Boolean> successConsumer) {
        // 仅在服务器端执行
        if (attacker.m_9236_().f_46443_) return;

        // 计算实体的前方向量
        float yaw = attacker.f_20883_ * ((float)Math.PI / 180F); // 将角度转换为弧度
        // The angle in degrees becomes radians. At 0 degrees, (dx, dz) = (0, 1), which points
        // along +Z; at 90 degrees it is (-1, 0), which points along -X.
        double dx = -Math.sin(yaw); // 使用正弦计算分量
        double dz = Math.cos(yaw); // 使用余弦计算分量

        double centerX = attacker.m_20185_() + dx * distance;
        double centerY = attacker.m_20186_();
        double centerZ = attacker.m_20189_() + dz * distance;

        // The box starts as a single point at the centre and is grown by m_82377_(radius, 1,
        // radius).
        AABB attackBox = new AABB(centerX, centerY, centerZ, centerX, centerY, centerZ)
            .m_82377_(radius, 1, radius);

        // 获取区域内的实体列表
        List<LivingEntity> entities = attacker.m_9236_().m_6443_(
            LivingEntity.class,
            attackBox,
            e -> e.m_6084_() && e != attacker && e.m_6087_() && filter.test(e)
        );

        // 遍历列表中的所有实体，对它们施加伤害
        for (LivingEntity entity : entities) {
            // 施加伤害并通过消费者报告结果
            boolean success = entity.m_6469_(source, amount);
            successConsumer.accept(success);
        }
    }

    /**
     * Adds effect to entity, adding the new duration and amplifier onto any instance already
     * present. The result is written straight into the active-effects map, and nearby players are
     * then told about it. This does nothing on the client or when entity or effect is null.
     */
    public static void addOrStackEffect(LivingEntity entity, MobEffect effect, int duration, int additionalAmplifier, boolean ambient, boolean visible, boolean showIcon) {
        if (entity == null || effect == null || entity.m_9236_().f_46443_) 
            return;

        // 获取当前实体身上的效果
        MobEffectInstance existingEffect = entity.m_21124_(effect);

        // 计算新的持续时间和放大等级
        int newDuration = duration;
        int newAmplifier = additionalAmplifier;
        // For example, an existing 100 ticks at amplifier 1 plus 60 ticks and 1 gives 160 ticks at
        // amplifier 2.
        if (existingEffect != null) {
            newDuration = existingEffect.m_19557_() + duration; // 累加持续时间
            newAmplifier = existingEffect.m_19564_() + additionalAmplifier; // 累加放大等级
        } 

        // 创建新的效果实例
        MobEffectInstance newEffect = new MobEffectInstance(effect, newDuration, newAmplifier, ambient, visible, showIcon);

        // 强制添加或更新效果到实体
        ((AccessorLivingEntity)entity).getActiveEffects().put(effect, newEffect); // 使用 put 方法替换现有效果

        // 通知客户端效果更新
        ServerLevel world = (ServerLevel) entity.m_9236_();
        // The cast to ServerLevel holds because the client case returned earlier. The 64 * 64
        // comparison is against m_20280_, so its units are squared blocks.
        List<ServerPlayer> players = world.m_7654_().m_6846_().m_11314_();
        for (ServerPlayer player : players) {
            // 只向同一世界中64格内的玩家发送效果更新数据包
            if (player.m_9236_() == world && player.m_20280_(entity) < 64 * 64) {
                player.f_8906_.m_9829_(new ClientboundUpdateMobEffectPacket(entity.m_19879_(), newEffect));
            }
        }
    }

    /**
     * Uses the defaults ambient false, visible true and showIcon true.
     */
    public static void addOrStackEffect(LivingEntity entity, MobEffect effect, int duration, int additionalAmplifier){
        addOrStackEffect(entity, effect, duration, additionalAmplifier, false, true, true);
    }
    
    /**
     * Replaces any existing instance outright, with no stacking. Unlike addOrStackEffect, it sends
     * no update packet to players.
     */
    public static void forceAddEffect(LivingEntity entity, MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        if (entity == null || effect == null || entity.m_9236_().f_46443_) return; 
            

        // 创建新的效果实例
        MobEffectInstance newEffect = new MobEffectInstance(effect, duration, amplifier, ambient, visible, showIcon);

        // 强制添加效果到实体
        ((AccessorLivingEntity)entity).getActiveEffects().put(effect, newEffect); // 使用 put 方法替换现有效果
        
    }

    /**
     * Uses the same defaults as the short addOrStackEffect overload.
     */
    public static void forceAddEffect(LivingEntity entity, MobEffect effect, int duration, int amplifier) {
        forceAddEffect(entity, effect, duration, amplifier, false, true,true);
        
    }


}
