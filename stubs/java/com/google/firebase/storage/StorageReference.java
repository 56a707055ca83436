// Stand-in for Firebase Storage's StorageReference (com.google.firebase.storage), which no registry
// serves: a path in the stand-in's file store.
package com.google.firebase.storage;

import java.io.File;
import java.io.InputStream;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        String child = pathString.replaceAll("^/+|/+$", "");
        return new StorageReference(storage, path.isEmpty() ? child : path + "/" + child);
    }

    public String getPath() {
        return "/" + path;
    }

    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    File file() {
        return new File(storage.folder, path);
    }

    /** Reads the whole stream into the store now; the task tells its listeners of the outcome. */
    public UploadTask putStream(InputStream stream) {
        return new UploadTask(this, stream);
    }

    @Override
    public String toString() {
        return "gs://stand-in/" + path;
    }
}
