/*
 * A fragment that shows a paged vertical list of items from one of two HTTP endpoints, chosen by
 * whether the stored user id is empty, with pull-to-refresh and load-more. Refresh, load-more,
 * loadData and onActivityResult all call getlist or getlist_islogin. The response is parsed into
 * messageBean, merged into list, marked by has_new against a local database, handed to the
 * adapter, and then the loading animation is stopped. While scrolling, the fragment tracks which
 * item is most in view and passes that position to the adapter. Lifecycle and visibility changes
 * resume or pause the app-wide player in MyAppCation.aliyunVodPlayer_morefenzhi.
 */
package com.obdalor.doupai.fragment;

import android.content.Intent;
import android.database.Cursor;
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
import com.obdalor.doupai.adapter.MoreFenZhiMentAdapter;
import com.obdalor.doupai.base.BaseFragment;
import com.obdalor.doupai.base.Constant;
import com.obdalor.doupai.base.MyAppCation;
import com.obdalor.doupai.entity.MoreFenZhiMentBean;
import com.obdalor.doupai.http.MyInterface;
import com.obdalor.doupai.http.MyStringCallback;
import com.obdalor.doupai.utils.DatabaseUtil;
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

import java.util.List;

import okhttp3.Call;

public class MoreFenZhiMent extends BaseFragment {

    private View view;
    private RecyclerView recycler_view;
    /**
     * 1-based page last requested by refresh or load-more; the onError handlers step it back when
     * the request for that page fails.
     */
    private int current_page = 1;
    /**
     * Page size used by refresh and load-more; loadData and onActivityResult ask for current_page
     * * current_count items at once instead.
     */
    private int current_count = 20;
    /**
     * Item count asked for by the request that produced messageBean, so the load-more check
     * compares against the page size that answer was built with.
     */
    private int page_count = current_count;
    private LinearLayoutManager layoutmanager;
    private SurfaceView anim;
    private RelativeLayout allview;
    private RelativeLayout title;
    private SilkyAnimation silkyAnimation;
    /**
     * Holds the list shown by the adapter; page 1 replaces it and later pages are appended to it.
     */
    private List<MoreFenZhiMentBean.Data> list;
    private MoreFenZhiMentAdapter adapter;
    /**
     * Last state string passed to playstate ("播放" or "暂停"); it becomes the adapter's starting
     * state when the adapter is first created.
     */
    private String playstate;
    private DatabaseUtil dbUtil;
    /**
     * Adapter position of the item judged most in view when scrolling last stopped; 0 until the
     * first scroll settles.
     */
    private int position_play = 0;
    /**
     * Position handed to the adapter last time, so the adapter is only renotified when the chosen
     * item changes.
     */
    private int position_up = 0;
    /**
     * Last parsed answer; load-more reads its pagination, and while it is null every load-more
     * ends in the no-more state.
     */
    private MoreFenZhiMentBean messageBean;
    /**
     * This starts as "登录" and onActivityResult can change it. Refresh and load more set it back
     * to "登录", so they rebind the adapter.
     */
    private String request_for_who = "登录";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_morefenzhi, container, false);
        return view;
    }

    @Override
    protected void initView() {
        allview = view.findViewById(R.id.allview);
        anim = (SurfaceView) view.findViewById(R.id.anim);
        recycler_view = view.findViewById(R.id.recycler_view);
        //导入布局管理器
        layoutmanager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(layoutmanager);

        RefreshLayout refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh();
                refreshLayout.setNoMoreData(false);
                // A refresh always starts again from page 1 and goes back to rebinding the adapter
                // on response.
                current_page = 1;
                request_for_who = "登录";
                if (adapter != null) {
                    adapter.setRefresh(true);
                }
                // An empty stored id selects the endpoint without the logged-in suffix, and a
                // non-empty one selects getlist_islogin; the same rule appears at every request
                // site.
                if (SharePreferenceUtil.getInstance().getId().isEmpty()) {
                    getlist(current_page, current_count);
                } else {
                    getlist_islogin(current_page, current_count);
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page advances only while fewer items are loaded than total_pages * page_count
                // (the page size of that answer). Otherwise the footer is put into the no-more
                // state, and onRefresh clears that state.
                if (messageBean != null && current_page * current_count < messageBean.meta.pagination.getTotal_pages() * page_count) {
                    // Finishes the footer animation at once; the request runs on its own callback.
                    refreshLayout.finishLoadMore();
                    current_page += 1;
                    request_for_who = "登录";
                    if (SharePreferenceUtil.getInstance().getId().isEmpty()) {
                        getlist(current_page, current_count);
                    } else {
                        getlist_islogin(current_page, current_count);
                    }
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                }
            }
        });
        recycler_view.addOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            // Looks at the last visible item, whether it is partly or fully shown.
                            View beforeLastView = layoutmanager.findViewByPosition(layoutmanager.findLastVisibleItemPosition());
                            if (beforeLastView != null) {
                                int[] location = Screenutils.getViewScreenLocation(recyclerView);
                                int[] location_item = Screenutils.getViewScreenLocation(beforeLastView);
                                int recyclerViewRectY = location[1];
                                int childViewRectY = location_item[1];

                                int childViewHeight = beforeLastView.getHeight();
                                // pick the item that occupies most of the visible area
                                if (layoutmanager.findLastVisibleItemPosition() != layoutmanager.findFirstVisibleItemPosition()) {
                                    // Example: RecyclerView top at 200 and item height 600 give a
                                    // threshold of 500. If the last item's top is at 450, then 450
                                    // < 500, so the last item is chosen. A top at 700 would choose
                                    // the first visible item instead.
                                    if (childViewRectY < (recyclerViewRectY + (childViewHeight / 2))) {
                                        position_play = layoutmanager.findLastVisibleItemPosition();
                                    } else {
                                        position_play = layoutmanager.findFirstVisibleItemPosition();
                                    }
                                } else {
                                    position_play = layoutmanager.findFirstVisibleItemPosition();
                                }

                                // notifyDataSetChanged rebinds every row, so it only runs when the
                                // chosen item actually changes.
                                if (position_up != position_play) {
                                    adapter.setpos(position_play);
                                    adapter.notifyDataSetChanged();
                                }
                                position_up = position_play;
                            }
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
        if (SharePreferenceUtil.getInstance().getId().isEmpty()) {
            // Reloads everything loaded so far in one request from page 1. For example, with
            // current_page 3 this asks for 60 items, and that response sets page_count to 60.
            getlist(1, current_page * current_count);
        } else {
            getlist_islogin(1, current_page * current_count);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            // Reattaches playback to the item at position_play, because the surface may have
            // changed while the fragment was away.
            adapter.setNewSurface(position_play, recycler_view);
        }
        // Shows the loading animation only if no list has arrived yet, then resumes playback when
        // this fragment is the visible one.
        if (this.getUserVisibleHint()) {
            if (list == null && anim != null) {
                loading();
            }
            playstate("播放");
        } else {
            playstate("暂停");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (adapter != null) {
            adapter.setNewSurface(position_play, recycler_view);
        }
        // anim is null until initView runs, so an early visibility call before the view exists
        // shows no animation.
        if (list == null && anim != null) {
            loading();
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
        Log.e("登录返回", "推荐" + requestCode);
        // Other request codes leave request_for_who unchanged. "返回" makes the next response swap
        // the adapter's list without notifyDataSetChanged.
        if (requestCode == 888) {
            request_for_who = "登录";
        } else if (requestCode == 111) {
            request_for_who = "返回";
        }
        // recycler_view is set in initView, so a result that arrives before the view exists
        // triggers no reload.
        if (recycler_view != null) {
            if (SharePreferenceUtil.getInstance().getId().isEmpty()) {
                getlist(1, current_page * current_count);
            } else {
                getlist_islogin(1, current_page * current_count);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        playstate("暂停");
    }

    /**
     * Pauses or resumes the shared player first and then tells the adapter, and either call is
     * skipped while its target is null.
     */
    private void playstate(String s) {
        playstate = s;
        if (s.equals("播放")) {
            if (MyAppCation.aliyunVodPlayer_morefenzhi != null) {
                MyAppCation.aliyunVodPlayer_morefenzhi.resume();
            }
            if (adapter != null) {
                adapter.setState("播放", recycler_view);
            }
        } else {
            if (MyAppCation.aliyunVodPlayer_morefenzhi != null) {
                MyAppCation.aliyunVodPlayer_morefenzhi.pause();
            }
            if (adapter != null) {
                adapter.setState("暂停", recycler_view);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player lives in a static field, so it is stopped, released and nulled here, and
        // later playstate calls then skip it.
        if (MyAppCation.aliyunVodPlayer_morefenzhi != null) {
            MyAppCation.aliyunVodPlayer_morefenzhi.stop();
            MyAppCation.aliyunVodPlayer_morefenzhi.release();
            MyAppCation.aliyunVodPlayer_morefenzhi = null;
        }
    }

    /**
     * Fetches one page from the logged-in endpoint; current_pages is the 1-based page and count is
     * the number of items to ask for.
     */
    private void getlist_islogin(final int current_pages, final int count) {
        OkHttpUtils
                .get()
                .url(Constant.HOME_MOREFENZHI_JI_ISLOGIN)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(MyInterface.getInstance().get_readylist("" + current_pages, "" + count))
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ShowToast(e.getMessage());
                        // Steps the page back only if it is still the failed one. For example, a
                        // load-more to page 3 that fails returns current_page to 2, so the next
                        // load-more asks for page 3 again. Page 1 is never stepped back.
                        if (current_pages > 1 && current_page == current_pages) {
                            current_page = current_pages - 1;
                        }
                        if (silkyAnimation != null) {
                            anim.setVisibility(View.GONE);
                            silkyAnimation.stop();
                            silkyAnimation = null;
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("推荐--已登录'-----------", response);
                        messageBean = new Gson().fromJson(response, MoreFenZhiMentBean.class);
                        // Records the size this answer was asked for, for the load-more
                        // comparison.
                        page_count = count;
                        // Page 1 replaces the list with the response data, and later pages are
                        // appended to the existing list.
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
                        // Runs before the adapter sees the list, so every row already carries its
                        // has_new flag.
                        has_new();

                        // The first response creates and attaches the adapter; later ones hand it
                        // the current list.
                        if (adapter == null) {
                            adapter = new MoreFenZhiMentAdapter(getActivity(), list, playstate, dbUtil);
                            recycler_view.setAdapter(adapter);

                        } else {
                            adapter.setlist(list);
                            // Only "登录" triggers a full rebind; after a "返回" result the list is
                            // swapped in without one.
                            if (request_for_who.equals("登录")) {
                                adapter.notifyDataSetChanged();
                            }
                        }

                        // Success and error both stop and drop the loading animation, so the next
                        // loading() call can start a new one.
                        if (silkyAnimation != null) {
                            anim.setVisibility(View.GONE);
                            silkyAnimation.stop();
                            silkyAnimation = null;
                        }
                    }
                });
    }

    /**
     * Same flow as getlist_islogin, but against the endpoint used when the stored id is empty,
     * with the same page rollback on error and the same adapter handling on success.
     */
    private void getlist(final int current_pages, final int count) {
        OkHttpUtils
                .get()
                .url(Constant.HOME_MOREFENZHI_JI)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(MyInterface.getInstance().get_readylist("" + current_pages, "" + count))
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ShowToast(e.getMessage());
                        if (current_pages > 1 && current_page == current_pages) {
                            current_page = current_pages - 1;
                        }
                        if (silkyAnimation != null) {
                            anim.setVisibility(View.GONE);
                            silkyAnimation.stop();
                            silkyAnimation = null;
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("推荐--未登录'-----------", response);
                        messageBean = new Gson().fromJson(response, MoreFenZhiMentBean.class);
                        page_count = count;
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
                        has_new();

                        if (adapter == null) {
                            adapter = new MoreFenZhiMentAdapter(getActivity(), list, playstate, dbUtil);
                            recycler_view.setAdapter(adapter);
                        } else {
                            adapter.setlist(list);
                            if (request_for_who.equals("登录")) {
                                adapter.notifyDataSetChanged();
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

    /**
     * Sets each item's has_new flag by comparing its child count with the row stored under its id,
     * inserting or updating rows on the way. It opens the database before the loop and closes it
     * after.
     */
    private void has_new() {
        if (dbUtil == null) {
            dbUtil = new DatabaseUtil(getActivity());
        }
        dbUtil.open();
        for (int i = 0; i < list.size(); i++) {
            Cursor mCursor = dbUtil.findid(list.get(i).getId());
            // An id with no stored row is inserted with its current child count, flag 1 and "有新",
            // and is marked new.
            if (mCursor.getCount() != 0) {
                // When column 3 is 0, the stored count in column 2 decides the flag. When column 3
                // is non-zero, the item stays new and the row is not touched.
                if (mCursor.getInt(3) == 0) {
                    // Example: a stored count of 5 and a child_count of 7 mark the item new with
                    // "有新". A child_count of 5 or fewer writes flag 0 with "无新". The stored count
                    // itself is kept either way.
                    if (mCursor.getInt(2) < list.get(i).getChild_count()) {
                        dbUtil.update(list.get(i).getId(), mCursor.getInt(2), 1, "有新");
                        list.get(i).setHas_new(1);
                    } else {
                        dbUtil.update(list.get(i).getId(), mCursor.getInt(2), 0, "无新");
                        list.get(i).setHas_new(0);
                    }
                } else {
                    list.get(i).setHas_new(1);
                }
            } else {
                dbUtil.insert(list.get(i).getId(), list.get(i).getChild_count(), 1, "有新");
                list.get(i).setHas_new(1);
            }
            // Each cursor is closed inside the loop, so one open cursor never outlives its item.
            mCursor.close();
        }
        dbUtil.close();
    }

    /**
     * Does nothing while an animation is already running, so repeated visibility or resume calls
     * do not stack animations.
     */
    private void loading() {
        if (silkyAnimation != null) {
            return;
        }
        anim.setVisibility(View.VISIBLE);
        // The silkyAnimation field is set here and cleared by the first list response or error.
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
        // Starts playing the frames on the anim SurfaceView, which stays visible until a list
        // response or error hides it.
        silkyAnimation.start("loading");
    }

}
