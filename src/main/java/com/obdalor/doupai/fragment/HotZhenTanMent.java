/*
 * Shows a pull-to-refresh, paged RecyclerView of items fetched with the filter type==4, and keeps
 * one shared video player in step with the item chosen to play and with whether the fragment is on
 * screen. initView wires the refresh header, the load-more footer and a scroll listener. loadData,
 * refresh, load-more and the 888 result all go through getlist or getlist_islogin, picked by
 * whether the stored id is empty. Both fetchers parse the reply into messageBean, replace or
 * extend list, push it to the adapter and stop the loading animation started by loading().
 * Lifecycle and visibility callbacks route through playstate, and onDestroy releases the player
 * held in MyAppCation.
 */
package com.obdalor.doupai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.obdalor.doupai.R;
import com.obdalor.doupai.adapter.HotZhenTanMentAdapter;
import com.obdalor.doupai.base.BaseFragment;
import com.obdalor.doupai.base.Constant;
import com.obdalor.doupai.base.MyAppCation;
import com.obdalor.doupai.entity.MoreFenZhiMentBean;
import com.obdalor.doupai.http.MyInterface;
import com.obdalor.doupai.http.MyStringCallback;
import com.obdalor.doupai.utils.Screenutils;
import com.obdalor.doupai.utils.SharePreferenceUtil;
import com.obdalor.doupai.utils.SilkyAnimation;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class HotZhenTanMent extends BaseFragment {

    private RecyclerView recycler_view;
    /**
     * Items shown by the adapter; a page-1 response replaces this list and later pages are
     * appended to it.
     */
    private List<MoreFenZhiMentBean.Data> list;
    /**
     * Last parsed response; load-more reads its pagination and only closes the footer until a
     * first response has arrived.
     */
    private MoreFenZhiMentBean messageBean;
    private HotZhenTanMentAdapter adapter;
    /**
     * 1-based number of the last page requested by load-more; it is lowered again when that page's
     * request fails.
     */
    private int current_page = 1;
    /**
     * Page size used by refresh and load-more requests.
     */
    private int current_count = 20;
    /**
     * Per-page count of the last successful request; loadData and the 888 reload ask for
     * current_page * current_count items at once, so this can be larger than 20.
     */
    private int last_count = 20;
    private View view;
    private RelativeLayout title;

    /**
     * Surface for the loading animation; it is null until initView runs, which is why the callers
     * of loading() check it first.
     */
    private SurfaceView anim;
    private SilkyAnimation silkyAnimation;
    private LinearLayoutManager layoutmanager;
    /**
     * position_play is the adapter position picked to play once scrolling stops; position_up holds
     * the previous pick so the adapter is redrawn only when the pick changes.
     */
    private int position_play = 0;
    private int position_up = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_morefenzhi, container, false);
        return view;
    }

    @Override
    protected void initView() {

        anim = (SurfaceView) view.findViewById(R.id.anim);

        recycler_view = (RecyclerView) view.findViewById(R.id.recycler_view);
        //创建LinearLayoutManager负责RecyclerView中子view的摆放。默认是竖向摆放
        layoutmanager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(layoutmanager);

        // 获取到RefreshLayout中的Header和Footer，进行样式的修改
        RefreshLayout refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity())); //<-- 设置下拉刷新的样式
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));

        //刷新的代码
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The spinner is closed at once, not when the response arrives; setRefresh(true)
                // is passed to the adapter before page 1 is requested, and that response replaces
                // the list.
                refreshlayout.finishRefresh();
                refreshlayout.setNoMoreData(false);//恢复上拉状态
                current_page = 1;
                if (adapter != null) {
                    adapter.setRefresh(true);
                }
                // An empty stored id selects the anonymous endpoint and any other id the logged-in
                // one; loadData and onActivityResult make the same choice.
                if (SharePreferenceUtil.getInstance().getId().isEmpty()) {
                    getlist(current_page, current_count);
                } else {
                    getlist_islogin(current_page, current_count);
                }
            }
        });

        //加载更多的代码
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (messageBean == null) {
                    refreshlayout.finishLoadMore();
                    return;
                }
                // Compares the items requested so far with total_pages times the per-page size of
                // the last response. Example: last_count 20 and 5 pages gives 100; on page 2, 40 <
                // 100, so page 3 is requested; on page 5, 100 is not below 100 and the footer
                // shows no more data.
                if (current_page * current_count < messageBean.meta.pagination.getTotal_pages() * last_count) {
                    refreshlayout.finishLoadMore();
                    current_page++;
                    if (SharePreferenceUtil.getInstance().getId().isEmpty()) {
                        getlist(current_page, current_count);
                    } else {
                        getlist_islogin(current_page, current_count);
                    }
                } else {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                }
            }
        });

        /**
         * 滑动状态的三种状态：SCROLL_STATE_IDLE、SCROLL_STATE_DRAGGING、SCROLL_STATE_SETTLING
         * SCROLL_STATE_IDLE是当屏幕停止滚动时为0；
         * SCROLL_STATE_DRAGGING是当屏幕滚动且用户使用的触碰或手指还在屏幕上时为1；
         * SCROLL_STATE_SETTLING是由于用户的操作，屏幕产生惯性滑动时为2
         */
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The choice runs only after scrolling and flinging have fully stopped.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View view = layoutmanager.findViewByPosition(layoutmanager.findLastVisibleItemPosition());
                    int recyclerViewyy = Screenutils.getViewScreenLocation(recyclerView)[1];
                    // Index 1 of each location is used as the top edge on screen. Example:
                    // RecyclerView top at 200 and a last item 600 tall give a threshold of 500; if
                    // the last item's top is at 450 it is mostly in view and is chosen, and at 550
                    // the first visible item is chosen instead.
                    int yy = Screenutils.getViewScreenLocation(view)[1];
                    // 最后可见的item的高度
                    int itemHeight = view.getHeight();
                    //当屏幕停止滚动，没有在滑动也没带着recyclerView滑动时开始播放

                    if (layoutmanager.findLastVisibleItemPosition() != layoutmanager.findFirstVisibleItemPosition()) { //如果两个位置不一样
                        //判断最后可见的item的顶部是否高于recyclerView顶部加半个item高度，是就将最后可见的位置赋值给position_play
                        if ((yy) < (recyclerViewyy + itemHeight / 2)) {
                            position_play = layoutmanager.findLastVisibleItemPosition();   //可见的下面一条数据的位置
                        } else {
                            position_play = layoutmanager.findFirstVisibleItemPosition();  //可见的上面一条数据的位置
                        }
                    } else {  //如果两个位置一样，
                        // With a single visible item, that item is the one chosen.
                        position_play = layoutmanager.findFirstVisibleItemPosition();
                    }

                    // The adapter is told and redrawn only when the pick changes; position_up is
                    // updated either way, so repeated idle events on the same item cause no
                    // redraw.
                    if (position_up != position_play) {


                        adapter.setpos(position_play);
                        adapter.notifyDataSetChanged();
                    }
                    position_up = position_play;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
    }

    @Override
    protected void loadData() {

        // Requests page 1 sized to cover every page loaded so far, so a reload keeps the list
        // length. Example: after two load-mores current_page is 3, giving one request for 60
        // items; current_page itself is not reset.
        if (SharePreferenceUtil.getInstance().getId().isEmpty()) {
            getlist(1, current_page * current_count);
        } else {
            getlist_islogin(1, current_page * current_count);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The loading animation is shown only while no response has filled list; then playback
        // resumes or pauses according to the visibility hint.
        if (this.getUserVisibleHint()) {
            if (list == null) {
                if (anim != null) {
                    loading();
                }
            }
            playstate("播放");
        } else {
            playstate("暂停");
        }
    }

    // 监听fragment 是否显示
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before initView, while anim is still null, so the animation starts
        // only once the view exists; playback then follows the new visibility.
        if (list == null) {
            if (anim != null) {
                loading();
            }
        }

        if (isVisibleToUser) {
            playstate("播放");
        } else {
            playstate("暂停");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Request code 888 reloads the whole loaded range as loadData does; before initView
        // recycler_view is null and nothing is fetched.
        if (requestCode == 888) {
            Log.e("登录返回", "aaa推荐");
            if (recycler_view != null) {
                if (SharePreferenceUtil.getInstance().getId().isEmpty()) {
                    getlist(1, current_page * current_count);
                } else {
                    getlist_islogin(1, current_page * current_count);
                }

            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing here stops playback whenever the fragment leaves the foreground, whatever its
        // visibility hint.
        playstate("暂停");
    }

    private void playstate(String state) {

        // Any state other than the play string pauses. The shared player is called only if it
        // exists, and the adapter, if present, gets the same state along with the RecyclerView.
        if (state.equals("播放")) {
            if (MyAppCation.aliyunVodPlayer_hotzhentan != null) {
                // 声明aliyunVodPlayer,应设置为全局变量，Activity销毁后需要调stop和release方法

                // 开始播放或者唤醒界面
                MyAppCation.aliyunVodPlayer_hotzhentan.resume();
            }
            if (adapter != null) {
                adapter.setState("播放", recycler_view);

            }

        } else {
            if (MyAppCation.aliyunVodPlayer_hotzhentan != null) {
                // 声明aliyunVodPlayer,应设置为全局变量，Activity销毁后需要调stop和release方法
                // 暂停
                MyAppCation.aliyunVodPlayer_hotzhentan.pause();
            }
            if (adapter != null) {
                adapter.setState("暂停", recycler_view);

            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Activity销毁后需要调stop和release方法

        if (MyAppCation.aliyunVodPlayer_hotzhentan != null) {
            // 停止播放
            MyAppCation.aliyunVodPlayer_hotzhentan.stop();
            // 释放播放器
            MyAppCation.aliyunVodPlayer_hotzhentan.release();
            // Clearing the static field makes the null checks in playstate skip the player from
            // now on.
            MyAppCation.aliyunVodPlayer_hotzhentan = null;
        }
    }

    /**
     * Fetches one page from the logged-in endpoint with the bearer token; getlist is identical
     * except for its URL.
     */
    private void getlist_islogin(final int current_pages, final int count) {

        Map map = new HashMap();
        map.clear();
        map.put("_include", "user,ready_video,first_video");
        map.put("_sort", "updated_at");
        map.put("_where", "type==4");
        map.put("page", "" + current_pages);
        map.put("_per_page", "" + count);


        GetBuilder getBuilder = OkHttpUtils.get()
                .url(Constant.HOME_ADDSTORYLINE_ISLOGIN)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json");
        getBuilder.params(map).build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ShowToast(e.getMessage());
                        // A failed later page rolls current_page back so the next load-more
                        // retries it; checking that it still equals current_page keeps an older
                        // request from undoing a newer one. Example: page 3 fails while
                        // current_page is 3, which leaves it at 2.
                        if (current_pages > 1 && current_pages == current_page) {
                            current_page--;
                        }
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        Log.e("故事列表'-----------", response);

                        messageBean = new Gson().fromJson(response, MoreFenZhiMentBean.class);

                        // Page 1 replaces list with the new data and later pages append to it, so
                        // appending relies on an earlier page-1 response having filled list.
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

                        // The adapter is created on the first response; after that it is only
                        // given the new list and redrawn.
                        if (adapter == null) {
                            adapter = new HotZhenTanMentAdapter(getActivity(), list);
                            recycler_view.setAdapter(adapter);
                        } else {
                            adapter.setlist(list);
                            adapter.notifyDataSetChanged();
                        }
                        // Recorded for the load-more check only once a response has arrived.
                        last_count = count;
                        // The first response ends the loading animation; silkyAnimation is nulled
                        // so this runs once per loading() call.
                        if (silkyAnimation != null) {
                            anim.setVisibility(View.GONE);
                            silkyAnimation.stop();
                            silkyAnimation = null;
                        }

                    }
                });
    }


    /**
     * Anonymous counterpart of getlist_islogin, with the same parameters, headers and response
     * handling but Constant.HOME_ADDSTORYLINE as its URL.
     */
    private void getlist(final int current_pages, final int count) {

        Map map = new HashMap();
        map.clear();
        map.put("_include", "user,ready_video,first_video");
        map.put("_sort", "updated_at");
        map.put("_where", "type==4");
        map.put("page", "" + current_pages);
        map.put("_per_page", "" + count);


        GetBuilder getBuilder = OkHttpUtils.get()
                .url(Constant.HOME_ADDSTORYLINE)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json");
        getBuilder.params(map).build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ShowToast(e.getMessage());
                        if (current_pages > 1 && current_pages == current_page) {
                            current_page--;
                        }
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        Log.e("故事列表'-----------", response);

                        messageBean = new Gson().fromJson(response, MoreFenZhiMentBean.class);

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

                        if (adapter == null) {
                            adapter = new HotZhenTanMentAdapter(getActivity(), list);
                            recycler_view.setAdapter(adapter);
                        } else {
                            adapter.setlist(list);
                            adapter.notifyDataSetChanged();
                        }
                        last_count = count;
                        if (silkyAnimation != null) {
                            anim.setVisibility(View.GONE);
                            silkyAnimation.stop();
                            silkyAnimation = null;
                        }

                    }
                });
    }


    /**
     * Shows the SurfaceView and starts a fresh animation, first stopping any running one so only
     * one draws to the surface; the fetch handlers hide and stop it.
     */
    private void loading() {
        anim.setVisibility(View.VISIBLE);
        if (silkyAnimation != null) {
            silkyAnimation.stop();
        }
        silkyAnimation = new SilkyAnimation.Builder(anim)
                .setRepeatMode(2)//播放模式
                .setFrameInterval(50)  //播放间隔
                .setAnimationListener(new SilkyAnimation.AnimationStateListener() {//播放状态监听
                    @Override
                    public void onStart() {  //开始
                        Log.e("開始", "开始");
                    }

                    @Override
                    public void onFinish() {  //结束
                        Log.e("结束", "结束");
                    }
                })
                .setScaleType(5)
                .build();

        silkyAnimation.start("loading");
    }


}
