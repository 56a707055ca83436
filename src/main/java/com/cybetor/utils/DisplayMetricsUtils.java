/*
 * Caches screen size and density from one Context so layout code can convert between dp and pixels
 * and size views as a share of the screen. initialize must run first: before it runs, the factor
 * is 0 and the resources are null.
 */
package com.cybetor.utils;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.DimenRes;
import android.util.DisplayMetrics;

public class DisplayMetricsUtils {
    private static int SCREEN_WIDTH_DP, SCREEN_HEIGHT_DP;
    private static int SCREEN_WIDTH_PX, SCREEN_HEIGHT_PX;
    private static float sFactor;
    private static Resources sResources;

    public static void initialize(Context context) {
        sResources = context.getResources();
        DisplayMetrics displayMetrics = sResources.getDisplayMetrics();
        // The device density in dots per inch is divided by the 160 dpi baseline. At 480 dpi the
        // factor is 3, so a 1080 px width becomes 360 dp.
        sFactor = (displayMetrics.densityDpi / 160f);
        SCREEN_WIDTH_PX = displayMetrics.widthPixels;
        SCREEN_HEIGHT_PX = displayMetrics.heightPixels;
        SCREEN_WIDTH_DP = (int) convertPixelsToDp(SCREEN_WIDTH_PX);
        SCREEN_HEIGHT_DP = (int) convertPixelsToDp(SCREEN_HEIGHT_PX);
    }

    //converts from device Dpi to pixel
    public static float convertDpToPixel(float dp) {
        return dp * sFactor;
    }

    //converts from device pixel/pix to Dpi
    public static float convertPixelsToDp(float px) {
        return (px / sFactor);
    }

    public static int getScreenWidthPx() {
        return SCREEN_WIDTH_PX;
    }

    public static int getScreenHeightPx() {
        return SCREEN_HEIGHT_PX;
    }

    public static int getScreenWidthDp() {
        return SCREEN_WIDTH_DP;
    }

    public static int getScreenHeightDp() {
        return SCREEN_HEIGHT_DP;
    }

    //return pixels from given resources
    public static int getPixels(@DimenRes int r) {
        return sResources.getDimensionPixelSize(r);
    }

    public static boolean isSmallScreen() {
        // Compares the shorter side in dp, so a 360 by 640 dp phone counts as small.
        return (Math.min(SCREEN_WIDTH_DP, SCREEN_HEIGHT_DP) <= 720);
    }

    // converts dp to pixel
    public static int dpToPixel(Resources resources, float dp) {
        // Uses the given Resources rather than the cached factor, so it works without initialize.
        // It rounds to the nearest pixel by adding 0.5 before truncating.
        return (int) (dp * resources.getDisplayMetrics().density + 0.5f);
    }

    // width set by percentage
    public static int getWidthPercentage(int percentage) {
        // Integer math truncates: 33 percent of 1080 px is 35640 / 100, which gives 356.
        return getScreenWidthPx() * percentage / 100;
    }

    // height set by percentage
    public static int getHeightPercentage(int percentage) {
        return getScreenHeightPx() * percentage / 100;
    }
}
