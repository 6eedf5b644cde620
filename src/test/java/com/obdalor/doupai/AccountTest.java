package com.obdalor.doupai;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.obdalor.doupai.activity.LoginInPhoneActivity;
import com.obdalor.doupai.activity.MainActivity;
import com.obdalor.doupai.activity.SplashActivity;
import com.obdalor.doupai.utils.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.jpush.android.api.JPushInterface;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7, account jobs: sign-in, token upkeep, profile, settings, block list. */
public class AccountTest extends AppTest {

    private static SharePreferenceUtil prefs() {
        return SharePreferenceUtil.getInstance();
    }

    /** As startApp, keeping MainActivity's controller so a test can pause and resume it as the system would. */
    private static ActivityController<MainActivity> startMain() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    @Test
    public void phoneSignIn() {
        String mobile = "13970000001";
        ActivityController<MainActivity> app = startMain();
        MainActivity main = app.get();
        main.findViewById(R.id.ldl_my).performClick();
        Activity dialog = follow();
        dialog.findViewById(R.id.phone).performClick();
        assertEquals("请先阅读并同意使用协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) dialog.findViewById(R.id.checkbox)).setChecked(true);
        dialog.findViewById(R.id.phone).performClick();
        LoginInPhoneActivity phone = follow();
        EditText number = phone.findViewById(R.id.phone);
        number.setText("23970000001");
        phone.findViewById(R.id.code_btn).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        number.setText(mobile);
        phone.findViewById(R.id.code_btn).performClick();
        waitFor(() -> server().lastCode(mobile) != null);
        TextView codeBtn = phone.findViewById(R.id.code_btn);
        assertTrue(codeBtn.getText().toString().matches("\\d+s") && !codeBtn.isClickable());
        phone.findViewById(R.id.login).performClick();
        assertEquals("请输入完整的信息", ShadowToast.getTextOfLatestToast());
        ((EditText) phone.findViewById(R.id.code)).setText(server().lastCode(mobile));
        phone.findViewById(R.id.login).performClick();
        waitFor(phone::isFinishing);

        assertFalse(prefs().getId().isEmpty());
        assertEquals(mobile, prefs().getMobile());
        assertEquals("user_" + prefs().getId(), JPushInterface.alias);
        app.pause().resume();
        assertTrue(texts(main.getWindow().getDecorView()).contains("ID : " + prefs().getId()));
        assertTrue(texts(main.getWindow().getDecorView()).contains("139****0001用户"));
    }
}
