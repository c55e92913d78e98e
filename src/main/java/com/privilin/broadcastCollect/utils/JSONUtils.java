/*
 * Parses text with fastjson into a generic tree, then walks that tree against the target's
 * declared Java types. convert dispatches on the raw type to scalar coercion, enum lookup, arrays,
 * collections, maps or bean binding. bind calls back into convert with each field's generic type,
 * so nested beans and lists recurse. rawType and typeArgument reduce reflective types to classes
 * and fall back to Object, which convert passes through unchanged. fromJson turns any failure into
 * null.
 */
package com.privilin.broadcastCollect.utils;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * JSON to bean by field names (not setters), as the envelopes of this app are written: every
 * non-static, non-transient field, inherited ones included, takes the value of the key of the same
 * name; a subclass field hides a superclass field of that name. Non-static inner classes are made
 * without an outer instance. A field typed String takes the text of a number, boolean, object or
 * array; number and boolean fields also take numeric text; List/Set/array/Map fields bind their
 * declared element types. Keys without a field are ignored.
 */
public class JSONUtils {

    private static final String TAG = "JSONUtils";

    /**
     * @return a new classOfT filled from json, or null when json is null, empty or malformed
     */
    @SuppressWarnings("unchecked")
    public static <T> T fromJson(String json, Class<T> classOfT) {
        try {
            return (T) convert(parse(json), classOfT);
        } catch (Exception e) {
            Log.e(TAG, "fromJson " + classOfT.getName() + ": " + e);
            return null;
        }
    }

    /** The JSON tree (JSONObject, JSONArray, String, Number, Boolean) or null for empty text. */
    static Object parse(String json) {
        // Blank text such as "  " gives null, which convert returns as is, so fromJson yields null
        // for it without logging.
        if (json == null || json.trim().length() == 0) {
            return null;
        }
        return JSON.parse(json, Feature.DisableSpecialKeyDetect);
    }

    /** Converts a JSON tree value to the given type; null where it cannot stand for one. */
    static Object convert(Object value, Type type) throws Exception {
        Class<?> raw = rawType(type);
        // An unbounded type variable also reduces to Object here, so the raw tree node
        // (JSONObject, JSONArray, String, ...) is kept.
        if (value == null || raw == Object.class) {
            return value;
        }
        if (raw == String.class) {
            return value instanceof JSON ? ((JSON) value).toJSONString() : value.toString();
        }
        if (raw.isPrimitive() || Number.class.isAssignableFrom(raw) || raw == Boolean.class || raw == Character.class) {
            return toScalar(value, raw);
        }
        if (raw.isEnum()) {
            // Matching is exact on the constant name, so "red" does not match RED, and no match
            // gives null.
            for (Object constant : raw.getEnumConstants()) {
                if (((Enum<?>) constant).name().equals(value.toString())) {
                    return constant;
                }
            }
            return null;
        }
        // Targets a String already satisfies, such as CharSequence, skip the reparse and come back
        // through the isInstance check below.
        if (value instanceof String && !raw.isInstance(value)) {
            // an object or list sent as JSON text
            String text = ((String) value).trim();
            if (!text.startsWith("{") && !text.startsWith("[")) {
                return null;
            }
            value = parse(text);
        }
        if (raw.isArray() && value instanceof List) {
            Type component = type instanceof GenericArrayType
                    ? ((GenericArrayType) type).getGenericComponentType() : raw.getComponentType();
            List<?> list = (List<?>) value;
            Object array = Array.newInstance(rawType(component), list.size());
            for (int i = 0; i < list.size(); i++) {
                Object item = convert(list.get(i), component);
                // A null item is left out of a primitive array and keeps its default, e.g.
                // [1,"x",3] into int[] gives {1,0,3}.
                if (item != null || !rawType(component).isPrimitive()) {
                    Array.set(array, i, item);
                }
            }
            return array;
        }
        if (value instanceof List && Collection.class.isAssignableFrom(raw)) {
            Collection<Object> collection;
            // List and Collection targets get an ArrayList, and Set targets a LinkedHashSet that
            // keeps JSON order. Other collection types get the parsed list only if it already is
            // one of them, otherwise null.
            if (raw.isAssignableFrom(ArrayList.class)) {
                collection = new ArrayList<>();
            } else if (raw.isAssignableFrom(LinkedHashSet.class)) {
                collection = new LinkedHashSet<>();
            } else {
                return raw.isInstance(value) ? value : null;
            }
            // A raw List has no type argument, so its elements fall back to Object and stay tree
            // values.
            Type element = typeArgument(type, 0);
            for (Object item : (List<?>) value) {
                collection.add(convert(item, element));
            }
            return collection;
        }
        // Keys are kept as parsed, and only values are converted, against the map's second type
        // argument.
        if (value instanceof Map && raw.isAssignableFrom(LinkedHashMap.class)) {
            Map<Object, Object> map = new LinkedHashMap<>();
            Type valueType = typeArgument(type, 1);
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(entry.getKey(), convert(entry.getValue(), valueType));
            }
            return map;
        }
        // Reached for example by a field typed JSONObject, which keeps the parsed node.
        if (raw.isInstance(value)) {
            return value;
        }
        // Interfaces and abstract classes cannot be instantiated, so such fields stay null.
        if (value instanceof JSONObject && !raw.isInterface() && !raw.isArray()
                && !Modifier.isAbstract(raw.getModifiers())) {
            return bind((JSONObject) value, raw);
        }
        return null;
    }

    /**
     * bound.add runs before containsKey, so a subclass field hides the superclass field of the
     * same name even when the JSON has no value for it.
     */
    private static Object bind(JSONObject json, Class<?> cls) throws Exception {
        Object bean = newInstance(cls);
        Set<String> bound = new HashSet<>();
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || !bound.add(field.getName()) || !json.containsKey(field.getName())) {
                    continue;
                }
                Object value = convert(json.get(field.getName()), field.getGenericType());
                // A null for a primitive field, e.g. "abc" for an int, is skipped: the field keeps
                // its constructor value, and Field.set does not throw on null.
                if (value != null || !field.getType().isPrimitive()) {
                    field.setAccessible(true);
                    field.set(bean, value);
                }
            }
        }
        return bean;
    }

    /**
     * Uses the constructor with the fewest parameters, given nulls and zeros: the no-arg one, or
     * the outer-instance one of a non-static inner class.
     */
    private static Object newInstance(Class<?> cls) throws Exception {
        // On a tie the first constructor found is kept, and getDeclaredConstructors returns them
        // in no fixed order.
        Constructor<?> best = null;
        for (Constructor<?> c : cls.getDeclaredConstructors()) {
            if (best == null || c.getParameterTypes().length < best.getParameterTypes().length) {
                best = c;
            }
        }
        Class<?>[] types = best.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            // A one-element primitive array gives that type's zero value, e.g. 0 for int and false
            // for boolean.
            args[i] = types[i].isPrimitive() ? Array.get(Array.newInstance(types[i], 1), 0) : null;
        }
        best.setAccessible(true);
        return best.newInstance(args);
    }

    private static Object toScalar(Object value, Class<?> cls) {
        String text = value.toString().trim();
        if (cls == boolean.class || cls == Boolean.class) {
            // A number counts by its int value, so 0.5 truncates to 0 and becomes false.
            if (value instanceof Number) {
                return ((Number) value).intValue() != 0;
            }
            return "true".equalsIgnoreCase(text) || "1".equals(text);
        }
        if (cls == char.class || cls == Character.class) {
            return text.length() == 0 ? null : text.charAt(0);
        }
        BigDecimal number;
        try {
            // Going through BigDecimal accepts text such as "12.50" or "1e3"; a boolean counts as
            // 1 or 0.
            number = value instanceof Boolean ? (((Boolean) value) ? BigDecimal.ONE : BigDecimal.ZERO) : new BigDecimal(text);
        } catch (NumberFormatException e) {
            return null;
        }
        // Narrowing follows BigDecimal: 3.9 into an int gives 3, and a value out of range keeps
        // only its low-order bits.
        if (cls == int.class || cls == Integer.class) return number.intValue();
        if (cls == long.class || cls == Long.class) return number.longValue();
        if (cls == double.class || cls == Double.class) return number.doubleValue();
        if (cls == float.class || cls == Float.class) return number.floatValue();
        if (cls == short.class || cls == Short.class) return number.shortValue();
        if (cls == byte.class || cls == Byte.class) return number.byteValue();
        if (cls == BigInteger.class) return number.toBigInteger();
        return cls.isInstance(number) ? number : null;
    }

    /**
     * Reduces a reflective type to a class: List<String> gives List, T[] gives an array of T's
     * bound, and ? extends X or <T extends X> gives X. Anything else gives Object.
     */
    private static Class<?> rawType(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return rawType(((ParameterizedType) type).getRawType());
        }
        if (type instanceof GenericArrayType) {
            return Array.newInstance(rawType(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
        }
        if (type instanceof WildcardType) {
            return rawType(((WildcardType) type).getUpperBounds()[0]);
        }
        if (type instanceof TypeVariable) {
            return rawType(((TypeVariable<?>) type).getBounds()[0]);
        }
        return Object.class;
    }

    /**
     * Index 0 is a collection's element type and 1 a map's value type. A raw type or a missing
     * argument gives Object, which convert passes through.
     */
    private static Type typeArgument(Type type, int index) {
        if (type instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) type).getActualTypeArguments();
            if (index < args.length) {
                return args[index];
            }
        }
        return Object.class;
    }
}
