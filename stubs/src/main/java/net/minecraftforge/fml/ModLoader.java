// Stand-in for Forge's mod loading (own design): sets the Dist, makes the mod event bus, constructs the @Mod class,
// subscribes its @Mod.EventBusSubscriber classes (found by scanning the mod's package), then posts RegisterEvent per
// registry (blocks, items, then the rest), EntityAttributeCreationEvent, RegisterCapabilitiesEvent, FMLCommonSetupEvent
// and, on the client Dist, FMLClientSetupEvent and the client registration events (a data run stops after the registries).
// Finds mods as the game does: the class-path roots holding a META-INF/mods.toml (modRoots) and their @Mod classes (discoverMods).
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.function.Supplier;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.client.Minecraft;
import net.minecraft.server.packs.resources.ResourceProvider;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryManager;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import standin.launch.MixinLaunch;

public final class ModLoader {
    private static final Logger LOGGER = LoggerFactory.getLogger(ModLoader.class);
    private static final String SUBSCRIBER_DESC = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";
    // Holder classes whose static init puts the vanilla entries into the registries (the game's bootstrap).
    private static final String[] VANILLA_HOLDERS = {
            "net.minecraft.world.level.block.Blocks", "net.minecraft.world.item.Items", "net.minecraft.sounds.SoundEvents",
            "net.minecraft.world.effect.MobEffects", "net.minecraft.world.item.enchantment.Enchantments",
            "net.minecraft.world.entity.EntityType", "net.minecraft.core.particles.ParticleTypes",
            "net.minecraft.world.level.block.entity.BlockEntityType", "net.minecraft.world.entity.ai.memory.MemoryModuleType",
            "net.minecraft.world.entity.ai.attributes.Attributes", "net.minecraft.world.level.biome.Biomes"};
    // Client registration events, posted on the mod bus after FMLClientSetupEvent on the client Dist; more can be added.
    private static final List<Supplier<? extends Event>> CLIENT_EVENTS = new ArrayList<>(List.of(
            () -> new RegisterParticleProvidersEvent(Minecraft.m_91087_().f_91061_),
            EntityRenderersEvent.RegisterRenderers::new,
            () -> new RegisterShadersEvent(new ResourceProvider() { })));
    private static ModLoader current;

    private final Class<?> modClass;
    private final String modId;
    private final Dist dist;
    private final IEventBus modEventBus = new EventBus();
    private final List<Class<?>> subscribers = new ArrayList<>();
    private final Map<EntityType<? extends LivingEntity>, AttributeSupplier> attributes = new LinkedHashMap<>();
    private final List<Event> postedClientEvents = new ArrayList<>();
    private Object modInstance;
    private boolean dataRun;

    private ModLoader(Class<?> modClass, Dist dist) {
        Mod mod = modClass.getAnnotation(Mod.class);
        if (mod == null) throw new IllegalArgumentException(modClass + " has no @Mod annotation");
        this.modClass = modClass;
        this.modId = mod.value();
        this.dist = dist;
    }

    // The mod's registries and buses are static, so a JVM loads a mod once; a repeated call gives the same loader.
    public static synchronized ModLoader load(Class<?> modClass, Dist dist) {
        // Forge loads every mod found, each with its own mod bus; this loader takes one mod per
        // JVM, and a second mod, another Dist or an earlier data run throws.
        if (current != null) {
            if (current.modClass == modClass && current.dist == dist && !current.dataRun) return current;
            throw new IllegalStateException("Mod " + current.modClass.getName() + " already loaded on " + current.dist + " in this JVM");
        }
        // the launcher applied the mixins of one side; a test class for the client is tagged "client" (see pom.xml)
        if (MixinLaunch.dist != null && MixinLaunch.dist != dist)
            throw new IllegalStateException("This JVM was launched for " + MixinLaunch.dist + ", not " + dist + " (@Tag(\"client\") runs a test class on the client)");
        ModLoader loader = new ModLoader(modClass, dist);
        loader.run();
        current = loader;
        return loader;
    }

    // A data run (Forge's datagen start) loads on the CLIENT Dist and stops after the registry events: no setup phases.
    public static synchronized ModLoader loadForData(Class<?> modClass) {
        if (current != null) {
            if (current.modClass == modClass && current.dataRun) return current;
            throw new IllegalStateException("Mod " + current.modClass.getName() + " already loaded on " + current.dist + " in this JVM");
        }
        ModLoader loader = new ModLoader(modClass, Dist.CLIENT);
        loader.dataRun = true;
        loader.run();
        current = loader;
        return loader;
    }

    public static synchronized ModLoader current() {
        return current;
    }

    public static synchronized void addClientEvent(Supplier<? extends Event> factory) {
        CLIENT_EVENTS.add(factory);
    }

    private void run() {
        FMLEnvironment.dist = dist;
        FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(modEventBus));
        bootstrapVanilla();
        constructMod();
        subscribeAutomatically();
        postRegistryEvents();
        if (dataRun) {
            LOGGER.info("Loaded mod {} ({}) for a data run", modId, modClass.getName());
            return;
        }
        modEventBus.post(new EntityAttributeCreationEvent(attributes));
        handOverAttributes();
        modEventBus.post(new RegisterCapabilitiesEvent());
        FMLCommonSetupEvent common = new FMLCommonSetupEvent();
        // Forge dispatches this and FMLClientSetupEvent on worker threads and runs enqueueWork
        // tasks afterwards on the main thread; here listeners and queued work both run on the
        // calling thread, in that order.
        modEventBus.post(common);
        common.runEnqueuedWork();
        if (dist.isClient()) {
            FMLClientSetupEvent client = new FMLClientSetupEvent();
            modEventBus.post(client);
            client.runEnqueuedWork();
            List<Supplier<? extends Event>> factories;
            synchronized (ModLoader.class) {
                factories = new ArrayList<>(CLIENT_EVENTS);
            }
            // Forge posts these from the game's own client startup and resource reloads,
            // RegisterShadersEvent again on every reload; here each is posted exactly once, in
            // list order, right after client setup.
            for (Supplier<? extends Event> factory : factories) {
                Event event = factory.get();
                modEventBus.post(event);
                postedClientEvents.add(event);
            }
        }
        LOGGER.info("Loaded mod {} ({}) on {}", modId, modClass.getName(), dist);
    }

    private static void bootstrapVanilla() {
        ForgeRegistries.BLOCKS.getRegistryName();
        for (String holder : VANILLA_HOLDERS) {
            try {
                Class.forName(holder, true, ModLoader.class.getClassLoader());
            } catch (ClassNotFoundException ignored) {
                // that part of the game is not stood in
            }
        }
    }

    private void constructMod() {
        try {
            Constructor<?> constructor = modClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            modInstance = constructor.newInstance();
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Failed to create mod instance of " + modClass.getName(), e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to create mod instance of " + modClass.getName(), e);
        }
    }

    private void subscribeAutomatically() {
        ClassLoader classLoader = modClass.getClassLoader();
        // Only classes in the @Mod class's package and its subpackages are read; Forge's scan
        // covers every class of the mod file, so a subscriber outside that package is registered
        // by Forge but not here.
        for (String className : scanClassNames(modClass.getPackageName(), classLoader)) {
            SubscriberInfo info = readSubscriberInfo(className, classLoader);
            if (info == null) continue;
            if (!info.modid.isEmpty() && !info.modid.equals(modId)) continue;
            if (!info.dists.isEmpty() && !info.dists.contains(dist.name())) continue;
            try {
                Class<?> type = Class.forName(className, false, classLoader);
                IEventBus bus = "MOD".equals(info.bus) ? modEventBus : MinecraftForge.EVENT_BUS;
                bus.register(type);
                subscribers.add(type);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("Failed to load event subscriber " + className, e);
            }
        }
    }

    private void postRegistryEvents() {
        List<ForgeRegistry<?>> order = new ArrayList<>();
        order.add((ForgeRegistry<?>) ForgeRegistries.BLOCKS);
        order.add((ForgeRegistry<?>) ForgeRegistries.ITEMS);
        for (ForgeRegistry<?> registry : RegistryManager.getRegistries()) {
            if (!order.contains(registry)) order.add(registry);
        }
        for (ForgeRegistry<?> registry : order) {
            modEventBus.post(new RegisterEvent(registry));
        }
    }

    private void handOverAttributes() {
        attributes.forEach(DefaultAttributes::put);
    }

    public String getModId() {
        return modId;
    }

    public Dist getDist() {
        return dist;
    }

    public Object getModInstance() {
        return modInstance;
    }

    public IEventBus getModEventBus() {
        return modEventBus;
    }

    public List<Class<?>> getSubscribers() {
        return Collections.unmodifiableList(subscribers);
    }

    public Map<EntityType<? extends LivingEntity>, AttributeSupplier> getAttributes() {
        return Collections.unmodifiableMap(attributes);
    }

    public List<Event> getPostedClientEvents() {
        return Collections.unmodifiableList(postedClientEvents);
    }

    // For later phases (e.g. GatherDataEvent in a data run).
    public boolean postToModBus(Event event) {
        return modEventBus.post(event);
    }

    // --- finding mods as the game does: the class-path roots holding a META-INF/mods.toml, and their @Mod classes ---

    private static final Map<URL, Path> ROOTS = new LinkedHashMap<>();

    /** The roots (folders, or opened jars) of the mods on the class path. */
    public static synchronized List<Path> modRoots() {
        try {
            Enumeration<URL> tomls = ModLoader.class.getClassLoader().getResources("META-INF/mods.toml");
            while (tomls.hasMoreElements()) {
                URL url = tomls.nextElement();
                if (ROOTS.containsKey(url)) continue;
                Path root;
                if ("jar".equals(url.getProtocol())) {
                    Path jar = Paths.get(((JarURLConnection) url.openConnection()).getJarFileURL().toURI());
                    root = java.nio.file.FileSystems.newFileSystem(jar).getPath("/");
                } else {
                    root = Paths.get(url.toURI()).getParent().getParent();
                }
                ROOTS.put(url, root);
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Failed to find the mods on the class path", e);
        }
        return new ArrayList<>(ROOTS.values());
    }

    /** The @Mod classes found in the mods' roots. */
    public static List<Class<?>> discoverMods() {
        List<Class<?>> mods = new ArrayList<>();
        for (Path root : modRoots()) {
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(p -> p.toString().endsWith(".class")).toList()) {
                    boolean[] isMod = {false};
                    try (InputStream in = Files.newInputStream(file)) {
                        new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                            @Override
                            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                                if ("Lnet/minecraftforge/fml/common/Mod;".equals(descriptor)) isMod[0] = true;
                                return null;
                            }
                        }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
                    }
                    // Any class carrying @Mod counts; Forge also matches its value against the mod
                    // ids declared in mods.toml.
                    if (!isMod[0]) continue;
                    String rel = root.relativize(file).toString();
                    mods.add(Class.forName(rel.substring(0, rel.length() - 6).replace('/', '.').replace('\\', '.'), false, ModLoader.class.getClassLoader()));
                }
            } catch (IOException | ClassNotFoundException e) {
                throw new IllegalStateException("Failed to scan the mod in " + root, e);
            }
        }
        return mods;
    }

    // --- scanning the mod's compiled classes ---

    private record SubscriberInfo(String modid, String bus, List<String> dists) {
    }

    private static TreeSet<String> scanClassNames(String packageName, ClassLoader classLoader) {
        String path = packageName.replace('.', '/');
        TreeSet<String> names = new TreeSet<>();
        try {
            Enumeration<URL> roots = classLoader.getResources(path);
            while (roots.hasMoreElements()) {
                URL url = roots.nextElement();
                if ("file".equals(url.getProtocol())) {
                    Path dir = Paths.get(url.toURI());
                    Path base = dir;
                    for (String ignored : path.split("/")) base = base.getParent();
                    Path root = base;
                    try (Stream<Path> files = Files.walk(dir)) {
                        files.filter(p -> p.toString().endsWith(".class")).forEach(p -> {
                            String rel = root.relativize(p).toString().replace('\\', '/');
                            names.add(rel.substring(0, rel.length() - 6).replace('/', '.'));
                        });
                    }
                } else if ("jar".equals(url.getProtocol())) {
                    JarURLConnection connection = (JarURLConnection) url.openConnection();
                    connection.setUseCaches(false);
                    try (JarFile jar = connection.getJarFile()) {
                        Enumeration<JarEntry> entries = jar.entries();
                        while (entries.hasMoreElements()) {
                            String name = entries.nextElement().getName();
                            if (name.startsWith(path + "/") && name.endsWith(".class")) {
                                names.add(name.substring(0, name.length() - 6).replace('/', '.'));
                            }
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Failed to scan the classes of package " + packageName, e);
        }
        return names;
    }

    private static SubscriberInfo readSubscriberInfo(String className, ClassLoader classLoader) {
        try (InputStream in = classLoader.getResourceAsStream(className.replace('.', '/') + ".class")) {
            if (in == null) return null;
            SubscriberInfo[] found = new SubscriberInfo[1];
            new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                    if (!SUBSCRIBER_DESC.equals(descriptor)) return null;
                    String[] modid = {""};
                    String[] bus = {"FORGE"};
                    List<String> dists = new ArrayList<>();
                    return new AnnotationVisitor(Opcodes.ASM9) {
                        @Override
                        public void visit(String name, Object value) {
                            if ("modid".equals(name)) modid[0] = (String) value;
                        }

                        @Override
                        public void visitEnum(String name, String descriptor, String value) {
                            if ("bus".equals(name)) bus[0] = value;
                        }

                        @Override
                        public AnnotationVisitor visitArray(String name) {
                            if (!"value".equals(name)) return null;
                            return new AnnotationVisitor(Opcodes.ASM9) {
                                @Override
                                public void visitEnum(String n, String descriptor, String value) {
                                    dists.add(value);
                                }
                            };
                        }

                        @Override
                        public void visitEnd() {
                            found[0] = new SubscriberInfo(modid[0], bus[0], dists);
                        }
                    };
                }
            }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
            return found[0];
        } catch (IOException e) {
            throw new IllegalStateException("Failed to read class " + className, e);
        }
    }
}
