// Stand-in for Firebase Realtime Database's Query (com.google.firebase.database), which no registry
// serves: the listener side of a location in the in-memory tree.
package com.google.firebase.database;

import java.util.List;

/**
 * Only listener registration is imitated here: the library Query's ordering and filtering methods,
 * such as orderByChild, equalTo and limitToFirst, are absent.
 */
public class Query {
    final FirebaseDatabase database;
    final List<String> path;

    Query(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(database, path);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addRegistration(database.new Registration(path, listener, null, false));
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.addRegistration(database.new Registration(path, listener, null, true));
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        database.addRegistration(database.new Registration(path, null, listener, false));
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.removeRegistration(path, listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        database.removeRegistration(path, listener);
    }
}
