// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh): a working replacement written from the app's calls; not the library's code.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/** Text footer: SmartRefreshLayout writes the status word into it. */
public class ClassicsFooter extends TextView {

    public ClassicsFooter(Context context) {
        super(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        setGravity(Gravity.CENTER);
        setText("上拉加载更多");
    }
}
