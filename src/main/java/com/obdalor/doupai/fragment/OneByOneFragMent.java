/*
 * Shows a vertically scrolling, paged list of videos fetched from one of two list endpoints,
 * chosen by whether the stored id in SharePreferenceUtil is empty. Pull-to-refresh, load-more and
 * a snap listener reset or advance current_page and call getlist or getlist_islogin. Their
 * responses replace the shared list on page 1 or append to it otherwise, then create or refresh
 * the OneByOneAdapter. current_position holds the item last passed to adapter.setsnaphelper and is
 * scrolled back to after a login return or a full reload. Visibility changes and onResume pause or
 * resume the shared player in MyAppCation.aliyunVodPlayer_game.
 */
package com.obdalor.doupai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.obdalor.doupai.R;
import com.obdalor.doupai.adapter.OneByOneAdapter;
import com.obdalor.doupai.base.BaseFragment;
import com.obdalor.doupai.base.Constant;
import com.obdalor.doupai.base.MyAppCation;
import com.obdalor.doupai.entity.OneByOneVideoBean;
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

import java.util.List;

import okhttp3.Call;

/**
 * 故事线
 */
public class OneByOneFragMent extends BaseFragment {

    /**
     * Root view inflated in onCreateView; initView looks its children up in it, so initView must
     * run after inflation.
     */
    private View view;

    private RecyclerView recyclerView;

    /**
     * Backing list shared with the adapter. A page-1 response replaces the reference with the
     * response's data, later pages append to it, and a result from another screen clears and
     * refills it in place.
     */
    private List<OneByOneVideoBean.Data> list;

    private LinearLayoutManager layoutmanager;
    private OneByOneAdapter adapter;

    /**
     * This is total_pages from the latest response with current_count per page. It stays 0 until
     * one arrives, so load-more and prefetch do nothing before the first page.
     */
    private int allpage;
    private SmartRefreshLayout refreshLayout;

    /**
     * Last parsed list response; only its data and pagination are read, right after parsing.
     */
    private OneByOneVideoBean videoBean;

    /**
     * Index of the item last passed to adapter.setsnaphelper. Snap callbacks compare against it so
     * a repeated snap on the same item does not trigger another full adapter refresh.
     */
    private int current_position = 0;

    private SilkyAnimation silkyAnimation;

    private SurfaceView anim;

    /**
     * Gates both snap listeners; while it is false they leave the current item unchanged.
     */
    private boolean isstop_scroll = true;

    //当前页
    private int current_page = 1;

    //每页多少个
    private int current_count = 10;

    /**
     * Passed unchanged to the adapter on creation and on every setlist call.
     */
    private String who = "首页";

    /**
     * Armed when a login return or list response asks to jump back to current_position; the first
     * restore that runs while the fragment is visible resets it to false.
     */
    private boolean isbackin_login = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container here; the fragment framework attaches the returned view.
        view = inflater.inflate(R.layout.fragment_story, container, false);
        return view;
    }

    @Override
    protected void initView() {
        anim = (SurfaceView) view.findViewById(R.id.anim);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);

        // Vertical and not reversed, so adapter index 0 is at the top.
        layoutmanager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutmanager);

        //设置 Header 为 Material风格
        refreshLayout.setRefreshHeader(new MaterialHeader(getActivity()));
        refreshLayout.setRefreshFooter(new BallPulseFooter(getActivity()));
        //设置 Footer 为 球脉冲
        refreshLayout.setFooterHeight(0);//设置footer不可见

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh indicator is ended at once rather than when the response arrives,
                // and the no-more-data state left by an earlier load-more is cleared so loading
                // more works again.
                refreshLayout.finishRefresh();
                refreshLayout.setNoMoreData(false);
                current_page = 1;
                // An empty stored id means a guest, who gets the anonymous endpoint; otherwise the
                // logged-in one is used. Every fetch in this class makes the same choice.
                if (SharePreferenceUtil.getInstance().getId().isEmpty())
                    getlist(current_page, current_count);
                else
                    getlist_islogin(current_page, current_count);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // allpage is 0 until the first normal-size page arrives, so before that the else
                // branch ends loading with no more data. Example: allpage 3 and current_page 3
                // means the last page is already loaded.
                if (current_page < allpage) {
                    refreshLayout.finishLoadMore();
                    // The page is advanced before the request; onError steps it back if that
                    // request fails.
                    current_page++;
                    if (SharePreferenceUtil.getInstance().getId().isEmpty())
                        getlist(current_page, current_count);
                    else
                        getlist_islogin(current_page, current_count);

                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });

        // Pager-style snapping by the item's bottom edge. Its listener both prefetches the next
        // page and marks the last item as current.
        final SnapHelper snaphelper = new GravityPagerSnapHelper(Gravity.BOTTOM, false, new GravitySnapHelper.SnapListener() {
            @Override
            public void onSnap(int position) {
                // Prefetch once the snapped index reaches half of the items loaded so far.
                // Example: current_page 2 with 10 per page gives 2*10/2 = 10, so snapping to index
                // 10 requests page 3; on page 1 the threshold is 5.
                if (position >= current_page * current_count / 2 && current_page < allpage) {
                    Log.e("故事线列表'--------总页数", allpage + "-----当前页:" + current_page + "-----角标:" + position + "----到达一半:" + current_page * current_count / 2 + "-----一页多少个:" + current_count);
                    current_page++;
                    if (SharePreferenceUtil.getInstance().getId().isEmpty())
                        getlist(current_page, current_count);
                    else
                        getlist_islogin(current_page, current_count);
                }

                Log.e("bottom", position + "");
                // This listener only marks the final item of the list; the top-gravity listener
                // below marks any position. The current_position check avoids a redundant full
                // refresh.
                if (isstop_scroll && position == list.size() - 1 && current_position != position) {
                    adapter.setsnaphelper(position);
                    adapter.notifyDataSetChanged();
                    current_position = position;
                }
            }
        });

        snaphelper.attachToRecyclerView(recyclerView);

        // Same marking logic for snaps by the item's top edge, without prefetch.
        SnapHelper snaphelper_top = new GravityPagerSnapHelper(Gravity.TOP, false, new GravitySnapHelper.SnapListener() {
            @Override
            public void onSnap(int position) {
                Log.e("top", position + "");

                if (isstop_scroll && current_position != position) {
                    adapter.setsnaphelper(position);
                    adapter.notifyDataSetChanged();
                    current_position = position;
                }
            }
        });
        snaphelper_top.attachToRecyclerView(recyclerView);

    }

    @Override
    protected void loadData() {

        // Re-fetches everything loaded so far as one page 1 of size current_page*current_count,
        // e.g. 30 items when three pages of 10 were loaded, so the list is rebuilt without losing
        // depth. Because that size differs from current_count beyond page 1, such a response
        // leaves allpage unchanged.
        if (SharePreferenceUtil.getInstance().getId().isEmpty())
            getlist(1, current_page * current_count);
        else
            getlist_islogin(1, current_page * current_count);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("activity返回", "我的视频");
        // Request code 1 results carry a page extra and only 994 is acted on; type then chooses
        // between replacing the list with the one sent back and updating states at
        // current_position.
        if (requestCode == 1) {
            Log.e("闯关点击头像进入", "gamefragment");
            int page = data.getIntExtra("page", 1);
            if (page == 994) {
                String type = data.getStringExtra("type");
                String states = data.getStringExtra("states");
                if (type.equals("首个")) {
                    // The returned list is copied into the existing list object, so the adapter
                    // keeps the same reference before setlist and update run.
                    List<OneByOneVideoBean.Data> list_son = (List<OneByOneVideoBean.Data>) data.getSerializableExtra("list");
                    list.clear();
                    list.addAll(list_son);
                    adapter.setlist(list, current_page, who);
                    adapter.update(current_position, recyclerView);
                } else if (type.equals("其他")) {
                    adapter.update_other(states, current_position, recyclerView);
                } else if (type.equals("下个")) {
                    adapter.update_other(states, current_position, recyclerView);
                }
            }

        } else if (requestCode == 888) {
            // Request code 888 is a login return: the list is reloaded in full as in loadData, now
            // from the endpoint matching the new login state. When MyAppCation.who_come is 其他,
            // isbackin_login is armed so the position is restored once the fragment is visible.
            Log.e("登录返回", "gamefragment");
            if (MyAppCation.who_come.equals("其他"))
                isbackin_login = true;
            if (SharePreferenceUtil.getInstance().getId().isEmpty())
                getlist(1, current_page * current_count);
            else
                getlist_islogin(1, current_page * current_count);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The player is shared through MyAppCation, so it is resumed only when this fragment is
        // the one the user sees.
        if (getUserVisibleHint()) {
            if (MyAppCation.aliyunVodPlayer_game != null) {
                MyAppCation.aliyunVodPlayer_game.resume();
                if (adapter != null)
                    adapter.setplaystate();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // No adapter means no response has arrived yet, so the loading animation is shown;
        // loading() ignores repeat calls while an animation runs.
        if (isVisibleToUser) {
            if (adapter != null)
                adapter.setplaystate();
            if (adapter == null) {
                loading();
            }

            // Restores the remembered item once, scrolling it to the top and marking it current.
            if (isbackin_login) {
                isbackin_login = false;
                if (adapter != null && current_position != -1) {
                    layoutmanager.scrollToPositionWithOffset(current_position, 0);
                    adapter.setsnaphelper(current_position);
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            // Hidden fragments pause the shared player so it does not keep playing behind another
            // page.
            if (MyAppCation.aliyunVodPlayer_game != null)
                MyAppCation.aliyunVodPlayer_game.pause();
        }
    }


    /**
     * Fetches one page for guests. The parameters shadow the fields: current_page is the requested
     * page and count the requested size, which loadData may set to a multiple of current_count.
     */
    private void getlist(final int current_page, final int count) {
        OkHttpUtils.get().url(Constant.HOME_ADDSTORYSET)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(MyInterface.getInstance().onebyone_list(current_page + "", count + ""))
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Rolls back the increment made by load-more or prefetch, but only if no
                        // other request has moved the page since; page 1 is never decremented.
                        // Example: a failed request for page 3 with the field still 3 sets it back
                        // to 2, so the next attempt asks for page 3 again.
                        if (current_page > 1 && OneByOneFragMent.this.current_page == current_page)
                            OneByOneFragMent.this.current_page--;
                        // The loading animation is stopped on failure too, so it does not keep
                        // running.
                        if (silkyAnimation != null) {
                            anim.setVisibility(View.GONE);
                            silkyAnimation.stop();
                            silkyAnimation = null;
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("故事线列表'-----------", response);
                        videoBean = new Gson().fromJson(response, OneByOneVideoBean.class);
                        // total_pages depends on the page size, so it is taken only from
                        // normal-size requests.
                        if (count == current_count) {
                            allpage = videoBean.meta.pagination.getTotal_pages();
                        }
                        // Page 1 swaps in the response's list; any other page is appended to the
                        // current one.
                        if (current_page == 1) {
                            //第一页
                            if (list == null) {
                                list = videoBean.data;
                            } else {
                                list.clear();
                                list = videoBean.data;
                            }

                        } else {
                            list.addAll(videoBean.data);
                        }
                        if (adapter == null) {
                            // recyclerView is null until initView runs, so a response that arrives
                            // before then creates no adapter.
                            if (recyclerView != null) {
                                adapter = new OneByOneAdapter(list, current_page, who, getActivity());
                                recyclerView.setAdapter(adapter);
                                // Scrolls to the remembered item and marks it current, e.g. after
                                // a full reload from loadData.
                                if (current_position != -1) {
                                    layoutmanager.scrollToPositionWithOffset(current_position, 0);
                                    adapter.setsnaphelper(current_position);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            adapter.setlist(list, current_page, who);
                            adapter.notifyDataSetChanged();
                            // A who_come of 首页 asks for a jump back to current_position. It
                            // happens now if the fragment is visible; otherwise setUserVisibleHint
                            // does it later.
                            if (MyAppCation.who_come.equals("首页"))
                                isbackin_login = true;
                            if (getUserVisibleHint()) {
                                if (isbackin_login) {
                                    isbackin_login = false;
                                    if (adapter != null && current_position != -1) {
                                        layoutmanager.scrollToPositionWithOffset(current_position, 0);
                                        adapter.setsnaphelper(current_position);
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                        // A successful response ends the loading animation and clears the
                        // reference, so loading() may start a new one later.
                        if (silkyAnimation != null) {
                            anim.setVisibility(View.GONE);
                            silkyAnimation.stop();
                            silkyAnimation = null;
                        }
                    }
                });
    }

    /**
     * Same flow as getlist against the logged-in endpoint, with its own parameter builder. The
     * rollback, pagination and adapter handling match getlist step for step.
     */
    private void getlist_islogin(final int current_page, final int count) {
        OkHttpUtils.get().url(Constant.HOME_ADDSTORYSET_ISLOGIN)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(MyInterface.getInstance().onebyone_list_online(current_page + "", count + ""))
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Same rollback rule as getlist: only a failed later page that is still
                        // current is stepped back.
                        if (current_page > 1 && OneByOneFragMent.this.current_page == current_page)
                            OneByOneFragMent.this.current_page--;
                        if (silkyAnimation != null) {
                            anim.setVisibility(View.GONE);
                            silkyAnimation.stop();
                            silkyAnimation = null;
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("故事线列表'-----------", response);
                        videoBean = new Gson().fromJson(response, OneByOneVideoBean.class);
                        // As in getlist, only a normal-size request updates allpage.
                        if (count == current_count) {
                            allpage = videoBean.meta.pagination.getTotal_pages();
                        }
                        if (current_page == 1) {
                            //第一页
                            if (list == null) {
                                list = videoBean.data;
                            } else {
                                list.clear();
                                list = videoBean.data;
                            }

                        } else {
                            list.addAll(videoBean.data);
                        }
                        if (adapter == null) {
                            if (recyclerView != null) {
                                adapter = new OneByOneAdapter(list, current_page, who, getActivity());
                                recyclerView.setAdapter(adapter);
                                if (current_position != -1) {
                                    layoutmanager.scrollToPositionWithOffset(current_position, 0);
                                    adapter.setsnaphelper(current_position);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            adapter.setlist(list, current_page, who);
                            adapter.notifyDataSetChanged();
                            // Same jump-back request as in getlist, carried out now only while
                            // visible.
                            if (MyAppCation.who_come.equals("首页"))
                                isbackin_login = true;
                            if (getUserVisibleHint()) {
                                if (isbackin_login) {
                                    isbackin_login = false;
                                    if (adapter != null && current_position != -1) {
                                        layoutmanager.scrollToPositionWithOffset(current_position, 0);
                                        adapter.setsnaphelper(current_position);
                                        adapter.notifyDataSetChanged();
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

    /**
     * The animation runs until a list response or error stops it and clears silkyAnimation.
     */
    private void loading() {
        // Guard so repeated visibility callbacks do not start a second animation on the same
        // surface.
        if (silkyAnimation != null)
            return;
        anim.setVisibility(View.VISIBLE);
        // The animation draws on the anim SurfaceView made visible just above. Its listener only
        // logs start and finish.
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
                }).setScaleType(5).build();
        silkyAnimation.start("loading");
    }


}
