/*
 * Shows a paged, pull-to-refresh list of FenSiBean.Data for the user named by the 'userid' extra.
 * init sets the title from the 'who' extra and wires refresh and load-more, and initDate makes the
 * first request and sets the item click. Every load goes through getlist or getlist_islogin,
 * picked by whether the stored id is empty. Their callbacks share current_page, videoBean, list
 * and adapter: page 1 replaces the list and later pages append. A broadcast on action
 * "FenSiActivity" reloads all loaded rows in one request, and the opened user page hands its list
 * back through onActivityResult.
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
import com.obdalor.doupai.adapter.FenSiAdapter;
import com.obdalor.doupai.base.BaseActivity;
import com.obdalor.doupai.base.Constant;
import com.obdalor.doupai.entity.FenSiBean;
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

public class FenSiActivity extends BaseActivity implements View.OnClickListener{
    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.listview)
    ListView listview;
    @InjectView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private FenSiAdapter adapter;
    private FenSiBean videoBean;
    /**
     * Page counter starting at 1: load-more raises it before requesting, refresh sets it back to
     * 1, and a failed request for the current page lowers it again.
     */
    private int current_page = 1;
    /**
     * Page size sent with every regular request; the response callbacks treat a request whose
     * count differs from it as an enlarged reload.
     */
    private int current_count = 20;
    /**
     * Rows shown by the adapter: page 1 replaces it, later pages append to it, and the list
     * returned from UserHomeFSActivity replaces it.
     */
    private List<FenSiBean.Data> list;
    /**
     * Read from the launching intent in init; userid goes into every request, while who only picks
     * the title.
     */
    private String who,userid;

    @Override
    protected int setContentViewResId() {
        // The layout is shared with GuangZhuActivity and must hold the back, title, listview and
        // refreshLayout ids the injector looks up.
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
        // who is compared with "me" directly, so the extra has to be present; any other value
        // gives the second title.
        if(who.equals("me")){
            title.setText("我的粉丝");
        }else{
            title.setText("TA的粉丝");
        }
         refreshLayout.setRefreshHeader(new ClassicsHeader(this));
         refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The spinner closes at once rather than when data arrives, and clearing the
                // no-more-data flag lets load-more run again after the end was reached; the page-1
                // response then replaces list.
                refreshlayout.finishRefresh();
                refreshlayout.setNoMoreData(false);
                current_page = 1;
                // An empty stored id selects getlist, any other id selects getlist_islogin;
                // initDate, load-more and the receiver make the same choice.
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

                // Total pages come from the last parsed response; until one arrives, load-more just
                // finishes. The counter rises before the request, e.g. on page 2 of 5 it
                // fetches page 3.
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
                    // Reached on the last page, e.g. page 5 of 5; the footer keeps its
                    // no-more-data state until a refresh clears it.
                    refreshlayout.finishLoadMoreWithNoMoreData();
                }

            }

        });
    }

    @Override
    public void initDate() {
        if(SharePreferenceUtil.getInstance().getId().isEmpty()){
            getlist(current_page,current_count);
        }else{
            getlist_islogin(current_page,current_count);
        }

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                Bundle bundle = new Bundle();
                // Passes the tapped row, the whole list, its position and the paging state to
                // UserHomeFSActivity under request code 1; rows exist only once a response has set
                // list and the adapter.
                bundle.putSerializable("data", (Serializable) list.get(position));
                bundle.putSerializable("list", (Serializable) list);
                bundle.putInt("position", position);
                bundle.putInt("current_page", current_page);
                bundle.putInt("current_count", current_count);
                ActivityManager.getInstance().startNextActivitywithBundle_ForResult_go(UserHomeFSActivity.class, bundle,1);

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Rebinds the adapter to the list carried back under the same "list" key sent at launch,
        // so the shown rows match what the user page returns.
        list = (List<FenSiBean.Data>) data.getSerializableExtra("list");
        adapter.setlist(list);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the broadcasts from reaching this activity once it is destroyed.
        unregisterReceiver(receiver);
    }
    //登录返回
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getAction();
            Log.e("登录返回","FenSiActivity");
            // Reloads every row shown so far as one page-1 request: with current_page 3 and 20 per
            // page it asks for page 1 with 60 rows. That response replaces list while current_page
            // stays 3, so the next load-more asks for page 4 with 20.
            if(SharePreferenceUtil.getInstance().getId().isEmpty()){
                getlist(1,current_page*current_count);
            }else{
                getlist_islogin(1,current_page*current_count);
            }

        }
    };
    /**
     * A sender must broadcast exactly this action string for the reload to run.
     */
    public void registerReceiver() {
        IntentFilter intent = new IntentFilter();
        intent.addAction("FenSiActivity");
        // 注册广播
        registerOwnReceiver(receiver, intent);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Requests one page of HOME_FOLLOW, sending page and count as strings alongside userid. The
     * parameters shadow the fields, so the callbacks see the values this request was made with.
     */
    public void getlist(final int current_page, final int count) {

        OkHttpUtils
                .get()
                .url(Constant.HOME_FOLLOW)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization","Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v"+ MyInterface.versionName()+"+json")

                .params(MyInterface.getInstance().fensilist(userid,""+current_page, ""+count))
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Undoes a failed load-more: if page 3 fails while the counter still reads
                        // 3, it drops back to 2 and the next load-more retries page 3. Page 1
                        // never lowers the counter, and a counter already reset by a refresh is
                        // left alone.
                        if (current_page > 1 && FenSiActivity.this.current_page == current_page) {
                            FenSiActivity.this.current_page--;
                        }
                        ShowToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        Log.e("粉丝列表'-----------", response);
                        // Each response overwrites videoBean, and load-more reads its pagination.
                        // An enlarged reload keeps the pagination of the regular page size.
                        FenSiBean previous = videoBean;
                        videoBean = new Gson().fromJson(response, FenSiBean.class);
                        if (count != current_count && previous != null) videoBean.meta = previous.meta;
                        // Tests the requested page, not the field: the first load, refresh and the
                        // receiver reload all request page 1 and replace list, with the old list
                        // cleared before the new data takes its place.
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

                        // The first response builds the adapter; later ones hand it the possibly
                        // new list reference and redraw the rows.
                        if (adapter == null) {
                            adapter = new FenSiAdapter(FenSiActivity.this, list);
                            listview.setAdapter(adapter);
                        } else {
                            adapter.setlist(list);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });

    }
    /**
     * Same request and handling as getlist, but against HOME_FOLLOW_ISLOGIN with the
     * fensilist_islogin params.
     */
    public void getlist_islogin(final int current_page, final int count) {

        OkHttpUtils
                .get()
                .url(Constant.HOME_FOLLOW_ISLOGIN)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization","Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v"+ MyInterface.versionName()+"+json")

                .params(MyInterface.getInstance().fensilist_islogin(userid,""+current_page, ""+count))
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Same rollback as getlist: only a failed page above 1 that still matches
                        // the counter lowers it.
                        if (current_page > 1 && FenSiActivity.this.current_page == current_page) {
                            FenSiActivity.this.current_page--;
                        }
                        ShowToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        Log.e("粉丝列表已登录'-----------", response);
                        // Parsing and list update follow getlist's callback step for step.
                        FenSiBean previous = videoBean;
                        videoBean = new Gson().fromJson(response, FenSiBean.class);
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
                            adapter = new FenSiAdapter(FenSiActivity.this, list);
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
