// Stand-in for Firebase Storage's FirebaseStorage (com.google.firebase.storage), which no registry
// serves: files are kept under a folder of the temporary directory, and their download URL is the
// file's own URI.
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {
    private static FirebaseStorage instance;
    final File folder = new File(System.getProperty("java.io.tmpdir"), "firebase-storage");

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) instance = new FirebaseStorage();
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }
}
