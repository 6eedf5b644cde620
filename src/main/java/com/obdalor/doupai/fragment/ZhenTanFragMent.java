/*
 * Lists items from the HOME_GAMEHOME endpoint in a pull-to-refresh, paged ListView and opens a
 * detail screen for the tapped item. initView moves the title below the status bar and wires
 * refresh and load-more, and loadData issues the first request and installs the click handler.
 * Every request goes through getmsg, which parses the reply into messageBean, replaces the list on
 * page 1 or appends later pages, and hands the list to the adapter created on the first reply.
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
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.obdalor.doupai.R;
import com.obdalor.doupai.activity.MoreFenZhiActivity;
import com.obdalor.doupai.activity.ZhenTanVideoActivity;
import com.obdalor.doupai.adapter.ZhenTanFragAdapter;
import com.obdalor.doupai.base.BaseFragment;
import com.obdalor.doupai.base.Constant;
import com.obdalor.doupai.entity.ZhenTanFragBean;
import com.obdalor.doupai.http.MyInterface;
import com.obdalor.doupai.http.MyStringCallback;
import com.obdalor.doupai.utils.ActivityManager;
import com.obdalor.doupai.utils.SharePreferenceUtil;
import com.obdalor.doupai.utils.StatusBarAndNavigationBar;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;

import java.io.Serializable;
import java.util.List;

import okhttp3.Call;

public class ZhenTanFragMent extends BaseFragment {

    private ListView listview;
    private List<ZhenTanFragBean.Data> list;
    private ZhenTanFragBean messageBean;
    private ZhenTanFragAdapter adapter;
    private int current_page = 1;
    private int current_count = 20;
    private View view;
    private RelativeLayout title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_zhentan, container, false);
        return view;
    }

    @Override
    protected void initView() {

        listview = (ListView) view.findViewById(R.id.listview);

        title = (RelativeLayout) view.findViewById(R.id.title);
        // The cast requires the title's parent to be a LinearLayout; the top margin is set to the
        // status bar height so the title sits below it.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) title.getLayoutParams(); //取控件当前的布局参数
        linearParams.topMargin = StatusBarAndNavigationBar.getStatusBarHight(getActivity());// 顶部外边距设为状态栏高度
        title.setLayoutParams(linearParams); //使设置好的布局参数应用到控件中

        // 获取到RefreshLayout中的Header和Footer，进行样式的修改
        RefreshLayout refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity())); //<-- 设置下拉刷新的样式
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The spinner closes immediately, and page 1 replaces the list when its response
                // arrives.
                refreshlayout.finishRefresh();
                refreshlayout.setNoMoreData(false);//恢复上拉状态
                current_page = 1;
                getmsg(current_page, current_count);
            }
        });

        //上拉加载的代码
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Before any response there is no page count, so the footer only closes. After
                // that, pages load one at a time until current_page reaches total_pages: with 3
                // pages, being on page 2 requests page 3, and being on page 3 shows no more data.
                if (messageBean == null) {
                    refreshlayout.finishLoadMore();
                } else if (current_page < messageBean.meta.pagination.getTotal_pages()) {
                    refreshlayout.finishLoadMore();
                    current_page++;
                    getmsg(current_page, current_count);
                } else {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                }
            }
        });

    }

    @Override
    protected void loadData() {

        // The first request uses the current page, which is 1 on a fresh fragment.
        getmsg(current_page, current_count);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Tapping row i puts that list entry under "item" as a Serializable; type 4 opens
                // MoreFenZhiActivity, type 6 opens ZhenTanVideoActivity, and any other type does
                // nothing.
                Bundle bundle = new Bundle();
                bundle.putSerializable("item", (Serializable) list.get(i));
                if (list.get(i).getType() == 4) {
                    ActivityManager.getInstance().startNextActivitywithBundle(MoreFenZhiActivity.class, bundle);
                } else if (list.get(i).getType() == 6) {
                    ActivityManager.getInstance().startNextActivitywithBundle(ZhenTanVideoActivity.class, bundle);
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

    }

    private void getmsg(final int current_pages, int count) {
        GetBuilder getBuilder = OkHttpUtils.get()
                .url(Constant.HOME_GAMEHOME)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json");
        // Page and count are turned into strings and passed to MyInterface.get_gamehome, which
        // builds the query parameters.
        getBuilder.params(MyInterface.getInstance().get_gamehome(current_pages + "", count + "")).build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A failed later page steps current_page back by one if no newer page has
                        // been requested, so the next load-more retries it; for example, page 4
                        // failing leaves current_page at 3.
                        if (current_pages > 1 && current_page == current_pages) {
                            current_page = current_pages - 1;
                        }
                        ShowToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        Log.e("故事列表'-----------", response);

                        messageBean = new Gson().fromJson(response, ZhenTanFragBean.class);

                        // Page 1 replaces the list and later pages append, which relies on page 1
                        // having filled list first.
                        if (current_pages == 1) {
                            if (list == null) {
                                list = messageBean.data;
                            } else {
                                list.clear();
                                list = messageBean.data;
                            }
                        } else {
                            list.addAll(messageBean.data);
                        }

                        // The adapter is created on the first response; later responses only hand
                        // it the list and redraw.
                        if (adapter == null) {
                            adapter = new ZhenTanFragAdapter(getActivity(), list);
                            listview.setAdapter(adapter);
                        } else {
                            adapter.setlist(list);
                            adapter.notifyDataSetChanged();
                        }


                    }
                });
    }

}
