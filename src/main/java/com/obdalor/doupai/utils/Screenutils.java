package com.obdalor.doupai.utils;

import android.view.View;

public class Screenutils {

    /**
     * The view's top-left corner on the screen: {x, y}.
     */
    public static int[] getViewScreenLocation(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }
}
