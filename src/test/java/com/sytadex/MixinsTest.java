package com.sytadex;

import com.sytadex.datagen.gen.CorruptionBiomeData;
import com.sytadex.overworld.manager.CorruptionNodeManager;
import com.sytadex.overworld.registry.RegisterEffect;
import com.sytadex.overworld.registry.block.base.BiomeCorruptionProcessor;
import com.sytadex.utils.ModBiomes;
import com.sytadex.utils.ModUtils;

import java.nio.file.Path;
import java.util.List;
import java.util.Optional;

import me.shedaniel.autoconfig.util.Utils;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

// The mod's mixins (com.sytadex.mixin, where no other class may live) as the stand-in launcher (the surefire java agent) applies them on the server side.
class MixinsTest {
    static MinecraftServer server;
    static ServerLevel level;

    @BeforeAll
    static void start(@TempDir Path dir) {
        Utils.setConfigFolder(dir.resolve("config"));
        ModLoader.load(Corruption.class, Dist.DEDICATED_SERVER);
        server = new MinecraftServer(dir.resolve("world")) {
            // the wasteland of the mod's data pack, where the server's registries lack it: its file is CorruptionBiomeData's
            @Override
            @SuppressWarnings("unchecked")
            protected List<Registry<?>> createRegistries() {
                List<Registry<?>> registries = super.createRegistries();
                MappedRegistry<Biome> biomes = (MappedRegistry<Biome>) registries.stream()
                        .filter(r -> r.m_123023_().equals(Registries.f_256952_)).findFirst().orElseThrow();
                if (biomes.m_203636_(CorruptionBiomeData.CORRUPTION_WASTELAND).isEmpty()) {
                    CorruptionBiomeData.bootstrap(new BootstapContext<>() {
                        public Holder.Reference<Biome> m_255272_(ResourceKey<Biome> key, Biome biome) {
                            return biomes.register(key.m_135782_(), biome);
                        }

                        public <S> HolderGetter<S> m_255420_(ResourceKey<? extends Registry<? extends S>> registry) {
                            return key -> Optional.of(Holder.Reference.m_254896_(key));
                        }
                    });
                }
                return registries;
            }
        };
        server.start();
        level = server.m_129783_();
    }

    static LivingEntity pig() {
        LivingEntity pig = EntityType.f_20510_.m_20615_(level);
        level.m_7967_(pig);
        return pig;
    }

    @Test
    void modUtilsWritesHealthAndEffectsThroughTheAccessor() {
        LivingEntity pig = pig();
        ModUtils.setDataHealthID(pig, 3f);
        assertEquals(3f, pig.m_21223_());
        ModUtils.addOrStackEffect(pig, MobEffects.f_19597_, 100, 1);
        ModUtils.addOrStackEffect(pig, MobEffects.f_19597_, 60, 1);
        MobEffectInstance slowness = pig.m_21124_(MobEffects.f_19597_);
        assertEquals(160, slowness.m_19557_());
        assertEquals(2, slowness.m_19564_());
    }

    @Test
    void aLysisHitLowersHealthThroughTheAccessor() {
        LivingEntity pig = pig();
        float before = pig.m_21223_();
        pig.m_7292_(new MobEffectInstance(RegisterEffect.LYSIS.get(), 200));
        pig.m_6469_(level.m_269111_().m_269264_(), 4f);
        // Lysis writes the health 4 lower before the hit's own 4 are taken (its follow-up hit is absorbed)
        assertEquals(before - 8f, pig.m_21223_());
    }

    @Test
    void biomeManagerAnswersTheWastelandInsideANodeInAMarkedChunk() {
        Holder<Biome> wasteland = ModBiomes.getCorruptedBiome(level);
        BlockPos center = new BlockPos(1004, 64, 1004); // chunk (62, 62) spans x and z 992..1007
        CorruptionNodeManager.get(level).createNode(center, 6, 1f, 1, level.m_46472_()).orElseThrow();
        BiomeCorruptionProcessor.enqueueForward(level, center, wasteland, Blocks.f_50493_.m_49966_());
        server.tick(); // the level tick's end runs the processor's batch, which marks the chunk
        assertEquals(wasteland, level.m_204166_(center.m_6630_(12))); // in the node, 3 biome cells above the changed one
        // another level's manager (another dimension, the client level) reads its own cells
        assertNotEquals(wasteland, new BiomeManager(level, 0L).m_204214_(center.m_6630_(12)));
        ResourceKey<Biome> plains = ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation("minecraft", "plains"));
        assertEquals(Optional.of(plains), level.m_204166_(new BlockPos(995, 64, 995)).m_203543_()); // out of the node
        assertEquals(Optional.of(plains), level.m_204166_(new BlockPos(1004, 64, 1009)).m_203543_()); // chunk not marked
    }
}
