package com.obdalor.doupai.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.obdalor.doupai.utils.ActivityManager;

import butterknife.ButterKnife;

/**
 * Every screen: sets its layout, injects its views, joins the ActivityManager stack (the
 * startNext* and currentActivity() calls rely on it) until it is destroyed, then runs init,
 * initDate and initListener.
 */
public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setContentViewResId());
        ButterKnife.inject(this);
        ActivityManager.getInstance().pushActivity(this);
        init();
        initDate();
        initListener();
    }

    @Override
    protected void onDestroy() {
        ActivityManager.getInstance().popActivity(this);
        super.onDestroy();
    }

    protected abstract int setContentViewResId();

    public abstract void init();

    public abstract void initDate();

    public abstract void initListener();

    public void ShowToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
