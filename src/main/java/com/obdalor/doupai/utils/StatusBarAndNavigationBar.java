package com.obdalor.doupai.utils;

import android.content.Context;

/**
 * Height of the system status bar, read from the platform's status_bar_height dimension.
 */
public class StatusBarAndNavigationBar {

    public static int getStatusBarHight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
