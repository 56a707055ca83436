// Stand-in for Firebase Realtime Database's DatabaseReference (com.google.firebase.database), which no
// registry serves: a location in the in-memory tree that reads, writes and makes push keys.
package com.google.firebase.database;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {
    private static long lastPushTime;
    private static int pushCounter;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path);
    }

    public interface CompletionListener {
        void onComplete(DatabaseError databaseError, DatabaseReference databaseReference);
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, FirebaseDatabase.join(path, FirebaseDatabase.split(pathString).toArray(new String[0])));
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public DatabaseReference getParent() {
        return path.isEmpty() ? null : new DatabaseReference(database, path.subList(0, path.size() - 1));
    }

    /** A new child whose key sorts after every key pushed before it. */
    public DatabaseReference push() {
        long now = System.currentTimeMillis();
        int counter;
        synchronized (DatabaseReference.class) {
            if (now <= lastPushTime) {
                now = lastPushTime;
                pushCounter++;
            } else {
                lastPushTime = now;
                pushCounter = 0;
            }
            counter = pushCounter;
        }
        // A key is "-" plus the time in base 36 padded to 9 digits, then a counter padded to 4
        // digits, so the third push in one millisecond ends in 0002. Firebase push keys are 20
        // characters, a timestamp followed by random characters.
        String time = Long.toString(now, 36), count = Integer.toString(counter, 36);
        return child("-" + "000000000".substring(time.length()) + time + "0000".substring(Math.min(4, count.length())) + count);
    }

    public void setValue(Object value) {
        setValue(value, null);
    }

    public void setValue(Object value, CompletionListener listener) {
        database.write(Collections.singletonMap(path, ValueMapper.toTree(value)), completion(listener));
    }

    public void updateChildren(Map<String, Object> update) {
        updateChildren(update, null);
    }

    public void updateChildren(Map<String, Object> update, CompletionListener listener) {
        Map<List<String>, Object> writes = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : update.entrySet()) {
            writes.put(child(e.getKey()).path, ValueMapper.toTree(e.getValue()));
        }
        database.write(writes, completion(listener));
    }

    private Runnable completion(CompletionListener listener) {
        // The listener is posted right after the in-memory write, always with a null error,
        // whereas Firebase calls it once the server accepts or rejects the write.
        return listener == null ? null : () -> listener.onComplete(null, this);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DatabaseReference && ((DatabaseReference) o).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return "/" + String.join("/", path);
    }
}
