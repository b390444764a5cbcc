// Stand-in for Forge's EventBus: keeps listeners by priority and dispatches posted events to them.
package net.minecraftforge.eventbus;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.InvokeDynamicInsnNode;
import org.objectweb.asm.tree.LineNumberNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;

/**
 * Listeners sit in one flat list that post scans once per priority, so each post costs five passes
 * over every listener; Forge's bus instead keeps a prepared listener array per event type.
 */
public class EventBus implements IEventBus {
    private static final StackWalker WALKER = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE);

    private record Listener(Object owner, Class<?> eventType, Type genericFilter, EventPriority priority,
                            boolean receiveCanceled, Consumer<Event> target) {
        boolean accepts(Event event) {
            if (!eventType.isInstance(event)) return false;
            if (genericFilter != null && event instanceof GenericEvent<?> generic) {
                return genericFilter == generic.getGenericType();
            }
            return true;
        }
    }

    /**
     * Forge's bus also has unregister; this stub has none, so a listener stays for the bus's whole
     * life.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Class<?> type = isClass ? (Class<?>) target : target.getClass();
        for (Method method : type.getMethods()) {
            Method annotated = findAnnotated(method);
            if (annotated == null) continue;
            boolean isStatic = Modifier.isStatic(method.getModifiers());
            if (isClass && !isStatic) {
                throw new IllegalArgumentException("Expected @SubscribeEvent method " + method + " to be static because register() was called with a class type. "
                        + "Either make the method static or call register() with an instance of " + type + ".");
            }
            if (!isClass && isStatic) {
                throw new IllegalArgumentException("Expected @SubscribeEvent method " + method + " to NOT be static because register() was called with an instance type. "
                        + "Either make the method non-static or call register() with " + type.getName() + ".class.");
            }
            registerMethod(target, isClass ? null : target, method, annotated.getAnnotation(SubscribeEvent.class));
        }
    }

    // An overriding method inherits the listener annotation of the method it overrides.
    private static Method findAnnotated(Method method) {
        if (method.isAnnotationPresent(SubscribeEvent.class)) return method;
        if (Modifier.isStatic(method.getModifiers())) return null;
        for (Class<?> c = method.getDeclaringClass().getSuperclass(); c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod(method.getName(), method.getParameterTypes());
                if (m.isAnnotationPresent(SubscribeEvent.class)) return m;
            } catch (NoSuchMethodException ignored) {
            }
        }
        return null;
    }

    private void registerMethod(Object owner, Object instance, Method method, SubscribeEvent subscribe) {
        Class<?>[] params = method.getParameterTypes();
        if (params.length != 1) {
            throw new IllegalArgumentException("Method " + method + " has @SubscribeEvent annotation. It has " + params.length
                    + " arguments, but event handler methods require a single argument only.");
        }
        Class<?> eventType = params[0];
        if (!Event.class.isAssignableFrom(eventType)) {
            throw new IllegalArgumentException("Method " + method + " has @SubscribeEvent annotation, but takes an argument that is not an Event subtype : " + eventType);
        }
        Type filter = null;
        if (GenericEvent.class.isAssignableFrom(eventType)) {
            filter = genericFilter(method.getGenericParameterTypes()[0]);
        }
        try {
            method.setAccessible(true);
        } catch (RuntimeException ignored) {
        }
        Consumer<Event> call = event -> {
            try {
                method.invoke(instance, event);
            } catch (InvocationTargetException e) {
                // The listener's own exception reaches the poster unwrapped and unlogged; Forge's
                // bus first hands it to its exception handler, then rethrows.
                throw sneaky(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException("Cannot call listener " + method, e);
            }
        };
        listeners.add(new Listener(owner, eventType, filter, subscribe.priority(), subscribe.receiveCanceled(), call));
    }

    private static Type genericFilter(Type parameterType) {
        if (!(parameterType instanceof ParameterizedType parameterized)) return null;
        Type arg = parameterized.getActualTypeArguments()[0];
        if (arg instanceof ParameterizedType p) return p.getRawType();
        if (arg instanceof WildcardType w && w.getLowerBounds().length == 0
                && w.getUpperBounds().length == 1 && w.getUpperBounds()[0] == Object.class) {
            return null;
        }
        return arg;
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) {
        // Forge's addListener overloads reject a generic event type and point to
        // addGenericListener; here such a listener is added with no filter and so hears every
        // generic type.
        addFunctional(EventPriority.NORMAL, false, resolveEventType(consumer), null, consumer);
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType, Consumer<T> consumer) {
        addFunctional(priority, receiveCancelled, eventType, null, consumer);
    }

    @SuppressWarnings("unchecked")
    private <T> void addFunctional(EventPriority priority, boolean receiveCancelled, Class<?> eventType, Type filter, Consumer<T> consumer) {
        if (eventType == null || !Event.class.isAssignableFrom(eventType)) {
            throw new IllegalArgumentException("Cannot find the event type of listener " + consumer + "; use the addListener overload that takes the event class");
        }
        listeners.add(new Listener(consumer, eventType, filter, priority, receiveCancelled, e -> ((Consumer<Object>) consumer).accept(e)));
    }

    @Override
    public boolean post(Event event) {
        List<Listener> snapshot = List.copyOf(listeners);
        for (EventPriority priority : EventPriority.values()) {
            for (Listener listener : snapshot) {
                if (listener.priority() != priority || !listener.accepts(event)) continue;
                if (!listener.receiveCanceled() && event.isCancelable() && event.isCanceled()) continue;
                listener.target().accept(event);
            }
        }
        return event.isCancelable() && event.isCanceled();
    }

    // --- finding the event type of a functional listener, as Forge does from the consumer's type ---

    private static Class<?> resolveEventType(Consumer<?> consumer) {
        Class<?> fromClass = fromGenericInterfaces(consumer.getClass());
        if (fromClass != null) return fromClass;
        StackWalker.StackFrame caller = WALKER.walk(s -> s.filter(f -> f.getDeclaringClass() != EventBus.class).findFirst()).orElse(null);
        return caller == null ? null : fromCallSite(caller);
    }

    private static Class<?> fromGenericInterfaces(Class<?> type) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Type t : c.getGenericInterfaces()) {
                if (t instanceof ParameterizedType p && p.getRawType() == Consumer.class
                        && p.getActualTypeArguments()[0] instanceof Class<?> arg) {
                    return arg;
                }
            }
        }
        return null;
    }

    // Reads the caller's bytecode: the lambda/method reference built just before the addListener call on
    // the caller's line carries the listener's parameter type.
    private static Class<?> fromCallSite(StackWalker.StackFrame frame) {
        // Forge resolves the type from the lambda's own class; this fallback needs the caller's
        // class file with line numbers, and two addListener calls on one source line both get the
        // first lambda's type.
        Class<?> owner = frame.getDeclaringClass();
        ClassLoader loader = owner.getClassLoader() != null ? owner.getClassLoader() : ClassLoader.getSystemClassLoader();
        try (InputStream in = loader.getResourceAsStream(owner.getName().replace('.', '/') + ".class")) {
            if (in == null) return null;
            ClassNode node = new ClassNode();
            new ClassReader(in).accept(node, ClassReader.SKIP_FRAMES);
            for (MethodNode method : node.methods) {
                if (!method.name.equals(frame.getMethodName()) || !method.desc.equals(frame.getDescriptor())) continue;
                int line = -1;
                org.objectweb.asm.Type candidate = null;
                for (AbstractInsnNode insn = method.instructions.getFirst(); insn != null; insn = insn.getNext()) {
                    if (insn instanceof LineNumberNode ln) {
                        line = ln.line;
                    } else if (insn instanceof InvokeDynamicInsnNode indy && indy.desc.endsWith(")Ljava/util/function/Consumer;")
                            && indy.bsmArgs.length >= 3 && indy.bsmArgs[2] instanceof org.objectweb.asm.Type instantiated) {
                        org.objectweb.asm.Type[] args = instantiated.getArgumentTypes();
                        candidate = args.length == 1 ? args[0] : null;
                    } else if (insn instanceof MethodInsnNode call && line == frame.getLineNumber()
                            && (call.name.equals("addListener") || call.name.equals("addGenericListener"))) {
                        if (candidate != null) return Class.forName(candidate.getClassName(), false, loader);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneaky(Throwable t) throws E {
        throw (E) t;
    }
}
