/*
 * Message screen with a fixed title, a back button and a ListView filled with ten placeholder
 * rows. Views are injected in onCreate, and initDate builds the list through initadapter. The back
 * button closes whichever activity ActivityManager reports as current.
 */
package com.obdalor.doupai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obdalor.doupai.R;
import com.obdalor.doupai.adapter.MessageActivityAdapter;
import com.obdalor.doupai.base.BaseActivity;
import com.obdalor.doupai.utils.ActivityManager;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.listview)
    ListView listview;
    private MessageActivityAdapter adapter;

    @Override
    protected int setContentViewResId() {
        return R.layout.activity_message;
    }

    @Override
    public void init() {
        title.setText("斗拍精灵");

    }

    @Override
    public void initDate() {
        initadapter();
    }

    /**
     * Builds ten empty strings as rows. The first call creates the adapter and attaches it to
     * listview. Later calls keep that adapter, pass it the new list through setlist and call
     * notifyDataSetChanged so the ListView redraws.
     */
    private void initadapter() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            list.add("");
        }
        if (adapter == null) {
            adapter = new MessageActivityAdapter(this, list);
            listview.setAdapter(adapter);
        } else {
            adapter.setlist(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initListener() {
        back.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                ActivityManager.getInstance().popActivity(ActivityManager.getInstance().currentActivity());
                break;
        }
    }
}
