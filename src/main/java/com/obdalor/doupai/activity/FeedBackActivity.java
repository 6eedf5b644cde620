/*
 * Feedback screen. It sets its title, and both buttons close it through ActivityManager; the
 * confirm button shows a toast saying the feedback was submitted before closing. No input is read
 * in the shown code.
 */
package com.obdalor.doupai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obdalor.doupai.R;
import com.obdalor.doupai.base.BaseActivity;
import com.obdalor.doupai.utils.ActivityManager;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener{

    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.deter)
    Button deter;

    @Override
    protected int setContentViewResId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void init() {
        title.setText("意见反馈");
    }

    @Override
    public void initDate() {

    }

    @Override
    public void initListener() {
        back.setOnClickListener(this);
        deter.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                ActivityManager.getInstance().popActivity(ActivityManager.getInstance().currentActivity());
                break;
            // Confirm and back both pop the current activity; the only difference is the toast
            // shown first.
            case R.id.deter:
                ShowToast("提交成功");
                ActivityManager.getInstance().popActivity(ActivityManager.getInstance().currentActivity());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills back, title and deter through FeedBackActivity$$ViewInjector after super.onCreate.
        ButterKnife.inject(this);
    }
}
