// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh): a working replacement written from the app's calls; not the library's code.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/** What the app calls on a refresh layout, both on the view and on the listener argument. */
public interface RefreshLayout {

    void setRefreshHeader(View header);

    void setRefreshFooter(View footer);

    void setOnRefreshListener(OnRefreshListener listener);

    void setOnLoadMoreListener(OnLoadMoreListener listener);

    void setEnableRefresh(boolean enable);

    /** Footer height in dp. */
    void setFooterHeight(float dp);

    void finishRefresh();

    void finishLoadMore();

    /** Ends loading; pulls up no longer load until setNoMoreData(false). */
    void finishLoadMoreWithNoMoreData();

    void setNoMoreData(boolean noMoreData);
}
