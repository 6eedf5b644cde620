/*
 * Shows a paged two-column grid of videos fetched from the server with the stored access token,
 * using pull-to-refresh and load-more. getlist_islogin requests one page and merges the answer:
 * page 1 replaces list, and later pages are appended. The adapter is built on the first answer and
 * refreshed after that. The listeners, callbacks and onResume all share current_page, videoBean
 * and list. Tapping an item opens VideoActivity with the whole list and its paging state.
 */
package com.obdalor.doupai.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obdalor.doupai.R;
import com.obdalor.doupai.adapter.MyLoveAdapter;
import com.obdalor.doupai.base.BaseActivity;
import com.obdalor.doupai.base.Constant;
import com.obdalor.doupai.entity.VideoBean;
import com.obdalor.doupai.http.MyInterface;
import com.obdalor.doupai.http.MyStringCallback;
import com.obdalor.doupai.utils.ActivityManager;
import com.obdalor.doupai.utils.SharePreferenceUtil;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.Serializable;
import java.util.List;

import okhttp3.Call;

/**
 * 用来显示我的收藏或我的喜欢
 */

public class MyLoveActivity extends BaseActivity implements View.OnClickListener, MyLoveAdapter.OnItemClickListener {

    @InjectView(R.id.gridView)
    RecyclerView gridView;
    @InjectView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.title)
    TextView title;
    /**
     * 当前加载的页数，和每页数量(1，20)。进入页面后加载一次。然后+1进行加载下一页。
     * <p>
     * 总页数，首次加载时根据返回数据设置。
     */
    private int current_page = 1;
    private int current_count = 20;
    private int allpage;

    /**
     * Holds the last parsed response and stays null until a request succeeds; load-more reads its
     * total page count.
     */
    private VideoBean videoBean;
    private List<VideoBean.Data> list;
    private MyLoveAdapter adapter;
    //进入页面时传入的用户id
    private String myid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }

    @Override
    protected int setContentViewResId() {
        return R.layout.activity_mylove;
    }

    @Override
    public void init() {
        title.setText("我的喜欢");
        // Only forwarded to VideoActivity on item click; this screen's request does not send it.
        myid = getIntent().getStringExtra("userid");
        gridView.setLayoutManager(new GridLayoutManager(this, 2));
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The spinner closes at once, not when data arrives, and the reset to page 1 makes
                // the answer replace the list instead of being appended.
                refreshlayout.finishRefresh();
                refreshlayout.setNoMoreData(false);//恢复上拉状态
                current_page = 1;
                getlist_islogin(current_page, current_count);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // With no answer yet there is no page count, so the footer is just closed. With 3
                // total pages, current_page 2 loads page 3, and current_page 3 marks no more data.
                if (videoBean == null) {
                    refreshlayout.finishLoadMore();
                } else if (current_page < videoBean.meta.pagination.getTotal_pages()) {
                    refreshlayout.finishLoadMore();
                    current_page = current_page + 1;
                    getlist_islogin(current_page, current_count);
                } else {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    @Override
    public void initDate() {
        getlist_islogin(current_page, current_count);
    }

    @Override
    public void initListener() {
        back.setOnClickListener(this);
    }

    /**
     * current_pages is final so the callbacks can compare it with current_page, which may have
     * moved before the answer arrives.
     */
    private void getlist_islogin(final int current_pages, int count) {
        // Sends the stored token as a bearer token and an Accept type that carries the app
        // version; page and count go as strings.
        OkHttpUtils.get().url(Constant.HOME_ADDSTORYLINE_ISLOGIN)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(MyInterface.getInstance().storyline_mylike_islogin("" + current_pages, "" + count))
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ShowToast(e.getMessage());
                        // Rolls back only a failed later page that is still current: if page 3
                        // fails, current_page returns to 2 and the next load-more retries 3. After
                        // a refresh to page 1, nothing changes.
                        if (current_pages > 1 && current_pages == current_page) {
                            current_page = current_pages - 1;
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("获取收藏的视频已登录'-----------", response);
                        // Every answer overwrites videoBean, so load-more uses the total pages of
                        // the latest response.
                        videoBean = new Gson().fromJson(response, VideoBean.class);
                        if (current_pages == 1) {
                            if (list == null) {
                                list = videoBean.data;
                            } else {
                                // The old list object is emptied before the field points at the
                                // new page's data.
                                list.clear();
                                list = videoBean.data;
                            }
                        } else {
                            list.addAll(videoBean.data);
                        }
                        if (adapter == null) {
                            // allpage is set only from the answer that creates the adapter.
                            allpage = videoBean.meta.pagination.getTotal_pages();
                            adapter = new MyLoveAdapter(MyLoveActivity.this, list);
                            adapter.setOnItemClickListener(MyLoveActivity.this);
                            adapter.setHasStableIds(true);
                            gridView.setAdapter(adapter);
                        } else {
                            adapter.setlist(list);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null adapter means the first request from initDate has not answered yet, so no extra
        // request is made. Otherwise the list is reloaded from page 1 on return.
        if (adapter != null) {
            // Clears a no-more-data state left from reaching the last page earlier.
            refreshLayout.setNoMoreData(false);
            current_page = 1;
            getlist_islogin(current_page, current_count);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                ActivityManager.getInstance().popActivity(ActivityManager.getInstance().currentActivity());
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The bundle carries the full list, the tapped position, the current and total pages and
        // the user id, so the next screen can keep paging; it is launched with request code 4.
        Bundle bundle = new Bundle();
        bundle.putString("who", "我的收藏");
        bundle.putInt("homeposition", position);
        bundle.putSerializable("list", (Serializable) list);
        bundle.putInt("page", current_page);
        bundle.putInt("allpage", allpage);
        bundle.putString("userid", myid);
        ActivityManager.getInstance().startNextActivitywithBundle_ForResult_go(VideoActivity.class, bundle, 4);
    }
}
