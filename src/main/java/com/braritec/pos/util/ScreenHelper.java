/*
 * Static readers over a context's Resources. The configuration supplies orientation and the tablet
 * test, and the display metrics supply density and pixel size. setupOrientation applies
 * isSupportLandscape, choosing sensor landscape, which allows either landscape direction, or fixed
 * portrait.
 */
package com.braritec.pos.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen size and orientation. Tablets (smallest width of 600 dp or more) run in landscape and
 * phones in portrait.
 */
public class ScreenHelper {

    private static final int TABLET_MIN_WIDTH_DP = 600;

    public static void setupOrientation(Activity activity) {
        activity.setRequestedOrientation(isSupportLandscape(activity)
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public static boolean isSupportLandscape(Context context) {
        // smallestScreenWidthDp does not change when the device rotates, so a given device always
        // gets the same answer.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= TABLET_MIN_WIDTH_DP;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenHeight() {
        // Reads the system Resources instead of a context's, so no context is needed; getHeight
        // reads the height from a given context's display metrics.
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int convertDpToPixel(Context context, float dp) {
        // Scales by densityDpi over 160 and rounds; e.g. 16 dp at 480 dpi gives 16 * 480 / 160 =
        // 48 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }
}
