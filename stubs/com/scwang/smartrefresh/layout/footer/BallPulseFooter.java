// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh): a working replacement written from the app's calls; not the library's code.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.widget.ProgressBar;

/** Spinning footer without text (a plain ProgressBar is indeterminate). */
public class BallPulseFooter extends ProgressBar {

    public BallPulseFooter(Context context) {
        super(context);
    }
}
