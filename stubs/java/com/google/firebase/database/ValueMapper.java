// Part of the stand-in for Firebase Realtime Database (com.google.firebase.database), which no registry
// serves: turns objects into the stored tree (maps of String, Long, Double, Boolean) and back, through
// Gson, honouring @PropertyName and @Exclude.
package com.google.firebase.database;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

final class ValueMapper {
    /** Children order: integer keys first, by value, then the other keys as strings. */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Long x = asIndex(a), y = asIndex(b);
        if (x != null && y != null) return x.compareTo(y);
        if (x != null) return -1;
        if (y != null) return 1;
        return a.compareTo(b);
    };

    private static final Gson GSON = new GsonBuilder()
            .setFieldNamingStrategy(f -> {
                PropertyName name = f.getAnnotation(PropertyName.class);
                return name != null ? name.value() : f.getName();
            })
            .setExclusionStrategies(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes f) {
                    return f.getAnnotation(Exclude.class) != null;
                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    return false;
                }
            })
            .create();

    private ValueMapper() {
    }

    /**
     * Any run of up to ten digits without a leading zero counts as an index, so a key like
     * 9999999999 sorts among the numbers here, while Firebase ranks as integers only keys that fit
     * in a 32-bit int.
     */
    private static Long asIndex(String key) {
        if (key.isEmpty() || key.length() > 10) return null;
        for (int i = 0; i < key.length(); i++) {
            char c = key.charAt(i);
            if (c < '0' || c > '9') return null;
        }
        if (key.length() > 1 && key.charAt(0) == '0') return null;
        return Long.parseLong(key);
    }

    static TreeMap<String, Object> newNode() {
        return new TreeMap<>(KEY_ORDER);
    }

    /** The stored form of a value: null, String, Boolean, Long, Double or a node (sorted map). */
    static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Double || value instanceof Float) return ((Number) value).doubleValue();
        if (value instanceof Number) return ((Number) value).longValue();
        if (value instanceof Character || value instanceof Enum) return value.toString();
        if (value instanceof Map) {
            TreeMap<String, Object> node = newNode();
            // Keys of any type are turned into strings with String.valueOf, whereas Firebase's
            // mapper throws on a Map whose keys are not Strings.
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                Object child = toTree(e.getValue());
                if (child != null) node.put(String.valueOf(e.getKey()), child);
            }
            return node.isEmpty() ? null : node;
        }
        if (value instanceof Collection) return toTree(((Collection<?>) value).toArray());
        // Arrays are stored like lists, under keys 0, 1, 2 and so on, whereas Firebase's mapper
        // rejects arrays and asks for a List.
        if (value.getClass().isArray()) {
            TreeMap<String, Object> node = newNode();
            for (int i = 0; i < Array.getLength(value); i++) {
                Object child = toTree(Array.get(value, i));
                if (child != null) node.put(String.valueOf(i), child);
            }
            return node.isEmpty() ? null : node;
        }
        return fromJson(rename(GSON.toJsonTree(value), value.getClass(), true));
    }

    /**
     * Gson names a field by its @SerializedName before any naming strategy, so the keys of fields that also carry
     * @PropertyName are swapped here: to the property name when storing, back when reading.
     */
    private static JsonElement rename(JsonElement json, Class<?> type, boolean toStore) {
        if (json == null || !json.isJsonObject()) return json;
        JsonObject object = json.getAsJsonObject();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                PropertyName property = f.getAnnotation(PropertyName.class);
                com.google.gson.annotations.SerializedName serialized =
                        f.getAnnotation(com.google.gson.annotations.SerializedName.class);
                if (property == null || serialized == null) continue;
                String from = serialized.value();
                String to = property.value();
                if (!toStore) {
                    String t = from;
                    from = to;
                    to = t;
                }
                if (object.has(from)) object.add(to, object.remove(from));
            }
        }
        return object;
    }

    private static Object fromJson(JsonElement json) {
        if (json == null || json.isJsonNull()) return null;
        if (json.isJsonObject()) {
            TreeMap<String, Object> node = newNode();
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                Object child = fromJson(e.getValue());
                if (child != null) node.put(e.getKey(), child);
            }
            return node.isEmpty() ? null : node;
        }
        if (json.isJsonArray()) {
            TreeMap<String, Object> node = newNode();
            JsonArray array = json.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                Object child = fromJson(array.get(i));
                if (child != null) node.put(String.valueOf(i), child);
            }
            return node.isEmpty() ? null : node;
        }
        JsonPrimitive p = json.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isString()) return p.getAsString();
        double d = p.getAsDouble();
        if (d == Math.rint(d) && !p.getAsString().contains(".") && Math.abs(d) < 9.2e18) return p.getAsLong();
        return d;
    }

    private static JsonElement toJson(Object tree) {
        if (tree instanceof Map) {
            Map<?, ?> node = (Map<?, ?>) tree;
            boolean list = !node.isEmpty();
            int i = 0;
            for (Object key : node.keySet()) {
                if (!String.valueOf(i++).equals(key)) {
                    list = false;
                    break;
                }
            }
            if (list) {
                JsonArray array = new JsonArray();
                for (Object child : node.values()) array.add(toJson(child));
                return array;
            }
            JsonObject object = new JsonObject();
            for (Map.Entry<?, ?> e : node.entrySet()) object.add(String.valueOf(e.getKey()), toJson(e.getValue()));
            return object;
        }
        return GSON.toJsonTree(tree);
    }

    @SuppressWarnings("unchecked")
    static <T> T fromTree(Object tree, Class<T> type) {
        if (tree == null) return null;
        if (type.isInstance(tree)) return (T) (tree instanceof Map ? copy(tree) : tree);
        try {
            return GSON.fromJson(rename(toJson(tree), type, false), type);
        } catch (RuntimeException e) {
            throw new DatabaseException("Can't convert value to " + type.getName(), e);
        }
    }

    /** A deep copy, so that a snapshot does not change with later writes. */
    @SuppressWarnings("unchecked")
    static Object copy(Object tree) {
        if (!(tree instanceof Map)) return tree;
        TreeMap<String, Object> node = newNode();
        for (Map.Entry<String, Object> e : ((Map<String, Object>) tree).entrySet()) node.put(e.getKey(), copy(e.getValue()));
        return node;
    }
}
