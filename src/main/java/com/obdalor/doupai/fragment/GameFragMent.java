/*
 * Shows a vertically scrolling, page-snapping list of videos loaded from a paginated server
 * endpoint, choosing the anonymous or logged-in endpoint by whether the stored user id is empty.
 * Pull-to-refresh, load-more and a snap listener all move current_page and call one of two fetch
 * methods. Each response either replaces the shared list (page 1) or extends it, then creates or
 * refreshes the adapter. The snap helpers report the settled item, which goes to the adapter and
 * is kept in current_position so the view can return there after reloads, login returns and
 * visibility changes. Visibility changes pause or resume the player held in MyAppCation, and the
 * first display starts a loading animation that each fetch callback stops.
 */
package com.obdalor.doupai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.obdalor.doupai.R;
import com.obdalor.doupai.adapter.GameVideoAdapter;
import com.obdalor.doupai.base.BaseFragment;
import com.obdalor.doupai.base.Constant;
import com.obdalor.doupai.base.MyAppCation;
import com.obdalor.doupai.entity.VideoBean;
import com.obdalor.doupai.http.MyInterface;
import com.obdalor.doupai.http.MyStringCallback;
import com.obdalor.doupai.utils.SharePreferenceUtil;
import com.obdalor.doupai.utils.SilkyAnimation;
import com.github.rubensousa.gravitysnaphelper.GravityPagerSnapHelper;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import com.google.gson.Gson;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;

import java.util.List;

import okhttp3.Call;

/*
故事线片段
 */
public class GameFragMent extends BaseFragment {
    /**
     * Shared result list, null until the first response. A page-1 response replaces it and later
     * pages are appended to it. The adapter is given this reference.
     */
    private List<VideoBean.Data> list;
    private View view;
    private RecyclerView recyclerView;
    private GameVideoAdapter adapter;
    private LinearLayoutManager layoutmanager;
    /**
     * Index of the last snapped item handed to the adapter. It starts at 0, so the first response
     * scrolls to and activates the first item.
     */
    private int current_position = 0;
    private boolean isstop_scroll = true;
    private VideoBean videoBean;
    /**
     * 1-based index of the highest page requested so far. current_page * current_count is the
     * number of items expected to be loaded.
     */
    private int current_page = 1;
    /**
     * Page size. A request whose page_count equals this value is the only kind that updates
     * allpage.
     */
    private int current_count = 10;
    private SmartRefreshLayout refreshLayout;
    /**
     * Tag passed to the adapter together with the list on every update.
     */
    private String who = "首页";
    /**
     * Set after a login return. The next visible response, or the next time the fragment becomes
     * visible, scrolls back to current_position and clears the flag.
     */
    private boolean isbackin_login = false;
    /**
     * Total page count reported by the server, 0 until the first single-page response. Load-more
     * and the snap prefetch stop requesting once current_page reaches it.
     */
    private int allpage;
    private SurfaceView anim;
    /**
     * Non-null only while the loading animation runs. Both fetch callbacks stop it and reset it to
     * null.
     */
    private SilkyAnimation silkyAnimation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept so initView can look up its children later.
        view = inflater.inflate(R.layout.fragment_story, container, false);
        return view;
    }


    @Override
    protected void initView() {
        anim = (SurfaceView) view.findViewById(R.id.anim);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        layoutmanager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutmanager);
        //下拉刷新
        MaterialHeader header = new MaterialHeader(getActivity());
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setRefreshFooter(new BallPulseFooter(getActivity()));
        // The footer is attached so load-more callbacks fire, but it is given zero height.
        refreshLayout.setFooterHeight(0);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //结束下拉刷新
                refreshlayout.finishRefresh();
                // Clears the no-more-data state set by finishLoadMoreWithNoMoreData, so load-more
                // works again after a refresh.
                refreshlayout.setNoMoreData(false);
                // Paging restarts here, and the page-1 response replaces the list.
                current_page = 1;
                // An empty stored id selects the anonymous endpoint. The same test chooses the
                // endpoint at every call site.
                if (SharePreferenceUtil.getInstance().getId().isEmpty()) {
                    getlist(current_page, current_count);
                } else {
                    getlist_islogin(current_page, current_count);
                }

            }
        });
        //加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Until a single-page response has set allpage, it is 0, so load-more only reports
                // that there is no more data.
                if (current_page < allpage) {
                    // The load-more spinner is dismissed at once, not when the response arrives.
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
        //底部吸附
        GravityPagerSnapHelper bottom = new GravityPagerSnapHelper(Gravity.BOTTOM, false, new GravitySnapHelper.SnapListener() {
            @Override
            public void onSnap(int position) {
                // Prefetches once the snapped index reaches half of the items expected so far.
                // With 10 per page, on page 1 the threshold is 1*10/2 = 5, so snapping to index 5
                // requests page 2; on page 2 the threshold becomes 10.
                if (position >= current_page * current_count / 2 && current_page < allpage) {//当滑动到一半时加载下一页
                    Log.e("故事线列表'--------总页数", allpage + "-----当前页:" + current_page + "-----角标:" + position + "----到达一半:" + (current_page * current_count / 2) + "-----一页多少个:" + current_count);
                    // Incremented before the request completes. The error callback rolls it back
                    // if the request fails.
                    current_page++;
                    if (SharePreferenceUtil.getInstance().getId().isEmpty()) {//未登录
                        getlist(current_page, current_count);
                    } else {
                        getlist_islogin(current_page, current_count);//登录后加载结果
                    }
                }
                Log.e("bottom", "" + position);
                if (isstop_scroll) {
                    // The bottom helper only activates the final item. Snaps at other positions
                    // are handled by the top helper's listener.
                    if (position == list.size() - 1 && current_position != position) {
                        adapter.setsnaphelper(position);//设置数据
                        adapter.notifyDataSetChanged();//刷新列表
                        current_position = position;
                    }
                }
            }
        });
        bottom.attachToRecyclerView(recyclerView);

        //顶部吸附
        GravityPagerSnapHelper top = new GravityPagerSnapHelper(Gravity.TOP, false, new GravitySnapHelper.SnapListener() {
            @Override
            public void onSnap(int position) {
                Log.e("top", "" + position);
                if (isstop_scroll) {
                    // Skips the adapter refresh when the snap lands on the item that is already
                    // active.
                    if (current_position != position) {
                        adapter.setsnaphelper(position);//设置数据
                        adapter.notifyDataSetChanged();//刷新列表
                        current_position = position;
                    }
                }
            }
        });
        top.attachToRecyclerView(recyclerView);
    }

    @Override
    protected void loadData() {

        // Reloads everything shown so far as one request: page 1 holding current_page *
        // current_count items (page 3 at 10 per page asks for 30). Because 30 differs from
        // current_count, allpage stays unchanged. When current_page is 1 the count is 10, so
        // allpage is refreshed.
        if (SharePreferenceUtil.getInstance().getId().isEmpty()) {
            getlist(1, current_page * current_count);
        } else {
            getlist_islogin(1, current_page * current_count);//刷新当前页数据
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("activity返回", "我的视频");
        switch (requestCode) {
            case 1://闯关点击头像进入
                Log.e("闯关点击头像进入", "gamefragment");
                // The default of 1 keeps a missing extra from matching the 994 case.
                int page = data.getIntExtra("page", 1);//接受点击头像页数
                if (page == 994) {//视频已经被删除
                    List<VideoBean.Data> list_ = (List<VideoBean.Data>) data.getSerializableExtra("list");//接收新的集合
                    // The contents are swapped in place on the same list object, and the list is
                    // handed to the adapter again.
                    list.clear();
                    list.addAll(list_);

                    adapter.setlist(list, current_page, who);//覆盖原来的list集合
                    adapter.update(current_position, recyclerView);//局部更新当前位置item为无关注状态

                }
                break;
            case 888://登录返回
                Log.e("登录返回", "gamefragment");
                // A login started from "其他" marks the fragment to scroll back to current_position
                // the next time it is shown or refreshed while visible.
                if (MyAppCation.who_come.equals("其他")) {
                    isbackin_login = true;
                }
                // Same full reload as loadData, which may now use the logged-in endpoint.
                if (SharePreferenceUtil.getInstance().getId().isEmpty()) {
                    getlist(1, current_page * current_count);
                } else {
                    getlist_islogin(1, current_page * current_count);//刷新当前页数据
                }

                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the fragment marked visible resumes the shared player, and then re-syncs the
        // adapter's play state.
        if (getUserVisibleHint()) {
            if (MyAppCation.aliyunVodPlayer_game != null) {
                MyAppCation.aliyunVodPlayer_game.resume();
                if (adapter != null) {
                    adapter.setplaystate();
                }
            }
        }
    }

    /*fragment显示隐藏转换时会调用此方法，而不是onResume和onPause*/
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The adapter re-syncs its play state whenever the fragment is shown.
        if (isVisibleToUser) {//进入
            if (adapter != null) {
                adapter.setplaystate();
            }
            // No adapter means no response has arrived yet, so the loading animation is shown
            // until a fetch callback stops it.
            if (adapter == null) {
                loading();
            }
            // After a login return, scroll back to the remembered item and mark it active in the
            // adapter.
            if (isbackin_login) {//登录过了
                isbackin_login = false;
                if (adapter != null) {
                    if (current_position != -1) {
                        layoutmanager.scrollToPositionWithOffset(current_position, 0);
                        adapter.setsnaphelper(current_position);//设置数据
                        adapter.notifyDataSetChanged();//刷新列表
                    }
                }
            }
        } else {//退出
            // The shared player is paused whenever this fragment is hidden.
            if (MyAppCation.aliyunVodPlayer_game != null) {
                MyAppCation.aliyunVodPlayer_game.pause();
            }
        }
    }


    /*
  视频接口
   */
    private void getlist(final int current_page, final int page_count) {
        // Fetches one page from the anonymous storyline endpoint. The parameters shadow the
        // fields: current_page here is the requested page, and GameFragMent.this.current_page is
        // the field.
        OkHttpUtils.get()
                .url(Constant.HOME_ADDSTORYLINE)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(MyInterface.getInstance().
                        storyline_list1(current_page + "", page_count + "")
                )
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ShowToast(e.getMessage());
                        // Rolls back the early increment only if the failed request was for a
                        // later page and no newer request has moved the field since. If the field
                        // is 3 and the request for page 3 fails, the field becomes 2. If a page-2
                        // request fails after the field has reached 3, nothing changes.
                        if (current_page > 1 && GameFragMent.this.current_page == current_page) {
                            GameFragMent.this.current_page = current_page - 1;
                        }
                        if (silkyAnimation != null) {
                            anim.setVisibility(View.GONE);
                            silkyAnimation.stop();
                            silkyAnimation = null;
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("故事线列表'-----------", response);
                        videoBean = new Gson().fromJson(response, VideoBean.class);//解析数据
                        // Only single-page requests update the total. A reload asking for 30 items
                        // per page would report fewer pages than the 10-per-page paging uses.
                        if (page_count == current_count) {
                            allpage = videoBean.meta.pagination.getTotal_pages();//总页数
                        }
                        // Page 1 installs the response's own list object. Later pages are appended
                        // to the current list.
                        if (current_page == 1) {//第一页
                            if (list == null) {
                                list = videoBean.data;
                            } else {
                                list.clear();
                                list = videoBean.data;
                            }
                        } else {//更多的
                            list.addAll(videoBean.data);
                        }
                        // The first response creates the adapter and restores current_position. On
                        // first launch that is item 0.
                        if (adapter == null) {//第一次请求
                            if (recyclerView != null) {
                                adapter = new GameVideoAdapter(list, current_page, who, GameFragMent.this.getActivity());
                                recyclerView.setAdapter(adapter);
                                if (current_position != -1) {//滑动到之前播放的位置
                                    layoutmanager.scrollToPositionWithOffset(current_position, 0);
                                    adapter.setsnaphelper(current_position);//设置数据
                                    adapter.notifyDataSetChanged();//刷新列表
                                }
                            }

                        } else {
                            adapter.setlist(list, current_page, who);//手动更新数据并刷新当前页数
                            adapter.notifyDataSetChanged();

                            // When who_come is "首页", a refresh is treated like a login return. The
                            // scroll-back happens now only if the fragment is visible; otherwise
                            // the flag waits for setUserVisibleHint.
                            if (MyAppCation.who_come.equals("首页")) {
                                isbackin_login = true;
                            }
                            if (getUserVisibleHint()) {//显示
                                if (isbackin_login) {//登录过了
                                    isbackin_login = false;
                                    if (adapter != null && current_position != -1) {
                                        layoutmanager.scrollToPositionWithOffset(current_position, 0);
                                        adapter.setsnaphelper(current_position);//设置数据
                                        adapter.notifyDataSetChanged();//刷新列表
                                    }
                                }
                            }
                        }
                        // The loading animation is stopped on success, just as it is on error.
                        if (silkyAnimation != null) {
                            anim.setVisibility(View.GONE);
                            silkyAnimation.stop();
                            silkyAnimation = null;
                        }

                    }
                });
    }
    /*
视频接口
 */
    private void getlist_islogin(final int current_page, final int page_count) {
        // Same request and response handling as getlist, but against the logged-in endpoint. Both
        // send the stored access token in the Authorization header.
        OkHttpUtils.get()
                .url(Constant.HOME_ADDSTORYLINE_ISLOGIN)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(MyInterface.getInstance().
                        storyline_list1(current_page + "", page_count + "")
                )
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ShowToast(e.getMessage());
                        // Same rollback rule as the anonymous request: only a later page that
                        // still matches the field is undone.
                        if (current_page > 1 && GameFragMent.this.current_page == current_page) {
                            GameFragMent.this.current_page = current_page - 1;
                        }
                        if (silkyAnimation != null) {
                            anim.setVisibility(View.GONE);
                            silkyAnimation.stop();
                            silkyAnimation = null;
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("故事线列表'-----------", response);
                        videoBean = new Gson().fromJson(response, VideoBean.class);//解析数据
                        // As in getlist, only a request of exactly current_count items sets
                        // allpage.
                        if (page_count == current_count) {
                            allpage = videoBean.meta.pagination.getTotal_pages();
                        }
                        if (current_page == 1) {//第一页
                            if (list == null) {
                                list = videoBean.data;
                            } else {
                                list.clear();
                                list = videoBean.data;
                            }

                        } else {//更多的
                            list.addAll(videoBean.data);
                        }
                        // The first response builds the adapter. Later responses hand the grown or
                        // replaced list to the existing adapter.
                        if (adapter == null) {//第一次请求
                            if (recyclerView != null) {
                                adapter = new GameVideoAdapter(list, current_page, who, GameFragMent.this.getActivity());
                                recyclerView.setAdapter(adapter);
                                if (current_position != -1) {//滑动到之前播放的位置
                                    layoutmanager.scrollToPositionWithOffset(current_position, 0);
                                    adapter.setsnaphelper(current_position);//设置数据
                                    adapter.notifyDataSetChanged();//刷新列表
                                }
                            }

                        } else {
                            adapter.setlist(list, current_page, who);//手动更新数据并刷新当前页数
                            adapter.notifyDataSetChanged();
                            if (MyAppCation.who_come.equals("首页")) {
                                isbackin_login = true;
                            }
                            if (getUserVisibleHint()) {//显示
                                if (isbackin_login) {//登录过了
                                    isbackin_login = false;
                                    if (adapter != null && current_position != -1) {
                                        layoutmanager.scrollToPositionWithOffset(current_position, 0);
                                        adapter.setsnaphelper(current_position);//设置数据
                                        adapter.notifyDataSetChanged();//刷新列表
                                    }
                                }
                            }
                        }
                        if (silkyAnimation != null) {
                            anim.setVisibility(View.GONE);
                            silkyAnimation.stop();
                            silkyAnimation = null;
                        }
                    }

                });
    }


    //加载动画
    private void loading() {
        // Any earlier animation is stopped before a new one replaces it.
        if (silkyAnimation != null) {
            silkyAnimation.stop();
        }
        anim.setVisibility(View.VISIBLE);
        // Builds a frame animation drawn on the SurfaceView, one frame every 50 ms. The view stays
        // visible until a fetch callback hides it.
        silkyAnimation = new SilkyAnimation.Builder(anim)
                .setRepeatMode(2)
                .setFrameInterval(50)
                .setAnimationListener(new SilkyAnimation.AnimationStateListener() {
                    @Override
                    public void onStart() {
                        Log.e("開始", "开始");
                    }

                    @Override
                    public void onFinish() {
                        Log.e("结束", "结束");
                    }
                })
                .setScaleType(5)
                .build();
        silkyAnimation.start("loading");
    }
}
