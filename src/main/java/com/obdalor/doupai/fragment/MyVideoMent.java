/*
 * Shows one user's videos in a three-column grid that loads 20 items per page and sends taps on to
 * other screens. Each load makes the same three-way choice: nothing is fetched when myid is empty,
 * getmylist runs when myid matches the stored login id, getlist_otherlogin runs when a different
 * login id is stored, and getlist runs when no login id is stored. Each response either replaces
 * the list (page 1) or appends to it, updates allpage, builds the adapter on the first success and
 * then calls initlistener. The load-more listener, the lifecycle callbacks and the tap handler all
 * read and reset the shared current_page, list, adapter and allpage fields.
 */
package com.obdalor.doupai.fragment;

import android.annotation.SuppressLint;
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
import com.obdalor.doupai.activity.AddOneStoryVideoActivity;
import com.obdalor.doupai.activity.MoreFenZhiActivity;
import com.obdalor.doupai.activity.VideoActivity;
import com.obdalor.doupai.activity.ZhenTanVideoActivity;
import com.obdalor.doupai.adapter.MyVideoAdapter;
import com.obdalor.doupai.base.BaseFragment;
import com.obdalor.doupai.base.Constant;
import com.obdalor.doupai.entity.VideoBean;
import com.obdalor.doupai.entity.ZhenTanFragBean;
import com.obdalor.doupai.http.MyInterface;
import com.obdalor.doupai.http.MyStringCallback;
import com.obdalor.doupai.utils.ActivityManager;
import com.obdalor.doupai.utils.SharePreferenceUtil;
import com.obdalor.doupai.utils.SilkyAnimation;
import com.obdalor.doupai.utils.VideoMapList;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.Serializable;
import java.util.List;

import okhttp3.Call;

/**
 * Lint's ValidFragment check is turned off because of the one-argument constructor; the framework
 * recreates fragments through the no-argument one, which is why the id also goes through the saved
 * state.
 */
@SuppressLint("ValidFragment")
public class MyVideoMent extends BaseFragment {
    /**
     * Id of the user whose videos are shown. An empty string means nothing is fetched, and the
     * value is compared with the stored login id to pick the endpoint.
     */
    private String myid;
    /**
     * The 1-based page most recently requested; load-more raises it before requesting, and a
     * failed request can lower it again.
     */
    private int current_page = 1;
    /**
     * Page size sent with every request.
     */
    private int current_count = 20;
    /**
     * Last parsed response; its data and pagination total are read right after parsing.
     */
    private VideoBean videoBean;
    private MyVideoAdapter adapter;
    private View view;
    private RecyclerView gridView;
    /**
     * Items in grid order; tap positions index into it, and the whole list is handed to the player
     * screen.
     */
    private List<VideoBean.Data> list;
    /**
     * Surface the loading animation draws on; it is made visible in loading and hidden when the
     * animation is stopped.
     */
    private SurfaceView anim;
    private SilkyAnimation silkyAnimation;
    /**
     * Set by a request-code-1 result; when the fragment is not visible at that moment,
     * setUserVisibleHint runs the reload later and clears the flag.
     */
    private boolean canrefresh = false;
    /**
     * Total page count, read from every response.
     */
    private int allpage;


    /**
     * Used when the framework recreates the fragment; myid starts empty and onCreateView restores
     * it from the saved state.
     */
    public MyVideoMent() {
        myid = "";
    }

    /**
     * Only stores the id; the requests are started later from the lifecycle methods or setid.
     */
    public MyVideoMent(String userid) {
        myid = userid;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Without this the no-argument constructor would leave myid empty after recreation.
        outState.putString("userid", myid);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Keeps the current value when the key is absent.
            myid = savedInstanceState.getString("userid", myid);
        }
        view = inflater.inflate(R.layout.fragment_myvideo, container, false);

        return view;
    }


    /**
     * Switches to another user and reloads from page 1. The request goes out only once gridView
     * exists, that is after initView has run; before that only myid and current_page change. An
     * empty id empties the shown list instead of making a request.
     */
    public void setid(String userid) {
        myid = userid;
        current_page = 1;
        if (gridView != null) {
            if (!myid.isEmpty()) {
                if (!SharePreferenceUtil.getInstance().getId().isEmpty()) {

                    if (myid.equals(SharePreferenceUtil.getInstance().getId())) {/*获取自己*/
                        getmylist(current_page, current_count);/*获取自己*/

                    } else {/*获取别人*/
                        getlist_otherlogin(current_page, current_count);/*自己已登录时看别人 */
                    }

                } else {/*游客别人*/
                    getlist(current_page, current_count);
                }
            } else {
                current_page = 1;
                if (list != null) {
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
        // The thread only posts back to the UI thread, where the loading animation starts when a
        // user id is set.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!myid.isEmpty()) {
                            loading();
                        }
                    }
                });
            }
        }).start();
        gridView = view.findViewById(R.id.gridView);
        // Three columns per row.
        GridLayoutManager mLayoutManager =
                new GridLayoutManager(getActivity(), 3);
        gridView.setLayoutManager(mLayoutManager);
        RefreshLayout refreshLayout = view.findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off, so only the footer's load-more gesture fetches more data here.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshtLayout) {
                // Example: with allpage 3 and current_page 1, the footer closes, current_page
                // becomes 2 and page 2 is requested; at current_page 3 the footer reports no more
                // data. allpage is 0 until a response arrives, so until then every load-more ends
                // with no more data.
                if (current_page < allpage) {
                    // The footer is closed right away, before the request finishes.
                    refreshtLayout.finishLoadMore();/*刷新数据完成*/
                    current_page += 1;
                    if (!myid.isEmpty()) {
                        if (!SharePreferenceUtil.getInstance().getId().isEmpty()) {

                            if (myid.equals(SharePreferenceUtil.getInstance().getId())) {/*获取自己*/
                                getmylist(current_page, current_count);/*获取自己*/

                            } else {/*获取别人*/
                                getlist_otherlogin(current_page, current_count);/*自己已登录时看别人 */
                            }

                        } else {/*游客别人*/
                            getlist(current_page, current_count);
                        }
                    }
                } else {
                    refreshtLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });

    }

    @Override
    protected void loadData() {
        // First fetch at whatever current_page holds. This is 1 unless setid or a result has
        // changed it. Nothing is requested while myid is empty.
        if (!myid.isEmpty()) {
            if (!SharePreferenceUtil.getInstance().getId().isEmpty()) {

                if (myid.equals(SharePreferenceUtil.getInstance().getId())) {/*获取自己*/
                    getmylist(current_page, current_count);/*获取自己*/

                } else {/*获取别人*/
                    getlist_otherlogin(current_page, current_count);/*自己已登录时看别人 */

                }

            } else {/*游客别人*/
                getlist(current_page, current_count);
            }
        }

    }

    /**
     * This runs after every response or error. It sets the item click listener again and stops the
     * loading animation the first time only, because silkyAnimation is set to null afterwards.
     */
    private void initlistener() {
        // Guarded because an error can arrive before any response has created the adapter.
        if (adapter != null) {
            adapter.setOnItemClickListener(new MyVideoAdapter.OnItemClickListener() {/*item点击*/
                @Override
                public void onItemClick(View view, int position) {
                    // Taps are routed by status first, then by type. Status 3 with type 2 reopens
                    // the item in AddOneStoryVideoActivity. Status 4 with type 22 opens that
                    // screen with no data. Items with these statuses and any other type do
                    // nothing.
                    if (list.get(position).getStatus() == 3) {/*发表失败*/
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("list", list.get(position));
                        if (list.get(position).getType() == 2) {/*故事线*/
                            ActivityManager.getInstance().startNextActivitywithBundle(AddOneStoryVideoActivity.class, bundle);
                        }
                    } else if (list.get(position).getStatus() == 4) {/*未发表，跳草稿箱*/
                        if (list.get(position).getType() == 22) {
                            ActivityManager.getInstance().startNextActivity(AddOneStoryVideoActivity.class);
                        }

                    } else if (list.get(position).getType() == 4) {/*真探秀*/
                        // Type 4 items are copied into a ZhenTanFragBean.Data (title, id, explain,
                        // cover, and the author's nickname, avatar and id), the shape
                        // MoreFenZhiActivity receives under "item".
                        ZhenTanFragBean zhenTanFragBean = new ZhenTanFragBean();
                        ZhenTanFragBean.Data data = zhenTanFragBean.new Data();
                        // User is an inner class of Data, so creating it needs an enclosing Data
                        // instance; a separate one is made for that, and the user is then attached
                        // to data.
                        ZhenTanFragBean.Data.User user = ((new ZhenTanFragBean()).new Data()).new User();
                        user.setNickname(list.get(position).user.getNickname());
                        user.setAvatar_private_url(list.get(position).user.getAvatar_private_url());
                        user.setId(list.get(position).user.getId());
                        data.user = user;
                        data.setTitle(list.get(position).getTitle());
                        data.setId(list.get(position).getId());
                        data.setExplain(list.get(position).getExplain());
                        data.setCover_private_url(list.get(position).getCover_private_url());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("item", data);
                        ActivityManager.getInstance().startNextActivitywithBundle(MoreFenZhiActivity.class, bundle);
                    } else if (list.get(position).getType() == 6) {/*无意识*/
                        // For type 6 only the id is copied before ZhenTanVideoActivity opens.
                        ZhenTanFragBean zhenTanFragBean = new ZhenTanFragBean();
                        ZhenTanFragBean.Data data = zhenTanFragBean.new Data();
                        data.setId(list.get(position).getId());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("item", data);
                        ActivityManager.getInstance().startNextActivitywithBundle(ZhenTanVideoActivity.class, bundle);
                    } else {
                        // The player gets the whole list, but the index skips leading drafts
                        // (status 4). Example: if the first two items are drafts, a tap on
                        // position 5 sends homeposition 3; with one draft it sends 4; with none,
                        // 5. Only the first two entries are checked.
                        Bundle bundle = new Bundle();
                        bundle.putString("who", "我的视频");
                        if (list.get(0).getStatus() == 4) {/*存在草稿箱*/
                            if (list.get(1).getStatus() == 4) {/*存在2上草稿箱*/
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
                        // Request code 3 matches the branch in onActivityResult that takes back
                        // the list and page.
                        ActivityManager.getInstance().startNextActivitywithBundle_ForResult_go(VideoActivity.class, bundle, 3);
                    }
                }
            });
        }
        if (silkyAnimation != null) {
            anim.setVisibility(View.GONE);
            silkyAnimation.stop();
            silkyAnimation = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("activity返回", "我的视频");
        // On return from the player, the returned list replaces the current one and current_page
        // takes the returned page, or 1 if it is absent, so the next load-more continues from
        // there.
        if (requestCode == 3) {/*播放页回调*/
            list = (List<VideoBean.Data>) data.getSerializableExtra("list");
            // The new list goes to VideoMapList the same way as after a getmylist response.
            VideoMapList.newcaogaoxiang_list(list);
            current_page = data.getIntExtra("page", 1);
            int position = data.getIntExtra("position", 0);
            adapter.setlist(list);
            adapter.notifyDataSetChanged();
        } else if (requestCode == 1) {
            canrefresh = true;
            if (getUserVisibleHint()) {
                canrefresh = false;
                if (adapter != null) {
                    current_page = 1;
                    if (!myid.isEmpty()) {
                        if (!SharePreferenceUtil.getInstance().getId().isEmpty()) {
                            if (myid.equals(SharePreferenceUtil.getInstance().getId())) {/*获取自己*/
                                getmylist(current_page, current_count);/*获取自己*/

                            } else {/*获取别人*/
                                getlist_otherlogin(current_page, current_count);/*自己已登录时看别人 */
                            }
                        } else {/*游客别人*/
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
        // Runs a reload held back by onActivityResult; the flag is cleared first so it fires once.
        if (isVisibleToUser && canrefresh) {
            canrefresh = false;
            if (adapter != null) {
                current_page = 1;
                if (!myid.isEmpty()) {
                    if (!SharePreferenceUtil.getInstance().getId().isEmpty()) {
                        if (myid.equals(SharePreferenceUtil.getInstance().getId())) {/*获取自己*/
                            getmylist(current_page, current_count);/*获取自己*/

                        } else {/*获取别人*/
                            getlist_otherlogin(current_page, current_count);/*自己已登录时看别人 */
                        }
                    } else {/*游客别人*/
                        getlist(current_page, current_count);
                    }
                }
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 on each resume, but only when a login id is stored and the adapter
        // already exists; guests and a fragment that has not loaded yet keep their current list.
        if (!SharePreferenceUtil.getInstance().getId().isEmpty()) {
            if (adapter != null) {
                current_page = 1;
                if (!myid.isEmpty()) {
                    if (!SharePreferenceUtil.getInstance().getId().isEmpty()) {
                        if (myid.equals(SharePreferenceUtil.getInstance().getId())) {/*获取自己*/
                            getmylist(current_page, current_count);/*获取自己*/

                        } else {/*获取别人*/
                            getlist_otherlogin(current_page, current_count);/*自己已登录时看别人 */
                        }
                    } else {/*游客别人*/
                        getlist(current_page, current_count);
                    }
                }
            }
        }
    }


    /**
     * Fetches one page of the logged-in user's own videos with the bearer token and a versioned
     * Accept header. current_pages is the page this request was made for; the callbacks compare it
     * with the field current_page, which may have changed while the request was pending.
     */
    private void getmylist(int current_pages, int pageSize) {
        if (!SharePreferenceUtil.getInstance().getId().isEmpty()) {
            OkHttpUtils
                    .get()
                    .url(Constant.HOME_ADDSTORYLINE_ISLOGIN_ME/*自己*/)
                    .addHeader("content-type", "application/json")
                    .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                    .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                    .params(MyInterface.getInstance().storyline_mevideo(myid, "" + current_pages, "" + pageSize))
                    .build()
                    .execute(new MyStringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // The error message is shown as a toast.
                            ShowToast(e.getMessage());
                            // Undoes the load-more step only if current_page has not moved since.
                            // Example: page 2 fails while current_page is still 2, so it drops to
                            // 1 and the next load-more asks for page 2 again; after a reset to 1
                            // the values differ and nothing changes.
                            if (current_pages > 1 && current_pages == current_page) {
                                current_page--;
                            }
                            initlistener();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("获取我的视频'-----------", response);
                            videoBean = (new Gson()).fromJson(response, VideoBean.class);
                            // Page 1 replaces the list: the old list object is emptied and the
                            // field then points at the new data. Later pages are appended in
                            // place.
                            if (current_pages == 1) {
                                if (list == null) {
                                    list = videoBean.data;
                                } else {
                                    list.clear();
                                    list = videoBean.data;
                                }
                            } else {
                                list.addAll(videoBean.data);
                            }
                            // The merged list goes to VideoMapList; the two other fetchers skip
                            // this step.
                            VideoMapList.newcaogaoxiang_list(list);
                            // Every response updates allpage. The first one creates the adapter;
                            // later ones only swap the list and refresh the grid.
                            allpage = videoBean.meta.pagination.getTotal_pages();/*总页数*/
                            if (adapter == null) {
                                adapter = new MyVideoAdapter(getActivity(), list);
                                adapter.setHasStableIds(true);
                                gridView.setAdapter(adapter);
                            } else {
                                adapter.setlist(list);
                                adapter.notifyDataSetChanged();
                            }
                            initlistener();
                        }
                    });
        } else {
            // With no login id stored, the animation stops, paging restarts at 1 and any shown
            // list is emptied.
            if (silkyAnimation != null) {
                anim.setVisibility(View.GONE);
                silkyAnimation.stop();
                silkyAnimation = null;
            }
            current_page = 1;
            if (list != null) {
                list.clear();
                adapter.setlist(list);
                adapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Same flow as getmylist, for another user's videos while logged in, using the
     * HOME_ADDSTORYLINE_ISLOGIN endpoint and storyline_myvideo parameters.
     */
    private void getlist_otherlogin(int current_pages, int pageSize) {
        OkHttpUtils
                .get()
                .url(Constant.HOME_ADDSTORYLINE_ISLOGIN/*登录情况下看别人视频*/)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(MyInterface.getInstance().storyline_myvideo(myid, "" + current_pages, "" + pageSize))
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ShowToast(e.getMessage());
                        // Same rollback rule as in getmylist: only the page this request advanced
                        // to is undone.
                        if (current_pages > 1 && current_pages == current_page) {
                            current_page--;
                        }
                        initlistener();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("获取我的视频'-----------", response);
                        videoBean = (new Gson()).fromJson(response, VideoBean.class);
                        // Page 1 replaces the list and later pages append, as in getmylist, but
                        // the result is not passed to VideoMapList.
                        if (current_pages == 1) {
                            if (list == null) {
                                list = videoBean.data;
                            } else {
                                list.clear();
                                list = videoBean.data;
                            }
                        } else {
                            list.addAll(videoBean.data);
                        }
                        allpage = videoBean.meta.pagination.getTotal_pages();/*总页数*/
                        if (adapter == null) {
                            adapter = new MyVideoAdapter(getActivity(), list);
                            adapter.setHasStableIds(true);
                            gridView.setAdapter(adapter);
                        } else {
                            adapter.setlist(list);
                            adapter.notifyDataSetChanged();
                        }
                        initlistener();
                    }
                });
    }

    /**
     * Guest view of another user's videos from HOME_ADDSTORYLINE. The Authorization header is
     * still built from the stored access token, and responses are handled as in
     * getlist_otherlogin.
     */
    private void getlist(int current_pages, int pageSize) {
        OkHttpUtils
                .get()
                .url(Constant.HOME_ADDSTORYLINE)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(MyInterface.getInstance().storyline_myvideo(myid, "" + current_pages, "" + pageSize))
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ShowToast(e.getMessage());
                        // Same rollback rule as the other fetchers, so a failed load-more can be
                        // retried for the same page.
                        if (current_pages > 1 && current_pages == current_page) {
                            current_page--;
                        }
                        initlistener();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("获取我的视频'-----------", response);
                        videoBean = (new Gson()).fromJson(response, VideoBean.class);
                        if (current_pages == 1) {
                            if (list == null) {
                                list = videoBean.data;
                            } else {
                                list.clear();
                                list = videoBean.data;
                            }
                        } else {
                            list.addAll(videoBean.data);
                        }
                        allpage = videoBean.meta.pagination.getTotal_pages();/*总页数*/
                        if (adapter == null) {
                            adapter = new MyVideoAdapter(getActivity(), list);
                            adapter.setHasStableIds(true);
                            gridView.setAdapter(adapter);
                        } else {
                            adapter.setlist(list);
                            adapter.notifyDataSetChanged();
                        }
                        initlistener();
                    }
                });
    }


    /**
     * Makes the surface visible and starts the loading animation. initlistener or the no-login
     * branch of getmylist later stops it and drops the reference.
     */
    private void loading() {
        anim.setVisibility(View.VISIBLE);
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
