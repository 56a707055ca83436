// Stand-in for Firebase Auth's FirebaseAuth (com.google.firebase.auth), which no registry serves. A plain
// stand-in for the sign-in service: accounts (email, password, uid) live in memory for the process;
// results come as real play-services Tasks, whose listeners run on the main thread.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {
    private static FirebaseAuth instance;
    private final Map<String, String[]> accounts = new HashMap<>();
    /**
     * The signed-in user is kept only in memory, so a new process starts signed out, whereas
     * Firebase Auth restores the session.
     */
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        String[] account = accounts.get(key(email));
        if (account == null) return failed("There is no user record corresponding to this identifier.");
        if (!account[0].equals(password)) return failed("The password is invalid.");
        return signedIn(new FirebaseUser(account[1], email));
    }

    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        // Here only a missing "@" counts as a badly formatted address.
        if (email == null || !email.contains("@")) return failed("The email address is badly formatted.");
        if (password == null || password.length() < 6) return failed("The given password is invalid.");
        if (accounts.containsKey(key(email))) return failed("The email address is already in use by another account.");
        String uid = UUID.randomUUID().toString().replace("-", "").substring(0, 28);
        accounts.put(key(email), new String[]{password, uid});
        return signedIn(new FirebaseUser(uid, email));
    }

    private static String key(String email) {
        return email == null ? "" : email.trim().toLowerCase();
    }

    private Task<AuthResult> signedIn(FirebaseUser user) {
        currentUser = user;
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        source.setResult(new AuthResult(user));
        return source.getTask();
    }

    /**
     * Failures carry a plain IllegalArgumentException with the service's message, whereas Firebase
     * Auth uses FirebaseAuthException subclasses.
     */
    private static Task<AuthResult> failed(String message) {
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        source.setException(new IllegalArgumentException(message));
        return source.getTask();
    }
}
