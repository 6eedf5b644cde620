/*
 * Shows a vertically paged feed of story videos inside a RecyclerView and loads it from the server
 * page by page. Pull-to-refresh, load-more and a bottom-gravity snap helper all advance or reset
 * current_page and then call getlist (no stored user id) or getlist_islogin (id present). Both
 * fetchers share one response path: the first page replaces list, later pages append, and the
 * adapter is created on the first response and refreshed after that. Two snap helpers report the
 * snapped index, which becomes current_position and is used for highlighting, playback restore and
 * scroll restore after login or activity returns.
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
import com.obdalor.doupai.adapter.StoryVideoAdapter;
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

import java.util.List;

import okhttp3.Call;

public class StoryFragMent extends BaseFragment{
    //故事传递给故事信息界面 的整个模块的视频信息的 集合、当前的点击位置、当前页、每页显示的数量
    private List<VideoBean.Data>list;
    /**
     * Index of the item last marked through adapter.setsnaphelper; a snap landing on this same
     * index is ignored, and a value of -1 skips every scroll restore.
     */
    private int current_position =0;  //记录点击的位置
    private boolean isstop_scroll = true;//停在屏幕中间位置这一个动作是否执行
    private StoryVideoAdapter adapter;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutmanager;
    private View view;
    /**
     * Highest 1-based page requested so far. It is incremented before a request is sent and rolled
     * back in onError when that request fails.
     */
    private int current_page = 1;
    //刷新 、加载
    private SmartRefreshLayout refreshLayout;
    /**
     * Page size sent with paged requests. Full reloads send current_page*current_count as the
     * count so one request rebuilds every page already loaded.
     */
    private int current_count = 10 ;
    /**
     * Total pages reported by the server in the last response with current_count per page.
     */
    private int allpage;
    //故事线列表接口返回的数据
    private VideoBean videoBean;
    /**
     * Label handed to the adapter together with the list on every setlist call and at
     * construction.
     */
    private String who = "首页";
    //故事加载动画  //loading
    private SurfaceView anim;
    /**
     * Non-null only while the loading animation runs. Every fetch callback stops it and sets it to
     * null, so later callbacks skip the teardown.
     */
    private SilkyAnimation silkyAnimation;
    //是否从其他界面点击登陆进入的
    private boolean isbackin_login = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_story,container,false);
        return view;
    }

    @Override
    protected void initView() {
        anim = (SurfaceView)view. findViewById(R.id.anim);
       recyclerView = (RecyclerView)view. findViewById(R.id.recycler_view);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        layoutmanager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutmanager);
        refreshLayout.setRefreshHeader(new MaterialHeader(getActivity()));
        refreshLayout.setRefreshFooter(new BallPulseFooter(getActivity()));
        // A zero footer height hides the load-more footer view, while the load-more listener below
        // stays active.
        refreshLayout.setFooterHeight(0);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh indicator closes at once rather than waiting for the response.
                // setNoMoreData(false) re-enables load-more after an earlier
                // finishLoadMoreWithNoMoreData.
                refreshlayout.finishRefresh();
                refreshlayout.setNoMoreData(false);
                // Requesting page 1 makes the response path replace list instead of appending to
                // it.
                current_page =1 ;
                // An empty stored id selects the logged-out endpoint. The same test decides the
                // endpoint at every other fetch site below.
                if(SharePreferenceUtil.getInstance().getId().isEmpty()){ //没有登陆
                    getlist(current_page,current_count);
                }else{
                    getlist_islogin(current_page,current_count);
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Only fetches while pages remain. For example, with allpage 3 and current_page 3
                // the footer is marked as having no more data. The snap listener below can already
                // have advanced current_page.
                if(current_page<allpage){
                    refreshlayout.finishLoadMore();
                    current_page =current_page+1;
                    if(SharePreferenceUtil.getInstance().getId().isEmpty()){
                        getlist(current_page,current_count);
                    }else{
                        getlist_islogin(current_page,current_count);
                    }
                }else{
                    refreshlayout.finishLoadMoreWithNoMoreData();
                }

            }
        });
        //按页吸附到底部，滑过一半时预加载下一页
        GravityPagerSnapHelper snapHelper = new GravityPagerSnapHelper(Gravity.BOTTOM,false, new GravitySnapHelper.SnapListener() {
            @Override
            public void onSnap(int position) {
                // Prefetches once the snapped index reaches half of the items loaded, using
                // integer division. With current_page 2 and current_count 10 the threshold is 10,
                // so snapping at index 10 or later requests page 3 when allpage is above 2.
                if(position>=(current_page*current_count)/2
                        && current_page<allpage){ //到下一页的时候，必须是数据总页数大于当前页数才可以
                    Log.e("故事线列表'--------总页数",allpage +
                            "-----当前页:"+
                            current_page + "-----角标:"+ position+"----到达一半:"+
                            (current_page*current_count)/2+
                            "-----一页多少个:" +current_count
                    );
                    current_page =current_page+ 1;
                    if(SharePreferenceUtil.getInstance().getId().isEmpty()){ //没有登陆
                        getlist(current_page,current_count);
                    }else{
                        getlist_islogin(current_page,current_count);
                    }
                }
                Log.e("bottom",position +"");
                // The bottom snapper only marks the final loaded item. Marks for every other index
                // come from the top snapper below.
                if(isstop_scroll && position==list.size()-1 && current_position!=position){
                    adapter.setsnaphelper(position);
                    adapter.notifyDataSetChanged();
                    current_position = position;
                }
            }
        });
        snapHelper. attachToRecyclerView(recyclerView);
        //按页吸附到顶部
        GravityPagerSnapHelper snapHelper2 = new GravityPagerSnapHelper(Gravity.TOP,false, new GravitySnapHelper.SnapListener() {

            @Override
            public void onSnap(int position) {
                Log.e("top",position +"");
                // Marks the snapped item through the adapter and redraws the whole list, but only
                // when the index has changed.
                if(isstop_scroll && current_position!=position){
                    adapter.setsnaphelper(position);
                    adapter.notifyDataSetChanged();
                    current_position = position;
                }
            }


        });
        snapHelper2. attachToRecyclerView(recyclerView);
    }

    @Override
    protected void loadData() {
            // Reloads every page loaded so far as a single page 1. For example, current_page 3
            // sends page 1 with a count of 30, and current_page itself stays 3.
            if(SharePreferenceUtil.getInstance().getId().isEmpty()){
                getlist(1,current_page*current_count);
            }else{
                getlist_islogin(1,current_page*current_count);
            }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("activity返回","我的视频");
        if(requestCode ==3 ){
            data.getSerializableExtra("list");
        }else if(requestCode==1){
            Log.e("故事点击头像进入","storyfragment");
            // The list is only replaced when the returned "page" extra is 993. The default of 1
            // means that a result without this extra changes nothing.
            if( data.getIntExtra("page", 1)==993){//用返回的列表替换当前列表
                List<VideoBean.Data>temp  =(List<VideoBean.Data>)
                        data.getSerializableExtra("list");
                // Copies the returned items into the existing list object, so any holder of that
                // reference sees them, and then asks the adapter to update around
                // current_position.
                list.clear();
                list.addAll(temp);
                adapter.setlist(list,current_page,who);
                adapter.update(current_position,recyclerView);
            }
        }else if(requestCode==888){ //登陆返回
            Log.e("登录返回","storyfragment");
            // When MyAppCation.who_come is "其他", the scroll back to current_position is left to
            // setUserVisibleHint and runs the next time this fragment becomes visible.
            if(MyAppCation.who_come.equals("其他")){
                isbackin_login = true;
            }
            if(adapter!=null){
                adapter.setlogin();
            }
            // After login, reloads all loaded pages, using the endpoint chosen by the now-stored
            // id.
            if(SharePreferenceUtil.getInstance().getId().isEmpty()){
                getlist(1,current_page*current_count);
            }else{
                getlist_islogin(1,current_page*current_count);
            }
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Pauses sharing or replay through the adapter. The adapter is null until the first
        // response arrives.
        if(adapter!=null) {
            adapter.setShare_video_replay("暂停");
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Does this only when the fragment is the visible page, so hidden pages neither show the
        // loader nor touch the shared player.
        if(getUserVisibleHint()){
            // A null list means no response has arrived yet, so the loading animation covers the
            // empty screen.
            if(list==null){
                loading();
            }
            if(MyAppCation.aliyunVodPlayer_story!=null ){
                if(adapter!=null)
                    adapter.setplaystate(current_position,recyclerView);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Log.e("发撒发大发","isVisibleToUser");
            // Sets the shared MyAppCation.isplay flag to "开始" before the adapter restores playback
            // at current_position.
            MyAppCation.isplay="开始";
            if(adapter!=null) {
                adapter.setplaystate(current_position,recyclerView);
            }
            // The flag is consumed here so the restore scroll runs once for each login return.
            if(isbackin_login){ //登录返回后滚动到当前位置
                isbackin_login = false;
                if(adapter!=null && current_position!=-1){
                    layoutmanager.scrollToPositionWithOffset(current_position,0);
                    adapter.setsnaphelper(current_position);
                    adapter.notifyDataSetChanged();

                }
            }
        } else {
            // Pauses the shared story player and closes the adapter's popup whenever the fragment
            // leaves view.
            if(MyAppCation.aliyunVodPlayer_story!=null ){
                MyAppCation. aliyunVodPlayer_story. pause();
            }
            if(adapter!=null) {
                adapter. closepopwindow();
            }
        }
    }

    /**
     * 获取故事线列表（未登录）
     */
    private void getlist(int current_page, int count){
        // Fetches one page from the logged-out endpoint. The parameter current_page shadows the
        // field, so StoryFragMent.this.current_page is the fragment's page counter.
        OkHttpUtils.get()
                .url(Constant.HOME_ADDSTORYLINE)
                .addHeader("content-type","application/json")
                .addHeader("Authorization","Bearer "+SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept","application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(MyInterface.getInstance().storyline_list2(current_page+"",count+""))
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ShowToast(e.getMessage());
                        // Undoes the increment only if no later request has moved the counter. For
                        // example, if a page 3 request fails while the field is still 3, the field
                        // goes back to 2 and the next load retries page 3.
                        if(current_page>1 && StoryFragMent.this.current_page==current_page){
                            StoryFragMent.this.current_page = current_page-1;
                        }
                        if(silkyAnimation!=null){
                            anim.setVisibility(View.GONE);
                            silkyAnimation.stop();
                            silkyAnimation = null;
                        }
                    }
                    @Override
                    public void onResponse(String response, int i) {
                        Log.e("故事线列表'-----------",response);
                        // Every response, including a full reload, overwrites the stored
                        // preference with only this response's items.
                        videoBean = new Gson().fromJson(response,VideoBean.class);
                        //视频集合
                        SharePreferenceUtil.getInstance().setCaoGaoList(new Gson().toJson(videoBean.data));
                        // allpage is only recomputed for requests sized exactly one page. A reload
                        // sized 30 leaves the total that was computed for pages of 10.
                        if(count==current_count){
                            allpage = videoBean.meta.pagination.getTotal_pages();
                        }
                        // Page 1 clears the previously held list object and then takes the new
                        // data as list. Any other page appends its items.
                        if(current_page==1){
                            if(list==null){
                                list = videoBean.data;
                            }else{
                                list.clear();
                                list = videoBean.data;
                            }
                        }else{
                            list.addAll(videoBean.data);
                        }
                        // The first response creates the adapter and restores the scroll to
                        // current_position, which starts at 0.
                        if(adapter==null){
                            adapter = new StoryVideoAdapter(list,current_page,who,getActivity());
                            recyclerView.setAdapter(adapter);
                            if(current_position!=-1){
                                layoutmanager.scrollToPositionWithOffset(current_position,0);
                                adapter.setsnaphelper(current_position);
                                adapter.notifyDataSetChanged();
                            }
                        }else{
                            adapter.setlist(list,current_page,who);
                            adapter.notifyDataSetChanged();
                            // Arms the scroll restore when MyAppCation.who_come is "首页"; it then
                            // runs here at once if the page is visible.
                            if(MyAppCation.who_come.equals("首页")){
                                isbackin_login = true;
                            }
                            if(getUserVisibleHint() && isbackin_login){
                                isbackin_login = false;
                                if(adapter!=null && current_position!=-1){

                                    layoutmanager.scrollToPositionWithOffset(current_position,0);
                                    adapter.setsnaphelper(current_position);
                                    adapter.notifyDataSetChanged();

                                }
                            }
                        }
                        // The animation is torn down on success as well as on error, so the loader
                        // always ends with the first callback.
                        if(silkyAnimation!=null){
                            anim.setVisibility(View.GONE);
                            silkyAnimation.stop();
                            silkyAnimation = null;
                        }
                    }
                });
    }
    /**
     * 获取故事线列表（已登录）
     */
    private void getlist_islogin(int current_page, int count){
        // Identical to getlist, including the page rollback and the response handling, except that
        // it calls the logged-in endpoint.
        OkHttpUtils.get()
                .url(Constant.HOME_ADDSTORYLINE_ISLOGIN)
                .addHeader("content-type","application/json")
                .addHeader("Authorization","Bearer "+SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept","application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(MyInterface.getInstance().storyline_list2(current_page+"",count+""))
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ShowToast(e.getMessage());
                        if(current_page>1 && StoryFragMent.this.current_page==current_page){
                            StoryFragMent.this.current_page = current_page-1;
                        }
                        if(silkyAnimation!=null){
                            anim.setVisibility(View.GONE);
                            silkyAnimation.stop();
                            silkyAnimation = null;
                        }
                    }
                    @Override
                    public void onResponse(String response, int i) {
                        Log.e("故事线列表'-----------",response);
                        videoBean = new Gson().fromJson(response,VideoBean.class);
                        //视频集合
                        SharePreferenceUtil.getInstance().setCaoGaoList(new Gson().toJson(videoBean.data));
                        // As in getlist, only a request sized exactly current_count refreshes
                        // allpage.
                        if(count==current_count){
                            allpage = videoBean.meta.pagination.getTotal_pages();
                        }
                        Log.e("故事线列表'-----------",allpage+ "");
                        if(current_page==1){
                            if(list==null){
                                list = videoBean.data;
                            }else{
                                list.clear();
                                list = videoBean.data;
                            }
                        }else{
                            list.addAll(videoBean.data);
                        }
                        if(adapter==null){
                            adapter = new StoryVideoAdapter(list,current_page,who,getActivity());
                            recyclerView.setAdapter(adapter);
                            if(current_position!=-1){
                                layoutmanager.scrollToPositionWithOffset(current_position,0);
                                adapter.setsnaphelper(current_position);
                                adapter.notifyDataSetChanged();
                            }
                        }else{
                            adapter.setlist(list,current_page,who);
                            adapter.notifyDataSetChanged();
                            if(MyAppCation.who_come.equals("首页")){
                                isbackin_login = true;
                            }
                            if(getUserVisibleHint() && isbackin_login){
                                isbackin_login = false;
                                if(adapter!=null && current_position!=-1){
                                    layoutmanager.scrollToPositionWithOffset(current_position,0);
                                    adapter.setsnaphelper(current_position);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                        if(silkyAnimation!=null){
                            anim.setVisibility(View.GONE);
                            silkyAnimation.stop();
                            silkyAnimation = null;
                        }
                    }
                });
    }
    /**
     * Any running animation is stopped before a new one replaces it, so only one animation draws
     * on the SurfaceView at a time.
     */
    private void loading(){
        if(silkyAnimation!=null){
            silkyAnimation.stop();
        }
        anim.setVisibility(View.VISIBLE);
        // Builds a looping frame animation on the anim SurfaceView, with frames 50 ms apart. It
        // runs until a fetch callback stops it and hides the view.
        silkyAnimation = new SilkyAnimation.Builder(anim)     // Requires a SurfaceView
                .setRepeatMode(2)     // repeat mode 2
                .setFrameInterval(50)      // Set animation frame interval in millisecond
                .setAnimationListener(new SilkyAnimation.AnimationStateListener() {
                    @Override
                    public void onStart() {
                        Log.e("開始","开始");   // Animate start callback
                    }

                    @Override
                    public void onFinish() {
                        Log.e("結束","结束");   // Animate finish callback
                    }})
                .setScaleType(5)   // Scale type of how the animation should be scaled
                .build();                   // Use build() to finish builder

        silkyAnimation.start("loading");   // start the animation from asset folder
    }
}
