/*
 * Shows one user's collection of videos as a paged three-column grid and opens VideoActivity on
 * the tapped item. Each load goes through getlist or getlist_islogin, picked by whether a stored
 * login id is non-empty. Both callbacks update the shared current_page, allpage, list and adapter,
 * then call initlistener. The adapter is only created by the first successful response, so later
 * reloads from onResume, setUserVisibleHint and onActivityResult wait until it exists.
 * onCreateView must run before initView, because initView looks up its widgets in the inflated
 * view.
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

public class MyLoveMent extends BaseFragment {
	private View view;
	/**
	 * 1-based number of the last page requested; load-more raises it and a failed request lowers
	 * it again.
	 */
	private int current_page=1;
	private int current_count=20;
	/**
	 * Total page count from the latest response; it stays 0 until then, so load-more reports no
	 * more data before the first load.
	 */
	private int allpage;
	private VideoBean videoBean;
	private List<VideoBean.Data> list;
	/**
	 * Set when request code 1 returns while the fragment is hidden, and consumed the next time it
	 * becomes visible.
	 */
	private boolean canrefresh=false;
	private RecyclerView gridView;
	/**
	 * An empty id means nothing is requested and the loading animation is never started.
	 */
	private String myid;
	private MyLoveAdapter adapter;
	private SurfaceView anim;
	private SilkyAnimation silkyAnimation;
	/**
	 * Starts with an empty id; the real id comes later from setid or from saved state.
	 */
	public MyLoveMent() {
		this("");
	}
	public MyLoveMent(String myid) {
		super();
		this.myid=myid;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the id because a fragment rebuilt by the system goes through the no-argument
		// constructor and would lose it.
		outState.putString("userid", myid);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// The default argument keeps the current id when the bundle has no "userid" key.
			myid = savedInstanceState.getString("userid", myid);
		}
		view=inflater.inflate(R.layout.fragment_mylove, container,false);
		return view;
	}
	/**
	 * A non-null gridView means initView has run. An empty id resets paging and clears the shown
	 * list, while a non-empty id reloads from page 1.
	 */
	public void setid(String myid){
		this.myid=myid;
		if(gridView!=null){
			if(!this.myid.isEmpty()){
				current_page=1;
				// A non-empty stored id selects the logged-in endpoint; otherwise the public one
				// is used.
				if(!SharePreferenceUtil.getInstance().getId().isEmpty()){
					getlist_islogin(current_page, current_count);
				}else{
					getlist(current_page,current_count);
				}
			}else{

				current_page=1;
				if(list!=null){
					list.clear();
					adapter.setlist(list);
					adapter.notifyDataSetChanged();
				}
			}

		}
	}
	@Override
	protected void initView() {
		// The animation only starts when there is an id to load, so silkyAnimation stays null
		// otherwise.
		anim=(SurfaceView) view.findViewById(R.id.anim);
		if(!myid.isEmpty()){
			loading();
		}
		gridView=(RecyclerView) view.findViewById(R.id.gridView);
		gridView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
		RefreshLayout refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
		refreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
		refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));//启用刷新加载(手动加载)
		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshlayout) {
				// With current_page 3 and allpage 3 the footer shows no more data; otherwise the
				// page is advanced and fetched.
				if(current_page>=allpage){
					refreshlayout.finishLoadMoreWithNoMoreData();
				}else{
					// The footer is closed at once, before the request returns. If the request
					// fails, its callback moves current_page back, so 2 becomes 3 and then 2
					// again.
					refreshlayout.finishLoadMore();
					current_page++;
					if(!myid.isEmpty()){
						if(!SharePreferenceUtil.getInstance().getId().isEmpty()){
							getlist_islogin(current_page, current_count);
						}else{
							getlist(current_page,current_count);
						}
					}

				}

			}
		});
	}

	@Override
	protected void loadData() {
		// current_page is still 1 here unless setid or a result has already changed it.
		if(!myid.isEmpty()){
			if(!SharePreferenceUtil.getInstance().getId().isEmpty()){
				getlist_islogin(current_page, current_count);
			}else{
				getlist(current_page,current_count);
			}
		}

	}
	/**
	 * Runs after every response or error, and sets the click listener again on the current
	 * adapter.
	 */
	private void initlistener(){
		if(adapter!=null){
			adapter.setOnItemClickListener(new MyLoveAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(View view, int position) {
					Bundle bundle=new Bundle();
					bundle.putString("who", "我的收藏");
					bundle.putInt("homeposition", position);
					// The whole loaded list, the page and allpage are passed on, so VideoActivity
					// can keep paging from where this grid stopped.
					bundle.putSerializable("list", (Serializable) list);
					bundle.putInt("page", current_page);
					bundle.putInt("allpage", allpage);
					bundle.putString("userid",myid);
					// Request code 4 matches the branch in onActivityResult that reads the list
					// back.
					ActivityManager.getInstance().startNextActivitywithBundle_ForResult_go(VideoActivity.class, bundle, 4);
				}
			});
		}
		// The loading animation is stopped after the first response or error. Setting it to null
		// makes later calls skip this block.
		if(silkyAnimation!=null){
			anim.setVisibility(View.GONE);
			silkyAnimation.stop();
			silkyAnimation=null;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.e("activity返回", "我的收藏"+requestCode);
		// Code 4 replaces the list and page with the ones VideoActivity returns, so pages loaded
		// there appear here as well.
		if(requestCode==4){
			list=(List<VideoBean.Data>) data.getSerializableExtra("list");
			current_page=data.getIntExtra("page", 1);
			data.getIntExtra("position", 0);
			adapter.setlist(list);
			adapter.notifyDataSetChanged();
		}else if(requestCode==1){
			canrefresh=true;
			if(getUserVisibleHint()){
				canrefresh=false;
				if(adapter!=null&&!myid.isEmpty()){
					current_page=1;
					if(!SharePreferenceUtil.getInstance().getId().isEmpty()){
						getlist_islogin(current_page, current_count);
					}else{
						getlist(current_page,current_count);
					}
				}
			}
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Runs a reload that onActivityResult deferred, at most once, because the flag is cleared
		// first.
		if(isVisibleToUser&&canrefresh){
			canrefresh=false;
			if(adapter!=null&&!myid.isEmpty()){
				current_page=1;
				if(!SharePreferenceUtil.getInstance().getId().isEmpty()){
					getlist_islogin(current_page, current_count);
				}else{
					getlist(current_page,current_count);
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads from page 1 on resume only when logged in and after the first load has
		// created the adapter.
		if(!SharePreferenceUtil.getInstance().getId().isEmpty()){
			if(adapter!=null&&!myid.isEmpty()){
				current_page=1;
				if(!SharePreferenceUtil.getInstance().getId().isEmpty()){
					getlist_islogin(current_page, current_count);
				}else{
					getlist(current_page,current_count);
				}
			}
		}

	}

	/**
	 * Fetches one page through the public endpoint, sending the id, page and count as string
	 * parameters.
	 */
	private void getlist(final int page, int count) {
		OkHttpUtils.get()
				.url(Constant.HOME_ADDSTORYLINE)
				.addHeader("content-type", "application/json")
				.addHeader("Authorization","Bearer "+SharePreferenceUtil.getInstance().getAccess_token())
				.addHeader("Accept", "application/vnd.doupai.v"+ MyInterface.versionName()+"+json")
				.params(MyInterface.getInstance().storyline_mylike(myid+"", page+"", count+""))
				.build()
				.execute(new MyStringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						ShowToast(e.getMessage());
						// Only a failed page that is still the current one, above page 1, rolls
						// current_page back. A failure for an older page leaves it as it is.
						if (page > 1 && page == current_page) {
							current_page--;
						}
						// Also called on error, so the loading animation stops even when the first
						// request fails.
						initlistener();
					}

					@Override
					public void onResponse(String response, int id) {
						Log.e("获取收藏的视频'-----------", response);
						VideoBean bean = new Gson().fromJson(response, VideoBean.class);
						videoBean = bean;
						// Page 1 replaces the list with the new data, while later pages are added
						// to the end of it.
						if(page==1){
							if(list==null){
								list=videoBean.data;
							}else{
								list.clear();
								list=videoBean.data;
							}
						}else{
							list.addAll(videoBean.data);
						}
						// allpage is read from every response, so a changed total is picked up.
						allpage=videoBean.meta.pagination.getTotal_pages();
						// The first response builds the adapter with stable ids and attaches it;
						// later responses only swap its list.
						if(adapter==null){
							adapter=new MyLoveAdapter(getActivity(), list);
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
	/**
	 * 获取收藏的视频（已登录）
	 */
	private void getlist_islogin(final int page, int count) {
		// Checks the login again, because it can change between the caller's check and this call.
		if(!SharePreferenceUtil.getInstance().getId().isEmpty()){
			OkHttpUtils.get()
					.url(Constant.HOME_ADDSTORYLINE_ISLOGIN)
					.addHeader("content-type", "application/json")
					.addHeader("Authorization","Bearer "+SharePreferenceUtil.getInstance().getAccess_token())
					.addHeader("Accept", "application/vnd.doupai.v"+MyInterface.versionName()+"+json")
					.params(MyInterface.getInstance().storyline_mylike(myid+"", page+"", count+""))
					.build()
					.execute(new MyStringCallback() {
						@Override
						public void onError(Call call, Exception e, int id) {
							ShowToast(e.getMessage());
							// Same rollback rule as in getlist.
							if (page > 1 && page == current_page) {
								current_page--;
							}
							initlistener();
						}
						@Override
						public void onResponse(String response, int id) {
							Log.e("获取收藏的视频已登录'-----------", response);
							VideoBean bean = new Gson().fromJson(response, VideoBean.class);
							videoBean = bean;
							if(page==1){
								if(list==null){
									list=videoBean.data;
								}else{
									list.clear();
									list=videoBean.data;
								}
							}else{
								list.addAll(videoBean.data);
							}
							allpage=videoBean.meta.pagination.getTotal_pages();
							if(adapter==null){
								adapter=new MyLoveAdapter(getActivity(), list);
								adapter.setHasStableIds(true);
								gridView.setAdapter(adapter);
							}else{
								adapter.setlist(list);
								adapter.notifyDataSetChanged();
							}
							initlistener();
						}
					});
		}else{
			// Without a login this stops the animation, resets paging and empties any shown list
			// instead of making a request.
			if(silkyAnimation!=null){
				anim.setVisibility(View.GONE);
				silkyAnimation.stop();
				silkyAnimation=null;
			}
			current_page=1;
			if(list!=null){
				list.clear();
				adapter.setlist(list);
				adapter.notifyDataSetChanged();
			}
		}

	}
	/**
	 * Shows the SurfaceView and plays the "loading" frames at 50 ms each, which is 20 frames a
	 * second. The instance is kept so initlistener can stop it.
	 */
	private void loading(){
		anim.setVisibility(View.VISIBLE);
		silkyAnimation = new SilkyAnimation.Builder(anim)
				.setRepeatMode(2)
				.setFrameInterval(50) //ms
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
