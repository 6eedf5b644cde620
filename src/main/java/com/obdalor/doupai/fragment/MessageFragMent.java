/*
 * Shows the logged-in user's messages in a paged list with pull-to-refresh and load-more. Every
 * fetch goes through getmsg, which clears the list and stops when no login id is stored, and
 * otherwise requests one page. Page 1 replaces the list and later pages are appended. current_page
 * tracks the last requested page, and messageBean holds the last parsed response, whose pagination
 * limits load-more. onResume and an activity result with request code 888 check the login state
 * again.
 */
package com.obdalor.doupai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.obdalor.doupai.R;
import com.obdalor.doupai.adapter.MessageFragAdapter;
import com.obdalor.doupai.base.BaseFragment;
import com.obdalor.doupai.base.Constant;
import com.obdalor.doupai.entity.MessageBean;
import com.obdalor.doupai.http.MyInterface;
import com.obdalor.doupai.http.MyStringCallback;
import com.obdalor.doupai.utils.SharePreferenceUtil;
import com.obdalor.doupai.utils.StatusBarAndNavigationBar;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

/**
 * 消息
 */

public class MessageFragMent extends BaseFragment {

    private ListView listview;
    private MessageFragAdapter adapter;
    private View view;
    private RelativeLayout title;
    /**
     * Stays null until the first successful response, and while null it blocks load-more.
     */
    private MessageBean messageBean;//消息列表
    private List<MessageBean.Data> list;//消息列表
    /**
     * 1-based page last requested; it is incremented before a load-more request and rolled back in
     * onError if that request fails.
     */
    private int current_page = 1;//当前页码
    /**
     * Page size sent with every request.
     */
    private int current_count = 20;//每页数量

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_message, container, false);
        return view;
    }

    @Override
    protected void initView() {

        listview = (ListView) view.findViewById(R.id.listview);

        title = (RelativeLayout) view.findViewById(R.id.title);

        // The cast requires the parent of title to be a LinearLayout; the top margin moves the
        // title below the status bar.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) title.getLayoutParams();
        layoutParams.topMargin = StatusBarAndNavigationBar.getStatusBarHight(getActivity());
        title.setLayoutParams(layoutParams);

        RefreshLayout refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //  刷新
                refreshlayout.finishRefresh();//传入false表示刷新失败
                refreshlayout.setNoMoreData(false);//恢复上拉状态（全部加载完毕）
                // Refresh restarts from page 1, so onResponse replaces the list instead of
                // appending.
                current_page = 1;
                getmsg(current_page, current_count);

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                //  加载
                if (messageBean != null && current_page < messageBean.meta.pagination.getTotal_pages()) {
                    // The load-more indicator closes at once, before the request completes.
                    // Example: with total_pages 3 and current_page 2, page 3 is requested; once
                    // current_page is 3 the else branch marks that there is no more data.
                    refreshlayout.finishLoadMore();//传入false表示加载失败
                    current_page++;
                    getmsg(current_page, current_count);

                } else {// 没有数据了
                    refreshlayout.finishLoadMoreWithNoMoreData();
                }
            }
        });

    }

    @Override
    protected void loadData() {

        getmsg(current_page, current_count);

    }

    @Override
    public void onResume() {
        super.onResume();
        String getId = SharePreferenceUtil.getInstance().getId();//得到登录操作id
        // When logged out, the page resets and the shown list is emptied. list is only assigned in
        // onResponse, which also creates the adapter, so adapter is not null whenever list is not.
        if (getId.isEmpty()) {
            current_page = 1;
            if (list != null) {
                list.clear();
                adapter.setlist(list);
                adapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 888 is handled. If a login id is stored, current_page is requested
        // again, and the listview check skips this before initView has run.
        if (requestCode == 888) {
            Log.e("登录返回", "messagefragment");
            String getId = SharePreferenceUtil.getInstance().getId();//得到登录操作id
            if (getId.isEmpty()) {
                return;
            }
            if (listview != null) {
                getmsg(current_page, current_count);
            }
        }

    }

    /**
     * 获取消息列表
     */
    private void getmsg(int page, int count) {
        // With no login id, no request is made; the page resets to 1 and any shown messages are
        // cleared.
        String getId = SharePreferenceUtil.getInstance().getId();//得到登录操作id
        if (getId.isEmpty()) {
            current_page = 1;
            if (list != null) {
                list.clear();
                adapter.setlist(list);
                adapter.notifyDataSetChanged();
            }
            return;
        }

        // Sends a GET with a bearer access token and an Accept header that carries the app
        // version; page and count are passed as strings through get_message, with its other two
        // arguments empty.
        OkHttpUtils.get()//
                .url(Constant.HOME_MESSAGE)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(MyInterface.getInstance().get_message("", "" + page, "" + count, ""))
                .build()//
                .execute(new MyStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ShowToast(e.getMessage());
                        // Rolls back only this request's load-more increment. For example,
                        // load-more sets current_page to 3, the page-3 request fails, and
                        // current_page returns to 2 so the next load-more asks for page 3 again.
                        // Failures on page 1 and on requests for a page that is no longer current
                        // leave it unchanged.
                        if (page > 1 && current_page == page) {
                            current_page--;
                        }
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        Log.e("消息列表'-----------", response);
                        messageBean = new Gson().fromJson(response, MessageBean.class);
                        // Page 1 clears the old list and then points list at the new data; other
                        // pages are appended to the existing list.
                        if (page == 1) {
                            if (list == null) {
                                list = messageBean.data;
                            } else {
                                list.clear();
                                list = messageBean.data;
                            }
                        } else {
                            list.addAll(messageBean.data);
                        }
                        // The adapter is created on the first successful response and reused after
                        // that.
                        if (adapter == null) {
                            adapter = new MessageFragAdapter(getActivity(), list);
                            listview.setAdapter(adapter);

                        } else {
                            adapter.setlist(list);
                            adapter.notifyDataSetChanged();
                        }


                    }
                });
    }

    private void initadapter() {
    }
}
