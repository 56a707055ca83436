/*
 * Static helpers for files on external storage. They build and create directories under the
 * external storage root, copy streams and files, save bitmaps, and split a path into name and
 * extension. They also check names by extension, read free space, and delete files or whole
 * directory trees. Most helpers log or swallow failures instead of throwing, while
 * copyInputStreamToFile and copyStream let IOException reach the caller. The directory helpers
 * create one level with mkdir and return the File whether or not creation succeeded.
 */
package com.network.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.channels.FileChannel;

public class FileUtils {
    static String backupDbPath = "";

    public static void copyDatabaseToSdCard(Context context) {
        // Runs only in debuggable builds, as read from FLAG_DEBUGGABLE, so release builds skip the
        // copy.
        boolean debug = (context.getApplicationInfo().flags &
                ApplicationInfo.FLAG_DEBUGGABLE) != 0;

        if (debug) {
            try {
                backupDbPath = "comms_db.db";
                File currentDB = new File("");
                File backupDB = new File(getAppDirectory().getAbsolutePath(), backupDbPath);

                FileChannel src = new FileInputStream(currentDB).getChannel();
                FileChannel dst = new FileOutputStream(backupDB).getChannel();
                // Copies the whole source channel into "comms_db.db" in the directory from
                // getAppDirectory(). Any failure is logged with the exception's cause and is not
                // rethrown.
                dst.transferFrom(src, 0, src.size());
                src.close();
                dst.close();
            } catch (Exception e) {
                Log.d(FileUtils.class.getSimpleName(), "can't copy db", e.getCause());
            }
        }
    }

    public static String getCameraDirectory() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/" + "Camera" + "/");
        // mkdir makes only the last level, so the path is returned even when DCIM is missing and
        // Camera could not be created.
        if (!dir.exists())
            dir.mkdir();
        return dir.getAbsolutePath();
    }


    public static boolean isFileExist(String filePath) {
        // An empty path returns false without touching the file system.
        if (filePath.length() > 0) {
            return new File(filePath).exists();
        } else {

            return false;
        }
    }

    public static boolean isFileValid(String filePath) {
        File file = new File(filePath);
        // File.length() is 0 for a missing file, so missing and empty files both count as not
        // valid.
        return file.length() > 0;
    }

    public static File generateProfileFile(String username) {
        // For example, username "user1" gives user1.jpg in the Profile directory.
        String name = username + ".jpg";
        return new File(getDirectory("Profile"), name);
    }


    public static void copyFile(String inputPath, String outputPath) {
        try {
            copyInputStreamToFile(new FileInputStream(inputPath), new File(outputPath));
        } catch (Exception e) {
            // Any failure, including a missing input file, is logged without its stack trace, and
            // the caller is not told.
            Log.d(FileUtils.class.getSimpleName(), "Exception during copying stream");
        }
    }


    /**
     * Writes JPEG at quality 100. The same File is returned even when opening the stream fails,
     * and unchanged when there is no bitmap to write.
     */
    public static File saveBitmapToFile(File file, Bitmap bmp) {
        if (bmp == null) return file;
        FileOutputStream outStream = null;
        try {
            outStream = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }

    /**
     * Copies in 1 KB chunks and closes both streams when done, even if the copy fails.
     */
    public static void copyInputStreamToFile(InputStream in, File destinationFile)
            throws IOException {
        try {
            // If the output cannot be opened, the outer finally still closes the input stream.
            OutputStream out = new FileOutputStream(destinationFile);
            try {
                int read;
                byte[] buffer = new byte[1024];
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }


    public static String getFileName(URL extUrl) {
        // Only the URL's path is used, so a query string never reaches the name split.
        return getFileName(extUrl.getPath());
    }

    public static String getFileName(String filePath) {
        String finalPath = "";


        // Splits on both forward and back slashes, so either kind separates path segments.
        String[] contents = filePath.split("[\\\\/]");
        int length = contents.length;
        System.out.println("Path Contents Length: " + length);


        for (int i = 0; i < contents.length; i++) {
            System.out.println("Path " + i + ": " + contents[i]);
        }


        String lastPart = contents[length - 1];
        String[] lastPartContent = lastPart.split("\\.");


        // A last segment with no dot, or one ending in a lone dot such as "file.", splits into one
        // part. String.split drops trailing empty parts, so the method returns an empty string in
        // both cases.
        if (lastPartContent.length > 1) {

            int lastPartContentLength = lastPartContent.length;
            System.out.println("Last Part Length: " + lastPartContentLength);

            String newFileName = "";


            for (int i = 0; i < lastPartContentLength; i++) {
                System.out.println("Last Part " + i + ": " + lastPartContent[i]);

                if (i < lastPartContent.length - 1) {
                    newFileName += lastPartContent[i];
                    // A dot goes between base parts but not after the last one. For
                    // "a/b/archive.tar.gz", the parts are archive, tar and gz, the name becomes
                    // "archive.tar" and the result is "archive.tar.gz".
                    if (i < lastPartContentLength - 2) {
                        newFileName += ".";
                    }
                }

            }

            String extention = lastPartContent[lastPartContentLength - 1];


            finalPath = newFileName + "." + extention;
            System.out.println("Name: " + newFileName);
            System.out.println("Extension: " + extention);
            System.out.println("Filename: " + finalPath);


        }

        return finalPath;
    }

    public static File getDirectory(Context context, String dir, String childDir) {
        File mediaStorageDir = new File(getAppDirectory(context, dir), childDir);
        // mkdir creates only childDir. Its parent comes from getAppDirectory(context, dir).
        mediaStorageDir.mkdir();
        return mediaStorageDir;
    }

    public static File getAppDirectory(Context context, String dir) {
        File sdCardDir = Environment.getExternalStorageDirectory();
        File mediaStorageDir = new File(sdCardDir, dir);
        mediaStorageDir.mkdir();
        return mediaStorageDir;
    }

    public static File getAppDirectory() {
        File sdCardDir = Environment.getExternalStorageDirectory();
        File mediaStorageDir = new File(sdCardDir, "");
        mediaStorageDir.mkdir();
        return mediaStorageDir;
    }

    public static File getDirectory(String childDir) {

        File mediaStorageDir = new File(getAppDirectory(), childDir);
        mediaStorageDir.mkdir();
        return mediaStorageDir;
    }

    public static File getDuniaDirectory() {

        return getDirectory("Dunia");
    }

    public static boolean isSdcardExist() {
        String state = Environment.getExternalStorageState();

        // A read-only mount counts as absent, since only MEDIA_MOUNTED passes this check.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            // We can read and write the media
            return true;
        }
        return false;
    }

    public static void copyStream(InputStream is, OutputStream os) throws IOException {
        final byte[] buf = new byte[1024];
        int read;
        // Reads until the end of the stream. Neither stream is closed, so the caller owns both.
        for (;;) {
            read = is.read(buf);
            if (read == -1) {
                break;
            }
            os.write(buf, 0, read);
        }
    }

    public static long getAvailableExternalMemorySize() {
        if (isSdcardExist()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            // The block size is widened to long before the product, so large cards do not overflow
            // int. For example, 1000 blocks of 4096 bytes give 4096000.
            return availableBlocks * blockSize;
        } else {
            return 0;
        }
    }

    public static void deleteFile(String imagePath) {


        // The delete result is only logged, so the caller cannot tell whether it worked.
        if (imagePath.length() > 0) {
            File f = new File(imagePath);
            if (f.delete())
                Log.d(FileUtils.class.getSimpleName(),
                        "file at " + imagePath + " deleted successfully");
            else
                Log.d(FileUtils.class.getSimpleName(),
                        "file at " + imagePath + " was not deleted");
        } else {
            Log.d(FileUtils.class.getSimpleName(),
                    "file not exist locally to delete");
        }
    }

    public static boolean isImage(String url) {

        // Case-sensitive suffix check, so "photo.PNG", or a URL with a query after the extension,
        // is not treated as an image.
        return url.endsWith(".png") || url.endsWith(".jpg") || url.endsWith(".jpeg");
    }

    public static boolean isVideo(String url) {

        return url.endsWith(".mp4");
    }

    public static void deleteCache(Context context) {
        try {
            // Any exception raised while clearing the cache directory is swallowed.
            deleteDir(context.getCacheDir());
        } catch (Exception e) {
        }
    }

    public static boolean deleteDir(File dir) {
        // Deletes children depth first and stops at the first one that fails, leaving the rest in
        // place. A null or missing path returns false.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }
}
