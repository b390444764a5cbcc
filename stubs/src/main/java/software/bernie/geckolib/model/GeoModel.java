// Stand-in for GeckoLib's GeoModel: names a model's resources, reads its model and animation files and runs one animation step.
package software.bernie.geckolib.model;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationProcessor;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;

public abstract class GeoModel<T extends GeoAnimatable> {
    private static final Logger LOGGER = LoggerFactory.getLogger(GeoModel.class);
    // Files are read once per location and shared by every model, as in GeckoLib's cache.
    private static final Map<ResourceLocation, BakedGeoModel> BAKED_MODELS = new HashMap<>();
    private static final Map<ResourceLocation, Map<String, Animation>> BAKED_ANIMATIONS = new HashMap<>();

    private final AnimationProcessor<T> processor = new AnimationProcessor<>();
    @Nullable private BakedGeoModel currentModel;

    public abstract ResourceLocation getModelResource(T animatable);

    public abstract ResourceLocation getTextureResource(T animatable);

    public abstract ResourceLocation getAnimationResource(T animatable);

    public AnimationProcessor<T> getAnimationProcessor() {
        return processor;
    }

    /** The model file at this location (a missing one fails); a new model's bones become the processor's. */
    public BakedGeoModel getBakedModel(ResourceLocation location) {
        BakedGeoModel model = BAKED_MODELS.computeIfAbsent(location, GeoModel::readModel);
        if (model != currentModel) {
            processor.setActiveModel(model);
            currentModel = model;
        }
        return model;
    }

    /** The named animation in the animatable's animation file (a missing file fails); null when it has none. */
    @Nullable
    public Animation getAnimation(T animatable, String name) {
        return BAKED_ANIMATIONS.computeIfAbsent(getAnimationResource(animatable), GeoModel::readAnimations).get(name);
    }

    /** One animation step: every registered controller's handler, then setCustomAnimations. */
    public void handleAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
        AnimatableManager<T> manager = animatable.getAnimatableInstanceCache().getManagerForId(instanceId);
        for (AnimationController<T> controller : manager.getAnimationControllers().values()) {
            controller.handleAnimationState(animationState);
            // What the controller plays is looked up in the animation file; GeckoLib only warns of an unknown name.
            RawAnimation animation = controller.getCurrentRawAnimation();
            if (animation == null) continue;
            for (RawAnimation.Stage stage : animation.getAnimationStages()) {
                if (getAnimation(animatable, stage.animationName()) == null) {
                    LOGGER.warn("Unable to find animation: {} for {}", stage.animationName(), animatable.getClass().getSimpleName());
                }
            }
        }
        setCustomAnimations(animatable, instanceId, animationState);
    }

    public void setCustomAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
    }

    /** A geo file's first geometry: its bones by name, each under its parent; cubes are not read. */
    private static BakedGeoModel readModel(ResourceLocation location) {
        JsonObject geometry = read(location).getAsJsonArray("minecraft:geometry").get(0).getAsJsonObject();
        Map<String, JsonObject> bones = new LinkedHashMap<>();
        if (geometry.has("bones")) {
            for (JsonElement bone : geometry.getAsJsonArray("bones")) {
                bones.put(bone.getAsJsonObject().get("name").getAsString(), bone.getAsJsonObject());
            }
        }
        Map<String, GeoBone> baked = new HashMap<>();
        List<GeoBone> topLevel = new ArrayList<>();
        for (String name : bones.keySet()) {
            GeoBone bone = bakeBone(name, bones, baked);
            if (!bones.get(name).has("parent")) topLevel.add(bone);
        }
        return new BakedGeoModel(topLevel);
    }

    private static GeoBone bakeBone(String name, Map<String, JsonObject> bones, Map<String, GeoBone> baked) {
        GeoBone bone = baked.get(name);
        if (bone != null) return bone;
        JsonObject json = bones.get(name);
        GeoBone parent = json.has("parent") ? bakeBone(json.get("parent").getAsString(), bones, baked) : null;
        bone = new GeoBone(parent, name);
        baked.put(name, bone);
        return bone;
    }

    /** An animation file's animations by name; their keyframes are not read. */
    private static Map<String, Animation> readAnimations(ResourceLocation location) {
        Map<String, Animation> animations = new HashMap<>();
        for (String name : read(location).getAsJsonObject("animations").keySet()) {
            animations.put(name, new Animation(name));
        }
        return animations;
    }

    private static JsonObject read(ResourceLocation location) {
        String path = "assets/" + location.m_135827_() + "/" + location.m_135815_();
        try (InputStream in = GeoModel.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) throw new FileNotFoundException(path);
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException("Unable to read GeckoLib file " + location, e);
        }
    }
}
