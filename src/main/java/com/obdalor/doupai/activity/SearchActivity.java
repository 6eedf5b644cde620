/*
 * Runs a keyword search and shows the paged results in a pull-to-refresh list. Pressing deter
 * starts at page 1. The stored user id decides whether show_search or show_search_login builds the
 * request, and each response replaces or extends the shared list before the single SearchAdapter
 * is created or refreshed. The refresh and load-more listeners reuse the keyword in edit and move
 * current_page, while searchdata keeps the last response so load-more can compare against its
 * total page count. Tapping a row hands the list and paging state to UserHomeSearchActivity, and
 * the list it returns replaces the one here.
 */
package com.obdalor.doupai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obdalor.doupai.R;
import com.obdalor.doupai.adapter.SearchAdapter;
import com.obdalor.doupai.base.BaseActivity;
import com.obdalor.doupai.base.Constant;
import com.obdalor.doupai.entity.SearchBean;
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

/**
 * 搜索
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {


    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.edit)
    EditText edit;
    @InjectView(R.id.clean)
    ImageView clean;
    @InjectView(R.id.deter)
    TextView deter;
    private InputMethodManager imm;
    @InjectView(R.id.listview)
    ListView listview;
    @InjectView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @InjectView(R.id.kong)
    TextView kong;
    /**
     * Created on the first successful response and afterwards only given new lists, so the
     * ListView keeps one adapter.
     */
    private SearchAdapter adapter;
    /**
     * The last parsed response; its pagination total decides whether load-more may fetch another
     * page.
     */
    private SearchBean searchdata;
    /**
     * The results shown so far. It is null until the first response, replaced on page 1 and
     * appended to on later pages.
     */
    private List<SearchBean.Data> list;
    /**
     * The 1-based page of the latest request. Load-more raises it before the request, and the
     * error callbacks lower it again when that request fails.
     */
    private int current_page = 1;
    /**
     * The page size sent with every request and also passed to the detail screen.
     */
    private int current_count = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @InjectView fields from the inflated layout; init and the listeners below
        // dereference them.
        ButterKnife.inject(this);
    }

    @Override
    protected int setContentViewResId() {
        return R.layout.activity_search;
    }

    @Override
    public void init() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        //刷新监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                // With no results yet there is nothing to reload, so the spinner is simply closed.
                if (list != null && list.size() > 0) {
                    refreshlayout.finishRefresh();
                    // Clears a no-more-data state left by an earlier load-more, so paging can
                    // resume after the reload.
                    refreshlayout.setNoMoreData(false);
                    current_page = 1;
                    // An empty stored id selects the anonymous search; any other id selects the
                    // logged-in one.
                    if (SharePreferenceUtil.getInstance().getId().isEmpty()) {
                        show_search(edit.getText().toString());
                    } else {
                        show_search_login(edit.getText().toString());
                    }
                } else {
                    refreshlayout.finishRefresh();
                }


            }
        });
        //加载更多监听
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

                if (list != null && list.size() > 0) {
                    // Example: with total_pages 3, pages 1 and 2 step to the next page and fetch
                    // it, while at page 3 the footer is told there is no more data.
                    if (current_page < searchdata.meta.pagination.getTotal_pages()) {
                        refreshlayout.finishLoadMore();
                        // Raised before the request so the callback sees a page above 1 and
                        // appends. onError lowers it again if the call fails.
                        current_page++;
                        if (SharePreferenceUtil.getInstance().getId().isEmpty()) {
                            show_search(edit.getText().toString());
                        } else {
                            show_search_login(edit.getText().toString());
                        }
                    } else {
                        refreshlayout.finishLoadMoreWithNoMoreData();
                    }

                } else {
                    refreshlayout.finishLoadMore();
                }

            }
        });
        // Kept for hiding the soft keyboard when clean or deter is pressed.
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

    }

    @Override
    public void initDate() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The detail screen receives the tapped item, the whole list, the paging values
                // and the keyword, so it can continue the same search. Both the list and its
                // element are cast to Serializable for the Bundle.
                bundle.putSerializable("data", (Serializable) list.get(position));
                bundle.putSerializable("list", (Serializable) list);
                bundle.putInt("position", position);
                bundle.putInt("current_page", current_page);
                bundle.putInt("current_count", current_count);
                bundle.putString("keyword", edit.getText().toString());
                // Uses request code 1; the returned intent is read in onActivityResult below.
                ActivityManager.getInstance().startNextActivitywithBundle_ForResult_go(UserHomeSearchActivity.class, bundle, 1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("法斯蒂芬", "fsafasd1");
        // Takes the list the detail screen sent back in place of the current one, and the adapter
        // redraws it with the keyword still in edit.
        list = (List<SearchBean.Data>) data.getSerializableExtra("list");
        adapter.setlist(list, edit.getText().toString());
        adapter.notifyDataSetChanged();

    }

    @Override
    public void initListener() {
        back.setOnClickListener(this);
        edit.setOnClickListener(this);
        clean.setOnClickListener(this);
        deter.setOnClickListener(this);
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The clear button is shown only while the field has text.
                if (s.toString().isEmpty()) {
                    clean.setVisibility(View.GONE);
                } else {
                    clean.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Closes whichever activity ActivityManager reports as current.
                ActivityManager.getInstance().popActivity(ActivityManager.getInstance().currentActivity());
                break;
            case R.id.clean:
                edit.setCursorVisible(false);
                // Setting the text to empty also fires the text watcher, which hides clean just as
                // the next lines do.
                imm.hideSoftInputFromWindow(edit.getWindowToken(), 0); //强制隐藏键盘
                edit.setText("");
                clean.setVisibility(View.GONE);
                break;
            case R.id.edit:
                edit.setCursorVisible(true);
                break;
            case R.id.deter:
                edit.setCursorVisible(false);
                if (edit.getText().toString().isEmpty()) {
                    ShowToast("请输入搜索内容");
                } else {
                    imm.hideSoftInputFromWindow(edit.getWindowToken(), 0); //强制隐藏键盘
                    // A new search starts from page 1, so its response replaces the list instead
                    // of appending to it.
                    current_page = 1;
                    if (SharePreferenceUtil.getInstance().getId().isEmpty()) {
                        show_search(edit.getText().toString());
                    } else {
                        show_search_login(edit.getText().toString());
                    }
                }

                break;

        }
    }


    /**
     * Follows the same flow as show_search, but against the logged-in endpoint with the
     * search_islogin parameters. The page and count are sent as strings.
     */
    public void show_search_login(String keyword) {
        //已登录用户的搜索
        OkHttpUtils.get().url(Constant.HOME_USER_ALL_LOGIN).
                addHeader("content-type", "application/json").
                addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(MyInterface.getInstance().search_islogin(keyword, current_page + "", current_count + ""))
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Undoes the page step made by load-more, so the next attempt asks for the
                        // same page again; page 1 is never lowered. Example: if page 3 fails,
                        // current_page returns to 2.
                        if (current_page > 1) {
                            current_page--;
                        }
                        ShowToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        Log.e("搜索内容'-----------", response);
                        // Stored in searchdata, where load-more later reads total_pages.
                        searchdata = new Gson().fromJson(response, SearchBean.class);

                        // Page 1 swaps in the new data list; later pages add their items to the
                        // existing one.
                        if (current_page == 1) {
                            if (list == null) {
                                list = searchdata.data;
                            } else {
                                list.clear();
                                list = searchdata.data;
                            }
                        } else {
                            list.addAll(searchdata.data);
                        }
                        //通过list是否为空判断空页面
                        if (list.size() > 0) {
                            kong.setVisibility(View.GONE);
                        } else {
                            kong.setVisibility(View.VISIBLE);
                            kong.setText("搜索结果为空");
                        }
                        // The first response creates the adapter and attaches it; later ones hand
                        // it the new list and keyword and redraw.
                        if (adapter == null) {
                            adapter = new SearchAdapter(SearchActivity.this, list, edit.getText().toString());
                            listview.setAdapter(adapter);
                        } else {
                            adapter.setlist(list, edit.getText().toString());
                            adapter.notifyDataSetChanged();
                        }

                    }
                });
    }

    /**
     * Builds a GET to HOME_USER_ALL with the keyword, current_page and current_count. It still
     * sends the stored access token, then merges the response exactly as show_search_login does.
     */
    public void show_search(String keyword) {
        //未登录用户的搜索
        OkHttpUtils.get().url(Constant.HOME_USER_ALL).
                addHeader("content-type", "application/json").
                addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(MyInterface.getInstance().search(keyword, current_page + "", current_count + ""))
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // As in the logged-in search, a failed later page rolls current_page back
                        // by one.
                        if (current_page > 1) {
                            current_page--;
                        }
                        ShowToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        Log.e("搜索内容'-----------", response);
                        searchdata = new Gson().fromJson(response, SearchBean.class);
                        // Same rule as the logged-in callback: page 1 replaces the list, and later
                        // pages append.
                        if (current_page == 1) {
                            if (list == null) {
                                list = searchdata.data;
                            } else {
                                list.clear();
                                list = searchdata.data;
                            }
                        } else {
                            list.addAll(searchdata.data);
                        }
                        //通过list是否为空判断空页面
                        if (list.size() > 0) {
                            kong.setVisibility(View.GONE);
                        } else {
                            kong.setVisibility(View.VISIBLE);
                            kong.setText("搜索结果为空");
                        }
                        if (adapter == null) {
                            adapter = new SearchAdapter(SearchActivity.this, list, edit.getText().toString());
                            listview.setAdapter(adapter);
                        } else {
                            adapter.setlist(list, edit.getText().toString());
                            adapter.notifyDataSetChanged();
                        }

                    }
                });
    }
}
