/*
 * Pixel sizes come from the context's display metrics; dp becomes pixels through their density,
 * and the status bar height comes from StatusBarAndNavigationBar.
 */
package com.obdalor.doupai.utils;

import android.content.Context;

/**
 * Screen sizes in pixels and dp to pixel conversion.
 */
public class DisplayUtils {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 is
        // 27.5, plus 0.5 gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getWidthPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeightPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusHeight(Context context) {
        return StatusBarAndNavigationBar.getStatusBarHight(context);
    }
}
