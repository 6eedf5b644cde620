/*
 * Shows a paged list of blocked users that supports pull-to-refresh, load-more and
 * swipe-to-delete. init wires refresh and load-more to getlist_islogin, which fetches one page and
 * either replaces the rows (page 1) or appends to them. The first successful response also creates
 * the adapter and calls listviewinit to install the delete menu. The fields current_page,
 * videoBean and list are shared by the refresh, load-more and menu callbacks, and videoBean's
 * pagination decides when loading stops.
 */
package com.obdalor.doupai.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.obdalor.doupai.R;
import com.obdalor.doupai.adapter.BlackUserAdapter;
import com.obdalor.doupai.base.BaseActivity;
import com.obdalor.doupai.base.Constant;
import com.obdalor.doupai.entity.BlackUserBean;
import com.obdalor.doupai.http.MyInterface;
import com.obdalor.doupai.http.MyStringCallback;
import com.obdalor.doupai.utils.ActivityManager;
import com.obdalor.doupai.utils.DisplayUtils;
import com.obdalor.doupai.utils.SharePreferenceUtil;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

public class BlackUserActivity extends BaseActivity implements View.OnClickListener {


    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.listview)
    SwipeMenuListView listview;
    @InjectView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Page most recently requested; starts at 1 and is moved by refresh, load-more and the
     * rollback after a failed request.
     */
    private int current_page = 1;
    /**
     * Page size passed as count on each list request.
     */
    private int current_count = 20;
    private BlackUserAdapter adapter;
    /**
     * Most recent parsed response. Load-more reads its pagination and only stops the footer until
     * the first page has arrived.
     */
    private BlackUserBean videoBean;
    /**
     * Rows shown by the adapter. Swipe-menu positions index into this list, so it has to match the
     * adapter's order.
     */
    private List<BlackUserBean.Data> list;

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

        title.setText("黑名单");
        //设置在刷新的时候的页面
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        //设置在加载更多的时候的页面
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        //设置刷新监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh animation is closed at once rather than when data arrives. The
                // no-more-data flag is cleared so load-more works again after page 1 is reloaded.
                refreshlayout.finishRefresh();
                refreshlayout.setNoMoreData(false);
                current_page = 1;
                getlist_islogin(current_page, current_count);
            }
        });
        //设置 加载更多 监听
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

                if (videoBean == null) {
                    refreshlayout.finishLoadMore();
                    return;
                }
                // For example, with total_pages 3 and current_page 2 this requests page 3. Once
                // current_page is 3, the footer switches to its no-more-data state.
                if (current_page < videoBean.meta.pagination.getTotal_pages()) {
                    refreshlayout.finishLoadMore();
                    current_page++;
                    getlist_islogin(current_page, current_count);
                } else {
                    refreshlayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                }

            }
        });

    }

    @Override
    public void initDate() {


        getlist_islogin(current_page, current_count);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });


    }


    /**
     * Sends an authorised GET for one page. The parameter current_page shadows the field, so the
     * callbacks below see the page that was requested, not whatever the field holds when the reply
     * arrives.
     */
    public void getlist_islogin(int current_page, int count) {
        OkHttpUtils.get()
                .url(Constant.HOME_LAHEI_LIST)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(MyInterface.getInstance().blackuserlist_islogin(current_page + "", count + ""))
                .build()
                .execute(new MyStringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Rolls back a failed load-more only if no newer request has moved the
                        // field since. If page 3 fails while the field is still 3, it becomes 2,
                        // and the next load-more asks for page 3 again. A failed page 1 is never
                        // rolled back.
                        if (current_page > 1 && BlackUserActivity.this.current_page == current_page) {
                            BlackUserActivity.this.current_page--;
                        }
                        ShowToast(e.getMessage());
                    }


                    @Override
                    public void onResponse(String response, int id) {


                        Log.e("黑名单列表已登录'-----------", response);


                        videoBean = new Gson().fromJson(response, BlackUserBean.class);

                        // Page 1 replaces the rows with the new page's data; any later page is
                        // appended to the existing list.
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


                        // The first response creates the adapter and installs the swipe menu once.
                        // Later responses hand the updated list to the same adapter and redraw it.
                        if (adapter == null) {
                            adapter = new BlackUserAdapter(BlackUserActivity.this, list);
                            listview.setAdapter(adapter);
                            listviewinit();

                        } else {
                            adapter.setlist(list);
                            adapter.notifyDataSetChanged();
                        }


                    }
                });


    }

    public void listviewinit() {

        // Every row gets the same one-item menu, so menu index 0 is always the delete button.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                deleteItem.setWidth(DisplayUtils.dip2px(BlackUserActivity.this, 90));
                deleteItem.setTitleColor(Color.WHITE);
                deleteItem.setTitleSize(18);
                deleteItem.setTitle("删除");
                menu.addMenuItem(deleteItem);
            }
        };


        listview.setMenuCreator(creator);
        listview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {

                switch (index) {

                    case 0:
                        // The row is removed and redrawn right after the delete request is sent,
                        // without waiting for the server's reply.
                        deluser(list.get(position).black_user.getId());
                        list.remove(position);
                        adapter.notifyDataSetChanged();
                        break;
                }
                // Returning false lets the swipe menu close after the click.
                return false;
            }
        });

    }

    /**
     * Deletes one blocked user by the id taken from the row's black_user. The response is only
     * logged and errors are shown as a toast.
     */
    private void deluser(int id) {
        OkHttpUtils.delete()
                .url(Constant.HOME_LAHEI + "/" + id)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {

                        Log.e("删除", response);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ShowToast(e.getMessage());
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
                // Closes this screen through the app's activity stack.
                ActivityManager.getInstance().popActivity(ActivityManager.getInstance().currentActivity());
                break;
        }
    }


}
