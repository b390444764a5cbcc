// Stand-in for net.minecraft.client.renderer.RenderType: keeps name, vertex format, mode and composite state; setup/clear run the shards' (empty) actions.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;

public abstract class RenderType extends RenderStateShard {
    private static final Map<ResourceLocation, RenderType> ENTITY_TRANSLUCENT = new ConcurrentHashMap<>();
    private static final Map<ResourceLocation, RenderType> ENTITY_TRANSLUCENT_EMISSIVE = new ConcurrentHashMap<>();

    private final VertexFormat format;
    private final VertexFormat.Mode mode;
    private final int bufferSize;
    private final boolean affectsCrumbling;
    private final boolean sortOnUpload;

    public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                      boolean affectsCrumbling, boolean sortOnUpload, Runnable setupState, Runnable clearState) {
        super(name, setupState, clearState);
        this.format = format;
        this.mode = mode;
        this.bufferSize = bufferSize;
        this.affectsCrumbling = affectsCrumbling;
        this.sortOnUpload = sortOnUpload;
    }

    public VertexFormat m_110508_() {
        return this.format;
    }

    public VertexFormat.Mode m_173186_() {
        return this.mode;
    }

    public static CompositeRenderType m_173215_(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                                                boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        return new CompositeRenderType(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, state);
    }

    // entity translucent, one per texture
    public static RenderType m_110473_(ResourceLocation texture) {
        // The game's state also holds the entity translucent shader, translucent transparency, no
        // culling, lightmap and overlay; here only the texture shard is kept.
        return ENTITY_TRANSLUCENT.computeIfAbsent(texture, tex -> m_173215_("entity_translucent",
                DefaultVertexFormat.f_85812_, VertexFormat.Mode.QUADS, 256, true, true,
                CompositeState.m_110628_().m_173290_(new TextureStateShard(tex, false, false)).m_110691_(true)));
    }

    // entity translucent emissive, one per texture
    public static RenderType m_234338_(ResourceLocation texture) {
        // The game's state also holds the emissive shader, translucent transparency, no culling, a
        // colour-only write mask and overlay; here only the texture shard is kept.
        return ENTITY_TRANSLUCENT_EMISSIVE.computeIfAbsent(texture, tex -> m_173215_("entity_translucent_emissive",
                DefaultVertexFormat.f_85812_, VertexFormat.Mode.QUADS, 256, true, true,
                CompositeState.m_110628_().m_173290_(new TextureStateShard(tex, false, false)).m_110691_(false)));
    }

    public static final class CompositeRenderType extends RenderType {
        private final CompositeState state;

        CompositeRenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                            boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
            super(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload,
                    () -> state.states.forEach(RenderStateShard::m_110185_),
                    () -> state.states.forEach(RenderStateShard::m_110188_));
            this.state = state;
        }
    }

    public static final class CompositeState {
        final List<RenderStateShard> states;
        private final boolean outline;

        CompositeState(List<RenderStateShard> states, boolean outline) {
            this.states = Collections.unmodifiableList(states);
            this.outline = outline;
        }

        public static CompositeStateBuilder m_110628_() {
            return new CompositeStateBuilder();
        }
    }

    public static class CompositeStateBuilder {
        private RenderStateShard.TextureStateShard textureState;
        private RenderStateShard.ShaderStateShard shaderState;
        private RenderStateShard.TransparencyStateShard transparencyState;
        private RenderStateShard.DepthTestStateShard depthTestState;
        private RenderStateShard.CullStateShard cullState;
        private RenderStateShard.LightmapStateShard lightmapState;
        private RenderStateShard.OverlayStateShard overlayState;

        public CompositeStateBuilder m_173290_(RenderStateShard.TextureStateShard state) {
            this.textureState = state;
            return this;
        }

        public CompositeStateBuilder m_173292_(RenderStateShard.ShaderStateShard state) {
            this.shaderState = state;
            return this;
        }

        public CompositeStateBuilder m_110685_(RenderStateShard.TransparencyStateShard state) {
            this.transparencyState = state;
            return this;
        }

        public CompositeStateBuilder m_110663_(RenderStateShard.DepthTestStateShard state) {
            this.depthTestState = state;
            return this;
        }

        public CompositeStateBuilder m_110661_(RenderStateShard.CullStateShard state) {
            this.cullState = state;
            return this;
        }

        public CompositeStateBuilder m_110671_(RenderStateShard.LightmapStateShard state) {
            this.lightmapState = state;
            return this;
        }

        public CompositeStateBuilder m_110677_(RenderStateShard.OverlayStateShard state) {
            this.overlayState = state;
            return this;
        }

        public CompositeState m_110691_(boolean outline) {
            // The game fills unset slots with default shards and has more slots, such as the write
            // mask; here unset slots are left out, so the list holds only the shards set, in this
            // fixed order.
            List<RenderStateShard> states = new ArrayList<>();
            for (RenderStateShard s : new RenderStateShard[]{this.textureState, this.shaderState, this.transparencyState,
                    this.depthTestState, this.cullState, this.lightmapState, this.overlayState}) {
                if (s != null) states.add(s);
            }
            return new CompositeState(states, outline);
        }
    }
}
