/*
 * Keeps a process-wide stack of activities that callers push onto and pop from, so code without
 * its own Activity reference can use the top one. currentActivity returns the top of the stack,
 * and every startNext… method uses it as the Context for the Intent and to start the next screen.
 * The pop… methods either remove an activity and finish it, or finish every activity that matches
 * or does not match a class.
 */
package com.obdalor.doupai.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obdalor.doupai.R;

import java.util.Stack;

public class ActivityManager {
    /**
     * Newest pushed activity is last; lastElement is treated as the top.
     */
    private volatile Stack<Activity> activityStack = new Stack<>();

    private static volatile ActivityManager instance;

    private ActivityManager() {
    }

    /**
     * 单例模式
     *
     * @return instance
     */
    public static ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    /**
     * Removes the activity from the stack first, then finishes it.
     */
    public void popActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * Returns null when the stack is empty, which popAllActivity uses as its stop signal.
     */
    public Activity currentActivity() {
        Activity activity = null;
        if (!activityStack.empty()) {
            activity = activityStack.lastElement();
        }
        return activity;
    }

    public void pushActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * Finishes each activity whose exact class differs from cls; subclasses do not count as
     * matches. The finished activities stay in the stack until they are removed elsewhere.
     */
    public void popOtherActivity(Class cls) {
        if (cls == null) {
            return;
        }
        for (Activity pActivity : activityStack) {
            if (pActivity == null || pActivity.getClass().equals(cls)) {
                continue;
            }
            pActivity.finish();
        }
    }

    /**
     * Finishes every activity of exactly class cls, without removing it from the stack.
     */
    public void popActivity(Class cls) {
        if (cls == null) {
            return;
        }
        for (Activity pActivity : activityStack) {
            if (pActivity != null && pActivity.getClass().equals(cls)) {
                pActivity.finish();
            }
        }
    }

    /**
     * Each pass takes the current top and removes it, so the stack shrinks by one per pass until
     * currentActivity returns null.
     */
    public void popAllActivity() {
        while (true) {
            Activity activity = currentActivity();
            if (activity == null) {
                break;
            }
            activity.finish();
            popActivity(activity);
        }
    }

    /**
     * Needs a non-empty stack, because the top activity is both the Intent context and the caller
     * of startActivity.
     */
    public void startNextActivity(Class<?> pClass) {
        Activity activity = currentActivity();
        Intent intent = new Intent(activity, pClass);
        activity.startActivity(intent);
    }

    public void startNextActivityWithAnims(Class<?> pClass) {
        Activity activity = currentActivity();
        Intent intent = new Intent(activity, pClass);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    /**
     * Its body is the same as the …Animsout variant below; both apply activity_in and activity_out
     * after the start.
     */
    public void startNextActivitywithBundleWithAnimsin(Class<?> pClass, Bundle bundle) {
        Activity activity = currentActivity();
        Intent intent = new Intent(activity, pClass);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    public void startNextActivitywithBundleWithAnimsout(Class<?> pClass, Bundle bundle) {
        Activity activity = currentActivity();
        Intent intent = new Intent(activity, pClass);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    public void startNextActivitywithBundle(Class<?> pClass, Bundle bundle) {
        Activity activity = currentActivity();
        Intent intent = new Intent(activity, pClass);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * The result comes back to the top activity's onActivityResult under requestCode.
     */
    public void startNextActivitywithBundle_ForResult_go(Class<?> pClass, Bundle bundle,
                                                         int requestCode) {
        Activity activity = currentActivity();
        Intent intent = new Intent(activity, pClass);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    public void startNextActivity_ForResult_go(Class<?> pClass, int requestCode) {
        Activity activity = currentActivity();
        Intent intent = new Intent(activity, pClass);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * setResult is called before finish so the caller receives resultCode and the bundle extras.
     */
    public void popActivitywithresultAndbundle(Activity activity, Bundle bundle,
                                               int resultCode) {
        if (activity != null) {
            Intent intent = new Intent();
            intent.putExtras(bundle);
            activity.setResult(resultCode, intent);
            activityStack.remove(activity);
            activity.finish();
        }
    }

    public void popActivitywithresult(Activity activity, int resultCode) {
        if (activity != null) {
            Intent intent = new Intent();
            activity.setResult(resultCode, intent);
            activityStack.remove(activity);
            activity.finish();
        }
    }

}
