// Stand-in for net.minecraft.sounds.SoundEvents: the vanilla sound events the mod names, each with its
// vanilla id (entity sounds follow the mod's ambient/hurt/death/step overrides; ids marked "guess" are
// not confirmed), registered with the sound-event registry. Nothing is ever played.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class SoundEvents {
    public static final SoundEvent f_11668_ = register("block.anvil.land"); // guess
    public static final SoundEvent f_11694_ = register("block.slime_block.fall"); // guess
    public static final SoundEvent f_11731_ = register("entity.bat.ambient");
    public static final SoundEvent f_11732_ = register("entity.bat.death");
    public static final SoundEvent f_11733_ = register("entity.bat.hurt");
    public static final SoundEvent f_11739_ = register("block.beacon.power_select"); // guess
    public static final SoundEvent f_11744_ = register("entity.blaze.shoot"); // guess
    public static final SoundEvent f_11750_ = register("entity.chicken.ambient");
    public static final SoundEvent f_11751_ = register("entity.chicken.death");
    public static final SoundEvent f_11753_ = register("entity.chicken.hurt");
    public static final SoundEvent f_11830_ = register("entity.cow.ambient");
    public static final SoundEvent f_11831_ = register("entity.cow.death");
    public static final SoundEvent f_11832_ = register("entity.cow.hurt");
    public static final SoundEvent f_11834_ = register("entity.cow.step");
    public static final SoundEvent f_11862_ = register("entity.evoker.prepare_summon"); // guess
    public static final SoundEvent f_11871_ = register("item.bottle.fill"); // guess
    public static final SoundEvent f_11941_ = register("entity.fishing_bobber.throw"); // guess
    public static final Holder.Reference<SoundEvent> f_11954_ = registerForHolder("ambient.crimson_forest.loop"); // guess
    public static final Holder.Reference<SoundEvent> f_12007_ = registerForHolder("ambient.crimson_forest.mood"); // guess
    public static final SoundEvent f_12032_ = register("entity.llama.spit"); // guess
    public static final SoundEvent f_12098_ = register("entity.player.attack.strong"); // guess
    public static final Holder.Reference<SoundEvent> f_12155_ = registerForHolder("music.nether.crimson_forest"); // guess
    public static final SoundEvent f_12233_ = register("entity.pig.ambient");
    public static final SoundEvent f_12234_ = register("entity.pig.death");
    public static final SoundEvent f_12235_ = register("entity.pig.hurt");
    public static final SoundEvent f_12237_ = register("entity.pig.step");
    public static final SoundEvent f_12290_ = register("entity.ravager.roar"); // guess
    public static final SoundEvent f_12291_ = register("entity.ravager.stunned"); // guess
    public static final SoundEvent f_12313_ = register("entity.player.attack.sweep"); // guess
    public static final SoundEvent f_12341_ = register("entity.sheep.ambient");
    public static final SoundEvent f_12342_ = register("entity.sheep.death");
    public static final SoundEvent f_12343_ = register("entity.sheep.hurt");
    public static final SoundEvent f_12345_ = register("entity.sheep.step");
    public static final SoundEvent f_12346_ = register("item.shield.block");
    public static final SoundEvent f_12357_ = register("entity.silverfish.ambient"); // guess
    public static final SoundEvent f_12361_ = register("entity.silverfish.step"); // guess
    public static final SoundEvent f_12363_ = register("entity.slime.attack"); // guess
    public static final SoundEvent f_12381_ = register("entity.skeleton.hurt");
    public static final SoundEvent f_12382_ = register("entity.skeleton.shoot");
    public static final SoundEvent f_12383_ = register("entity.skeleton.step");
    public static final SoundEvent f_12419_ = register("entity.spider.ambient"); // guess
    public static final SoundEvent f_12421_ = register("entity.spider.hurt"); // guess
    public static final SoundEvent f_12423_ = register("entity.skeleton.ambient");
    public static final SoundEvent f_12424_ = register("entity.skeleton.death");
    public static final SoundEvent f_12503_ = register("entity.villager.ambient");
    public static final SoundEvent f_12505_ = register("entity.villager.death");
    public static final SoundEvent f_12506_ = register("entity.villager.hurt");
    public static final SoundEvent f_12598_ = register("entity.zombie.ambient");
    public static final SoundEvent f_12601_ = register("entity.zombie.break_wooden_door");
    public static final SoundEvent f_12603_ = register("entity.zombie.death");
    public static final SoundEvent f_12608_ = register("entity.zombie.hurt");
    public static final SoundEvent f_12614_ = register("entity.zombie.step");
    public static final SoundEvent f_12617_ = register("entity.wolf.ambient");
    public static final SoundEvent f_12618_ = register("entity.wolf.death");
    public static final SoundEvent f_12619_ = register("entity.wolf.growl");
    public static final SoundEvent f_12620_ = register("entity.wolf.howl");
    public static final SoundEvent f_12621_ = register("entity.wolf.hurt");
    public static final SoundEvent f_12624_ = register("entity.wolf.step");

    private static SoundEvent register(String path) {
        ResourceLocation id = new ResourceLocation("minecraft", path);
        SoundEvent event = SoundEvent.m_262824_(id);
        ForgeRegistries.SOUND_EVENTS.register(id, event);
        return event;
    }

    /**
     * The game returns the holder that the sound-event registry itself gives for the event; this
     * stub builds a new reference from the registry key and binds the event to it itself.
     */
    private static Holder.Reference<SoundEvent> registerForHolder(String path) {
        SoundEvent event = register(path);
        Holder.Reference<SoundEvent> holder = Holder.Reference.m_254896_(
                ResourceKey.m_135785_(ForgeRegistries.SOUND_EVENTS.getRegistryKey(), event.m_11660_()));
        holder.m_247654_(event);
        return holder;
    }
}
