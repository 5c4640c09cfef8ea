// Stand-in for Firebase Realtime Database's DataSnapshot, written for this project (not the vendor's code).
// An immutable copy of one node of the in-memory tree; getValue(Class) rebuilds a POJO through its public
// no-arg constructor and its public setters / fields.
package com.google.firebase.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** The stored value: String, Long, Double, Boolean, List or Map&lt;String, Object&gt;; null when absent. */
    @Nullable
    public Object getValue() {
        return value;
    }

    @Nullable
    public <T> T getValue(@NonNull Class<T> valueType) {
        return (T) convert(value, valueType);
    }

    private static Object convert(Object data, Class<?> type) {
        if (data == null) {
            return null;
        }
        if (type == Object.class || type.isInstance(data) && !(data instanceof Number)) {
            return data;
        }
        // Numbers and booleans requested as String come back here as their text, whereas the real
        // SDK throws a conversion error for anything that is not already a String.
        if (type == String.class && !(data instanceof Map) && !(data instanceof List)) {
            return String.valueOf(data);
        }
        if (data instanceof Number) {
            Number n = (Number) data;
            if (type == Long.class || type == long.class) return n.longValue();
            if (type == Integer.class || type == int.class) return n.intValue();
            if (type == Double.class || type == double.class) return n.doubleValue();
            if (type == Float.class || type == float.class) return n.floatValue();
            if (type == Short.class || type == short.class) return n.shortValue();
            if (type == Number.class) return n;
        }
        if (data instanceof Boolean && type == boolean.class) {
            return data;
        }
        if (type.isEnum() && data instanceof String) {
            return Enum.valueOf((Class<? extends Enum>) type, (String) data);
        }
        if (!(data instanceof Map)) {
            throw new IllegalStateException("Failed to convert a value of type " + data.getClass().getName()
                    + " to " + type.getName());
        }
        try {
            // Only a public no-argument constructor is found here; the real SDK also accepts a
            // non-public one by making it accessible.
            Object bean = type.getConstructor().newInstance();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) data).entrySet()) {
                String name = e.getKey();
                Method setter = setter(type, "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1));
                if (setter != null) {
                    Object v = convert(e.getValue(), setter.getParameterTypes()[0]);
                    if (v != null || !setter.getParameterTypes()[0].isPrimitive()) {
                        setter.invoke(bean, v);
                    }
                    continue;
                }
                try {
                    Field f = type.getField(name);
                    int mod = f.getModifiers();
                    Object v = convert(e.getValue(), f.getType());
                    if (!Modifier.isStatic(mod) && !Modifier.isFinal(mod) && (v != null || !f.getType().isPrimitive())) {
                        f.set(bean, v);
                    }
                } catch (NoSuchFieldException ignored) {
                    // no such property on the class: skipped, as the real SDK does (with a warning)
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Class " + type.getName()
                    + " needs a public no-argument constructor and public setters or fields", e);
        }
    }

    private static Method setter(Class<?> type, String name) {
        for (Method m : type.getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == 1 && !Modifier.isStatic(m.getModifiers())) {
                return m;
            }
        }
        return null;
    }
}
