// Stand-in for Firebase Storage's UploadTask (com.google.firebase.storage), which no registry serves:
// the upload is done when the task is made; success and failure listeners run on the main thread
// (through a real play-services Task).
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The constructor writes the whole file on the calling thread, so the upload is over before any
 * listener is added; the library's task uploads in the background and also offers progress
 * listeners, pause and cancel, which are absent here.
 */
public class UploadTask {
    private final Task<TaskSnapshot> task;

    UploadTask(StorageReference reference, InputStream stream) {
        TaskCompletionSource<TaskSnapshot> source = new TaskCompletionSource<>();
        File file = reference.file();
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) throw new IOException("cannot create " + parent);
            long total = 0;
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = stream.read(buffer)) > 0; total += n) out.write(buffer, 0, n);
            } finally {
                stream.close();
            }
            source.setResult(new TaskSnapshot(reference, Uri.fromFile(file), total));
        } catch (IOException e) {
            source.setException(e);
        }
        task = source.getTask();
    }

    public UploadTask addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
        task.addOnSuccessListener(listener);
        return this;
    }

    public UploadTask addOnFailureListener(OnFailureListener listener) {
        task.addOnFailureListener(listener);
        return this;
    }

    public boolean isSuccessful() {
        return task.isSuccessful();
    }

    public static class TaskSnapshot {
        private final StorageReference storage;
        private final Uri downloadUrl;
        private final long bytes;

        TaskSnapshot(StorageReference storage, Uri downloadUrl, long bytes) {
            this.storage = storage;
            this.downloadUrl = downloadUrl;
            this.bytes = bytes;
        }

        public Uri getDownloadUrl() {
            return downloadUrl;
        }
    }
}
