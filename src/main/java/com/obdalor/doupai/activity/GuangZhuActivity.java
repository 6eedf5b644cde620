/*
 * Lists GuanzhuBean.Data rows for the user given in the 'userid' extra, page by page, with
 * pull-to-refresh and load-more. init reads the extras, picks the title and sets both listeners,
 * and initDate issues the first request and opens UserHomeGZActivity on a tap. getlist and
 * getlist_islogin, chosen by whether the stored id is empty, share current_page, videoBean, list
 * and adapter with the listeners. A page-1 response replaces the list and any other page appends.
 * A broadcast with action "GuangZhuActivity" refetches all loaded rows at once, and the list
 * returned by the user page is shown on return.
 */
package com.obdalor.doupai.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obdalor.doupai.R;
import com.obdalor.doupai.adapter.GuangZhuAdapter;
import com.obdalor.doupai.base.BaseActivity;
import com.obdalor.doupai.base.Constant;
import com.obdalor.doupai.entity.GuanzhuBean;
import com.obdalor.doupai.http.MyInterface;
import com.obdalor.doupai.http.MyStringCallback;
import com.obdalor.doupai.utils.ActivityManager;
import com.obdalor.doupai.utils.SharePreferenceUtil;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.Serializable;
import java.util.List;

import okhttp3.Call;

public class GuangZhuActivity extends BaseActivity implements View.OnClickListener{
    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.listview)
    ListView listview;
    @InjectView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private GuangZhuAdapter adapter;
    /**
     * Set only in the response callbacks, so it is null until the first request succeeds.
     */
    private GuanzhuBean videoBean;
    /**
     * Highest page requested so far, from 1; raised by load-more, reset by refresh and lowered
     * when its own request fails.
     */
    private int current_page = 1;
    /**
     * Rows per regular request; a count other than this one marks an enlarged reload in the
     * callbacks.
     */
    private int current_count = 20;
    /**
     * Backs the adapter: replaced on page 1, extended on later pages, and swapped for the list
     * UserHomeGZActivity returns.
     */
    private List<GuanzhuBean.Data> list;
    private String who,userid;

    @Override
    protected int setContentViewResId() {
        return R.layout.activity_guangzhu;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }
    @Override
    public void init() {
        registerReceiver();

        who=getIntent().getStringExtra("who");
        userid=getIntent().getStringExtra("userid");
        // The 'who' extra must be present since equals is called on it; only "me" gives the first
        // title.
        if(who.equals("me")){
            title.setText("我关注的");
        }else{
            title.setText("TA关注的");
        }
         refreshLayout.setRefreshHeader(new ClassicsHeader(this));
         refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Ends the pull at once and clears the no-more-data flag so load-more can fire
                // again; the page-1 request runs afterwards and its response replaces list.
                refreshlayout.finishRefresh();
                refreshlayout.setNoMoreData(false);
                current_page = 1;
                // The stored id decides the endpoint: empty calls getlist, anything else calls
                // getlist_islogin.
                if(SharePreferenceUtil.getInstance().getId().isEmpty()){
                    getlist(current_page,current_count);
                }else{
                    getlist_islogin(current_page,current_count);
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

                // Without a parsed response there is no page total, so the gesture just ends.
                // Otherwise the counter goes up before the fetch: on page 2 of 4 it asks for page
                // 3, while on page 4 of 4 the footer shows no more data.
                if (videoBean == null) {
                    refreshlayout.finishLoadMore();
                    return;
                }
                if (current_page < videoBean.meta.pagination.getTotal_pages()) {
                    refreshlayout.finishLoadMore();
                    current_page = current_page + 1;
                    if(SharePreferenceUtil.getInstance().getId().isEmpty()){
                        getlist(current_page,current_count);
                    }else{
                        getlist_islogin(current_page,current_count);
                    }

                } else {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                }

            }

        });
    }

    @Override
    public void initDate() {
        // The first request uses the field defaults, page 1 with 20 rows.
        if(SharePreferenceUtil.getInstance().getId().isEmpty()){
            getlist(current_page,current_count);
        }else{
            getlist_islogin(current_page,current_count);
        }

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                Bundle bundle = new Bundle();
                // Sends the tapped row, the full list, the position and the paging values to
                // UserHomeGZActivity with request code 1; a row can only be tapped after a
                // response has filled list.
                bundle.putSerializable("data", (Serializable) list.get(position));
                bundle.putSerializable("list", (Serializable) list);
                bundle.putInt("position", position);
                bundle.putInt("current_page", current_page);
                bundle.putInt("current_count", current_count);
                ActivityManager.getInstance().startNextActivitywithBundle_ForResult_go(UserHomeGZActivity.class, bundle,1);

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reads the list back under the "list" key used at launch and redraws the rows from it.
        list = (List<GuanzhuBean.Data>) data.getSerializableExtra("list");
        adapter.setlist(list);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the broadcast reloads when the activity goes away.
        unregisterReceiver(receiver);
    }
    //登录返回
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getAction();
            Log.e("登录返回","GuangZhuActivity");
            if(SharePreferenceUtil.getInstance().getId().isEmpty()){
                // Refetches all loaded rows as page 1 in one request: at current_page 2 with 20
                // per page it asks for 40 rows. That result replaces list and current_page stays
                // 2, so the next load-more continues with page 3 of 20.
                getlist(1,current_page*current_count);
            }else{
                getlist_islogin(1,current_page*current_count);
            }

        }
    };
    public void registerReceiver() {
        IntentFilter intent = new IntentFilter();
        // Only broadcasts carrying exactly this action reach the receiver.
        intent.addAction("GuangZhuActivity");
        // 注册广播
        registerOwnReceiver(receiver, intent);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Fetches one page of HOME_FOLLOW for userid, with page and count sent as strings. The final
     * parameters shadow the fields, so the callbacks compare against what this call asked for.
     */
    public void getlist(final int current_page, final int count) {

        OkHttpUtils
                .get()
                .url(Constant.HOME_FOLLOW)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization","Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v"+ MyInterface.versionName()+"+json")

                .params(MyInterface.getInstance().guanzhulist(userid,""+current_page, ""+count))
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Rolls back a failed load-more: when page 4 fails and the counter is
                        // still 4, it returns to 3 so the next pull retries page 4. A failed page
                        // 1, or a counter already reset by refresh, is not touched.
                        if (current_page > 1 && GuangZhuActivity.this.current_page == current_page) {
                            GuangZhuActivity.this.current_page--;
                        }
                        ShowToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        Log.e("关注列表'-----------", response);
                        // videoBean always holds the latest response, whose pagination drives
                        // load-more. An enlarged reload keeps the pagination of the regular page size.
                        GuanzhuBean previous = videoBean;
                        videoBean = new Gson().fromJson(response, GuanzhuBean.class);
                        if (count != current_count && previous != null) videoBean.meta = previous.meta;
                        // Checks the requested page, not the field, so every page-1 request,
                        // including the receiver's enlarged one, replaces list after clearing the
                        // old one.
                        if (current_page == 1) {
                            if (list == null) {
                                list = videoBean.data;
                            } else {
                                list.clear();
                                list = videoBean.data;
                            }
                        } else {
                            // Pages after the first grow the list the adapter already holds.
                            list.addAll(videoBean.data);
                        }

                        // Built on the first response; afterwards the adapter only receives the
                        // current list reference and is told to redraw.
                        if (adapter == null) {
                            adapter = new GuangZhuAdapter(GuangZhuActivity.this, list);
                            listview.setAdapter(adapter);
                        } else {
                            adapter.setlist(list);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });

    }
    /**
     * Same as getlist, except for the HOME_FOLLOW_ISLOGIN url and the guanzhulist_islogin params.
     */
    public void getlist_islogin(final int current_page, final int count) {

        OkHttpUtils
                .get()
                .url(Constant.HOME_FOLLOW_ISLOGIN)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization","Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v"+ MyInterface.versionName()+"+json")

                .params(MyInterface.getInstance().guanzhulist_islogin(userid,""+current_page, ""+count))
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Lowers the counter only for a failed page above 1 that the counter still
                        // points at, as in getlist.
                        if (current_page > 1 && GuangZhuActivity.this.current_page == current_page) {
                            GuangZhuActivity.this.current_page--;
                        }
                        ShowToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        Log.e("关注列表已登录'-----------", response);
                        // From here the handling matches getlist's callback line for line,
                        // including keeping the earlier meta after an enlarged reload.
                        GuanzhuBean previous = videoBean;
                        videoBean = new Gson().fromJson(response, GuanzhuBean.class);
                        if (count != current_count && previous != null) videoBean.meta = previous.meta;
                        if (current_page == 1) {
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
                            adapter = new GuangZhuAdapter(GuangZhuActivity.this, list);
                            listview.setAdapter(adapter);
                        } else {
                            adapter.setlist(list);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });

    }
    @Override
    public void initListener() {
        // back is the only view given this listener, and onClick handles just its id.
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                ActivityManager.getInstance().popActivity(
                        ActivityManager.getInstance().currentActivity());
                break;
        }
    }

}
