// Stand-in for the game's launcher with Mixin's service in it (ModLauncher): a java agent that finds the mixin configs named by
// the MixinConfigs attribute of the class path's jar manifests, as Forge reads the mod jar's, and hands every class to Mixin's
// transformer as it loads. The agent argument is the launched Dist (DEDICATED_SERVER when empty); client mixins apply on CLIENT.
package standin.launch;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarFile;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.ContainerHandleURI;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.logging.LoggerAdapterJava;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.MixinEnvironment.CompatibilityLevel;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.transformer.Config;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IMixinInternal;
import org.spongepowered.asm.service.IMixinService;
import org.spongepowered.asm.service.IPropertyKey;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinService;
import org.spongepowered.asm.util.Constants;
import org.spongepowered.asm.util.ReEntranceLock;

public final class MixinLaunch implements IMixinService, IGlobalPropertyService, IClassProvider, IClassBytecodeProvider {
    /** The Dist this JVM was launched for; null when it was started without the agent. */
    public static Dist dist;
    /**
     * Every class and resource lookup goes through the system class loader, unlike ModLauncher,
     * which serves game classes through its own transforming class loader.
     */
    private static final ClassLoader LOADER = ClassLoader.getSystemClassLoader();
    private static final ReEntranceLock LOCK = new ReEntranceLock(1);
    private static final Map<IPropertyKey, Object> PROPERTIES = Collections.synchronizedMap(new HashMap<>());
    private static final String LOG_FORMAT = "java.util.logging.SimpleFormatter.format";
    private static IMixinTransformerFactory factory;
    private static Method DEFINE_CLASS;

    public static void premain(String arg, Instrumentation inst) throws ReflectiveOperationException {
        dist = arg == null || arg.isEmpty() ? Dist.DEDICATED_SERVER : Dist.valueOf(arg);
        FMLEnvironment.dist = dist;
        if (System.getProperty(LOG_FORMAT) == null) System.setProperty(LOG_FORMAT, "[mixin/%4$s] %5$s%6$s%n");
        MixinBootstrap.init(); // finds this service, registers the configs of the containers below
        MixinService.getService().getLogger("mixin").info("Mixin configs {} on {}", Mixins.getConfigs().stream().map(Config::getName).toList(), dist);
        // a launcher moves Mixin to the game's phase through this package-private method; the configs are of DEFAULT
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, Phase.INIT);
        gotoPhase.invoke(null, Phase.DEFAULT);
        IMixinTransformer transformer = factory.createTransformer();
        // Opening java.lang to this class's module is what lets setAccessible on
        // ClassLoader.defineClass below succeed instead of throwing.
        inst.redefineModule(Object.class.getModule(), Set.of(), Map.of(), Map.of("java.lang", Set.of(MixinLaunch.class.getModule())), Set.of(), Map.of());
        DEFINE_CLASS = ClassLoader.class.getDeclaredMethod("defineClass", String.class, byte[].class, int.class, int.class, ProtectionDomain.class);
        DEFINE_CLASS.setAccessible(true);
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                // Bootstrap-loaded classes, redefinitions and the Mixin, ASM and JDK packages are
                // skipped; a null result tells the JVM to keep the bytes unchanged.
                if (loader == null || name == null || redefined != null || name.startsWith("org/spongepowered/")
                        || name.startsWith("org/objectweb/asm/") || name.startsWith("java/") || name.startsWith("jdk/") || name.startsWith("sun/")) {
                    return null;
                }
                try {
                    byte[] out = transformer.transformClass(MixinEnvironment.getCurrentEnvironment(), name.replace('/', '.'), bytes);
                    if (out == bytes) return null;
                    defineSynthetics(transformer, out, loader, domain);
                    return out;
                } catch (Throwable th) {
                    // the JVM drops a transformer's exception silently; the game would stop here
                    System.err.println("Mixin failed on " + name);
                    th.printStackTrace();
                    return null;
                }
            }
        });
    }

    // A mixin's anonymous classes become synthetic classes of its target, which no class file holds: as the launcher does,
    // define the ones the transformed class names, from Mixin's generator.
    private static void defineSynthetics(IMixinTransformer transformer, byte[] out, ClassLoader loader, ProtectionDomain domain) throws ReflectiveOperationException {
        ClassReader reader = new ClassReader(out);
        char[] buf = new char[reader.getMaxStringLength()];
        for (int i = 1; i < reader.getItemCount(); i++) {
            int offset = reader.getItem(i);
            if (offset == 0 || out[offset - 1] != 7) continue; // CONSTANT_Class
            String name = reader.readUTF8(offset, buf).replace('/', '.');
            byte[] generated = transformer.generateClass(MixinEnvironment.getCurrentEnvironment(), name);
            if (generated != null) DEFINE_CLASS.invoke(loader, name, generated, 0, generated.length, domain);
        }
    }

    // ---- IMixinService --------------------------------------------------------------------------

    @Override public String getName() { return "Stand-in launcher"; }
    /**
     * Always valid here, whereas ModLauncher's service checks that ModLauncher is present.
     */
    @Override public boolean isValid() { return true; }
    @Override public void prepare() { }
    @Override public Phase getInitialPhase() { return Phase.PREINIT; }
    @Override public void init() { }
    @Override public void beginPhase() { }
    @Override public void checkEnv(Object bootSource) { }
    @Override public ReEntranceLock getReEntranceLock() { return LOCK; }
    @Override public IClassProvider getClassProvider() { return this; }
    @Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
    @Override public ITransformerProvider getTransformerProvider() { return null; }
    @Override public IClassTracker getClassTracker() { return null; }
    @Override public IMixinAuditTrail getAuditTrail() { return null; }
    @Override public Collection<String> getPlatformAgents() { return List.of(); }
    @Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
    @Override public InputStream getResourceAsStream(String name) { return LOADER.getResourceAsStream(name); }
    @Override public String getSideName() { return dist == Dist.CLIENT ? Constants.SIDE_CLIENT : Constants.SIDE_SERVER; }
    @Override public CompatibilityLevel getMinCompatibilityLevel() { return null; }
    @Override public CompatibilityLevel getMaxCompatibilityLevel() { return null; }
    @Override public ILogger getLogger(String name) { return new LoggerAdapterJava(name); }

    @Override
    public void offer(IMixinInternal internal) {
        if (internal instanceof IMixinTransformerFactory f) factory = f;
    }

    // The jars on the class path whose manifest names mixin configs; Mixin's default platform agent reads the attribute.
    @Override
    public Collection<IContainerHandle> getMixinContainers() {
        List<IContainerHandle> containers = new ArrayList<>();
        try {
            for (URL url : Collections.list(LOADER.getResources(JarFile.MANIFEST_NAME))) {
                String s = url.toString();
                if (!s.startsWith("jar:") || !s.endsWith("!/" + JarFile.MANIFEST_NAME)) continue;
                // Strips the leading jar: and the trailing !/ plus manifest name, so
                // jar:file:/a.jar!/META-INF/MANIFEST.MF becomes file:/a.jar; directories on the
                // class path are never containers.
                ContainerHandleURI jar = new ContainerHandleURI(URI.create(s.substring(4, s.length() - JarFile.MANIFEST_NAME.length() - 2)));
                if (jar.getAttribute(Constants.ManifestAttributes.MIXINCONFIGS) != null) containers.add(jar);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return containers;
    }

    // ---- IClassProvider, IClassBytecodeProvider ------------------------------------------------

    @Override public URL[] getClassPath() { return new URL[0]; }
    @Override public Class<?> findClass(String name) throws ClassNotFoundException { return Class.forName(name, true, LOADER); }
    @Override public Class<?> findClass(String name, boolean init) throws ClassNotFoundException { return Class.forName(name, init, LOADER); }
    @Override public Class<?> findAgentClass(String name, boolean init) throws ClassNotFoundException { return Class.forName(name, init, LOADER); }
    @Override public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException { return getClassNode(name, true, 0); }
    @Override public ClassNode getClassNode(String name, boolean transform) throws ClassNotFoundException, IOException { return getClassNode(name, transform, 0); }

    // the class as its file holds it (the mixins and the stand-in classes they read)
    @Override
    public ClassNode getClassNode(String name, boolean transform, int flags) throws ClassNotFoundException, IOException {
        try (InputStream in = LOADER.getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) throw new ClassNotFoundException(name);
            ClassNode node = new ClassNode();
            new ClassReader(in).accept(node, flags);
            return node;
        }
    }

    // ---- IGlobalPropertyService -----------------------------------------------------------------

    private record Key(String name) implements IPropertyKey { }

    /**
     * Keys are records equal by name, so every resolveKey call with one name reaches the same
     * entry; ModLauncher's service keeps these properties on its launcher blackboard.
     */
    @Override public IPropertyKey resolveKey(String name) { return new Key(name); }
    @Override public void setProperty(IPropertyKey key, Object value) { PROPERTIES.put(key, value); }

    @SuppressWarnings("unchecked")
    @Override public <T> T getProperty(IPropertyKey key) { return (T) PROPERTIES.get(key); }

    @SuppressWarnings("unchecked")
    @Override public <T> T getProperty(IPropertyKey key, T defaultValue) { return (T) PROPERTIES.getOrDefault(key, defaultValue); }

    @Override
    public String getPropertyString(IPropertyKey key, String defaultValue) {
        Object value = PROPERTIES.get(key);
        return value != null ? value.toString() : defaultValue;
    }
}
