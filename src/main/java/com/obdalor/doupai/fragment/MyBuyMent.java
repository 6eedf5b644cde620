/*
 * Shows a user's videos in a three-column grid, fetched page by page from a server for the id held
 * in myid, with a loading animation until the first reply. Every load goes through getlist or
 * getlist_islogin, chosen by whether SharePreferenceUtil holds a stored id. Both parse the reply
 * into VideoBean, replace the list on page 1 or append to it otherwise, and create the adapter
 * only once. The list, current_page and allpage are shared state that the load-more listener, the
 * resume and visibility hooks, setid and the video screen's result all read and reset.
 * initlistener runs after each reply or error so that item clicks work and the animation stops.
 */
package com.obdalor.doupai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.obdalor.doupai.R;
import com.obdalor.doupai.activity.VideoActivity;
import com.obdalor.doupai.adapter.MyLoveAdapter;
import com.obdalor.doupai.base.BaseFragment;
import com.obdalor.doupai.base.Constant;
import com.obdalor.doupai.entity.VideoBean;
import com.obdalor.doupai.http.MyInterface;
import com.obdalor.doupai.http.MyStringCallback;
import com.obdalor.doupai.utils.ActivityManager;
import com.obdalor.doupai.utils.SharePreferenceUtil;
import com.obdalor.doupai.utils.SilkyAnimation;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.Serializable;
import java.util.List;

import okhttp3.Call;

/**
 * An empty myid blocks every request: loadData, setid, load-more and onResume each check it before
 * fetching.
 */
public class MyBuyMent  extends BaseFragment {
    //加载动画
    private SurfaceView anim;
    /**
     * Non-null only while the loading animation runs; loading sets it, and initlistener or the
     * logged-out branch of getlist_islogin stop it and null it, so later null checks skip a second
     * stop.
     */
    private SilkyAnimation silkyAnimation;

    private View view;
    private RecyclerView gridView;
    private MyLoveAdapter adapter;
    /**
     * Holds the last parsed reply; only its data list and total page count are read.
     */
    private VideoBean videoBean;

    /**
     * Total page count from the latest reply; it stays 0 until the first reply, so a pull before
     * then goes to the no-more-data branch because 1 is not below 0.
     */
    private int allpage;
    /**
     * One-based page index; current_count is sent with it as the page size.
     */
    private int current_page = 1;
    private int current_count = 20;
    /**
     * Backing list shared with the adapter and passed to the video screen; null until the first
     * reply.
     */
    private List<VideoBean.Data> list;
    
    /**
     * Set when the login screen returns while the fragment is hidden, so the reload waits until
     * setUserVisibleHint reports it visible.
     */
    private boolean canrefresh = false;
    private String myid;

    /**
     * The id is sent as the user parameter of every request; the no-argument constructor passes an
     * empty id, which leaves loading off until setid supplies one.
     */
    public MyBuyMent(String id){
        this.myid = id;
    }

    public MyBuyMent(){
        this("");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so onCreateView can restore the id after the system recreates the fragment through
        // the no-argument constructor.
        outState.putString("userid", myid);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The default argument keeps the current id when the key is missing.
            myid = savedInstanceState.getString("userid", myid);
        }
        view = inflater.inflate(R.layout.fragment_mylove,container,false);
        return view;
    }

    /**
     * Before the view exists (gridView null) the id is only stored and loadData uses it later.
     * Afterwards a non-empty id restarts from page 1, while an empty id clears the shown list
     * without any request.
     */
    public void setid(String id){
        this.myid = id;
        if(gridView!=null) {
            if(!myid.isEmpty()) {
                current_page = 1;
                if (!SharePreferenceUtil.getInstance().getId().isEmpty()){
                    getlist_islogin(current_page, current_count);
                }else{
                    getlist(current_page, current_count);
                }
            }else{
                current_page = 1;
                if(list != null) {
                    list.clear();
                    adapter.setlist(list);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void initView() {
        anim = view.findViewById(R.id.anim);
        // The animation runs only when a request will follow. It is stopped in initlistener once a
        // response or an error arrives.
        if(!myid.isEmpty()) {
            loading();
        }
        gridView = (RecyclerView) view.findViewById(R.id.gridView);
        // Three columns per row.
        gridView.setLayoutManager(new GridLayoutManager(getActivity(),3));

        RefreshLayout refreshLayout = view.findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off; only the footer's load-more pages forward, and full reloads come
        // from setid, onResume and the login result.
        refreshLayout.setEnableRefresh(false);
        ClassicsFooter classicsFooter = new ClassicsFooter(getActivity());
        refreshLayout.setRefreshFooter(classicsFooter);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {//上拉加载
            @Override
            public void onLoadMore(final RefreshLayout refreshlayout) {
                if(current_page<allpage) {
                    // The footer is released before the request, not after the reply. Example: on
                    // page 2 of 3 a pull requests page 3; once current_page is 3 the next pull
                    // shows no more data.
                    refreshlayout.finishLoadMore();
                    // The page is advanced before the request and is rolled back if the
                    // request fails.
                    current_page++;
                    if(!myid.isEmpty()) {
                        if (!SharePreferenceUtil.getInstance().getId().isEmpty()){
                            getlist_islogin(current_page, current_count);
                        }else{
                            getlist(current_page, current_count);
                        }
                    }
                }else {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    @Override
    protected void loadData() {
        if(!myid.isEmpty()) {
            // A stored id picks getlist_islogin, otherwise getlist; the first load uses
            // current_page, which is 1 unless setid or a result changed it.
            if (!SharePreferenceUtil.getInstance().getId().isEmpty()){
                getlist_islogin(current_page, current_count);
            }else{
                getlist(current_page, current_count);
            }
        }
    }
    
    private void initlistener(){
        if(adapter!=null){
            // The listener is registered again after every reply; it reads list, current_page and
            // allpage at click time, so it always sends the latest values.
            adapter.setOnItemClickListener(new MyLoveAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Bundle bundle = new Bundle();
                    bundle.putString("who","我的购买");
                    bundle.putInt("homeposition", position);
                    // The whole list goes in the bundle with the page, total and user id, and
                    // request code 5 routes the video screen's result back to onActivityResult.
                    bundle.putSerializable("list", (Serializable) list);
                    bundle.putInt("page", current_page);
                    bundle.putInt("allpage", allpage);
                    bundle.putString("userid",myid);
                    ActivityManager.getInstance().startNextActivitywithBundle_ForResult_go(VideoActivity.class, bundle,5);
                }
            });
        }
        // Stops the loading animation after the first reply or error; later calls find it null and
        // skip this block.
        if (silkyAnimation != null) {
            anim.setVisibility(View.GONE);
            silkyAnimation.stop();
            silkyAnimation = null;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("activity返回","我的购买");
        if(requestCode==5){//来自视频播放页面
            // The returned list and page replace the local ones, so the next load-more continues
            // after the returned page, or after page 1 if none was sent.
            list = (List<VideoBean.Data>) data.getSerializableExtra("list");
            current_page = data.getIntExtra("page",1);
            data.getIntExtra("position",0);
            adapter.setlist(list);
            adapter.notifyDataSetChanged();
        }else if(requestCode==1){//来自登录页面
            // The flag is set first and cleared at once only if the fragment is visible now;
            // otherwise setUserVisibleHint performs the reload later. Nothing reloads before the
            // adapter exists, since loadData handles the first load.
            canrefresh = true;
            if(getUserVisibleHint()) {
                canrefresh = false;
                if(adapter!=null){
                    current_page = 1;
                    if(!myid.isEmpty()) {
                        if (!SharePreferenceUtil.getInstance().getId().isEmpty()){
                            getlist_islogin(current_page, current_count);
                        }else{
                            getlist(current_page, current_count);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser) {
            // Consumes the flag once on becoming visible, so repeated visibility changes do not
            // trigger repeated reloads.
            if (canrefresh) {
                canrefresh = false;
                if(adapter!=null){
                    current_page = 1;
                    if(!myid.isEmpty()) {
                        if (!SharePreferenceUtil.getInstance().getId().isEmpty()){
                            getlist_islogin(current_page, current_count);
                        }else{
                            getlist(current_page, current_count);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the screen reloads from page 1 only for a logged-in user, and only
        // after the first load has created the adapter.
        if(!SharePreferenceUtil.getInstance().getId().isEmpty()) {
            // Before the first reply the adapter is null and loadData does the initial load, so
            // onResume does not fetch twice.
            if (adapter != null) {
                if (!myid.isEmpty()) {
                    current_page = 1;
                    if (!SharePreferenceUtil.getInstance().getId().isEmpty()){
                        getlist_islogin(current_page, current_count);
                    }else{
                        getlist(current_page, current_count);
                    }
                }
            }
        }
    }

    private void getlist(final int page, int count){
        OkHttpUtils.get().url(Constant.HOME_ADDSTORYLINE)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization","Bearer "+SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v"+ MyInterface.versionName()+"+json")
                .params(MyInterface.getInstance().storyline_mybuy(myid+"",page+"",count+""))
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ShowToast(e.getMessage());
                        // Rolls back only if this request's page still matches current_page:
                        // load-more moves to 3 and page 3 fails, current_page returns to 2. If a
                        // reset to page 1 happened meanwhile, it is left alone, and a failed page
                        // 1 never decrements.
                        if (page > 1 && page == current_page) {
                            current_page--;
                        }
                        initlistener();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("获取购买的视频'-----------",response);
                        videoBean = new Gson().fromJson(response,VideoBean.class);

                        // Page 1 first empties the old list object, which the adapter may still
                        // hold, then points list at the new data; later pages append to that same
                        // list.
                        if (page==1){
                            if (list == null) {
                                list = videoBean.data;
                            }else{
                                list.clear();
                                list = videoBean.data;
                            }

                        }else{
                            list.addAll(videoBean.data);
                        }
                        //recycleview
                        // allpage is read from every response, so a changed total is picked up.
                        allpage = videoBean.meta.pagination.getTotal_pages();
                        // The adapter is created on the first reply with stable ids; later replies
                        // pass it the current list and redraw all items.
                        if(adapter==null) {
                            adapter = new MyLoveAdapter(getActivity(),list);
                            adapter.setHasStableIds(true);
                            gridView.setAdapter(adapter);
                        }else{
                            adapter.setlist(list);
                            adapter.notifyDataSetChanged();
                        }
                        initlistener();
                    }
                });
    }

    private void getlist_islogin(final int page, int count){
        // The stored id is checked again here; without one, no request is sent, the animation
        // stops, the page resets to 1 and any shown list is cleared.
        if(!SharePreferenceUtil.getInstance().getId().isEmpty()) {
            OkHttpUtils.get().url(Constant.HOME_ADDSTORYLINE_ISLOGIN)
                    .addHeader("content-type", "application/json")
                    .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                    .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                    .params(MyInterface.getInstance().storyline_mybuy(myid + "", page + "", count + ""))
                    .build()
                    .execute(new MyStringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ShowToast(e.getMessage());
                            if (page > 1 && page == current_page) {
                                current_page--;
                            }
                            initlistener();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("获取购买的视频'-----------", response);
                            videoBean = new Gson().fromJson(response, VideoBean.class);

                            if (page == 1) {
                                if (list == null) {
                                    list = videoBean.data;
                                } else {
                                    list.clear();
                                    list = videoBean.data;
                                }

                            } else {
                                list.addAll(videoBean.data);
                            }
                            //recycleview
                            allpage = videoBean.meta.pagination.getTotal_pages();
                            if (adapter == null) {
                                adapter = new MyLoveAdapter(getActivity(), list);
                                adapter.setHasStableIds(true);
                                gridView.setAdapter(adapter);
                            } else {
                                adapter.setlist(list);
                                adapter.notifyDataSetChanged();
                            }
                            initlistener();
                        }
                    });
        }else{
            if (silkyAnimation != null) {
                anim.setVisibility(View.GONE);
                silkyAnimation.stop();
                silkyAnimation = null;
            }
            current_page = 1;
            if(list != null) {
                list.clear();
                adapter.setlist(list);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Shows the SurfaceView and starts a SilkyAnimation built with repeat mode 2, frame interval
     * 50 and scale type 5, started with "loading"; its listener only logs start and finish, and
     * stopping is left to initlistener or getlist_islogin.
     */
    private void loading() {
        anim.setVisibility(View.VISIBLE);
        silkyAnimation = new SilkyAnimation.Builder(anim)
                .setRepeatMode(2)
                .setFrameInterval(50)
                .setAnimationListener(new SilkyAnimation.AnimationStateListener() {
                    @Override
                    public void onStart() {
                        Log.e("開始","开始");
                    }

                    @Override
                    public void onFinish() {
                        Log.e("结束","结束");
                    }
                })
                .setScaleType(5)//对齐方式
                .build();
        silkyAnimation.start("loading");


    }
}
