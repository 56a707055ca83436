package com.cybetor.utils;

import java.io.File;

/**
 * The file helpers of com.network.utils.FileUtils plus the two its callers here also need.
 */
public class FileUtils extends com.network.utils.FileUtils {

    /**
     * The extension after the last dot, lower case and without the dot ("" when there is none), as
     * MimeTypeMap expects it.
     */
    public static String fileExt(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
    }

    /**
     * External storage dir/childDir, created as needed.
     */
    public static File getDirectory(String dir, String childDir) {
        File directory = new File(getDirectory(dir), childDir);
        directory.mkdirs();
        return directory;
    }
}
