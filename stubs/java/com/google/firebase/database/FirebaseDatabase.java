// Stand-in for Firebase Realtime Database's FirebaseDatabase (com.google.firebase.database), which no
// registry serves. It keeps one tree in memory, applies writes to it at once and tells the listeners
// of the changed paths, on the main thread as the real one does.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private TreeMap<String, Object> root = ValueMapper.newNode();
    private final List<Registration> registrations = new ArrayList<>();
    private Handler handler;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.<String>emptyList());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    private void post(Runnable runnable) {
        synchronized (this) {
            if (handler == null) handler = new Handler(Looper.getMainLooper());
        }
        handler.post(runnable);
    }

    /**
     * Any character is accepted in a segment, whereas Firebase rejects paths containing ".", "#",
     * "$", "[" or "]" with a DatabaseException.
     */
    static List<String> split(String path) {
        List<String> parts = new ArrayList<>();
        for (String part : path.split("/")) if (!part.isEmpty()) parts.add(part);
        return parts;
    }

    @SuppressWarnings("unchecked")
    synchronized Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            if (!(node instanceof Map)) return null;
            node = ((Map<String, Object>) node).get(key);
        }
        return ValueMapper.copy(node);
    }

    @SuppressWarnings("unchecked")
    private void put(List<String> path, Object value) {
        if (path.isEmpty()) {
            root = value instanceof TreeMap ? (TreeMap<String, Object>) value : ValueMapper.newNode();
            return;
        }
        List<Map<String, Object>> parents = new ArrayList<>();
        Map<String, Object> node = root;
        for (int i = 0; i < path.size() - 1; i++) {
            parents.add(node);
            Object next = node.get(path.get(i));
            if (!(next instanceof Map)) {
                if (value == null) return;
                next = ValueMapper.newNode();
                node.put(path.get(i), next);
            }
            node = (Map<String, Object>) next;
        }
        String last = path.get(path.size() - 1);
        if (value != null) {
            node.put(last, value);
            return;
        }
        node.remove(last);
        // A node without children no longer exists.
        for (int i = parents.size() - 1; i >= 0 && node.isEmpty(); i--) {
            parents.get(i).remove(path.get(i));
            node = parents.get(i);
        }
    }

    /** Writes each value (already in stored form) at its path in one step, then tells the listeners. */
    void write(Map<List<String>, Object> writes, Runnable done) {
        List<Runnable> events = new ArrayList<>();
        synchronized (this) {
            List<Object> before = new ArrayList<>();
            for (Registration r : registrations) before.add(read(r.path));
            for (Map.Entry<List<String>, Object> w : writes.entrySet()) put(w.getKey(), w.getValue());
            for (int i = 0; i < registrations.size(); i++) {
                Registration r = registrations.get(i);
                Object after = read(r.path);
                if (!Objects.equals(before.get(i), after)) events.addAll(r.changes(before.get(i), after));
            }
        }
        for (Runnable event : events) post(event);
        if (done != null) post(done);
    }

    synchronized void addRegistration(Registration registration) {
        registrations.add(registration);
        Object current = read(registration.path);
        List<Runnable> events = registration.changes(null, current);
        if (events.isEmpty() && registration.value != null) {
            events = Collections.singletonList(registration.valueEvent(current));
        }
        for (Runnable event : events) post(event);
    }

    synchronized void removeRegistration(List<String> path, Object listener) {
        for (int i = registrations.size() - 1; i >= 0; i--) {
            Registration r = registrations.get(i);
            if (r.path.equals(path) && (r.value == listener || r.child == listener)) {
                r.active = false;
                registrations.remove(i);
            }
        }
    }

    /** A listener on one path: a value listener (maybe for a single event) or a child listener. */
    final class Registration {
        final List<String> path;
        final ValueEventListener value;
        final ChildEventListener child;
        final boolean single;
        volatile boolean active = true;

        Registration(List<String> path, ValueEventListener value, ChildEventListener child, boolean single) {
            this.path = path;
            this.value = value;
            this.child = child;
            this.single = single;
        }

        private DataSnapshot snapshot(List<String> at, Object tree) {
            return new DataSnapshot(new DatabaseReference(FirebaseDatabase.this, at), tree);
        }

        Runnable valueEvent(Object tree) {
            DataSnapshot snapshot = snapshot(path, tree);
            return () -> {
                if (!active) return;
                if (single) removeRegistration(path, value);
                value.onDataChange(snapshot);
            };
        }

        @SuppressWarnings("unchecked")
        List<Runnable> changes(Object before, Object after) {
            if (value != null) return Collections.singletonList(valueEvent(after));
            List<Runnable> events = new ArrayList<>();
            Map<String, Object> old = before instanceof Map ? (Map<String, Object>) before : Collections.<String, Object>emptyMap();
            Map<String, Object> now = after instanceof Map ? (Map<String, Object>) after : Collections.<String, Object>emptyMap();
            for (Map.Entry<String, Object> e : old.entrySet()) {
                if (!now.containsKey(e.getKey())) {
                    DataSnapshot s = snapshot(childPath(e.getKey()), e.getValue());
                    events.add(() -> {
                        if (active) child.onChildRemoved(s);
                    });
                }
            }
            String previous = null;
            for (Map.Entry<String, Object> e : now.entrySet()) {
                DataSnapshot s = snapshot(childPath(e.getKey()), e.getValue());
                String prev = previous;
                if (!old.containsKey(e.getKey())) {
                    events.add(() -> {
                        if (active) child.onChildAdded(s, prev);
                    });
                } else if (!Objects.equals(old.get(e.getKey()), e.getValue())) {
                    events.add(() -> {
                        if (active) child.onChildChanged(s, prev);
                    });
                }
                previous = e.getKey();
            }
            return events;
        }

        private List<String> childPath(String key) {
            List<String> p = new ArrayList<>(path);
            p.add(key);
            return p;
        }
    }

    static List<String> join(List<String> path, String... more) {
        List<String> p = new ArrayList<>(path);
        p.addAll(Arrays.asList(more));
        return p;
    }
}
