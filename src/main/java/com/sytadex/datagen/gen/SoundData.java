/*
 * Declares sound definitions for the corruption namespace, one entry for each of ten
 * SoundEventRegistry events. registerSounds pairs each event id with a definition that carries a
 * subtitle key and a single sound file. modLoc builds each file path in the corruption namespace.
 * The file path and the subtitle key are written out independently of the event id, so each can
 * differ from the event's name.
 */
package com.sytadex.datagen.gen;

import com.sytadex.overworld.registry.SoundEventRegistry;

import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.common.data.SoundDefinition;
import net.minecraftforge.common.data.SoundDefinitionsProvider;

public class SoundData extends SoundDefinitionsProvider {
    public SoundData(PackOutput output, ExistingFileHelper helper) {
        super(output, "corruption", helper);
    }

    @Override
    public void registerSounds() {
        // Each definition holds exactly one sound of type SOUND, so the path names a sound file
        // rather than another event.
        this.add(SoundEventRegistry.RIP_BODY.getId(), SoundDefinition.definition()
                .subtitle("subtitles.corruption.rip_body")
                .with(SoundDefinition.Sound.sound(modLoc("rip_body"), SoundDefinition.SoundType.SOUND)));

        this.add(SoundEventRegistry.DEGENERATE_CALL_TYPE1.getId(), SoundDefinition.definition()
                .subtitle("subtitles.corruption.degenerate_call_type1")
                .with(SoundDefinition.Sound.sound(modLoc("degenerate_call_type1"), SoundDefinition.SoundType.SOUND)));

        this.add(SoundEventRegistry.DEGENERATE_HURT_TYPE1.getId(), SoundDefinition.definition()
                .subtitle("subtitles.corruption.degenerate_hurt_type1")
                .with(SoundDefinition.Sound.sound(modLoc("degenerate_hurt_type1"), SoundDefinition.SoundType.SOUND)));

        // The file name here is body_hurt1 rather than body_hurt_type1, so the asset on disk must
        // match this path and not the event name.
        this.add(SoundEventRegistry.BODY_HURT_TYPE1.getId(), SoundDefinition.definition()
                .subtitle("subtitles.corruption.body_hurt_type1")
                .with(SoundDefinition.Sound.sound(modLoc("body_hurt1"), SoundDefinition.SoundType.SOUND)));

        this.add(SoundEventRegistry.BODY_HURT_TYPE2.getId(), SoundDefinition.definition()
                .subtitle("subtitles.corruption.body_hurt_type2")
                .with(SoundDefinition.Sound.sound(modLoc("body_hurt2"), SoundDefinition.SoundType.SOUND)));

        // This entry and the next share one subtitle key, as do the two entries after them, so
        // each pair shows the same subtitle text.
        this.add(SoundEventRegistry.ATTACKER_HURT_1.getId(), SoundDefinition.definition()
                .subtitle("subtitles.corruption.attacker_hurt")
                .with(SoundDefinition.Sound.sound(modLoc("attacker_hurt_1"), SoundDefinition.SoundType.SOUND)));

        this.add(SoundEventRegistry.ATTACKER_HURT_2.getId(), SoundDefinition.definition()
                .subtitle("subtitles.corruption.attacker_hurt")
                .with(SoundDefinition.Sound.sound(modLoc("attacker_hurt_2"), SoundDefinition.SoundType.SOUND)));

        this.add(SoundEventRegistry.ATTACKER_LIVING_1.getId(), SoundDefinition.definition()
                .subtitle("subtitles.corruption.attacker_living")
                .with(SoundDefinition.Sound.sound(modLoc("attacker_living_1"), SoundDefinition.SoundType.SOUND)));

        this.add(SoundEventRegistry.ATTACKER_LIVING_2.getId(), SoundDefinition.definition()
                .subtitle("subtitles.corruption.attacker_living")
                .with(SoundDefinition.Sound.sound(modLoc("attacker_living_2"), SoundDefinition.SoundType.SOUND)));

        this.add(SoundEventRegistry.OVERLOAD.getId(), SoundDefinition.definition()
                .subtitle("subtitles.corruption.overload")
                .with(SoundDefinition.Sound.sound(modLoc("overload"), SoundDefinition.SoundType.SOUND)));
    }


    /**
     * Hard-codes the corruption namespace, the same value that is passed to the super constructor.
     */
    private ResourceLocation modLoc(String path) {
        return new ResourceLocation("corruption", path);
    }
}
