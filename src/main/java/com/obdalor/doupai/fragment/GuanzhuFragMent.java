/*
 * Shows a paged grid of videos from followed accounts, fetched only while a user id is stored.
 * initView wires pull-to-refresh and load-more to getlist, and loadData fetches page 1 and
 * attaches the grid tap handler. getlist's callback then replaces or extends the shared list and
 * pushes it into the adapter. current_page and allpage are shared by refresh, load-more, the error
 * rollback and the results VideoActivity sends back with an updated list and page. When no id is
 * stored, onResume and getlist clear the loaded items instead of fetching.
 */
package com.obdalor.doupai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obdalor.doupai.R;
import com.obdalor.doupai.activity.VideoActivity;
import com.obdalor.doupai.adapter.GuanzhuFragAdapter;
import com.obdalor.doupai.base.BaseFragment;
import com.obdalor.doupai.base.Constant;
import com.obdalor.doupai.entity.VideoBean;
import com.obdalor.doupai.http.MyInterface;
import com.obdalor.doupai.http.MyStringCallback;
import com.obdalor.doupai.utils.ActivityManager;
import com.obdalor.doupai.utils.SharePreferenceUtil;
import com.obdalor.doupai.utils.StatusBarAndNavigationBar;
import com.obdalor.doupai.view.BorderGridView;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.Serializable;
import java.util.List;

import okhttp3.Call;

public class GuanzhuFragMent extends BaseFragment {
    private View view;
    /**
     * Shared list behind the adapter. Page 1 replaces it, later pages are appended to it, and
     * onActivityResult swaps it for lists returned by started activities.
     */
    private List<VideoBean.Data> list;
    private BorderGridView gridView;
    private GuanzhuFragAdapter adapter;
    private RelativeLayout title;
    /**
     * current_page is the last page requested, starting at 1, and current_count is the page size
     * sent to the server. allpage is the total page count and stays 0 until the first response, so
     * a load-more before then goes straight to "no more data" (1 < 0 is false).
     */
    private int current_page = 1, current_count = 20, allpage;
    private VideoBean videoBean;
    private int chickWhatPosition = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_guanzhu, container, false);
        return view;
    }

    @Override
    protected void loadData() {
        // Requests the first page of 20, then attaches grid taps; initlistener dereferences
        // gridView, so initView must already have run.
        getlist(current_page, current_count);
        initlistener();
    }

    @Override
    protected void initView() {
        gridView = view.findViewById(R.id.gridView);
        title = view.findViewById(R.id.title);
        // The cast assumes the title's parent is a LinearLayout; a top margin equal to the status
        // bar height keeps the title below the bar.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) title.getLayoutParams();
        lp.topMargin = StatusBarAndNavigationBar.getStatusBarHight(getActivity());
        title.setLayoutParams(lp);
        RefreshLayout refreshlayout = view.findViewById(R.id.refreshLayout);
        refreshlayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshlayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // The spinner closes at once, not when the response arrives. The no-more-data flag
                // is reset so load-more works again after an earlier end of list, and page 1 makes
                // getlist replace the list.
                refreshlayout.finishRefresh();
                refreshlayout.setNoMoreData(false);
                current_page = 1;
                getlist(current_page, current_count);
            }
        });

        refreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshlayout) {
                // Example: with current_page 2 and allpage 3, page 3 is requested; at current_page
                // 3 the footer switches to no more data. current_page is advanced before the
                // response arrives, which is why onError can roll it back.
                if (current_page < allpage) {
                    refreshlayout.finishLoadMore();
                    current_page = current_page + 1;
                    getlist(current_page, current_count);
                } else {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    private void initlistener() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                chickWhatPosition = position;
                // Gives VideoActivity the tapped index, the whole loaded list and the paging state
                // so it can carry on paging; request code 2 brings its result back to the first
                // branch of onActivityResult.
                Bundle guanzhubundle = new Bundle();
                guanzhubundle.putString("who", "关注");
                guanzhubundle.putInt("homeposition", position);
                guanzhubundle.putSerializable("list", (Serializable) list);
                guanzhubundle.putInt("page", current_page);
                guanzhubundle.putInt("allpage", allpage);
                ActivityManager.getInstance().startNextActivitywithBundle_ForResult_go(VideoActivity.class, guanzhubundle, 2);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 2: the returned list, page and position replace local state, defaulting to page 1
        // and position 0 when the extras are absent. The grid then scrolls to that position with
        // no top offset.
        if (requestCode == 2) {
            Log.e("videoactivity返回", "关注");
            list = (List<VideoBean.Data>) data.getSerializableExtra("list");
            current_page = data.getIntExtra("page", 1);
            int chickposition = data.getIntExtra("position", 0);
            adapter.setlist(list);
            adapter.notifyDataSetChanged();
            gridView.smoothScrollToPositionFromTop(chickposition, 00);

        } else if (requestCode == 1) {
            Log.e("关注", "头像进入");
            //头像进入后传回的列表
            list = (List<VideoBean.Data>) data.getSerializableExtra("list");
            adapter.setlist(list);
            adapter.notifyDataSetChanged();
        } else if (requestCode == 888) {
            Log.e("登录返回", "guanzhufragment");

            if (!SharePreferenceUtil.getInstance().getId().isEmpty()) {
                if (gridView != null)
                    getlist(current_page, current_count);
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no stored id on resume, the page counter resets and loaded items are cleared, so
        // followed content is not left on screen.
        if (SharePreferenceUtil.getInstance().getId().isEmpty()) {
            current_page = 1;
            if (list != null) {
                list.clear();
                adapter.setlist(list);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Sends the bearer token and a versioned Accept header. The page number is captured in
     * current_pageq, so the callback still knows whether to replace or append even if current_page
     * changes meanwhile.
     */
    private void getlist(final int current_pageq, int count) {
        if (!SharePreferenceUtil.getInstance().getId().isEmpty()) {
            OkHttpUtils.get().url(Constant.HOME_ADDSTORYLINE_ISLOGIN)
                    .addHeader("content-type", "application/json")
                    .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                    .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                    .params(MyInterface.getInstance().storyline_guanzhulist(current_pageq + "", count + ""))
                    .build().execute(new MyStringCallback() {
                @Override
                public void onResponse(String response, int id) {
                    Log.e("获取所有已关注id'-----------", response);
                    videoBean = new Gson().fromJson(response, VideoBean.class);
                    // Clearing the old list before replacing it also empties that same list object
                    // wherever else it is still held. Pages after 1 are appended to the existing
                    // list.
                    if (current_pageq == 1) {
                        if (list == null) {
                            list = videoBean.data;
                        } else {
                            list.clear();
                            list = videoBean.data;
                        }
                    } else {
                        list.addAll(videoBean.data);
                    }

                    // allpage is read from every response, so a changed total is picked up.
                    allpage = videoBean.meta.pagination.getTotal_pages();
                    // The adapter is created on the first successful response and only refreshed
                    // after that.
                    if (adapter == null) {
                        adapter = new GuanzhuFragAdapter(getActivity(), list);
                        gridView.setAdapter(adapter);
                    } else {
                        adapter.setlist(list);
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    // A failed request shows a toast. current_page is rolled back after a failed
                    // load-more, so the same page is requested again.
                    if (current_pageq > 1 && current_page == current_pageq) {
                        current_page = current_pageq - 1;
                    }
                    ShowToast(e.getMessage());
                }
            });
        } else {
            // No request is made without a stored id; this mirrors onResume by resetting the page
            // and clearing loaded items.
            current_page = 1;
            if (list != null) {
                list.clear();
                adapter.setlist(list);
                adapter.notifyDataSetChanged();
            }
        }

    }

}
