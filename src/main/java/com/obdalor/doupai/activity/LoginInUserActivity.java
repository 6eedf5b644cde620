/*
 * Login screen with a localized title and a back button that closes whichever activity
 * ActivityManager reports as current. The view fields are filled by ButterKnife.inject in onCreate
 * after super.onCreate, and the other methods override BaseActivity hooks.
 */
package com.obdalor.doupai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obdalor.doupai.R;
import com.obdalor.doupai.base.BaseActivity;
import com.obdalor.doupai.utils.ActivityManager;

public class LoginInUserActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.title)
    TextView title;

    @Override
    protected int setContentViewResId() {
        return R.layout.activity_logininuser;
    }

    @Override
    public void init() {
        title.setText(getResources().getString(R.string.login));
    }

    @Override
    public void initDate() {

    }

    @Override
    public void initListener() {
        back.setOnClickListener(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills back and title through the generated injector; both stay null until this call.
        ButterKnife.inject(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                // Pops the activity ActivityManager reports as current rather than calling finish
                // on this instance.
                ActivityManager.getInstance().popActivity(ActivityManager.getInstance().currentActivity());break;

        }
    }
}
