// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh): a working replacement written from the app's calls; not the library's code.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.widget.ProgressBar;

/** Spinning header without text (a plain ProgressBar is indeterminate). */
public class MaterialHeader extends ProgressBar {

    public MaterialHeader(Context context) {
        super(context);
    }
}
