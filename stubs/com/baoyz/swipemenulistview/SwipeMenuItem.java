// Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview): a working replacement written from the app's calls; not the library's code.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** One menu button: background, width in px, title, title colour and size in sp. */
public class SwipeMenuItem {

    Drawable background;
    int width;
    int titleColor;
    int titleSize;
    String title;

    public SwipeMenuItem(Context context) {
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
