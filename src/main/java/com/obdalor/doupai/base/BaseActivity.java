package com.obdalor.doupai.base;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Build;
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

    /**
     * Registers a receiver for this app's own broadcasts. RECEIVER_NOT_EXPORTED exists from API 33
     * and keeps out broadcasts from other apps; apps targeting API 34 must pass an export flag.
     */
    public void registerOwnReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    public void ShowToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
