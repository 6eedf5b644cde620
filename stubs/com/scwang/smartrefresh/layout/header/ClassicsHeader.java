// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh): a working replacement written from the app's calls; not the library's code.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/** Text header: SmartRefreshLayout writes the status word into it. */
public class ClassicsHeader extends TextView {

    public ClassicsHeader(Context context) {
        super(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        setGravity(Gravity.CENTER);
        setText("下拉刷新");
    }
}
