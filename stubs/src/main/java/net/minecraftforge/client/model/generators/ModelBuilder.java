// Stand-in for Forge's ModelBuilder: a model being generated (parent, textures checked for existence,
// render type, elements) and its JSON in the game's model shape.
package net.minecraftforge.client.model.generators;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.data.ExistingFileHelper;

@SuppressWarnings("unchecked")
public class ModelBuilder<T extends ModelBuilder<T>> extends ModelFile {
    @Nullable
    protected ModelFile parent;
    protected final Map<String, String> textures = new LinkedHashMap<>();
    protected final ExistingFileHelper existingFileHelper;
    @Nullable
    protected ResourceLocation renderType;
    /**
     * Nothing in this stub ever sets ambientOcclusion, so toJson never writes "ambientocclusion";
     * Forge's ModelBuilder sets it through ao(boolean).
     */
    @Nullable
    protected Boolean ambientOcclusion;
    protected final List<ElementBuilder> elements = new ArrayList<>();

    protected ModelBuilder(ResourceLocation outputLocation, ExistingFileHelper existingFileHelper) {
        super(outputLocation);
        this.existingFileHelper = existingFileHelper;
    }

    private T self() {
        return (T) this;
    }

    @Override
    protected boolean exists() {
        return true;
    }

    public T parent(ModelFile parent) {
        parent.assertExistence();
        this.parent = parent;
        return self();
    }

    public T texture(String key, ResourceLocation texture) {
        if (!existingFileHelper.exists(texture, ModelProvider.TEXTURE)) {
            throw new IllegalArgumentException("Texture " + texture + " does not exist in any known resource pack");
        }
        textures.put(key, texture.toString());
        return self();
    }

    public T renderType(String renderType) {
        return renderType(new ResourceLocation(renderType));
    }

    public T renderType(ResourceLocation renderType) {
        this.renderType = renderType;
        return self();
    }

    public ElementBuilder element() {
        ElementBuilder element = new ElementBuilder();
        elements.add(element);
        return element;
    }

    public JsonObject toJson() {
        JsonObject root = new JsonObject();
        if (parent != null) root.addProperty("parent", parent.getLocation().toString());
        if (ambientOcclusion != null) root.addProperty("ambientocclusion", ambientOcclusion);
        if (renderType != null) root.addProperty("render_type", renderType.toString());
        if (!textures.isEmpty()) {
            JsonObject tex = new JsonObject();
            textures.forEach(tex::addProperty);
            root.add("textures", tex);
        }
        if (!elements.isEmpty()) {
            JsonArray list = new JsonArray();
            for (ElementBuilder e : elements) list.add(e.toJson());
            root.add("elements", list);
        }
        return root;
    }

    static JsonPrimitive number(float f) {
        return (int) f == f ? new JsonPrimitive((int) f) : new JsonPrimitive(f);
    }

    static JsonArray vector(float x, float y, float z) {
        JsonArray a = new JsonArray();
        a.add(number(x));
        a.add(number(y));
        a.add(number(z));
        return a;
    }

    public class ElementBuilder {
        private float fromX, fromY, fromZ;
        private float toX = 16, toY = 16, toZ = 16;
        private final Map<Direction, FaceBuilder> faces = new LinkedHashMap<>();
        @Nullable
        private RotationBuilder rotation;
        /**
         * No method here changes shade, so every element stays shaded and "shade" is never
         * written; Forge's ElementBuilder can turn shading off with shade(boolean).
         */
        private boolean shade = true;

        /**
         * Unlike Forge, which rejects element coordinates outside -16 to 32, from and to in this
         * stub store any value unchecked.
         */
        public ElementBuilder from(float x, float y, float z) {
            fromX = x;
            fromY = y;
            fromZ = z;
            return this;
        }

        public ElementBuilder to(float x, float y, float z) {
            toX = x;
            toY = y;
            toZ = z;
            return this;
        }

        public FaceBuilder face(Direction dir) {
            return faces.computeIfAbsent(dir, d -> new FaceBuilder());
        }

        public RotationBuilder rotation() {
            if (rotation == null) rotation = new RotationBuilder();
            return rotation;
        }

        public T end() {
            return self();
        }

        JsonObject toJson() {
            JsonObject o = new JsonObject();
            o.add("from", vector(fromX, fromY, fromZ));
            o.add("to", vector(toX, toY, toZ));
            if (rotation != null) o.add("rotation", rotation.toJson());
            if (!shade) o.addProperty("shade", false);
            JsonObject facesJson = new JsonObject();
            faces.forEach((dir, face) -> facesJson.add(dir.name().toLowerCase(Locale.ROOT), face.toJson()));
            o.add("faces", facesJson);
            return o;
        }

        public class FaceBuilder {
            /**
             * This stub has no setters for cullface, tintindex or the face rotation, so they keep
             * null, -1 and 0 and their keys never reach the JSON; Forge's FaceBuilder can set all
             * three.
             */
            @Nullable
            private Direction cullface;
            private int tintindex = -1;
            private String texture = "#missing";
            @Nullable
            private float[] uvs;
            private int rotation;

            public FaceBuilder texture(String texture) {
                this.texture = texture;
                return this;
            }

            public FaceBuilder uvs(float u1, float v1, float u2, float v2) {
                this.uvs = new float[]{u1, v1, u2, v2};
                return this;
            }

            public ElementBuilder end() {
                return ElementBuilder.this;
            }

            JsonObject toJson() {
                JsonObject o = new JsonObject();
                o.addProperty("texture", texture);
                if (uvs != null) {
                    JsonArray a = new JsonArray();
                    for (float f : uvs) a.add(number(f));
                    o.add("uv", a);
                }
                if (cullface != null) o.addProperty("cullface", cullface.name().toLowerCase(Locale.ROOT));
                if (rotation != 0) o.addProperty("rotation", rotation);
                if (tintindex != -1) o.addProperty("tintindex", tintindex);
                return o;
            }
        }

        public class RotationBuilder {
            private float originX, originY, originZ;
            @Nullable
            private Direction.Axis axis;
            private float angle;
            private boolean rescale;

            public RotationBuilder origin(float x, float y, float z) {
                originX = x;
                originY = y;
                originZ = z;
                return this;
            }

            public RotationBuilder axis(Direction.Axis axis) {
                this.axis = axis;
                return this;
            }

            public RotationBuilder angle(float angle) {
                if (angle != 0 && Math.abs(angle) != 22.5F && Math.abs(angle) != 45F) {
                    throw new IllegalArgumentException("Invalid rotation " + angle + " found, only -45/-22.5/0/22.5/45 allowed");
                }
                this.angle = angle;
                return this;
            }

            public RotationBuilder rescale(boolean rescale) {
                this.rescale = rescale;
                return this;
            }

            public ElementBuilder end() {
                return ElementBuilder.this;
            }

            JsonObject toJson() {
                if (axis == null) throw new IllegalStateException("No axis specified");
                JsonObject o = new JsonObject();
                o.add("origin", vector(originX, originY, originZ));
                o.addProperty("axis", axis.name().toLowerCase(Locale.ROOT));
                o.add("angle", number(angle));
                if (rescale) o.addProperty("rescale", true);
                return o;
            }
        }
    }
}
