/*
 * Sets up a player-shaped infection host on BaseHostEntity. It configures fake death, walk and run
 * speed, bone burst, flesh pull and lifesteal, runs the caller's customizer, and then randomly
 * picks a slim or wide skin and model. On each tick where f_46443_ and m_8077_() both hold, a
 * newly seen name from m_7770_() is handed to OnlineSkinDownloader. Its callback replaces
 * resolvedTexture and model, which texture() then serves. performAttack adds base damage plus a
 * large bonus in one named case.
 */
package com.sytadex.overworld.registry.entitis.population.host;

import com.sytadex.overworld.registry.entitis.ai.RandomWanderGoal;
import com.sytadex.overworld.registry.entitis.ai.SmartMoveGoal;
import com.sytadex.overworld.registry.entitis.ai.SmartTargetGoal;
import com.sytadex.utils.OnlineSkinDownloader;

import java.util.Objects;
import java.util.function.Consumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.util.GeckoLibUtil;

public class InfectionPlayerEntity extends BaseHostEntity {

    /**
     * The array length is passed to m_188503_, so adding a path here changes the range the slim
     * index is drawn from.
     */
    private static final String[] SLIM_SKIN_VARIANTS = {
            "textures/entity/infection_player_slim_1.png",
            "textures/entity/infection_player_slim_2.png",
            "textures/entity/infection_player_slim_3.png",
            "textures/entity/infection_player_slim_4.png",
            "textures/entity/infection_player_slim_5.png",
            "textures/entity/infection_player_slim_6.png",
            "textures/entity/infection_player_slim_7.png"
    };

    /**
     * This holds a single path, so the wide branch can only ever select this texture.
     */
    private static final String[] WIDE_SKIN_VARIANTS = {
            "textures/entity/infection_player_wide_1.png",
    };

    /**
     * Paired with slim skins, both in the random pick and when the downloader callback reports
     * slim as true.
     */
    private static final ResourceLocation MODEL_SLIM =
            new ResourceLocation("corruption", "geo/infection_player_slim.geo.json");

    private static final ResourceLocation MODEL_WIDE =
            new ResourceLocation("corruption", "geo/infection_player_wide.geo.json");

    private final AnimatableInstanceCache cache =
            GeckoLibUtil.createInstanceCache(this);

    /**
     * Null while the customizer runs, then set by setRandomBaseSkin; the download callback may
     * replace it later.
     */
    private ResourceLocation resolvedTexture;
    private String lastFetchedName; // avoid duplicate client requests

    public InfectionPlayerEntity(EntityType<? extends PathfinderMob> entityType,
                              Level level,
                              Consumer<InfectionPlayerEntity> customizer) {

        super(entityType, level);

        // ===== Infection behaviors =====
        this.adaptationEnabled = false;
        this.fakeDeathEnabled = true;
        this.fakeDeathChance = 50;
        this.fakeDeathDuration = 45;
        this.defaultControllersEnabled = true;
        this.adaptationEnabled = false;

        // ===== Infection configuration =====
        setHasWalkAnim(true);
        setWalkSpeed(0.8f);
        setRunSpeed(1.2f);
        setStopAiAtDist(true);
        setDoHurtDistance(2.0f);
        setDoHurtTime(18);
        this.enableBoneBurst(8, 4.0f)
                .enableFleshPull(0.9)
                .enableLifesteal(0.35f);
        // ===== Custom behavior injection =====
        customizer.accept(this);
        // This runs after the customizer, so any texture or model the customizer set is
        // overwritten by the random pick.
        setRandomBaseSkin();
    }

    /* -----------------------------------------------------------------
       Random skin on spawn
       ----------------------------------------------------------------- */

    private void setRandomBaseSkin() {
        if (this.f_19796_.m_188499_()) { // 0.5 chance
            // The drawn index selects one of the seven slim paths, combined with the corruption
            // namespace and paired with MODEL_SLIM.
            int index = this.f_19796_.m_188503_(SLIM_SKIN_VARIANTS.length);
            this.resolvedTexture =
                    new ResourceLocation("corruption", SLIM_SKIN_VARIANTS[index]);
            this.model = MODEL_SLIM;
        } else {
            int index = this.f_19796_.m_188503_(WIDE_SKIN_VARIANTS.length);
            this.resolvedTexture =
                    new ResourceLocation("corruption", WIDE_SKIN_VARIANTS[index]);
            this.model = MODEL_WIDE;
        }
    }
    /* -----------------------------------------------------------------
       AI
       ----------------------------------------------------------------- */

    @Override
    protected void m_8099_() {
        // The goal layout and values are identical to the pig and sheep hosts.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new SmartMoveGoal.Builder(this).maxJumpHeight(1).maxJumpWidth(5).avoidDangerousFluids(true).debug(false).build());
        this.f_21346_.m_25352_(1, new SmartTargetGoal.Builder(this).range(25.0)
                .throughWall(true)
                .attackOtherBaseMobs(false).build());
        f_21345_.m_25352_(3, new RandomWanderGoal(this, 12.0));
    }
    @Override
    protected boolean performAttack(LivingEntity target) {
        // The boolean from super is ignored; the method deals its own damage and reports true.
        super.performAttack(target);

        float extra = 0;

        // The bonus needs both conditions: the m_7770_() text must equal CREEPER exactly, and the
        // target type's id namespace must be spore. requireNonNull throws if m_7770_() returns
        // null even though m_8077_() was true.
        if (this.m_8077_() && "CREEPER".equals(Objects.requireNonNull(this.m_7770_()).getString())) {
            ResourceLocation id =
                    EntityType.m_20613_(target.m_6095_());

            if ("spore".equals(id.m_135827_())) {
                extra = 65;
            }
        }

        // Ordinary targets take 6.5; a spore-namespace target hit by a host named CREEPER takes
        // 6.5 + 65 = 71.5.
        float total = 6.5f + extra;

        target.m_6469_(
                target.m_269291_().m_269333_(this),
                total
        );

        return true;
    }
    /* -----------------------------------------------------------------
       Fake death hooks
       ----------------------------------------------------------------- */

    @Override
    protected void onFakeDeathStart() {
        // These hooks only delegate; unlike the pig and sheep, onRealDeath here keeps the
        // base-class behavior.
        super.onFakeDeathStart();
    }

    @Override
    protected void onFakeDeathEnd() {
        super.onFakeDeathEnd();
    }

    @Override
    protected void onRealDeath(DamageSource damageSource) {
        super.onRealDeath(damageSource);
    }

    /* -----------------------------------------------------------------
       Attributes
       ----------------------------------------------------------------- */

    public static AttributeSupplier.Builder createAttributes() {
        // The first attribute is 15.0 here against 8.0 for the pig; the other four values match
        // the pig and sheep.
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 15.0)
                .m_22268_(Attributes.f_22281_, 11.0)
                .m_22268_(Attributes.f_22284_, 3.0)
                .m_22268_(Attributes.f_22279_, 0.26)
                .m_22268_(Attributes.f_22277_, 35.0);
    }

    /* -----------------------------------------------------------------
       Movement overrides
       ----------------------------------------------------------------- */

    @Override
    public void m_7334_(Entity entity) {
        // ignore pushing by other entities
    }

    /* -----------------------------------------------------------------
       GeckoLib
       ----------------------------------------------------------------- */

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    /* -----------------------------------------------------------------
       Texture resolution
       ----------------------------------------------------------------- */

    @Override
    public ResourceLocation texture() {
        // Falls back to super.texture() whenever resolvedTexture is null, as during the customizer
        // call or if the callback passes null.
        return resolvedTexture != null ? resolvedTexture : super.texture();
    }

    /* -----------------------------------------------------------------
       Tick - async skin resolve by custom name (client only)
       ----------------------------------------------------------------- */

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Both guards return early, so no fetch happens when f_46443_ is false or m_8077_() is
        // false.
        if (!this.m_9236_().f_46443_) return;
        if (!this.m_8077_()) return;

        String name = this.m_7770_().getString();
        // Repeat names are skipped: over three ticks with names A, A, B, fetches start only for A
        // on the first tick and B on the third.
        if (name.equals(lastFetchedName)) return;

        // The name is recorded before the request, so a fetch still pending, or one that never
        // calls back, is not repeated while the name stays the same.
        lastFetchedName = name;

        // The callback replaces texture and model together: slim true picks MODEL_SLIM, false
        // picks MODEL_WIDE, whatever the random pick chose earlier.
        OnlineSkinDownloader.fetchAndRegisterSkin(
                name,
                (skin, slim) -> {
                    this.resolvedTexture = skin;
                    this.model = slim ? MODEL_SLIM : MODEL_WIDE;
                }
        );
    }
}
