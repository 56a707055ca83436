package com.fenvarix.imagegallery;

import android.graphics.Bitmap;

/**
 * Holds the before and after pictures merged side by side, while the album saves it for upload.
 */
public class BeforeAfterMerge {

    public static Bitmap merge_image;
}
