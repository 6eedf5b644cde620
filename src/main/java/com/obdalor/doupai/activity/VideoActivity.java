/*
 * Shows a vertical list of videos that snaps item by item, handed over from another screen, and
 * keeps it in step with the server. init reads the starting list, the source label who, the page
 * numbers and the user id from the intent. It then reloads everything seen so far in one request
 * and wires pull-to-refresh and load-more to the getlist methods, which are chosen by who and by
 * whether a stored user id exists. Each request callback merges the parsed VideoBean data into the
 * shared list and either creates or updates the VideoAdapter. Two snap helpers and a scroll
 * listener decide when the adapter is told which position to play, while the lifecycle methods
 * pause, resume and release the shared MyAppCation.aliyunVodPlayer. Pressing back returns the
 * list, position and page through ActivityManager with a result code for each source.
 */
package com.obdalor.doupai.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obdalor.doupai.R;
import com.obdalor.doupai.adapter.VideoAdapter;
import com.obdalor.doupai.base.BaseActivity;
import com.obdalor.doupai.base.Constant;
import com.obdalor.doupai.base.MyAppCation;
import com.obdalor.doupai.entity.VideoBean;
import com.obdalor.doupai.http.MyInterface;
import com.obdalor.doupai.http.MyStringCallback;
import com.obdalor.doupai.utils.ActivityManager;
import com.obdalor.doupai.utils.SharePreferenceUtil;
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

import java.io.Serializable;
import java.util.List;

import okhttp3.Call;

public class VideoActivity extends BaseActivity {
	/**
	 * Filled by ButterKnife.inject in onCreate through VideoActivity$$ViewInjector, which assigns
	 * it directly, so it can't be private.
	 */
	@InjectView(R.id.recycler_view)RecyclerView recyclerView;
	@InjectView(R.id.refreshLayout)SmartRefreshLayout refreshLayout;
	private  VideoAdapter adapter;
	private LinearLayoutManager layoutmanager;
	/**
	 * Shared backing list: the request callbacks replace or extend it, the adapter receives it,
	 * and back and onActivityResult carry it between screens.
	 */
	private List<VideoBean.Data> list;
	private VideoBean videoBean;
	/**
	 * Adapter position of the item marked for playing; -1 means none. It changes when a snap lands
	 * on a different item, or when the first response reads the homeposition extra.
	 */
	private int current_position=-1;
	/**
	 * True only while the list is idle; both snap listeners ignore snaps while it is false, so the
	 * marked item isn't switched during a drag or fling.
	 */
	private boolean isstop_scroll=true;
	/**
	 * Highest page loaded so far; taken from the page extra in init, reset to 1 by refresh, raised
	 * by load-more and lowered by restorepage.
	 */
	private int current_page=1;
	/**
	 * Last page that load-more will request; it is read only from the allpage extra, which
	 * defaults to 1.
	 */
	private int allpage;
	/**
	 * Page size sent with every paged request.
	 */
	private int current_count=20;
	/**
	 * Source label that picks the request method, the login check and the result code returned on
	 * back; init calls who.equals directly, so the who extra must be present.
	 */
	private String who;
	/**
	 * Sent with the 我的视频, 我的收藏 and 我的购买 requests.
	 */
	private String userid;
	@Override
	public void init() {
		// init always starts by requesting page 1, so the first successful response replaces this
		// passed-in list.
		list = (List<VideoBean.Data>) getIntent().getSerializableExtra("list");
		who=getIntent().getStringExtra("who");
		current_page=getIntent().getIntExtra("page",1);
		allpage= getIntent().getIntExtra("allpage", 1);
		userid=getIntent().getStringExtra("userid");

		layoutmanager=new LinearLayoutManager(VideoActivity.this, LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(layoutmanager);
		Log.e("发顺丰盛大发售",who+"------"+userid+"----"+ SharePreferenceUtil.getInstance().getId());
		Log.e("传进来页数",current_page+"----"+allpage);

		// Reload from page 1 with count current_page*current_count so that one request covers
		// every page the caller had loaded. Arriving with page 3 asks for 60 items, and
		// current_page stays 3, so the next load-more asks for page 4 with count 20.
		if (who.equals("首页")){

			// An empty stored user id selects the method without the _islogin suffix, here and in
			// each branch below except 关注, which has a single method.
			if (SharePreferenceUtil.getInstance().getId().isEmpty()) {
				getlist(1, current_page * current_count);
			} else {
				getlist_islogin(1, current_page * current_count);
			}
		}else if (who.equals("关注")){
			// 关注 has no anonymous variant; getlist_guangzhu always uses the login URL.
			getlist_guangzhu(1,current_page*current_count);
		}else if (who.equals("我的视频")){
			if (!SharePreferenceUtil.getInstance().getId().isEmpty()){
				// The "我的…" sources also request page 1 sized to cover the accumulated range.
				getlist_myvideo_islogin(1,current_page*current_count);
			}else {
				getlist_myvideo(1,current_page*current_count);
			}
		}else if (who.equals("我的收藏")){
			if (!SharePreferenceUtil.getInstance().getId().isEmpty()){
				getlist_mylove_islogin(1,current_page*current_count);
			}else {
				getlist_mylove(1,current_page*current_count);

			}
		}else if (who.equals("我的购买")){
			if (!SharePreferenceUtil.getInstance().getId().isEmpty()){
				getlist_mybuy_islogin(1,current_page*current_count);
			}else {
				getlist_mybuy(1,current_page*current_count);
			}
		}


		////刷新列表
		refreshLayout.setRefreshHeader(new MaterialHeader(this));
		refreshLayout.setRefreshFooter(new BallPulseFooter(this));
		// A footer height of zero gives the load-more footer no visible space.
		refreshLayout.setFooterHeight(0);
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				// The refresh indicator closes at once rather than when the reload returns.
				// setNoMoreData(false) lets load-more run again after an earlier
				// finishLoadMoreWithNoMoreData.
				refreshlayout.finishRefresh();
				refreshlayout.setNoMoreData(false);
				// Refresh restarts paging at page 1 with count 20, and the page-1 branch of the
				// callback replaces the whole list.
				current_page=1;
				if (who.equals("首页")){
					if (SharePreferenceUtil.getInstance().getId().isEmpty()){
						getlist(current_page,current_count);
					}else {
						getlist_islogin(current_page,current_count);

					}
				}else if (who.equals("关注")){
					getlist_guangzhu(current_page,current_count);
				}else if (who.equals("我的视频")){
					if (!SharePreferenceUtil.getInstance().getId().isEmpty()){
						getlist_myvideo_islogin(current_page,current_count);
					}else {
						getlist_myvideo(current_page,current_count);
					}
				}else if (who.equals("我的收藏")){
					if (!SharePreferenceUtil.getInstance().getId().isEmpty()){
						getlist_mylove_islogin(current_page,current_count);
					}else {
						getlist_mylove(current_page,current_count);

					}
				}else if (who.equals("我的购买")){
					if (!SharePreferenceUtil.getInstance().getId().isEmpty()){
						getlist_mybuy_islogin(current_page,current_count);
					}else {
						getlist_mybuy(current_page,current_count);
					}
				}

			}
		});

		////上拉加载视频
		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshlayout) {
				// allpage is fixed at the value passed in. With allpage 3 and current_page 2 this
				// requests page 3, and the next pull finishes with no more data.
				if (current_page<allpage){
					// current_page is advanced before the response arrives; if this request fails,
					// restorepage steps it back.
					refreshlayout.finishLoadMore();
					current_page++;
					if (who.equals("首页")){
						if (SharePreferenceUtil.getInstance().getId().isEmpty()){
							getlist(current_page,current_count);
						}else {
							getlist_islogin(current_page,current_count);
						}
					}else if (who.equals("关注")){
						getlist_guangzhu(current_page,current_count);
					}else if (who.equals("我的视频")){
						if (!SharePreferenceUtil.getInstance().getId().isEmpty()){
							getlist_myvideo_islogin(current_page,current_count);
						}else {
							getlist_myvideo(current_page,current_count);
						}
					}else if (who.equals("我的收藏")){
						if (!SharePreferenceUtil.getInstance().getId().isEmpty()){
							getlist_mylove_islogin(current_page,current_count);
						}else {
							getlist_mylove(current_page,current_count);

						}
					}else if (who.equals("我的购买")){
						if (!SharePreferenceUtil.getInstance().getId().isEmpty()){
							getlist_mybuy_islogin(current_page,current_count);
						}else {
							getlist_mybuy(current_page,current_count);
						}
					}
				}else {
					refreshlayout.finishLoadMoreWithNoMoreData();
				}
			}
		});

		///滑动到底部的播放
		SnapHelper movebotton=new GravityPagerSnapHelper(Gravity.BOTTOM,false, new GravitySnapHelper.SnapListener() {
			@Override
			public void onSnap(int position) {
				Log.e("bottom",""+position);
				if (isstop_scroll) {
					// This bottom-gravity listener acts only when the snapped position is the last
					// index of the list, while the top-gravity helper below handles any position.
					if (position==list.size()-1){
						// Comparing with current_position stops repeated snaps on the same item
						// from re-marking it and rebinding the whole list.
						if (current_position!=position){
							adapter.setsnaphelper(position);
							adapter.notifyDataSetChanged();
							current_position=position;
						}
					}
				}
			}
		});
		movebotton.attachToRecyclerView(recyclerView);

		//自动播放第一个视频
		SnapHelper movetotop=new GravityPagerSnapHelper(Gravity.TOP,false, new GravitySnapHelper.SnapListener() {
			@Override
			public void onSnap(int position) {
				Log.e("top",""+position);

				// As with the bottom helper, the adapter is told a new position only when the list
				// is idle and the position differs from the one already marked.
				if (isstop_scroll){
					if (current_position!=position){
						adapter.setsnaphelper(position);
						adapter.notifyDataSetChanged();
						current_position=position;
					}
				}

			}
		});

		movetotop.attachToRecyclerView(recyclerView);

		//判断recyclerview滚动状态(标识滚动与停止滚动状态用于视频播放)
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// IDLE sets isstop_scroll to true, and SETTLING and DRAGGING set it to false,
				// which gates the snap listeners above. A drag also hides the soft keyboard.
				switch (newState){
					case RecyclerView.SCROLL_STATE_IDLE:
						isstop_scroll=true;
						Log.e("--------------",newState+"recyclerview已经停止滚动");
						break;
					case RecyclerView.SCROLL_STATE_SETTLING:
						isstop_scroll=false;
						Log.e("--------------",newState+"recyclerview正在依靠惯性滚动");
						break;
					case  RecyclerView.SCROLL_STATE_DRAGGING:
						isstop_scroll=false;
						Log.e("--------------",newState+"recyclerview正在被拖拽");
						//隐藏软键盘
						InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						// getSystemService can return null, so the keyboard is hidden only when a
						// manager is returned.
						if (imm != null) {
							imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
						}
						break;
				}
			}
		});

	}
	@Override
	public void initListener() {

	}
	@Override
	public void initDate() {
		registerReceiver();
	}


	@Override
	protected int setContentViewResId() {
		return R.layout.activity_video;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binds recyclerView and refreshLayout through the generated injector after super.onCreate
		// has run.
		ButterKnife.inject(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The player is a static field on MyAppCation rather than owned by this screen, so every
		// use here is guarded by a null check.
		if (MyAppCation.aliyunVodPlayer != null) {
			MyAppCation.aliyunVodPlayer.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		//重新设置当前位置surface, 以及开始播放之前对应的播放器状态.
		if (adapter!=null){
			// Reattaches the surface for current_position whenever an adapter exists; this
			// position may still be -1 if nothing has been marked.
			adapter.setNewSurface(current_position,recyclerView);
		}

		// Restoring the play state also needs the shared player to exist, because onDestroy nulls
		// it.
		if (MyAppCation.aliyunVodPlayer != null&&adapter!=null){
			adapter.setplaystate(current_position,recyclerView);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops and releases the shared player, then nulls the static field, which the null checks
		// in this class read as having no player.
		if (MyAppCation.aliyunVodPlayer != null) {
			MyAppCation.aliyunVodPlayer.stop();
			MyAppCation.aliyunVodPlayer.release();
			MyAppCation.aliyunVodPlayer = null;
		}
		// Pairs with registerReceiver, which initDate calls.
		unregisterReceiver(receiver);
	}

	/**
	 * 动作监听类
	 */
	public BroadcastReceiver receiver = new BroadcastReceiver() {
		// On any broadcast that passes the filter, this reloads the 首页 list from page 1 with count
		// current_page*current_count, whatever who is. That reload covers as many items as have
		// already been paged in, and the login check matches the one in init.
		@Override
		public void onReceive(Context context, Intent intent) {
			intent.getAction();
			 if (SharePreferenceUtil.getInstance().getId().isEmpty()) {
				 getlist(1, current_page * current_count);
			 } else {
				 getlist_islogin(1, current_page * current_count);
			 }
		}
	};

	/**
	 * 动作监听初始化
	 */
	public void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		// Only intents with the action "VideoActivity" reach the receiver.
		filter.addAction("VideoActivity");
		registerOwnReceiver(receiver, filter);
	}
	/**
	 * 按键摁下回调
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back puts the list, the marked position and the page reached into a bundle and hands it
		// to ActivityManager, with result code 1 for 首页 through 5 for 我的购买; any other who value
		// sends nothing.
		if (keyCode==KeyEvent.KEYCODE_BACK){
			Bundle bundle=new Bundle();
			bundle.putSerializable("list", (Serializable) list);
			bundle.putInt("position",current_position);
			bundle.putInt("page",current_page);
			if (who.equals("首页")){
				ActivityManager.getInstance().popActivitywithresultAndbundle(this,bundle,1);
			}else if (who.equals("关注")){
				ActivityManager.getInstance().popActivitywithresultAndbundle(this,bundle,2);
			}else if (who.equals("我的视频")){
				ActivityManager.getInstance().popActivitywithresultAndbundle(this,bundle,3);
			}else if (who.equals("我的收藏")){
				ActivityManager.getInstance().popActivitywithresultAndbundle(this,bundle,4);
			}else if (who.equals("我的购买")){
				ActivityManager.getInstance().popActivitywithresultAndbundle(this,bundle,5);
			}
			// Returns false without calling super.onKeyDown, so the superclass's default back
			// handling doesn't run for this key.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 is handled. The returned list replaces this one, the adapter gets it
		// with the current page and who, and update reapplies current_position.
		if (requestCode==1){
			list= (List<VideoBean.Data>) data.getSerializableExtra("list");
			adapter.setlist(list,current_page,who);
			adapter.update(current_position,recyclerView);
		}
	}

	/**
	 * Steps current_page back after a failed request so that the next load-more retries the same
	 * page. For example, load-more raises the page from 3 to 4 and the request fails, so
	 * current_page goes back to 3. Page 1 is never stepped back, and a failure for a page other
	 * than current_page leaves it unchanged.
	 */
	private void restorepage(int failed_page){
		if (failed_page>1&&failed_page==current_page){
			current_page--;
		}
	}

	///是否登录首页视频列表请求接口(没登录)
	private void getlist(final int current_page, int count){
		// Fetches one page of the home list from HOME_ADDSTORYLINE. The current_page parameter
		// shadows the field, so both callbacks see the page this request asked for even if the
		// field has moved on. Each getlist method below repeats these callbacks and differs only
		// in its URL constant and params builder.
		OkHttpUtils.get()
				.url(Constant.HOME_ADDSTORYLINE)
				.addHeader("content-type","application/json")
				.addHeader("Authorization","Bearer "+SharePreferenceUtil.getInstance().getAccess_token())
				.addHeader("Accept","application/vnd.doupai.v"+ MyInterface.versionName()+"+json")
				.params(MyInterface.getInstance().storyline_list(""+current_page,""+count))
				.build()
				.execute(new MyStringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						ShowToast(e.getMessage());
						// Passing the requested page lets restorepage skip the rollback when a
						// different page has become current.
						restorepage(current_page);
					}

					@Override
					public void onResponse(String response, int id) {
						Log.e("故事线列表'-----------",response);
						// A response for page 1 replaces the list with the parsed data and clears
						// the old list object first; any later page is appended to the existing
						// list.
						videoBean=new Gson().fromJson(response,VideoBean.class);
						if (current_page==1){
							if (list==null){
								list=videoBean.data;
							}else {
								list.clear();
								list=videoBean.data;
							}
						}else {
							list.addAll(videoBean.data);
						}

						// The first successful response creates the adapter and attaches it. Later
						// responses pass the merged list and page to the existing adapter and
						// re-mark current_position so the marked item survives the rebind.
						if (adapter==null){
							adapter=new VideoAdapter(list,current_page,who,VideoActivity.this);
							recyclerView.setAdapter(adapter);

							// Read only once, when the adapter is created. If the homeposition
							// extra is present, that item is scrolled to the top and marked;
							// otherwise current_position becomes -1.
							current_position=getIntent().getIntExtra("homeposition",-1);
							if (current_position!=-1){
								layoutmanager.scrollToPositionWithOffset(current_position,0);
								adapter.setsnaphelper(current_position);
								adapter.notifyDataSetChanged();
							}

						}else {
							adapter.setlist(list,current_page,who);
							adapter.setsnaphelper(current_position);
							adapter.notifyDataSetChanged();
						}

					}
				});

	}

	///是否登录首页视频列表请求接口(登录)
	private void getlist_islogin(final int current_page, int count){
		// Same as getlist but against HOME_ADDSTORYLINE_ISLOGIN; it is chosen when a user id is
		// stored.
		OkHttpUtils.get()
				.url(Constant.HOME_ADDSTORYLINE_ISLOGIN)
				.addHeader("content-type","application/json")
				.addHeader("Authorization","Bearer "+SharePreferenceUtil.getInstance().getAccess_token())
				.addHeader("Accept","application/vnd.doupai.v"+ MyInterface.versionName()+"+json")
				.params(MyInterface.getInstance().storyline_list(""+current_page,""+count))
				.build()
				.execute(new MyStringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						ShowToast(e.getMessage());
						restorepage(current_page);
					}

					@Override
					public void onResponse(String response, int id) {
						Log.e("故事线列表'-----------",response);
						videoBean=new Gson().fromJson(response,VideoBean.class);
						if (current_page==1){
							if (list==null){
								list=videoBean.data;
							}else {
								list.clear();
								list=videoBean.data;
							}
						}else {
							list.addAll(videoBean.data);
						}

						if (adapter==null){
							adapter=new VideoAdapter(list,current_page,who,VideoActivity.this);
							recyclerView.setAdapter(adapter);

							current_position=getIntent().getIntExtra("homeposition",-1);
							if (current_position!=-1){
								layoutmanager.scrollToPositionWithOffset(current_position,0);
								adapter.setsnaphelper(current_position);
								adapter.notifyDataSetChanged();
							}

						}else {
							adapter.setlist(list,current_page,who);
							adapter.setsnaphelper(current_position);
							adapter.notifyDataSetChanged();
						}
					}
				});

	}
	///关注列表视频请求接口(登录)
	private void getlist_guangzhu(final int current_page, int count){
		// Always uses the login URL, with storyline_guanzhulist params, which take no user id.
		OkHttpUtils.get()
				.url(Constant.HOME_ADDSTORYLINE_ISLOGIN)
				.addHeader("content-type","application/json")
				.addHeader("Authorization","Bearer "+SharePreferenceUtil.getInstance().getAccess_token())
				.addHeader("Accept","application/vnd.doupai.v"+ MyInterface.versionName()+"+json")
				.params(MyInterface.getInstance().storyline_guanzhulist(""+current_page,""+count))
				.build()
				.execute(new MyStringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						ShowToast(e.getMessage());
						restorepage(current_page);
					}

					@Override
					public void onResponse(String response, int id) {
						Log.e("关注列表'-----------",response);
						videoBean=new Gson().fromJson(response,VideoBean.class);
						if (current_page==1){
							if (list==null){
								list=videoBean.data;
							}else {
								list.clear();
								list=videoBean.data;
							}
						}else {
							list.addAll(videoBean.data);
						}

						if (adapter==null){
							adapter=new VideoAdapter(list,current_page,who,VideoActivity.this);
							recyclerView.setAdapter(adapter);

							current_position=getIntent().getIntExtra("homeposition",-1);
							if (current_position!=-1){
								layoutmanager.scrollToPositionWithOffset(current_position,0);
								adapter.setsnaphelper(current_position);
								adapter.notifyDataSetChanged();
							}

						}else {
							adapter.setlist(list,current_page,who);
							adapter.setsnaphelper(current_position);
							adapter.notifyDataSetChanged();
						}
					}
				});

	}
	///我的视频请求接口(登录)
	private void getlist_myvideo_islogin(final int current_page, int count){
		// Login URL, with storyline_myvideo params built from the userid extra.
		OkHttpUtils.get()
				.url(Constant.HOME_ADDSTORYLINE_ISLOGIN)
				.addHeader("content-type","application/json")
				.addHeader("Authorization","Bearer "+SharePreferenceUtil.getInstance().getAccess_token())
				.addHeader("Accept","application/vnd.doupai.v"+ MyInterface.versionName()+"+json")
				.params(MyInterface.getInstance().storyline_myvideo(""+userid,""+current_page,""+count))
				.build()
				.execute(new MyStringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						ShowToast(e.getMessage());
						restorepage(current_page);
					}

					@Override
					public void onResponse(String response, int id) {
						Log.e("关注列表'-----------",response);
						videoBean=new Gson().fromJson(response,VideoBean.class);
						if (current_page==1){
							if (list==null){
								list=videoBean.data;
							}else {
								list.clear();
								list=videoBean.data;
							}
						}else {
							list.addAll(videoBean.data);
						}

						if (adapter==null){
							adapter=new VideoAdapter(list,current_page,who,VideoActivity.this);
							recyclerView.setAdapter(adapter);

							current_position=getIntent().getIntExtra("homeposition",-1);
							if (current_position!=-1){
								layoutmanager.scrollToPositionWithOffset(current_position,0);
								adapter.setsnaphelper(current_position);
								adapter.notifyDataSetChanged();
							}

						}else {
							adapter.setlist(list,current_page,who);
							adapter.setsnaphelper(current_position);
							adapter.notifyDataSetChanged();
						}
					}
				});

	}
	///我的视频请求接口(未登录)
	private void getlist_myvideo(final int current_page, int count){
		// Same params as getlist_myvideo_islogin, on the anonymous URL, chosen when no user id is
		// stored.
		OkHttpUtils.get()
				.url(Constant.HOME_ADDSTORYLINE)
				.addHeader("content-type","application/json")
				.addHeader("Authorization","Bearer "+SharePreferenceUtil.getInstance().getAccess_token())
				.addHeader("Accept","application/vnd.doupai.v"+ MyInterface.versionName()+"+json")
				.params(MyInterface.getInstance().storyline_myvideo(""+userid,""+current_page,""+count))
				.build()
				.execute(new MyStringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						ShowToast(e.getMessage());
						restorepage(current_page);
					}

					@Override
					public void onResponse(String response, int id) {
						Log.e("关注列表'-----------",response);
						videoBean=new Gson().fromJson(response,VideoBean.class);
						if (current_page==1){
							if (list==null){
								list=videoBean.data;
							}else {
								list.clear();
								list=videoBean.data;
							}
						}else {
							list.addAll(videoBean.data);
						}

						if (adapter==null){
							adapter=new VideoAdapter(list,current_page,who,VideoActivity.this);
							recyclerView.setAdapter(adapter);

							current_position=getIntent().getIntExtra("homeposition",-1);
							if (current_position!=-1){
								layoutmanager.scrollToPositionWithOffset(current_position,0);
								adapter.setsnaphelper(current_position);
								adapter.notifyDataSetChanged();
							}

						}else {
							adapter.setlist(list,current_page,who);
							adapter.setsnaphelper(current_position);
							adapter.notifyDataSetChanged();
						}
					}
				});

	}
	///我的购买请求接口(未登录)
	private void getlist_mybuy(final int current_page, int count){
		// Anonymous URL with storyline_mybuy params for userid.
		OkHttpUtils.get()
				.url(Constant.HOME_ADDSTORYLINE)
				.addHeader("content-type","application/json")
				.addHeader("Authorization","Bearer "+SharePreferenceUtil.getInstance().getAccess_token())
				.addHeader("Accept","application/vnd.doupai.v"+ MyInterface.versionName()+"+json")
				.params(MyInterface.getInstance().storyline_mybuy(""+userid,""+current_page,""+count))
				.build()
				.execute(new MyStringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						ShowToast(e.getMessage());
						restorepage(current_page);
					}

					@Override
					public void onResponse(String response, int id) {
						Log.e("我的购买'-----------",response);
						videoBean=new Gson().fromJson(response,VideoBean.class);
						if (current_page==1){
							if (list==null){
								list=videoBean.data;
							}else {
								list.clear();
								list=videoBean.data;
							}
						}else {
							list.addAll(videoBean.data);
						}

						if (adapter==null){
							adapter=new VideoAdapter(list,current_page,who,VideoActivity.this);
							recyclerView.setAdapter(adapter);

							current_position=getIntent().getIntExtra("homeposition",-1);
							if (current_position!=-1){
								layoutmanager.scrollToPositionWithOffset(current_position,0);
								adapter.setsnaphelper(current_position);
								adapter.notifyDataSetChanged();
							}

						}else {
							adapter.setlist(list,current_page,who);
							adapter.setsnaphelper(current_position);
							adapter.notifyDataSetChanged();
						}
					}
				});

	}
	///我的购买请求接口(登录)
	private void getlist_mybuy_islogin(final int current_page, int count){
		// Login URL; its params match getlist_mybuy.
		OkHttpUtils.get()
				.url(Constant.HOME_ADDSTORYLINE_ISLOGIN)
				.addHeader("content-type","application/json")
				.addHeader("Authorization","Bearer "+SharePreferenceUtil.getInstance().getAccess_token())
				.addHeader("Accept","application/vnd.doupai.v"+ MyInterface.versionName()+"+json")
				.params(MyInterface.getInstance().storyline_mybuy(""+userid,""+current_page,""+count))
				.build()
				.execute(new MyStringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						ShowToast(e.getMessage());
						restorepage(current_page);
					}

					@Override
					public void onResponse(String response, int id) {
						Log.e("我的购买'-----------",response);
						videoBean=new Gson().fromJson(response,VideoBean.class);
						if (current_page==1){
							if (list==null){
								list=videoBean.data;
							}else {
								list.clear();
								list=videoBean.data;
							}
						}else {
							list.addAll(videoBean.data);
						}

						if (adapter==null){
							adapter=new VideoAdapter(list,current_page,who,VideoActivity.this);
							recyclerView.setAdapter(adapter);

							current_position=getIntent().getIntExtra("homeposition",-1);
							if (current_position!=-1){
								layoutmanager.scrollToPositionWithOffset(current_position,0);
								adapter.setsnaphelper(current_position);
								adapter.notifyDataSetChanged();
							}

						}else {
							adapter.setlist(list,current_page,who);
							adapter.setsnaphelper(current_position);
							adapter.notifyDataSetChanged();
						}
					}
				});

	}
	///我的收藏请求接口(未登录)
	private void getlist_mylove(final int current_page, int count){
		// Anonymous URL with storyline_mylike params for userid.
		OkHttpUtils.get()
				.url(Constant.HOME_ADDSTORYLINE)
				.addHeader("content-type","application/json")
				.addHeader("Authorization","Bearer "+SharePreferenceUtil.getInstance().getAccess_token())
				.addHeader("Accept","application/vnd.doupai.v"+ MyInterface.versionName()+"+json")
				.params(MyInterface.getInstance().storyline_mylike(""+userid,""+current_page,""+count))
				.build()
				.execute(new MyStringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						ShowToast(e.getMessage());
						restorepage(current_page);
					}

					@Override
					public void onResponse(String response, int id) {
						Log.e("关注列表'-----------",response);
						videoBean=new Gson().fromJson(response,VideoBean.class);
						if (current_page==1){
							if (list==null){
								list=videoBean.data;
							}else {
								list.clear();
								list=videoBean.data;
							}
						}else {
							list.addAll(videoBean.data);
						}

						if (adapter==null){
							adapter=new VideoAdapter(list,current_page,who,VideoActivity.this);
							recyclerView.setAdapter(adapter);

							current_position=getIntent().getIntExtra("homeposition",-1);
							if (current_position!=-1){
								layoutmanager.scrollToPositionWithOffset(current_position,0);
								adapter.setsnaphelper(current_position);
								adapter.notifyDataSetChanged();
							}

						}else {
							adapter.setlist(list,current_page,who);
							adapter.setsnaphelper(current_position);
							adapter.notifyDataSetChanged();
						}
					}
				});

	}

	///我的收藏请求接口(登录)
	private void getlist_mylove_islogin(final int current_page, int count){
		// Login URL; its params match getlist_mylove.
		OkHttpUtils.get()
				.url(Constant.HOME_ADDSTORYLINE_ISLOGIN)
				.addHeader("content-type","application/json")
				.addHeader("Authorization","Bearer "+SharePreferenceUtil.getInstance().getAccess_token())
				.addHeader("Accept","application/vnd.doupai.v"+ MyInterface.versionName()+"+json")
				.params(MyInterface.getInstance().storyline_mylike(""+userid,""+current_page,""+count))
				.build()
				.execute(new MyStringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						ShowToast(e.getMessage());
						restorepage(current_page);
					}

					@Override
					public void onResponse(String response, int id) {
						Log.e("关注列表'-----------",response);
						videoBean=new Gson().fromJson(response,VideoBean.class);
						if (current_page==1){
							if (list==null){
								list=videoBean.data;
							}else {
								list.clear();
								list=videoBean.data;
							}
						}else {
							list.addAll(videoBean.data);
						}

						if (adapter==null){
							adapter=new VideoAdapter(list,current_page,who,VideoActivity.this);
							recyclerView.setAdapter(adapter);

							current_position=getIntent().getIntExtra("homeposition",-1);
							if (current_position!=-1){
								layoutmanager.scrollToPositionWithOffset(current_position,0);
								adapter.setsnaphelper(current_position);
								adapter.notifyDataSetChanged();
							}

						}else {
							adapter.setlist(list,current_page,who);
							adapter.setsnaphelper(current_position);
							adapter.notifyDataSetChanged();
						}
					}
				});

	}
}
