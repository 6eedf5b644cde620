/*
 * Shows a vertically scrolling, paged list fetched over HTTP and decides which row's video should
 * play. It also pauses and resumes one player held in a static field of MyAppCation. initView
 * wires pull-to-refresh, load-more and a scroll listener. Refresh, load-more, loadData and a login
 * return all call getlist or getlist_islogin, chosen by whether a user id is stored, and both
 * callbacks write the shared messageBean, list, adapter and last_count. Visibility and lifecycle
 * callbacks funnel into playstate, and a loading animation runs on the SurfaceView until a
 * response arrives.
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
import com.obdalor.doupai.adapter.HotLoveMentAdapter;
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

import java.util.List;

import okhttp3.Call;

public class HotLoveMent extends BaseFragment {
    private SurfaceView anim;
    private RecyclerView recycler_view;
    private  LinearLayoutManager layoutmanager;

    /**
     * current_page is the highest page requested so far, with current_count rows per page;
     * loadData and the login return multiply them to refetch every loaded row as one page 1
     * request, so page 3 gives one request for 60 rows.
     */
    private int current_page=1;
    private int current_count=20;
    /**
     * last_count holds the page size of the last successful request; load-more multiplies it by
     * that response's total_pages to estimate the total row count.
     */
    private int last_count=20;

    /**
     * Root view inflated in onCreateView; initView looks up its children here, so it needs the
     * inflation done first.
     */
    private View view;

    /**
     * position_play is the adapter position picked to play after the last scroll stop; position_up
     * is the previous pick, used to skip adapter refreshes when the choice has not changed.
     */
    private int position_play = 0;
    private int position_up = 0;

    private MoreFenZhiMentBean messageBean;
    /**
     * Null until the first response arrives; the adapter is given this reference, page 1 responses
     * replace it and later pages append to it.
     */
    private List<MoreFenZhiMentBean.Data> list;
    private HotLoveMentAdapter adapter;
    private RelativeLayout title;

    //动画实例
    private SilkyAnimation silkyAnimation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_morefenzhi, container, false);
        return view;
    }

    @Override
    protected void initView() {
        anim = (SurfaceView) view.findViewById(R.id.anim);
        recycler_view = (RecyclerView) view.findViewById(R.id.recycler_view);
        layoutmanager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(layoutmanager);
        //刷新管理
        RefreshLayout refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh indicator is closed at once rather than when the response arrives,
                // and the no-more-data flag is cleared so load-more works again after the list had
                // reached its end.
                refreshlayout.finishRefresh();
                refreshlayout.setNoMoreData(false);
                // Refresh fetches only the first page at the normal page size, so after it
                // succeeds last_count is 20 again.
                current_page=1;
                if(adapter!=null){
                    adapter.setRefresh(true);
                }
                // An empty stored id selects the anonymous endpoint, otherwise the logged-in one;
                // every fetch path in this class makes the same choice.
                if (SharePreferenceUtil.getInstance().getId().isEmpty()){
                    getlist(current_page,current_count);
                }else {
                    getlist_islogin(current_page,current_count);
                }
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Relies on messageBean from an earlier successful response. Uses total_pages from
                // the last response, counted at that response's _per_page.
                if (messageBean == null) {
                    refreshlayout.finishLoadMore();
                    return;
                }
                // Example: after page 1 of 20 rows with total_pages 3, 20 < 60 so page 2 is
                // requested; once page 3 is loaded, 60 < 60 fails and the footer shows no more
                // data. current_page is raised before the request and onError lowers it again.
                if (current_page * current_count < messageBean.meta.pagination.getTotal_pages() * last_count) {
                    refreshlayout.finishLoadMore();
                    current_page++;
                    if (SharePreferenceUtil.getInstance().getId().isEmpty()){
                        getlist(current_page,current_count);
                    }else {
                        getlist_islogin(current_page,current_count);
                    }
                } else {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                }
            }
        });


     //处理recyclerview的滚动事件
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                super.onScrollStateChanged(view, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // When scrolling stops, the row to play is picked from the first and last
                    // visible rows; screen coordinates are used so both locations share one
                    // origin.
                    View lastVisibleView = layoutmanager.findViewByPosition(layoutmanager.findLastVisibleItemPosition());
                    int recyclerviewlocation[] = Screenutils.getViewScreenLocation(view);
                    int lastviewlocation[] = Screenutils.getViewScreenLocation(lastVisibleView);
                    int bannerheight = lastVisibleView.getHeight();

                        // With two or more visible rows, the last row plays if its top lies less
                        // than half its own height below the recycler's top, otherwise the first
                        // row plays. Example: recycler top at y 200, row height 600: a last-row
                        // top of 450 is below 500, so the last row plays; at 600 the first plays.
                        // A single visible row simply plays.
                        if (layoutmanager.findLastVisibleItemPosition()!=layoutmanager.findFirstVisibleItemPosition()){
                            if (lastviewlocation[1] < bannerheight / 2 + recyclerviewlocation[1]) {
                                position_play = layoutmanager.findLastVisibleItemPosition();
                            } else {
                                position_play = layoutmanager.findFirstVisibleItemPosition();
                            }
                        }else {
                            position_play = layoutmanager.findFirstVisibleItemPosition();
                        }

                    //播放位置变化时通知适配器刷新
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
        // Requests page 1 with current_page*current_count rows so one call brings back every row
        // loaded so far; on first load that is 20 rows.
        if (SharePreferenceUtil.getInstance().getId().isEmpty()){
            getlist(1,current_page*current_count);
        }else {
            getlist_islogin(1,current_page*current_count);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("范德萨发生大法师333'" ,"onResume"+ this.getUserVisibleHint()+"");
        // When visible, the loading animation starts only if no data has arrived yet and the view
        // exists, then playback resumes; when hidden, it pauses.
        if (this.getUserVisibleHint()) {
            if (list==null&&anim!=null){
                loading();
            }
              //调用播放
            playstate("播放");
        }else {
            //不可见，暂停
            playstate("暂停");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
          super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before onCreateView, while anim is still null, hence the check;
        // loading() itself ignores repeat calls while an animation runs.
        if (list==null&&anim!=null){
            loading();
        }
        Log.e("范德萨发生大法师333'", "setUserVisibleHint" + isVisibleToUser+"");
        if (isVisibleToUser) {
            //可见，播放
              playstate("播放");
        } else {
            //不可见
            playstate("暂停");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 888 is treated as a return from login; the whole loaded range is refetched
        // against the endpoint matching the current login state, and the recycler_view check skips
        // this until initView has run.
        if(requestCode==888){
            Log.e("登录返回", "bbb推荐");
            if (recycler_view!=null){
                if (SharePreferenceUtil.getInstance().getId().isEmpty()){
                    getlist(1,current_page*current_count);
                }else {
                    getlist_islogin(1,current_page*current_count);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("范德萨发生大法师333'", "onPause");
        // Pausing here also covers leaving the screen while the visible hint is still true.
        playstate("暂停");
    }

//用于停止和播放播放器
    private void playstate(String state){
        if (state.equals("播放")){
            if(MyAppCation.aliyunVodPlayer_hotlove!=null){
                MyAppCation.aliyunVodPlayer_hotlove.resume();
            }
            if(adapter!=null){
                adapter.setState("播放",recycler_view);
            }
        }else {
            if(MyAppCation.aliyunVodPlayer_hotlove!=null){
                MyAppCation.aliyunVodPlayer_hotlove.pause();
            }
            if(adapter!=null){
                adapter.setState("暂停",recycler_view);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared player is stopped, released and set to null, so the null checks in playstate
        // skip it from then on unless it is assigned again.
        if(MyAppCation.aliyunVodPlayer_hotlove!=null){
            MyAppCation.aliyunVodPlayer_hotlove.stop();
            MyAppCation.aliyunVodPlayer_hotlove.release();
            MyAppCation.aliyunVodPlayer_hotlove=null;
        }
    }


    /**
     * Fetches one page for a logged-in user: current_pages is the page number and count its size,
     * both sent as strings through get_readylist, with a bearer token and a versioned Accept
     * header.
     */
    private void getlist_islogin(final int current_pages, final int count){
        OkHttpUtils.get().url(Constant.HOME_ADDSTORYLINE_ISLOGIN)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(MyInterface.getInstance().get_readylist(current_pages+"",count+""))
                .build().execute(new MyStringCallback() {
            // On failure a message is shown and a failed later page is rolled back. The list and
            // the adapter stay as they were.
            @Override
            public void onError(Call call, Exception e, int id) {
                ShowToast(e.getMessage());
                // Comparing with current_page keeps a late failure from lowering a page number
                // that a newer request has already moved past.
                if (current_pages > 1 && current_pages == current_page) {
                    current_page--;
                }

            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("故事列表'-----------", response);
                // messageBean is overwritten by every successful response, so load-more always
                // works from the latest pagination data.
                messageBean = new Gson().fromJson(response, MoreFenZhiMentBean.class);
                //请求更多，取得上一页结果集合，与新请求结果集合合并，放入原来的集合
                if(current_pages==1){
                    if(list==null){
                        list=messageBean.data;
                    }else{
                        list.clear();
                        list=messageBean.data;
                    }
                }else{
                    list.addAll(messageBean.data);
                }
                // The adapter is created on the first response and bound to the recycler; later
                // responses hand it the list and redraw every row.
                if(adapter==null){
                    adapter=new HotLoveMentAdapter(getActivity(),list);
                    recycler_view.setAdapter(adapter);
                }else{
                    adapter.setlist(list);
                    adapter.notifyDataSetChanged();
                }
                // Recorded only on success, so a failed request leaves the page size used by
                // load-more unchanged.
                last_count = count;
                //加载结束
                if (silkyAnimation!=null){
                    anim.setVisibility(View.GONE);
                    silkyAnimation.stop();
                    silkyAnimation=null;
                }
            }
        });
    }


    //默认广场推荐
    private void getlist(final int current_pages, final int count){
        OkHttpUtils.get().url(Constant.HOME_ADDSTORYLINE)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(MyInterface.getInstance().get_readylist(current_pages+"",count+""))
                .build().execute(new MyStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ShowToast(e.getMessage());
                if (current_pages > 1 && current_pages == current_page) {
                    current_page--;
                }
            }
            @Override
            public void onResponse(String response, int id) {
                Log.e("故事列表'-----------", response);
                messageBean = new Gson().fromJson(response, MoreFenZhiMentBean.class);
                //请求更多，取得上一页结果集合，与新请求结果集合合并，放入原来的集合
                if(current_pages==1){
                    if(list==null){
                        list=messageBean.data;
                    }else{
                        list.clear();
                        list=messageBean.data;
                    }
                }else{
                    list.addAll(messageBean.data);
                }
                if(adapter==null){
                    adapter=new HotLoveMentAdapter(getActivity(),list);
                    recycler_view.setAdapter(adapter);
                }else{
                    adapter.setlist(list);
                    adapter.notifyDataSetChanged();
                }
                last_count = count;

                //加载结束
                if (silkyAnimation!=null){
                    anim.setVisibility(View.GONE);
                    silkyAnimation.stop();
                    silkyAnimation=null;
                }
            }
        });
    }



    /**
     * Shows the SurfaceView and starts the frame animation named "loading"; the early return keeps
     * a second call from building another while one is running, and it runs until a response stops
     * it.
     */
    private void loading() {
        if (silkyAnimation != null) {
            return;
        }
        anim.setVisibility(View.VISIBLE);
        silkyAnimation = new SilkyAnimation.Builder(
                anim
        )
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
