// Stand-in for Firebase Realtime Database's DatabaseReference, written for this project (not the vendor's code).
// A small working replacement: one in-memory tree for the process (nodes are sorted maps, leaves String / Long /
// Double / Boolean); setValue stores a POJO's public getters and fields as a map; push keys sort in insertion
// order; child listeners get onChildAdded for the existing children when added and then an event for every
// change of a child, all posted to the main thread, until they are removed.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * Unlike the real SDK, nothing here reaches a server: each write lands in a process-wide tree at
 * once, and no path, key or value is validated.
 */
public class DatabaseReference {
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final Object LOCK = new Object();
    private static final Map<String, List<ChildEventListener>> LISTENERS = new HashMap<>();
    private static TreeMap<String, Object> root = new TreeMap<>();
    private static long pushCount;

    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    @NonNull
    public DatabaseReference child(@NonNull String pathString) {
        StringBuilder p = new StringBuilder(path);
        // Segments are joined without any check, whereas the real SDK throws DatabaseException for
        // a key containing '.', '#', '$', '[' or ']'.
        for (String segment : pathString.split("/")) {
            if (!segment.isEmpty()) {
                p.append(p.length() == 0 ? "" : "/").append(segment);
            }
        }
        return new DatabaseReference(p.toString());
    }

    /** A new child whose key sorts after every key pushed before it: 8 characters of time, 12 of a counter. */
    @NonNull
    public DatabaseReference push() {
        long time = System.currentTimeMillis();
        long count;
        synchronized (LOCK) {
            count = pushCount++;
        }
        char[] key = new char[20];
        for (int i = 7; i >= 0; i--, time >>>= 6) {
            key[i] = PUSH_CHARS.charAt((int) (time & 63));
        }
        // These 12 characters encode a process-wide counter, whereas real push IDs put random
        // characters here.
        for (int i = 19; i >= 8; i--, count >>>= 6) {
            key[i] = PUSH_CHARS.charAt((int) (count & 63));
        }
        return child(new String(key));
    }

    /** Nothing to do: everything is in memory. */
    public void keepSynced(boolean keepSynced) {
    }

    @NonNull
    public Task<Void> setValue(@Nullable Object value) {
        Object data = toData(value);
        List<Runnable> events = new ArrayList<>();
        synchronized (LOCK) {
            Map<String, Object> before = new HashMap<>();
            for (String at : LISTENERS.keySet()) {
                String changed = changedChild(at);
                if (changed != null) {
                    before.put(at, copy(get(childPath(at, changed))));
                }
            }
            write(data);
            for (Map.Entry<String, Object> e : before.entrySet()) {
                String at = e.getKey();
                String key = changedChild(at);
                Object old = e.getValue();
                Object after = get(childPath(at, key));
                if (Objects.equals(old, after)) {
                    continue;
                }
                String previous = previousKey(at, key);
                DataSnapshot snapshot = new DataSnapshot(copy(after != null ? after : old));
                for (ChildEventListener l : LISTENERS.get(at)) {
                    Runnable call;
                    if (old == null) {
                        call = () -> l.onChildAdded(snapshot, previous);
                    } else if (after != null) {
                        call = () -> l.onChildChanged(snapshot, previous);
                    } else {
                        call = () -> l.onChildRemoved(snapshot);
                    }
                    events.add(() -> {
                        if (isRegistered(at, l)) {
                            call.run();
                        }
                    });
                }
            }
        }
        Handler main = new Handler(Looper.getMainLooper());
        for (Runnable r : events) {
            main.post(r);
        }
        // The task is complete before it is returned, unlike the real SDK, where it completes only
        // when the server acknowledges the write.
        TaskCompletionSource<Void> done = new TaskCompletionSource<>();
        done.setResult(null);
        return done.getTask();
    }

    @NonNull
    public ChildEventListener addChildEventListener(@NonNull ChildEventListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        synchronized (LOCK) {
            LISTENERS.computeIfAbsent(path, k -> new ArrayList<>()).add(listener);
            Object node = get(path);
            if (node instanceof Map) {
                String previous = null;
                for (Map.Entry<String, Object> e : ((Map<String, Object>) node).entrySet()) {
                    DataSnapshot snapshot = new DataSnapshot(copy(e.getValue()));
                    String prev = previous;
                    main.post(() -> {
                        if (isRegistered(path, listener)) {
                            listener.onChildAdded(snapshot, prev);
                        }
                    });
                    previous = e.getKey();
                }
            }
        }
        return listener;
    }

    public void removeEventListener(@NonNull ChildEventListener listener) {
        synchronized (LOCK) {
            List<ChildEventListener> list = LISTENERS.get(path);
            if (list != null) {
                list.remove(listener);
            }
        }
    }

    static void clear() {
        synchronized (LOCK) {
            root = new TreeMap<>();
            LISTENERS.clear();
        }
    }

    private static boolean isRegistered(String at, ChildEventListener l) {
        synchronized (LOCK) {
            List<ChildEventListener> list = LISTENERS.get(at);
            return list != null && list.contains(l);
        }
    }

    /** The key of the child of {@code at} that a write at this path changes, or null when the path is not below it. */
    private String changedChild(String at) {
        String rest;
        if (at.isEmpty()) {
            rest = path;
        } else if (path.startsWith(at + "/")) {
            rest = path.substring(at.length() + 1);
        } else {
            return null;
        }
        if (rest.isEmpty()) {
            return null;
        }
        int slash = rest.indexOf('/');
        return slash < 0 ? rest : rest.substring(0, slash);
    }

    private static String childPath(String at, String key) {
        return at.isEmpty() ? key : at + "/" + key;
    }

    private static String previousKey(String at, String key) {
        Object parent = get(at);
        return parent instanceof TreeMap ? ((TreeMap<String, Object>) parent).lowerKey(key) : null;
    }

    private static Object get(String at) {
        Object node = root;
        if (at.isEmpty()) {
            return node;
        }
        for (String segment : at.split("/")) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(segment);
        }
        return node;
    }

    private void write(Object data) {
        if (path.isEmpty()) {
            root = data instanceof TreeMap ? (TreeMap<String, Object>) data : new TreeMap<>();
            return;
        }
        String[] segments = path.split("/");
        TreeMap<String, Object> node = root;
        for (int i = 0; i < segments.length - 1; i++) {
            Object next = node.get(segments[i]);
            if (!(next instanceof TreeMap)) {
                if (data == null) {
                    return;
                }
                next = new TreeMap<String, Object>();
                node.put(segments[i], next);
            }
            node = (TreeMap<String, Object>) next;
        }
        if (data == null) {
            node.remove(segments[segments.length - 1]);
        } else {
            node.put(segments[segments.length - 1], data);
        }
    }

    private static Object copy(Object data) {
        if (data instanceof Map) {
            TreeMap<String, Object> map = new TreeMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) data).entrySet()) {
                map.put(e.getKey(), copy(e.getValue()));
            }
            return map;
        }
        if (data instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object o : (List<?>) data) {
                list.add(copy(o));
            }
            return list;
        }
        return data;
    }

    /** A value as stored: String, Long, Double, Boolean, List, or a sorted map (for maps and POJOs). */
    private static Object toData(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof Long
                || value instanceof Double) {
            return value;
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) {
            return ((Float) value).doubleValue();
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (value instanceof Character) {
            return value.toString();
        }
        // A collection is stored as one List leaf, whereas the real database keeps arrays as
        // children keyed "0", "1", and so on. get() cannot descend into a List, so child paths and
        // listeners below it see nothing.
        if (value instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object o : (Collection<?>) value) {
                list.add(toData(o));
            }
            return list;
        }
        // An empty map or property-less object is stored as an empty node here; the real database
        // keeps no empty nodes and reads such a location as null.
        TreeMap<String, Object> map = new TreeMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                Object data = toData(e.getValue());
                if (data != null) {
                    map.put(String.valueOf(e.getKey()), data);
                }
            }
            return map;
        }
        // Mapping annotations such as @Exclude and @PropertyName are not read here, unlike the
        // real SDK's serializer.
        try {
            for (Method m : value.getClass().getMethods()) {
                String name = m.getName();
                int prefix = name.startsWith("get") ? 3
                        : name.startsWith("is") && m.getReturnType() == boolean.class ? 2 : 0;
                if (prefix == 0 || name.length() == prefix || m.getParameterCount() != 0
                        || Modifier.isStatic(m.getModifiers()) || m.getDeclaringClass() == Object.class) {
                    continue;
                }
                Object data = toData(m.invoke(value));
                if (data != null) {
                    map.put(Character.toLowerCase(name.charAt(prefix)) + name.substring(prefix + 1), data);
                }
            }
            for (Field f : value.getClass().getFields()) {
                int mod = f.getModifiers();
                if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !map.containsKey(f.getName())) {
                    Object data = toData(f.get(value));
                    if (data != null) {
                        map.put(f.getName(), data);
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot store " + value.getClass().getName(), e);
        }
        return map;
    }
}
