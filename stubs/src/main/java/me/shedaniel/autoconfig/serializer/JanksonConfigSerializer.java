// Stand-in for AutoConfig's JanksonConfigSerializer: config/<name>.json5 through the real Jankson, with field comments.
package me.shedaniel.autoconfig.serializer;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import blue.endless.jankson.Jankson;
import blue.endless.jankson.JsonArray;
import blue.endless.jankson.JsonElement;
import blue.endless.jankson.JsonNull;
import blue.endless.jankson.JsonObject;
import blue.endless.jankson.JsonPrimitive;
import blue.endless.jankson.api.SyntaxError;
import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.autoconfig.util.Utils;
import me.shedaniel.cloth.clothconfig.shadowed.blue.endless.jankson.Comment;

/**
 * Maps fields to and from the Jankson tree with its own reflection code, where the library's
 * serializer passes the whole config to Jankson's toJson and fromJson.
 */
public class JanksonConfigSerializer<T extends ConfigData> implements ConfigSerializer<T> {
    /** Marks a file value that does not fit the field: the field keeps what it had. */
    private static final Object KEEP = new Object();

    private final Config definition;
    private final Class<T> configClass;
    private final Jankson jankson = Jankson.builder().build();

    public JanksonConfigSerializer(Config definition, Class<T> configClass) {
        this.definition = definition;
        this.configClass = configClass;
    }

    private Path getConfigPath() {
        return Utils.getConfigFolder().resolve(definition.name() + ".json5");
    }

    @Override
    public void serialize(T config) throws SerializationException {
        Path path = getConfigPath();
        try {
            if (path.getParent() != null) {
                Files.createDirectories(path.getParent());
            }
            Files.writeString(path, write(config).toJson(true, true), StandardCharsets.UTF_8);
        } catch (IOException | ReflectiveOperationException e) {
            throw new SerializationException(e);
        }
    }

    @Override
    public T deserialize() throws SerializationException {
        Path path = getConfigPath();
        if (!Files.exists(path)) {
            return createDefault();
        }
        try {
            JsonObject json = jankson.load(path.toFile());
            T config = createDefault();
            fill(config, json);
            return config;
        } catch (IOException | SyntaxError | ReflectiveOperationException | RuntimeException e) {
            throw new SerializationException(e);
        }
    }

    @Override
    public T createDefault() {
        return Utils.constructUnsafely(configClass);
    }

    // ---- object -> Jankson tree ----

    private static List<Field> fields(Class<?> type) {
        List<Field> out = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            List<Field> own = new ArrayList<>();
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) continue;
                f.setAccessible(true);
                own.add(f);
            }
            out.addAll(0, own);
        }
        return out;
    }

    private static JsonElement write(Object value) throws ReflectiveOperationException {
        if (value == null) return JsonNull.INSTANCE;
        if (value instanceof String s) return JsonPrimitive.of(s);
        if (value instanceof Boolean b) return JsonPrimitive.of(b);
        if (value instanceof Character c) return JsonPrimitive.of(String.valueOf(c));
        // Through the float's own decimal text, so 0.8f is written as 0.8.
        if (value instanceof Float f) return JsonPrimitive.of(Double.valueOf(Float.toString(f)));
        if (value instanceof Double d) return JsonPrimitive.of(d);
        if (value instanceof BigInteger b) return JsonPrimitive.of(b);
        if (value instanceof BigDecimal b) return JsonPrimitive.of(b);
        if (value instanceof Number n) return JsonPrimitive.of(n.longValue());
        if (value instanceof Enum<?> e) return JsonPrimitive.of(e.name());
        if (value.getClass().isArray()) {
            JsonArray array = new JsonArray();
            for (int i = 0, n = Array.getLength(value); i < n; i++) array.add(write(Array.get(value, i)));
            return array;
        }
        if (value instanceof Iterable<?> iterable) {
            JsonArray array = new JsonArray();
            for (Object o : iterable) array.add(write(o));
            return array;
        }
        if (value instanceof Map<?, ?> map) {
            JsonObject object = new JsonObject();
            for (Map.Entry<?, ?> e : map.entrySet()) {
                Object key = e.getKey();
                object.put(key instanceof Enum<?> en ? en.name() : String.valueOf(key), write(e.getValue()));
            }
            return object;
        }
        JsonObject object = new JsonObject();
        for (Field f : fields(value.getClass())) {
            Comment comment = f.getAnnotation(Comment.class);
            String text = comment != null && !comment.value().isEmpty() ? comment.value() : null;
            object.put(f.getName(), write(f.get(value)), text);
        }
        return object;
    }

    // ---- Jankson tree -> object ----

    private static void fill(Object target, JsonObject json) throws ReflectiveOperationException {
        for (Field f : fields(target.getClass())) {
            if (!json.containsKey(f.getName())) continue;
            Object value = read(json.get(f.getName()), f.getGenericType(), f.get(target));
            if (value != KEEP) f.set(target, value);
        }
    }

    private static Class<?> raw(Type type) {
        if (type instanceof Class<?> c) return c;
        if (type instanceof ParameterizedType p) return raw(p.getRawType());
        if (type instanceof GenericArrayType g) return Array.newInstance(raw(g.getGenericComponentType()), 0).getClass();
        if (type instanceof WildcardType w) return raw(w.getUpperBounds()[0]);
        if (type instanceof TypeVariable<?> v) return raw(v.getBounds()[0]);
        return Object.class;
    }

    private static Type typeArg(Type type, int index) {
        if (type instanceof ParameterizedType p && p.getActualTypeArguments().length > index) {
            return p.getActualTypeArguments()[index];
        }
        return Object.class;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object read(JsonElement element, Type type, Object current) throws ReflectiveOperationException {
        Class<?> raw = raw(type);
        if (element == null) return KEEP;
        if (element instanceof JsonNull) return raw.isPrimitive() ? KEEP : null;

        if (element instanceof JsonPrimitive p) {
            Object v = p.getValue();
            if (raw == String.class) return p.asString();
            if (raw == boolean.class || raw == Boolean.class) {
                if (v instanceof Boolean) return v;
                if (v instanceof String s && (s.equalsIgnoreCase("true") || s.equalsIgnoreCase("false"))) return Boolean.parseBoolean(s);
                return KEEP;
            }
            if (raw == char.class || raw == Character.class) {
                String s = p.asString();
                return s.isEmpty() ? KEEP : s.charAt(0);
            }
            if (raw.isEnum()) {
                String s = p.asString();
                for (Object constant : raw.getEnumConstants()) {
                    if (((Enum<?>) constant).name().equalsIgnoreCase(s)) return constant;
                }
                return KEEP;
            }
            Number n = null;
            if (v instanceof Number num) n = num;
            else if (v instanceof String s) {
                try {
                    n = new BigDecimal(s.trim());
                } catch (NumberFormatException ignored) {
                    return raw == Object.class ? s : KEEP;
                }
            }
            if (n != null) {
                if (raw == int.class || raw == Integer.class) return n.intValue();
                if (raw == long.class || raw == Long.class) return n.longValue();
                if (raw == float.class || raw == Float.class) return n.floatValue();
                if (raw == double.class || raw == Double.class) return n.doubleValue();
                if (raw == short.class || raw == Short.class) return n.shortValue();
                if (raw == byte.class || raw == Byte.class) return n.byteValue();
                if (raw == BigInteger.class) return new BigDecimal(n.toString()).toBigInteger();
                if (raw == BigDecimal.class) return new BigDecimal(n.toString());
                if (raw == Number.class || raw == Object.class) return n;
            }
            return raw == Object.class ? v : KEEP;
        }

        if (element instanceof JsonArray array) {
            if (raw.isArray()) {
                Type componentType = type instanceof GenericArrayType g ? g.getGenericComponentType() : raw.getComponentType();
                Class<?> component = raw.getComponentType();
                Object out = Array.newInstance(component, array.size());
                for (int i = 0; i < array.size(); i++) {
                    Object v = read(array.get(i), componentType, null);
                    if (v != KEEP && !(v == null && component.isPrimitive())) Array.set(out, i, v);
                }
                return out;
            }
            if (Collection.class.isAssignableFrom(raw) || raw == Object.class) {
                Collection out;
                if (raw == Object.class || raw.isAssignableFrom(ArrayList.class)) out = new ArrayList<>();
                else if (raw.isAssignableFrom(LinkedHashSet.class)) out = new LinkedHashSet<>();
                else out = (Collection) Utils.constructUnsafely(raw);
                Type elementType = typeArg(type, 0);
                for (JsonElement e : array) {
                    Object v = read(e, elementType, null);
                    if (v != KEEP) out.add(v);
                }
                return out;
            }
            return KEEP;
        }

        if (element instanceof JsonObject object) {
            if (Map.class.isAssignableFrom(raw) || raw == Object.class) {
                Map out = raw == Object.class || raw.isAssignableFrom(LinkedHashMap.class)
                        ? new LinkedHashMap<>() : (Map) Utils.constructUnsafely(raw);
                Type keyType = typeArg(type, 0);
                Type valueType = typeArg(type, 1);
                for (Map.Entry<String, JsonElement> e : object.entrySet()) {
                    Object key = read(JsonPrimitive.of(e.getKey()), keyType, null);
                    Object v = read(e.getValue(), valueType, null);
                    if (key != KEEP && v != KEEP) out.put(key, v);
                }
                return out;
            }
            if (raw.isPrimitive() || raw.isArray() || raw.isEnum() || raw == String.class
                    || Number.class.isAssignableFrom(raw) || Collection.class.isAssignableFrom(raw)) {
                return KEEP;
            }
            // A nested object starts from its own defaults, so keys it lacks keep them.
            Object target = raw.isInstance(current) ? current : Utils.constructUnsafely(raw);
            fill(target, object);
            return target;
        }
        return KEEP;
    }
}
