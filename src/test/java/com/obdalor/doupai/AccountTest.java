/*
 * Drives the app's account flows from start to finish under Robolectric, against the test server
 * that AppTest exposes: phone, QQ and WeChat sign-in, access-token and STS-key renewal, profile
 * editing with an avatar crop, settings, agreements and the block list. Each test starts from the
 * fresh, signed-out app that AppTest's @Before sets up. It moves between screens by tapping views
 * and calling follow() to start whatever activity the app asked for last, and it waits on the main
 * looper with waitFor or settle until the server's answers arrive. Step order within a test
 * matters, because each follow() takes the activity that the previous tap started.
 */
package com.obdalor.doupai;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.kevin.crop.UCrop;
import com.obdalor.doupai.activity.ChangeInfoActivity;
import com.obdalor.doupai.activity.CropActivity;
import com.obdalor.doupai.activity.LoginDialogActivity;
import com.obdalor.doupai.activity.LoginInPhoneActivity;
import com.obdalor.doupai.activity.MainActivity;
import com.obdalor.doupai.activity.MyInfoActivity;
import com.obdalor.doupai.activity.SetActivity;
import com.obdalor.doupai.base.Constant;
import com.obdalor.doupai.activity.SplashActivity;
import com.obdalor.doupai.http.MyInterface;
import com.obdalor.doupai.utils.MyAlertDialog;
import com.obdalor.doupai.utils.SharePreferenceUtil;
import com.obdalor.doupai.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account: sign-in, token upkeep, profile, settings, block list. */
public class AccountTest extends AppTest {

    /**
     * Looked up on every call so that it returns the instance that exists after AppTest.freshApp
     * has reset the singleton's field, not one held over from an earlier test.
     */
    private static SharePreferenceUtil prefs() {
        return SharePreferenceUtil.getInstance();
    }

    /** As startApp, keeping MainActivity's controller so a test can pause and resume it as the system would. */
    private static ActivityController<MainActivity> startMain() {
        // Unlike startApp, the splash is not destroyed here, and MainActivity's controller is
        // returned so that a test can call pause().resume() on it later.
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Advancing the looper's clock by 3 s lets the splash's delayed start of MainActivity run.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    @Test
    public void phoneSignIn() {
        String mobile = "13970000001";
        // Kept as a controller rather than an Activity, so the profile header can be checked again
        // after a pause and resume.
        ActivityController<MainActivity> app = startMain();
        MainActivity main = app.get();
        main.findViewById(R.id.ldl_my).performClick();
        Activity dialog = follow();
        dialog.findViewById(R.id.phone).performClick();
        // The agreement box is still unticked, so the tap only shows a toast and starts nothing;
        // the next follow() therefore gets the phone screen.
        assertEquals("请先阅读并同意使用协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) dialog.findViewById(R.id.checkbox)).setChecked(true);
        dialog.findViewById(R.id.phone).performClick();
        LoginInPhoneActivity phone = follow();
        EditText number = phone.findViewById(R.id.phone);
        // A number that the screen rejects itself, as the toast asserted next shows, so no code
        // request reaches the server.
        number.setText("23970000001");
        phone.findViewById(R.id.code_btn).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        number.setText(mobile);
        phone.findViewById(R.id.code_btn).performClick();
        // The server logs the code it issues; its appearance shows that the request for this
        // number arrived.
        waitFor(() -> server().lastCode(mobile) != null);
        shadowOf(getMainLooper()).idle(); // the countdown's first tick, posted by the tap
        TextView codeBtn = phone.findViewById(R.id.code_btn);
        // After a valid request, the button shows a countdown such as "60s" (matched by \d+s) and
        // stops accepting clicks.
        assertTrue(codeBtn.getText() + " " + codeBtn.isClickable(), codeBtn.getText().toString().matches("\\d+s") && !codeBtn.isClickable());
        phone.findViewById(R.id.login).performClick();
        assertEquals("请输入完整的信息", ShadowToast.getTextOfLatestToast());
        EditText code = phone.findViewById(R.id.code);
        // This always types a code that differs from the real one: if the server issued 100000, it
        // types 100001, and otherwise 100000.
        code.setText(server().lastCode(mobile).equals("100000") ? "100001" : "100000");
        phone.findViewById(R.id.login).performClick();
        waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        code.setText(server().lastCode(mobile));
        phone.findViewById(R.id.login).performClick();
        // The phone screen finishes only after a successful login, so waiting on isFinishing waits
        // for the whole login exchange.
        waitFor(phone::isFinishing);

        assertFalse(prefs().getId().isEmpty());
        assertEquals(mobile, prefs().getMobile());
        // The push alias is "user_" plus the stored id, so an id of 42 gives "user_42".
        assertEquals("user_" + prefs().getId(), JPushInterface.alias);
        // Pausing and resuming MainActivity, as the system does on the way back to it, is what
        // makes the "my" tab show the new profile.
        app.pause().resume();
        assertTrue(texts(main.getWindow().getDecorView()).contains("ID : " + prefs().getId()));
        // The default nickname masks the middle of the mobile number: 13970000001 becomes
        // 139****0001, followed by the user suffix.
        assertTrue(texts(main.getWindow().getDecorView()).contains("139****0001用户"));
    }

    /** Opens the login chooser from the "my" tab, ticks the agreement and taps the given way. */
    private static LoginDialogActivity chooser(int way) {
        startApp().findViewById(R.id.ldl_my).performClick();
        LoginDialogActivity dialog = follow();
        ((CheckBox) dialog.findViewById(R.id.checkbox)).setChecked(true);
        // The way is a view id on the chooser, such as R.id.qq or R.id.wechat.
        dialog.findViewById(way).performClick();
        return dialog;
    }

    /** After the chain: the uploaded avatar is the profile's; the refresh, its last step, closed the chooser. */
    private static void assertChainDone(LoginDialogActivity dialog, String method) {
        waitFor(dialog::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().getId().isEmpty());
        assertEquals(method, prefs().getLogined_method());
        // The QQ fixture's icon is files/avatar.png, so a stored avatar under files/f shows that
        // the app uploaded a picture and kept the upload's URL, not the platform's icon URL.
        assertTrue(prefs().getAvatar().startsWith(server().getBaseUrl() + "files/f"));
    }

    @Test
    public void qqSignIn() {
        LoginDialogActivity dialog = chooser(R.id.qq);
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        // This shows the app asked ShareSDK for the QQ user's info; the lines that follow play the
        // SDK's part.
        assertTrue(qq.isUserRequested());
        qq.getDb().setUserId("qq-open-7001");
        qq.getDb().setToken("qq-token");
        qq.getDb().setUserName("QQ用户7001");
        qq.getDb().setUserIcon(server().getBaseUrl() + "files/avatar.png");
        qq.getDb().setUserGender("m");
        // Calling the platform's listener the way the SDK would on success starts the app's
        // sign-in chain with the user data set above.
        qq.getPlatformActionListener().onComplete(qq, Platform.ACTION_USER_INFOR, new HashMap<>());
        // assertChainDone compares the stored login method with the value given here for each
        // platform.
        assertChainDone(dialog, "5");
        assertEquals("QQ用户7001", prefs().getNickname());
    }

    @Test
    public void weChatSignIn() {
        LoginDialogActivity dialog = chooser(R.id.wechat);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "code7002";
        // WeChat answers an auth request through WXEntryActivity, so the test creates it and
        // delivers a successful SendAuth response with a fixed code.
        Robolectric.buildActivity(WXEntryActivity.class).create().get().onResp(resp);
        assertChainDone(dialog, "4");
        // The nickname carries the auth code, which ties the stored profile to the exchange of
        // this particular code.
        assertEquals("微信用户code7002", prefs().getNickname());
    }

    @Test
    public void aFailedRefreshEndsTheSignInWait() {
        LoginDialogActivity dialog = chooser(R.id.phone);
        LoginInPhoneActivity phone = follow();
        // The server never issued this refresh token, so both refresh() calls below fail.
        prefs().setRefresh_token("never-issued");
        // This puts up the "logging in" wait dialog that a real login shows, so the test can check
        // that the failure dismisses it.
        MyAlertDialog.showlogining(phone, "登录中...");
        phone.refresh();
        // login_dialoging is the static handle of that dialog; it becomes null once the dialog is
        // closed.
        waitFor(() -> MyAlertDialog.login_dialoging == null);
        assertEquals("The refresh token is invalid.", ShadowToast.getTextOfLatestToast());
        // Hiding the chooser's panel first lets the test check that a failed refresh makes it
        // visible again.
        dialog.findViewById(R.id.login_rel).setVisibility(View.INVISIBLE);
        MyAlertDialog.showlogining(dialog, "登录中...");
        dialog.refresh();
        waitFor(() -> MyAlertDialog.login_dialoging == null);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.login_rel).getVisibility());
    }

    /** Stores the login time as if the token had been issued half its life ago. */
    private static void ageToken() {
        // The login length is stored in seconds as a string: 7200 gives half = 3600, and
        // multiplying by 1000 converts that to milliseconds to match the stored login time.
        long half = Long.parseLong(prefs().getLogin_length()) / 2;
        // Subtraction runs before the concatenation with "", so the number is computed first and
        // then stored as a string.
        prefs().setLogintime(System.currentTimeMillis() - half * 1000 + "");
    }

    @Test
    public void tokenUpkeep() {
        startSignedIn("13970000003");
        // The STS time is set once the first key fetch after sign-in completes, so the later
        // checks start from a known key.
        waitFor(() -> !prefs().getSTSTime().isEmpty());
        String token = prefs().getAccess_token();
        String refresh = prefs().getRefresh_token();
        ageToken();
        // several requests built at once: each refreshes with the same refresh token, and all succeed
        for (int i = 0; i < 3; i++) {
            MyInterface.getInstance();
        }
        waitFor(() -> !token.equals(prefs().getAccess_token()));
        // Renewal requests may still be running after the token changes; letting them finish first
        // makes the signed-in check cover all of them.
        settle();
        assertFalse(prefs().getId().isEmpty());
        // Refreshing rotates the refresh token as well as the access token.
        assertFalse(refresh.equals(prefs().getRefresh_token()));

        String key = prefs().getAccessKeyId();
        // A date long past marks the STS key as expired, so the next getInstance fetches a new
        // key.
        prefs().setSTSTime("2020-01-01 00:00:00");
        MyInterface.getInstance();
        waitFor(() -> !key.equals(prefs().getAccessKeyId()));

        // With a token the server never issued and an aged login, the refresh fails, and the app
        // signs out and clears the stored token.
        prefs().setRefresh_token("never-issued");
        ageToken();
        MyInterface.getInstance();
        waitFor(() -> prefs().getId().isEmpty());
        assertEquals("", prefs().getAccess_token());
        assertEquals("登录已过期，请重新登录!", ShadowToast.getTextOfLatestToast());
    }

    /** Taps each view under root whose text is the given one. */
    private static void tap(View root, String text) {
        // Matching is on the full text, and every match is tapped, not only the first one.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                tap(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    private static View latestDialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** MyFragMent's settings menu: the row with the given id. */
    private static void menu(MainActivity main, int row) {
        // The settings button opens a popup menu; the row is found in the latest popup's content
        // view.
        main.findViewById(R.id.set).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(row).performClick();
    }

    /**
     * Native graphics gives real bitmap encoding and decoding, which the photo written below and
     * the crop screen's reading of it need.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editProfile() throws Exception {
        ActivityController<MainActivity> app = startMain();
        MainActivity main = app.get();
        main.findViewById(R.id.ldl_my).performClick();
        signIn("13970000004");
        menu(main, R.id.mydata);
        MyInfoActivity info = follow();
        EditText nickname = info.findViewById(R.id.nickname_text);
        // The loaded profile shows the default masked nickname; waiting for it keeps the server's
        // answer from overwriting the edits made below.
        waitFor(() -> nickname.getText().toString().equals("139****0004用户"));
        nickname.setText("小七");
        ((EditText) info.findViewById(R.id.sign_text)).setText("今天也要拍");
        info.findViewById(R.id.sex).performClick();
        tap(latestDialog(), "女");
        info.findViewById(R.id.birthday).performClick();
        // Confirming the date and city pickers at their defaults; the end of the test checks the
        // saved values 1993/01/01 and 广东省广州市.
        tap(latestDialog(), "确定");
        info.findViewById(R.id.city).performClick();
        tap(latestDialog(), "确定");
        info.findViewById(R.id.save_btn).performClick();
        waitFor(() -> "小七".equals(prefs().getNickname()));
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast());

        // Mounted storage and granted permissions let the avatar picker go straight to the gallery
        // without asking.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        info.findViewById(R.id.img).performClick();
        tap(latestDialog(), "相册");
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        File photo = new File(context().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 800x600 picture saved as JPEG at quality 90, to stand in for a gallery choice.
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The photo is returned as the gallery would return it; the app then starts the crop
        // screen for a result.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        // CropActivity runs on the app's own intent, and its result code and intent are passed
        // back to the profile screen.
        Activity cropper = Robolectric.buildActivity(CropActivity.class, crop).setup().get();
        shadowOf(info).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        waitFor(() -> prefs().getAvatar().startsWith(server().getBaseUrl() + "files/f"));
        // The crop intent names its source file, so rewriting that file lets the same intent be
        // replayed against bad data.
        Uri input = crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Files.write(new File(input.getPath()).toPath(), new byte[1]); // a picture the crop screen cannot read
        Activity unreadable = Robolectric.buildActivity(CropActivity.class, crop).setup().get();
        shadowOf(info).receiveResult(crop, shadowOf(unreadable).getResultCode(), shadowOf(unreadable).getResultIntent());
        assertEquals("无法读取图片: " + input, ShadowToast.getTextOfLatestToast());

        info.findViewById(R.id.back).performClick();
        // Back on MainActivity, the resume makes the "my" tab show the saved nickname and
        // signature.
        app.pause().resume();
        List<String> shown = texts(main.getWindow().getDecorView());
        assertTrue(shown.contains("小七") && shown.contains("今天也要拍"));
        menu(main, R.id.mydata);
        MyInfoActivity again = follow();
        // The reopened profile loads from the server, so these values show what was stored, not
        // what is left in the first screen.
        waitFor(() -> ((TextView) again.findViewById(R.id.sex_text)).getText().toString().equals("女"));
        assertEquals("1993/01/01", ((TextView) again.findViewById(R.id.birthday_text)).getText().toString());
        assertEquals("广东省广州市", ((TextView) again.findViewById(R.id.city_text)).getText().toString());
    }

    @Test
    public void changeInfoSendsTheField() {
        startSignedIn("13970000005");
        // The title extra picks the field the screen edits; here it is the email.
        Intent intent = new Intent(context(), ChangeInfoActivity.class).putExtra("title", "邮箱");
        ChangeInfoActivity change = Robolectric.buildActivity(ChangeInfoActivity.class, intent).setup().get();
        change.findViewById(R.id.save).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) change.findViewById(R.id.edittext)).setText("qi@example.com");
        change.findViewById(R.id.save).performClick();
        waitFor(change::isFinishing);
        // On a successful save, the screen returns result code 10 to its caller before finishing.
        assertEquals(10, shadowOf(change).getResultCode());
        assertEquals("qi@example.com", prefs().getEmail());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps "copy" on an about screen (the QQ number goes to the clipboard), then back. */
    private static void copyQq(Activity about) {
        about.findViewById(R.id.copy).performClick();
        assertEquals("复制成功~", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied clip must match the QQ number shown on the same screen.
        assertEquals(text(about, R.id.qq), clip.getPrimaryClip().getItemAt(0).getText().toString());
        about.findViewById(R.id.back).performClick();
    }

    /** On the phone screen: asks for a code, types the new one and logs in. */
    private static void phoneLogin(Activity phone, String mobile) {
        // String.valueOf turns a missing code into "null", so the wait below works on a first
        // request and on later ones alike.
        String old = String.valueOf(server().lastCode(mobile));
        ((EditText) phone.findViewById(R.id.phone)).setText(mobile);
        phone.findViewById(R.id.code_btn).performClick();
        // The wait needs a code that is new, not just any code, because the number may already
        // have one from an earlier sign-in.
        waitFor(() -> server().lastCode(mobile) != null && !old.equals(server().lastCode(mobile)));
        ((EditText) phone.findViewById(R.id.code)).setText(server().lastCode(mobile));
        phone.findViewById(R.id.login).performClick();
        waitFor(phone::isFinishing);
    }

    @Test
    public void settings() throws Exception {
        ActivityController<MainActivity> app = startMain();
        MainActivity main = app.get();
        // The about screen is reachable before signing in as well as from settings; both paths are
        // checked.
        main.findViewById(R.id.about).performClick();
        copyQq(follow());
        main.findViewById(R.id.ldl_my).performClick();
        signIn("13970000006");
        String id = prefs().getId();
        menu(main, R.id.myset);
        SetActivity set = follow();

        new File(Constant.MyAllDir).mkdirs();
        File junk = new File(Constant.MyAllDir, "junk.bin");
        // 2048 bytes of junk, expected to show as "2.00KB" once the size is computed.
        Files.write(junk.toPath(), new byte[2048]);
        // Delivers the storage grant as the system would for request 1001; the screen then shows
        // the cache size.
        set.onRequestPermissionsResult(1001, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("2.00KB", text(set, R.id.cache));
        set.findViewById(R.id.clean).performClick();
        assertEquals("清除完成", ShadowToast.getTextOfLatestToast());
        // Clearing deletes the junk file and shows the emptied cache as "0B".
        assertEquals("0B", text(set, R.id.cache));
        assertFalse(junk.exists());

        set.findViewById(R.id.switch_network).performClick();
        // The network switch stores "yes" once it is turned on.
        assertEquals("yes", prefs().getCan34gPlay());
        set.findViewById(R.id.feedback).performClick();
        Activity feedback = follow();
        feedback.findViewById(R.id.deter).performClick();
        assertTrue(feedback.isFinishing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        set.findViewById(R.id.about).performClick();
        copyQq(follow());

        set.findViewById(R.id.exit).performClick();
        latestDialog().findViewById(R.id.deter).performClick();
        assertTrue(set.isFinishing());
        assertEquals("", prefs().getId());
        app.pause().resume();
        assertFalse(texts(main.getWindow().getDecorView()).contains("139****0006用户"));
        // Signed out, the same settings row opens the login chooser instead, so follow() gets the
        // chooser.
        menu(main, R.id.myset);
        Activity dialog = follow();
        ((CheckBox) dialog.findViewById(R.id.checkbox)).setChecked(true);
        dialog.findViewById(R.id.phone).performClick();
        phoneLogin(follow(), "13970000006");
        // Signing in again with the same number gives back the same account id.
        assertEquals(id, prefs().getId());
    }

    @Test
    public void agreementsAndPasswordScreen() throws Exception {
        MainActivity main = startApp();
        main.findViewById(R.id.ldl_my).performClick();
        Activity dialog = follow();
        dialog.findViewById(R.id.xieyi).performClick();
        Activity terms = follow();
        assertEquals("用户服务协议及隐私保护政策", text(terms, R.id.title));
        // Only the start of the agreement text is checked.
        assertTrue(text(terms, R.id.context).startsWith("用户协议\n\n\n欢迎使用本应用。"));
        terms.findViewById(R.id.back).performClick();
        ((CheckBox) dialog.findViewById(R.id.checkbox)).setChecked(true);
        dialog.findViewById(R.id.phone).performClick();
        Activity phone = follow();
        phone.findViewById(R.id.login_in_password).performClick();
        Activity password = follow();
        assertEquals("登录", text(password, R.id.title));
        password.findViewById(R.id.back).performClick();
        // Back on the password screen finishes it and leaves the phone screen underneath.
        assertTrue(password.isFinishing());
        phone.findViewById(R.id.agreement).performClick();
        Activity terms2 = follow();
        assertEquals("用户服务协议及隐私保护政策", text(terms2, R.id.title));
        terms2.findViewById(R.id.back).performClick();

        // The phone screen is still open, so login continues from it instead of going through the
        // chooser.
        phoneLogin(phone, "13970000007");
        menu(main, R.id.mywallet);
        // The wallet screen has its own agreement link, which opens the top-up agreement.
        follow().findViewById(R.id.agreement).performClick();
        Activity pay = follow();
        assertEquals("充值协议", text(pay, R.id.title));
        assertEquals(pay.getString(R.string.pay_agreement), text(pay, R.id.context));
    }

    /** A finger drag on the view, from (x1, y1) to (x2, y2) in its own coordinates. */
    static void drag(View v, float x1, float y1, float x2, float y2) {
        // The finger is lifted at the end, which completes the gesture.
        drag(v, x1, y1, x2, y2, true);
    }

    private static void drag(View v, float x1, float y1, float x2, float y2, boolean lift) {
        long t = SystemClock.uptimeMillis();
        // Coordinates are in the view's own space, and every event shares t as its down time.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves, 10 ms apart, spaced evenly along the line: from y 100 to 700, move 3 is
            // at 100 + 600 * 3 / 10 = 280.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10, 0));
        }
        // Without a lift the gesture stays open, so whatever the pull shows remains visible to
        // assert on.
        if (lift) {
            // The lift comes 20 ms after the last move, which is at t + 100.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x2, y2, 0));
        }
        // Runs the looper so that work the gesture posted, such as starting a refresh, happens
        // before returning.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void blockList() {
        ActivityController<MainActivity> app = startMain();
        MainActivity main = app.get();
        main.findViewById(R.id.ldl_my).performClick();
        signIn("13970000008");
        main.findViewById(R.id.search).performClick();
        Activity search = follow();
        ((EditText) search.findViewById(R.id.edit)).setText("剧情达人");
        search.findViewById(R.id.deter).performClick();
        ListView found = search.findViewById(R.id.listview);
        waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() > 0);
        // Tapping the first search result opens that user's page.
        found.performItemClick(found.getChildAt(0), 0, 0);
        Activity user = follow();
        user.findViewById(R.id.more).performClick();
        // The user page's "more" menu is a popup; the lahei row asks to block the user, and the
        // dialog below confirms it.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lahei).performClick();
        latestDialog().findViewById(R.id.deter).performClick();
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        settle(); // the block reached the server
        user.findViewById(R.id.back).performClick();
        search.findViewById(R.id.back).performClick();

        menu(main, R.id.myset);
        follow().findViewById(R.id.blackuser).performClick();
        Activity black = follow();
        ListView list = black.findViewById(R.id.listview);
        // The blocked user is the only entry, shown by name.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1 && texts(list).contains("剧情达人"));
        View refresh = black.findViewById(R.id.refreshLayout);
        // A 600-pixel pull down triggers a refresh, which must bring back the same single entry.
        drag(refresh, 100, 100, 100, 700);
        settle();
        waitFor(() -> list.getAdapter().getCount() == 1 && texts(list).contains("剧情达人"));
        drag(refresh, 100, 700, 100, 100);
        // A second pull up, with the finger kept down, leaves the footer showing that there are no
        // more entries.
        drag(refresh, 100, 700, 100, 100, false);
        assertTrue(texts(refresh).contains("没有更多数据了"));
        // A touch at one point, ending with a lift, closes the gesture left open above.
        drag(refresh, 100, 100, 100, 100);

        View row = list.getChildAt(0);
        // A leftward swipe across the first row's middle, from 20 px inside its right edge to 20
        // px from its left, reveals the delete button.
        drag(list, row.getWidth() - 20, row.getHeight() / 2f, 20, row.getHeight() / 2f);
        assertTrue(row.getScrollX() > 0);
        tap(row, "删除");
        // The row leaves the list as soon as delete is tapped, before the server answers.
        assertEquals(0, list.getAdapter().getCount());
        settle(); // the unblock reached the server
        // A fresh pull-to-refresh reloads from the server, so an empty list shows that the unblock
        // was stored.
        drag(refresh, 100, 100, 100, 700);
        settle();
        waitFor(() -> texts(list).isEmpty());
    }
}
