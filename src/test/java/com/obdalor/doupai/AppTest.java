package com.obdalor.doupai;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdalor.doupai.activity.MainActivity;
import com.obdalor.doupai.activity.SplashActivity;

import android.widget.CheckBox;
import android.widget.EditText;

import com.obdalor.doupai.utils.ActivityManager;
import com.obdalor.doupai.utils.SharePreferenceUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.DouPaiServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the app's tests: start the app, follow the screens it opens, wait for the server. */
@RunWith(AppTestRunner.class)
public abstract class AppTest {

    /** The screens follow() started in this test, for destroyFinished(). */
    private static final List<ActivityController<?>> followed = new ArrayList<>();

    protected static DouPaiServer server() {
        return AppTestRunner.server;
    }

    /** Runs the main looper until the condition holds (HTTP answers arrive on it), at most 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The answers to the requests in flight come in (the looper's clock jumps, the network's does not). */
    protected static void settle() {
        waitFor(() -> OkHttpUtils.client().dispatcher().runningCallsCount() == 0
                && OkHttpUtils.client().dispatcher().queuedCallsCount() == 0);
        shadowOf(getMainLooper()).idle();
    }

    /** The app's singletons outlive a test's application: each test starts from a fresh, signed-out app. */
    @Before
    public void freshApp() throws Exception {
        ActivityManager.getInstance().popAllActivity();
        followed.clear();
        Field prefs = SharePreferenceUtil.class.getDeclaredField("sharePreferenceUtil");
        prefs.setAccessible(true);
        prefs.set(null, null);
    }

    /** Starts the activity the app asked for last, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow() {
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("no activity started", asked != null);
        // The system hands the new screen a copy of the intent, never the caller's objects.
        Parcel parcel = Parcel.obtain();
        asked.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent intent = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> started = Robolectric.buildActivity(cls, intent).setup();
            followed.add(started);
            return started.get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** The system destroys the finished screens that follow() started. */
    protected static void destroyFinished() {
        for (ActivityController<?> c : followed) {
            if (c.get().isFinishing() && !c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
    }

    /** SplashActivity plays its animation and opens MainActivity. */
    protected static MainActivity startApp() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        MainActivity main = follow();
        // The system destroys the finished splash, and with it its receiver.
        splash.pause().stop().destroy();
        return main;
    }

    /** Starts the app and signs in with a phone number through the login screens. */
    protected static MainActivity startSignedIn(String mobile) {
        MainActivity main = startApp();
        main.findViewById(R.id.ldl_my).performClick();
        signIn(mobile);
        return main;
    }

    /**
     * Signs in on the LoginDialogActivity the app just opened: ticks the agreement, takes the phone
     * way, asks for a code, reads it from the server's log and logs in.
     */
    protected static void signIn(String mobile) {
        Activity dialog = follow();
        ((CheckBox) dialog.findViewById(R.id.checkbox)).setChecked(true);
        dialog.findViewById(R.id.phone).performClick();
        Activity phone = follow();
        ((EditText) phone.findViewById(R.id.phone)).setText(mobile);
        String old = server().lastCode(mobile);
        phone.findViewById(R.id.code_btn).performClick();
        waitFor(() -> server().lastCode(mobile) != null && !server().lastCode(mobile).equals(old));
        ((EditText) phone.findViewById(R.id.code)).setText(server().lastCode(mobile));
        phone.findViewById(R.id.login).performClick();
        waitFor(phone::isFinishing);
    }

    /** The texts of the shown TextViews under a view. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The system gives a shown SurfaceView (a player's screen) its surface. */
    protected static void surfaceCreated(View view) {
        SurfaceView surface = (SurfaceView) view;
        for (SurfaceHolder.Callback c : new ArrayList<>(shadowOf(surface).getFakeSurfaceHolder().getCallbacks())) {
            c.surfaceCreated(surface.getHolder());
        }
    }

    protected static android.content.Context context() {
        return RuntimeEnvironment.getApplication();
    }
}
