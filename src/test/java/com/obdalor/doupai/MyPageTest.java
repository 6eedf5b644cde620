package com.obdalor.doupai;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.obdalor.doupai.activity.MainActivity;
import com.obdalor.doupai.activity.VideoActivity;
import com.obdalor.doupai.utils.MyAlertDialog;
import com.obdalor.doupai.utils.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My page with its three tabs. */
public class MyPageTest extends AppTest {

    /** Arranges rows on the server as the signed-in user (what other screens would have stored). */
    static String api(String method, String path, String... kv) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) {
            form.add(kv[i], kv[i + 1]);
        }
        Request req = new Request.Builder().url(server().getBaseUrl() + path)
                .header("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .method(method, method.equals("GET") ? null : form.build()).build();
        try (Response res = new OkHttpClient().newCall(req).execute()) {
            String body = res.body().string();
            assertTrue(path + ": " + body, res.isSuccessful());
            return body;
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** A further sign-in from a screen, also of a number signed in before. */
    static void signInAgain(Activity main, String mobile) {
        MyAlertDialog.showlogin(main);
        signIn(mobile);
    }

    /** A finger pulling the list up past its end (the load-more gesture). */
    static void pullUp(View layout) {
        long t = SystemClock.uptimeMillis();
        int[][] moves = {{MotionEvent.ACTION_DOWN, 800}, {MotionEvent.ACTION_MOVE, 500}, {MotionEvent.ACTION_MOVE, 100},
                {MotionEvent.ACTION_UP, 100}};
        for (int[] m : moves) {
            MotionEvent e = MotionEvent.obtain(t, t, m[0], 100, m[1], 0);
            layout.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    private static RecyclerView grid(Fragment tab) {
        return tab.getView().findViewById(R.id.gridView);
    }

    @Test
    public void myPageShowsCountsAndTheThreeTabs() {
        MainActivity main = startSignedIn("13910000001");
        api("PUT", "me", "avatar", server().getBaseUrl() + "files/avatar.png");
        String story = api("POST", "stories", "type", "2", "title", "我的剧情", "first_video_id", "1")
                .replaceAll(".*?\"id\":(\\d+).*", "$1");
        api("PUT", "stories/" + story);
        for (int i = 0; i < 20; i++) { // unpublished ones, seen only on my own page
            api("POST", "stories", "type", "2", "title", "草稿" + i, "first_video_id", "1");
        }
        api("POST", "likes", "story_id", story);
        api("POST", "likes", "story_id", "2");
        api("POST", "follows", "follow_user_id", "2");
        api("POST", "my/signs");
        api("POST", "orders", "video_id", "3", "story_id", "1");
        signInAgain(main, "13910000001");
        api("POST", "follows", "follow_user_id", "3");
        main = startApp(); // the next start of the app: its lists load what the user has now
        main.findViewById(R.id.ldl_my).performClick();
        ViewPager pager = main.findViewById(R.id.mViewPager);
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView();
        TextView gzhu = page.findViewById(R.id.count_gzhu);
        waitFor(() -> gzhu.getText().toString().equals("2"));
        waitFor(() -> texts(page).containsAll(Arrays.asList("139****0001用户", "1", "2", "0")));
        ViewPager tabs = page.findViewById(R.id.mViewPager);
        FragmentPagerAdapter ta = (FragmentPagerAdapter) tabs.getAdapter();
        int[] rows = {20, 2, 1}; // a page of my 21 stories; my story and story 2 liked; story 1 bought
        for (int i = 0; i < 3; i++) {
            Fragment t = ta.getItem(i);
            int want = rows[i];
            waitFor(() -> grid(t).getAdapter() != null && grid(t).getAdapter().getItemCount() == want);
        }
        RecyclerView videos = grid(ta.getItem(0));
        videos.scrollToPosition(19);
        shadowOf(getMainLooper()).idle();
        pullUp(ta.getItem(0).getView().findViewById(R.id.refreshLayout));
        waitFor(() -> videos.getAdapter().getItemCount() == 21);
        videos.scrollToPosition(0);
        shadowOf(getMainLooper()).idle();
        videos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.zaozao).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, PeopleTest.parceled(started.intent)).setup().get();
        settle(); // the player reloads the two pages shown as one page of its own list
        video.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(main).receiveResult(started.intent, shadowOf(video).getResultCode(),
                PeopleTest.parceled(shadowOf(video).getResultIntent()));
        assertEquals("我的视频", started.intent.getStringExtra("who"));
        assertEquals(3, shadowOf(video).getResultCode());
        assertEquals(1, videos.getAdapter().getItemCount()); // my one published story, no page twice
        ta.getItem(0).onResume(); // back on my page: it reloads from page 1, not page 2 appended again
        settle();
        assertEquals(20, videos.getAdapter().getItemCount());
    }
}
