// Stand-in for net.minecraft.world.entity.LivingEntity: attributes from the type's defaults, health in synched data, effects that tick, hurt/heal/die with Forge's living events, death ticks before removal, equipment, item use ticks, brain.
package net.minecraft.world.entity;

import com.google.common.collect.ImmutableList;
import com.mojang.serialization.Dynamic;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class LivingEntity extends Entity {
    private static final EntityDataAccessor<Float> f_20961_ = SynchedEntityData.m_135353_(LivingEntity.class, EntityDataSerializers.f_135029_);

    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> f_20945_ = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    public float f_20883_;
    public float f_20885_;
    public int f_20916_;
    public int f_20919_;
    protected boolean f_20890_;
    protected int f_20889_;
    protected float f_20898_;
    protected Brain<?> f_20939_;
    private float speed;
    @Nullable
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    @Nullable
    private Player lastHurtByPlayer;
    private int lastHurtByPlayerTime;
    @Nullable
    private DamageSource lastDamageSource;
    private long lastDamageStamp;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.m_22297_(type);
        if (supplier == null) {
            throw new NullPointerException("No default attributes registered for living entity type " + type);
        }
        this.attributes = new AttributeMap(supplier);
        this.m_21153_(this.m_21233_());
        this.f_20885_ = this.m_146908_();
        this.f_20939_ = this.m_8075_(null);
    }

    @Override
    protected void m_8097_() {
        // Only health is defined here, while the game also defines further synched values for
        // living entities.
        this.f_19804_.m_135372_(f_20961_, 1.0F);
    }

    public static AttributeSupplier.Builder m_21183_() {
        return AttributeSupplier.m_22244_()
                .m_22266_(Attributes.f_22276_)
                .m_22266_(Attributes.f_22278_)
                .m_22266_(Attributes.f_22279_)
                .m_22266_(Attributes.f_22284_)
                .m_22266_(Attributes.f_22285_);
    }

    // ---- attributes -----------------------------------------------------------------------------

    @Nullable
    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.m_22146_(attribute);
    }

    public double m_21133_(Attribute attribute) {
        return attributes.m_22181_(attribute);
    }

    // ---- health ---------------------------------------------------------------------------------

    public float m_21223_() {
        return this.f_19804_.m_135370_(f_20961_);
    }

    public void m_21153_(float health) {
        this.f_19804_.m_135381_(f_20961_, Math.max(0.0F, Math.min(health, this.m_21233_())));
    }

    public float m_21233_() {
        return (float) this.m_21133_(Attributes.f_22276_);
    }

    public boolean m_21224_() {
        return this.m_21223_() <= 0.0F;
    }

    @Override
    public boolean m_6084_() {
        return !this.m_213877_() && this.m_21223_() > 0.0F;
    }

    public void m_5634_(float amount) {
        LivingHealEvent event = new LivingHealEvent(this, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return;
        }
        amount = event.getAmount();
        if (amount <= 0.0F) {
            return;
        }
        float health = this.m_21223_();
        if (health > 0.0F) {
            this.m_21153_(health + amount);
        }
    }

    // ---- damage and death -----------------------------------------------------------------------

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // This does less than the game: Forge's LivingAttackEvent is not posted first, and there
        // is no shield blocking, knockback or totem check before death. Only the invulnerability
        // window, the hurt events, the sounds and the last-attacker bookkeeping remain.
        if (this.m_6673_(source)) {
            return false;
        }
        Level level = this.m_9236_();
        if (level != null && level.f_46443_) {
            return false;
        }
        if (this.m_21224_()) {
            return false;
        }
        boolean fullHit = true;
        if (this.f_19802_ > 10.0F) {
            if (amount <= this.f_20898_) {
                return false;
            }
            this.m_6475_(source, amount - this.f_20898_);
            this.f_20898_ = amount;
            fullHit = false;
        } else {
            this.f_20898_ = amount;
            this.f_19802_ = 20;
            this.m_6475_(source, amount);
            this.f_20916_ = 10;
        }
        Entity attacker = source.m_7639_();
        if (attacker instanceof LivingEntity living) {
            this.m_6703_(living);
            if (attacker instanceof Player player) {
                this.lastHurtByPlayer = player;
                this.lastHurtByPlayerTime = 100;
            }
        }
        if (this.m_21224_()) {
            this.m_6667_(source);
            SoundEvent death = this.m_5592_();
            if (death != null) {
                this.m_5496_(death, 1.0F, 1.0F);
            }
        } else if (fullHit) {
            SoundEvent hurt = this.m_7975_(source);
            if (hurt != null) {
                this.m_5496_(hurt, 1.0F, 1.0F);
            }
        }
        this.lastDamageSource = source;
        this.lastDamageStamp = level != null ? level.m_46467_() : 0L;
        return true;
    }

    /**
     * Unlike the game, armour, protective effects and absorption hearts do not reduce the amount
     * here. After the two Forge events, the amount comes straight off health.
     */
    protected void m_6475_(DamageSource source, float amount) {
        if (this.m_6673_(source)) {
            return;
        }
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt)) {
            return;
        }
        amount = hurt.getAmount();
        if (amount <= 0.0F) {
            return;
        }
        LivingDamageEvent damage = new LivingDamageEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(damage)) {
            return;
        }
        amount = damage.getAmount();
        if (amount != 0.0F) {
            this.m_21153_(this.m_21223_() - amount);
        }
    }

    public void m_6667_(DamageSource source) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) {
            return;
        }
        if (this.m_213877_() || this.f_20890_) {
            return;
        }
        LivingEntity killer = this.m_271686_();
        if (this.f_20889_ >= 0 && killer != null) {
            killer.m_5993_(this, this.f_20889_, source);
        }
        this.f_20890_ = true;
        Level level = this.m_9236_();
        if (level != null && !level.f_46443_) {
            this.m_6668_(source);
            level.m_7605_(this, (byte) 3);
        }
    }

    /**
     * This is empty in the stub, so a death drops nothing, whereas the game drops the loot table,
     * equipment and experience here and posts Forge's LivingDropsEvent.
     */
    protected void m_6668_(DamageSource source) {
    }

    protected void m_6153_() {
        ++this.f_20919_;
        Level level = this.m_9236_();
        if (this.f_20919_ >= 20 && level != null && !level.f_46443_ && !this.m_213877_()) {
            level.m_7605_(this, (byte) 60);
            this.m_142687_(RemovalReason.KILLED);
        }
    }

    @Nullable
    public LivingEntity m_271686_() {
        if (this.lastHurtByPlayer != null) {
            return this.lastHurtByPlayer;
        }
        return this.lastHurtByMob;
    }

    public void m_6703_(@Nullable LivingEntity attacker) {
        this.lastHurtByMob = attacker;
        this.lastHurtByMobTimestamp = this.f_19797_;
    }

    /** The last damage source, if it hit within the last 40 ticks. */
    @Nullable
    public DamageSource m_21225_() {
        Level level = this.m_9236_();
        long now = level != null ? level.m_46467_() : 0L;
        if (now - this.lastDamageStamp > 40L) {
            this.lastDamageSource = null;
        }
        return this.lastDamageSource;
    }

    /**
     * The game's defaults for this and the death sound below are the generic hurt and death
     * sounds. This stub returns null from both, so m_6469_ plays nothing unless a subclass
     * overrides them.
     */
    @Nullable
    protected SoundEvent m_7975_(DamageSource source) {
        return null;
    }

    @Nullable
    protected SoundEvent m_5592_() {
        return null;
    }

    // ---- effects --------------------------------------------------------------------------------

    public boolean m_21023_(MobEffect effect) {
        return f_20945_.containsKey(effect);
    }

    @Nullable
    public MobEffectInstance m_21124_(MobEffect effect) {
        return f_20945_.get(effect);
    }

    public Collection<MobEffectInstance> m_21220_() {
        return f_20945_.values();
    }

    public boolean m_7292_(MobEffectInstance instance) {
        return this.m_147207_(instance, null);
    }

    /**
     * This does less than the game: there is no canBeAffected check, no Forge applicable event, no
     * attribute modifiers applied and no added or updated hook. A new effect is just stored, and a
     * repeat merges through m_19558_.
     */
    public boolean m_147207_(MobEffectInstance instance, @Nullable Entity source) {
        MobEffectInstance existing = f_20945_.get(instance.m_19544_());
        if (existing == null) {
            f_20945_.put(instance.m_19544_(), instance);
            return true;
        }
        return existing.m_19558_(instance);
    }

    /**
     * Unlike the game, no Forge remove event is posted, so listeners cannot cancel the removal.
     */
    public boolean m_21195_(MobEffect effect) {
        MobEffectInstance removed = f_20945_.remove(effect);
        if (removed != null) {
            this.onEffectRemoved(removed);
            return true;
        }
        return false;
    }

    private void onEffectRemoved(MobEffectInstance instance) {
        if (this.m_9236_() == null || !this.m_9236_().f_46443_) {
            instance.m_19544_().m_6386_(this, this.attributes, instance.m_19564_());
        }
    }

    protected void m_21217_() {
        Iterator<MobEffect> iterator = f_20945_.keySet().iterator();
        try {
            while (iterator.hasNext()) {
                MobEffectInstance instance = f_20945_.get(iterator.next());
                if (!instance.m_19552_(this) && (this.m_9236_() == null || !this.m_9236_().f_46443_)) {
                    iterator.remove();
                    this.onEffectRemoved(instance);
                }
            }
        } catch (ConcurrentModificationException ignored) {
            // as in the game: an effect that changed the map during its tick ends this pass
        }
    }

    // ---- ticking --------------------------------------------------------------------------------

    @Override
    public void m_8119_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) {
            return;
        }
        super.m_8119_();
        this.updatingUsingItem();
        if (!this.m_213877_()) {
            this.m_8107_();
        }
    }

    // ---- using an item (held right-click): the item's use ticks while it stays in the hand ----

    private ItemStack useItem = ItemStack.f_41583_;
    private int useItemRemaining;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;

    /**
     * Unlike the game, the duration does not pass through Forge's item-use start event, so
     * listeners can neither change nor cancel it.
     */
    public void m_6672_(InteractionHand hand) {
        ItemStack stack = this.m_21120_(hand);
        if (stack.m_41619_() || this.m_6117_()) return;
        int duration = stack.m_41720_().m_8105_(stack);
        if (duration <= 0) return;
        this.useItem = stack;
        this.useItemRemaining = duration;
        this.usedHand = hand;
    }

    public boolean m_6117_() {
        return !this.useItem.m_41619_();
    }

    private void updatingUsingItem() {
        if (!this.m_6117_()) return;
        ItemStack inHand = this.m_21120_(this.usedHand);
        if (inHand.m_41720_() != this.useItem.m_41720_()) {
            this.m_21253_();
            return;
        }
        this.useItem = inHand;
        inHand.m_41720_().m_5929_(this.m_9236_(), this, inHand, this.useItemRemaining);
        // The game finishes the use here only for items that do not act on release, but this stub
        // finishes every item once the count reaches zero.
        if (--this.useItemRemaining == 0 && !this.m_9236_().f_46443_) {
            ItemStack result = inHand.m_41720_().m_5922_(inHand, this.m_9236_(), this);
            if (result != inHand) this.m_21008_(this.usedHand, result);
            this.m_21253_();
        }
    }

    /** releaseUsingItem: the player let go; the item's releaseUsing runs with the ticks left. */
    public void m_5810_() {
        if (this.m_6117_()) this.useItem.m_41720_().m_5551_(this.useItem, this.m_9236_(), this, this.useItemRemaining);
        this.m_21253_();
    }

    public void m_21253_() {
        this.useItem = ItemStack.f_41583_;
        this.useItemRemaining = 0;
    }

    @Override
    public void m_6075_() {
        super.m_6075_();
        if (this.f_20916_ > 0) {
            --this.f_20916_;
        }
        if (this.f_19802_ > 0) {
            --this.f_19802_;
        }
        if (this.m_21224_()) {
            this.m_6153_();
        }
        if (this.lastHurtByPlayerTime > 0) {
            --this.lastHurtByPlayerTime;
        } else {
            this.lastHurtByPlayer = null;
        }
        if (this.lastHurtByMob != null && (!this.lastHurtByMob.m_6084_() || this.f_19797_ - this.lastHurtByMobTimestamp > 100)) {
            this.m_6703_(null);
        }
        this.m_21217_();
    }

    public void m_8107_() {
        if (!this.m_21224_() && this.m_21515_()) {
            this.m_6140_();
        }
        this.m_7023_(Vec3.f_82478_);
    }

    protected void m_6140_() {
    }

    public boolean m_21515_() {
        Level level = this.m_9236_();
        return level != null && !level.f_46443_;
    }

    /** Movement from input: accepted, moves nothing. */
    public void m_7023_(Vec3 travelVector) {
    }

    public void m_267651_(boolean flying) {
    }

    public float m_6113_() {
        return speed;
    }

    public void m_7910_(float speed) {
        this.speed = speed;
    }

    // ---- brain ----------------------------------------------------------------------------------

    public Brain<?> m_6274_() {
        return f_20939_;
    }

    protected Brain.Provider<?> m_5490_() {
        return Brain.m_21923_(ImmutableList.of(), ImmutableList.of());
    }

    // The stand-in host passes no saved brain data (null) when the entity is made.
    protected Brain<?> m_8075_(Dynamic<?> dynamic) {
        return this.m_5490_().m_22073_(dynamic);
    }

    // ---- kind, looks, targeting -----------------------------------------------------------------

    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    public RandomSource m_217043_() {
        return this.f_19796_;
    }

    public boolean m_6162_() {
        return false;
    }

    public float m_6134_() {
        return this.m_6162_() ? 0.5F : 1.0F;
    }

    /** A living entity's size is its type's, scaled by m_6134_. */
    @Override
    public EntityDimensions m_6972_(Pose pose) {
        return super.m_6972_(pose).m_20388_(this.m_6134_());
    }

    public boolean m_6147_() {
        return false;
    }

    @Override
    public boolean m_6087_() {
        return !this.m_213877_();
    }

    @Override
    public boolean m_6094_() {
        return this.m_6084_() && !this.m_5833_() && !this.m_6147_();
    }

    @Override
    public float m_6080_() {
        return this.f_20885_;
    }

    @Override
    public void m_5616_(float yHeadRot) {
        this.f_20885_ = yHeadRot;
    }

    /** Line of sight without ray casting: any entity in the same level within 128 blocks. */
    public boolean m_142582_(Entity other) {
        return other.m_9236_() == this.m_9236_() && other.m_20182_().m_82557_(this.m_20182_()) <= 128.0 * 128.0;
    }

    public boolean m_6779_(LivingEntity target) {
        if (target instanceof Player && this.m_9236_() != null && this.m_9236_().m_46791_() == Difficulty.PEACEFUL) {
            return false;
        }
        return target.m_142066_();
    }

    public boolean m_142066_() {
        return !this.m_20147_() && !this.m_5833_() && this.m_6084_();
    }

    // ---- equipment ------------------------------------------------------------------------------

    public ItemStack m_6844_(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.f_41583_);
    }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return this.m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        this.m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack m_21205_() {
        return this.m_6844_(EquipmentSlot.MAINHAND);
    }

    public ItemStack m_21206_() {
        return this.m_6844_(EquipmentSlot.OFFHAND);
    }

    public void m_21190_(InteractionHand hand) {
        if (this.m_9236_() != null) {
            this.m_9236_().m_7605_(this, hand == InteractionHand.MAIN_HAND ? (byte) 47 : (byte) 48);
        }
    }

    // ---- saving ---------------------------------------------------------------------------------

    @Override
    public void m_7380_(CompoundTag tag) {
        // Unlike the game, which saves ActiveEffects as a list of effect tags, this stub writes
        // one compound keyed by the effect's registry id, so the two saved shapes differ. Effects
        // without a registry id are left out.
        tag.m_128350_("Health", this.m_21223_());
        tag.m_128405_("HurtTime", this.f_20916_);
        tag.m_128405_("DeathTime", this.f_20919_);
        tag.m_128365_("Attributes", this.attributes.save());
        CompoundTag effects = new CompoundTag();
        for (MobEffectInstance instance : f_20945_.values()) {
            ResourceLocation id = ForgeRegistries.MOB_EFFECTS.getKey(instance.m_19544_());
            if (id != null) {
                CompoundTag et = new CompoundTag();
                et.m_128405_("Duration", instance.m_19557_());
                et.m_128405_("Amplifier", instance.m_19564_());
                et.m_128379_("Ambient", instance.m_19571_());
                et.m_128379_("ShowParticles", instance.m_19572_());
                et.m_128379_("ShowIcon", instance.m_19575_());
                effects.m_128365_(id.toString(), et);
            }
        }
        tag.m_128365_("ActiveEffects", effects);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("Attributes")) {
            this.attributes.load(tag.m_128469_("Attributes"));
        }
        if (tag.m_128441_("ActiveEffects")) {
            CompoundTag effects = tag.m_128469_("ActiveEffects");
            for (String key : effects.m_128431_()) {
                MobEffect effect = ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation(key));
                if (effect != null) {
                    CompoundTag et = effects.m_128469_(key);
                    f_20945_.put(effect, new MobEffectInstance(effect, et.m_128451_("Duration"), et.m_128451_("Amplifier"),
                            et.m_128471_("Ambient"), et.m_128471_("ShowParticles"), et.m_128471_("ShowIcon")));
                }
            }
        }
        if (tag.m_128441_("Health")) {
            this.m_21153_(tag.m_128457_("Health"));
        }
        this.f_20916_ = tag.m_128451_("HurtTime");
        this.f_20919_ = tag.m_128451_("DeathTime");
    }
}
