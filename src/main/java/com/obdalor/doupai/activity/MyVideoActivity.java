/*
 * Shows a paged two-column grid of videos requested for the user id passed in the intent, on the
 * same layout as MyLoveActivity, with pull-to-refresh and load-more. getlist_islogin fetches a
 * page for myid. Page 1 replaces list and later pages are appended. The merged list is handed to
 * VideoMapList, and the adapter is built on the first answer and refreshed after that. onResume
 * reloads page 1 once the adapter exists. A tap opens AddOneStoryVideoActivity or VideoActivity,
 * depending on the item's status and type.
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
import com.obdalor.doupai.adapter.MyVideoAdapter;
import com.obdalor.doupai.base.BaseActivity;
import com.obdalor.doupai.base.Constant;
import com.obdalor.doupai.entity.VideoBean;
import com.obdalor.doupai.http.MyInterface;
import com.obdalor.doupai.http.MyStringCallback;
import com.obdalor.doupai.utils.ActivityManager;
import com.obdalor.doupai.utils.SharePreferenceUtil;
import com.obdalor.doupai.utils.VideoMapList;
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
 * 用来显示我的作品
 */

public class MyVideoActivity extends BaseActivity implements View.OnClickListener, MyVideoAdapter.OnItemClickListener {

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

    private VideoBean videoBean;
    private List<VideoBean.Data> list;
    private MyVideoAdapter adapter;
    /**
     * User id from the intent; it is sent with every page request and forwarded to VideoActivity.
     */
    private String myid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }

    @Override
    protected int setContentViewResId() {
        // Shares the layout of MyLoveActivity, so the injected view ids are the same.
        return R.layout.activity_mylove;
    }

    @Override
    public void init() {
        title.setText("我的作品");
        myid=getIntent().getStringExtra("userid");
        gridView.setLayoutManager(new GridLayoutManager(this, 2));
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Closing the spinner right away and resetting to page 1 makes the next answer
                // replace the list.
                refreshlayout.finishRefresh();
                refreshlayout.setNoMoreData(false);//恢复上拉状态
                current_page = 1;
                getlist_islogin(current_page, current_count);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Before any answer there is no page count, so the footer is only closed.
                if (videoBean == null) {
                    refreshlayout.finishLoadMore();
                    return;
                }
                // With 4 total pages, current_page 3 loads page 4; at page 4 the footer switches
                // to no more data.
                if (current_page < videoBean.meta.pagination.getTotal_pages()) {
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
     * current_pages is final so both callbacks can check it against current_page, which a refresh
     * or load-more may have changed in the meantime.
     */
    private void getlist_islogin(final int current_pages, int count) {
        // The parameters carry myid along with page and count, and they go to a different endpoint
        // from the liked list.
        OkHttpUtils.get().url(Constant.HOME_ADDSTORYLINE_ISLOGIN_ME)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(MyInterface.getInstance().storyline_mevideo(myid,"" + current_pages, "" + count))
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed later page that is still current is rolled back: if page 2
                        // fails, current_page returns to 1 and load-more retries page 2. Page 1 is
                        // never rolled back.
                        if (current_pages > 1 && current_pages == current_page) {
                            current_page = current_pages - 1;
                        }
                        ShowToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("获取我的视频'-----------", response);
                        videoBean = new Gson().fromJson(response, VideoBean.class);
                        if (current_pages == 1) {
                            if (list == null) {
                                list = videoBean.data;
                            } else {
                                // Empties the previous list object before the field takes the new
                                // page-1 data.
                                list.clear();
                                list = videoBean.data;
                            }
                        } else {
                            list.addAll(videoBean.data);
                        }
                        //全局引用
                        VideoMapList.newcaogaoxiang_list(list);
                        if (adapter == null) {
                           // Total pages are stored only here, from the first answer that builds
                           // the adapter.
                           allpage = videoBean.meta.pagination.getTotal_pages();
                            adapter = new MyVideoAdapter(MyVideoActivity.this, list);
                            adapter.setOnItemClickListener(MyVideoActivity.this);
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
        if (adapter != null) {
            // Re-enables load-more that an earlier visit may have ended at the last page.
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
        // A status 3 item opens AddOneStoryVideoActivity with the item itself, but only when its
        // type is 2; other types do nothing.
        if (list.get(position).getStatus() == 3) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("list", list.get(position));
            if (list.get(position).getType() == 2) {
                ActivityManager.getInstance().startNextActivitywithBundle(AddOneStoryVideoActivity.class, bundle);
            }
        } else if(list.get(position).getStatus() == 4){
            if (list.get(position).getType() == 22) {
                ActivityManager.getInstance().startNextActivity(AddOneStoryVideoActivity.class);
            }
        }else {
            Bundle bundle = new Bundle();
            bundle.putString("who", "我的视频");
            // The position sent skips status 4 entries at index 0 and 1. If both are status 4,
            // tapping position 5 sends 3; if only index 0 is, it sends 4. Here the tapped item is
            // not status 4, so index 0 being status 4 means position is at least 1 and get(1)
            // exists.
            if (list.get(0).getStatus() == 4) {
                if (list.get(1).getStatus() == 4) {
                    bundle.putInt("homeposition", position - 2);
                } else {
                    bundle.putInt("homeposition", position - 1);
                }
            } else {
                bundle.putInt("homeposition", position);
            }
            bundle.putSerializable("list", (Serializable) list);
            bundle.putInt("page", current_page);
            bundle.putInt("allpage", allpage);
            bundle.putString("userid", myid);
            // Request code 3; the bundle carries the full list, paging state and user id.
            ActivityManager.getInstance().startNextActivitywithBundle_ForResult_go(VideoActivity.class, bundle, 3);
        }
    }
}
