/*
 * Maps each picture name to a file in one private folder of app storage, which is created when the
 * cache is built. Callers save a bitmap under a name, then find or delete it again by that same
 * name.
 */
package com.fenvarix.imagegallery;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The album's picture files, kept by name in the app's own "imagegallery" folder.
 */
public class FileCache {

    private final File dir;

    public FileCache(Context context) {
        dir = new File(context.getFilesDir(), "imagegallery");
        // mkdirs does nothing when the folder already exists, so every new instance can call it.
        dir.mkdirs();
    }

    public File getFile(String name) {
        return new File(dir, name);
    }

    public void deleteFile(String name) {
        // A null or empty name means no picture. With "" the call new File(dir, "") resolves to
        // the folder itself, so skipping it keeps the delete aimed only at files.
        if (name != null && name.length() > 0) {
            getFile(name).delete();
        }
    }

    public void saveImageFile(Bitmap bitmap, String name) {
        try {
            FileOutputStream out = new FileOutputStream(getFile(name));
            // Writes a JPEG at quality 90. FileOutputStream truncates a file of the same name, so
            // saving twice under one name replaces the old picture.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
