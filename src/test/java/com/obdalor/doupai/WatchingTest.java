package com.obdalor.doupai;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.obdalor.doupai.activity.MainActivity;
import com.obdalor.doupai.activity.MoreFenZhiActivity;
import com.obdalor.doupai.activity.UserHomeMoreFenZhiActivity;
import com.obdalor.doupai.activity.VideoActivity;
import com.obdalor.doupai.adapter.MyLoveAdapter;
import com.obdalor.doupai.adapter.MyVideoAdapter;
import com.obdalor.doupai.adapter.OneByOneAdapter;
import com.obdalor.doupai.adapter.StoryVideoAdapter;
import com.obdalor.doupai.base.Constant;
import com.obdalor.doupai.base.MyAppCation;
import com.obdalor.doupai.utils.MyAlertDialog;
import com.obdalor.doupai.utils.SharePreferenceUtil;

import org.robolectric.shadows.ShadowInstrumentation;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.onekeyshare.OnekeyShare;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import cn.sharesdk.wechat.friends.Wechat;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Watching: the hot and home feeds, the series player, one-by-one relays, likes, comments, shares. */
public class WatchingTest extends AppTest {

    private static void idle(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static final Set<SurfaceHolder.Callback> CREATED = new HashSet<>();

    /** The system creates the surfaces of the visible SurfaceViews under the view (once per callback). */
    private static void surfaces(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof SurfaceView) {
            for (SurfaceHolder.Callback c : new ArrayList<>(shadowOf((SurfaceView) v).getFakeSurfaceHolder().getCallbacks())) {
                if (CREATED.add(c)) {
                    c.surfaceCreated(((SurfaceView) v).getHolder());
                }
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                surfaces(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /** The surfaces of the SurfaceViews under the view go (the callbacks told of them are told). */
    private static void surfacesGone(View v) {
        if (v instanceof SurfaceView) {
            for (SurfaceHolder.Callback c : new ArrayList<>(shadowOf((SurfaceView) v).getFakeSurfaceHolder().getCallbacks())) {
                if (CREATED.remove(c)) {
                    c.surfaceDestroyed(((SurfaceView) v).getHolder());
                }
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            surfacesGone(((ViewGroup) v).getChildAt(i));
        }
    }

    /**
     * The rows on screen have their surfaces; from now on a row the list takes out of the window
     * (scrolled away, or by notifyDataSetChanged) loses them at once, a row put in gets them with
     * the next frame.
     */
    private static void followRows(RecyclerView rv) {
        surfaces(rv);
        rv.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View row) {
                row.post(() -> {
                    if (row.isAttachedToWindow()) {
                        surfaces(row);
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View row) {
                surfacesGone(row);
            }
        });
    }

    /** A finger drags the view by dy pixels and lets go. */
    private static void drag(View v, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
        idle(100);
    }

    private static void clickDialog(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(id).performClick();
        idle(10);
    }

    /** The title of the dialog on top. */
    private static String dialogTitle() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString();
    }

    private static void pick(ListView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(title)) {
                list.performItemClick(list.getChildAt(i), i, i);
                return;
            }
        }
        throw new AssertionError(title + " not in " + texts(list));
    }

    /** Starts the activity the app asked for last; its surfaces come up with its first frame, before any answer. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            ActivityController<T> c = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
            surfaces(c.create().get().getWindow().getDecorView());
            return c.start().postCreate(null).resume().visible().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    private static RecyclerView hotList(MainActivity main) {
        RecyclerView hot = main.findViewById(R.id.recycler_view);
        waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getItemCount() > 0 && hot.getChildCount() > 0);
        return hot;
    }

    @Test
    public void hotPage() {
        MainActivity main = startApp();
        RecyclerView hot = hotList(main);
        View row = hot.getChildAt(0);
        assertTrue(texts(row).contains("迷雾山庄"));
        assertTrue(texts(row).contains("更新至2集"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.hasnew).getVisibility());
        surfaces(row);
        idle(200);
        assertEquals("Started", MyAppCation.aliyunVodPlayer_morefenzhi.getPlayerState().toString());

        row.findViewById(R.id.video_view).performClick();
        assertTrue(open() instanceof MoreFenZhiActivity);
        // the badge is gone, and stays gone after a pull to refresh reloads the list
        drag(main.findViewById(R.id.refreshLayout), 400);
        waitFor(() -> hot.getChildCount() > 0 && hot.getChildAt(0).findViewById(R.id.hasnew).getVisibility() == View.GONE);
        settle();
        assertEquals(View.GONE, hot.getChildAt(0).findViewById(R.id.hasnew).getVisibility());
        int rows = hot.getAdapter().getItemCount();
        drag(main.findViewById(R.id.refreshLayout), -400); // load more: one page only
        idle(500);
        assertEquals(rows, hot.getAdapter().getItemCount());
    }

    /** The child activity finished with a result: the system hands it to the parent, which comes back to the front; the child goes. */
    private static void returnTo(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(parent);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(parent);
        ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(child);
        idle(10);
    }

    /** The player's clip plays to its end; the answers to the requests in flight come in meanwhile. */
    private static void playOut() {
        settle();
        idle(AliyunVodPlayer.playMillis + 200);
    }

    private static void choicesShow(ListView choices, String title) {
        try {
            waitFor(() -> choices.getVisibility() == View.VISIBLE && texts(choices).contains(title));
        } catch (AssertionError e) {
            throw new AssertionError(choices.getVisibility() + " " + texts(choices) + " " + choices.getAdapter().getCount());
        }
    }

    @Test
    public void seriesPlayer() {
        MainActivity main = startSignedIn("13980000002");
        gift(main);
        main.findViewById(R.id.ldl_home).performClick();
        hotList(main).getChildAt(0).findViewById(R.id.video_view).performClick();
        MoreFenZhiActivity player = open();
        ListView choices = player.findViewById(R.id.listview);
        TextView name = player.findViewById(R.id.name);
        assertEquals("抖拍小编", name.getText().toString());
        waitFor(() -> player.findViewById(R.id.guangzhu).getVisibility() == View.VISIBLE);
        // episode 1's first clip ends: its choices; the locked one is bought (channel 4) and plays
        playOut();
        choicesShow(choices, "转身离开");
        pick(choices, "转身离开");
        assertEquals("解锁该视频需要消耗5金币", dialogTitle());
        clickDialog(R.id.deter);
        waitFor(() -> choices.getVisibility() == View.GONE);
        playOut();
        choicesShow(choices, "重新开始");
        // start again, take the free choice: it ends the episode, the next one needs a subscription
        pick(choices, "重新开始");
        player.findViewById(R.id.jump).performClick();
        choicesShow(choices, "推门进去");
        pick(choices, "推门进去");
        playOut();
        choicesShow(choices, "下一集:第二集 追踪");
        pick(choices, "下一集:第二集 追踪");
        assertEquals("尚未订阅,是否前往订阅", dialogTitle());
        clickDialog(R.id.deter);
        UserHomeMoreFenZhiActivity author = open();
        waitFor(() -> ((CheckBox) author.findViewById(R.id.dingyue)).getText().toString().equals("订阅"));
        CheckBox subscribe = author.findViewById(R.id.dingyue);
        subscribe.performClick();
        assertEquals("花费100金币订阅一个月", dialogTitle());
        clickDialog(R.id.deter); // 5 gold left: refused
        waitFor(() -> "金币不足,请先充值".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("订阅", subscribe.getText().toString());
        WalletTest.setBalance("13980000002", 105, 0);
        subscribe.performClick();
        clickDialog(R.id.deter);
        waitFor(() -> subscribe.getText().toString().equals("已订阅"));
        assertEquals(5L, WalletTest.user("13980000002").get("gold"));
        author.findViewById(R.id.back).performClick();
        returnTo(player, author);
        pick(choices, "下一集:第二集 追踪");
        waitFor(() -> choices.getVisibility() == View.GONE);
        // episode 2 has a jump
        player.findViewById(R.id.jump).performClick();
        choicesShow(choices, "抄近路"); // the jump row shows the jump's title
        assertTrue(texts(choices).contains("追上去"));
        pick(choices, "抄近路");
        waitFor(() -> choices.getVisibility() == View.GONE);
        // follow the author, once the follow state read on return from the author's page is in
        settle();
        player.findViewById(R.id.guangzhu).performClick();
        waitFor(() -> player.findViewById(R.id.guangzhu).getVisibility() == View.GONE);
        // the progress was recorded: opening the series again resumes in episode 2
        player.findViewById(R.id.back).performClick();
        assertEquals("退出游戏?", dialogTitle());
        clickDialog(R.id.deter);
        assertTrue(player.isFinishing());
        settle(); // the progress reached the server
        hotList(main).getChildAt(0).findViewById(R.id.video_view).performClick();
        MoreFenZhiActivity again = open();
        ListView choices2 = again.findViewById(R.id.listview);
        waitFor(() -> again.findViewById(R.id.img).getVisibility() == View.GONE);
        again.findViewById(R.id.jump).performClick();
        choicesShow(choices2, "追上去");
        // the time machine flies back to episode 1
        again.findViewById(R.id.fly).performClick();
        ListView fly = MyAlertDialog.fly_dialog.findViewById(R.id.listview);
        waitFor(() -> fly.getChildCount() == 2);
        fly.performItemClick(fly.getChildAt(0), 0, 0);
        idle(10);
        assertEquals(View.VISIBLE, again.findViewById(R.id.anim).getVisibility());
        waitFor(() -> again.findViewById(R.id.anim).getVisibility() == View.GONE);
        again.findViewById(R.id.jump).performClick();
        choicesShow(choices2, "推门进去");
    }

    /** The first list whose adapter is of the class (and with that many rows, if rows >= 0). */
    private static RecyclerView feed(View v, Class<?> adapter, int rows) {
        if (v instanceof RecyclerView && adapter.isInstance(((RecyclerView) v).getAdapter())
                && (rows < 0 || ((RecyclerView) v).getChildCount() == rows)) {
            return (RecyclerView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView r = feed(((ViewGroup) v).getChildAt(i), adapter, rows);
            if (r != null) {
                return r;
            }
        }
        return null;
    }

    private static RecyclerView feed(View v, Class<?> adapter) {
        return feed(v, adapter, -1);
    }

    /** Swipes the feed on to the row that shows the text; the list settles on it and it plays. */
    private static View snapTo(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rv.smoothScrollToPosition(i);
            idle(2000);
            settle(); // a page the snap preloads is in before the count is read again
            View row = rv.findViewHolderForAdapterPosition(i).itemView;
            if (texts(row).contains(text)) {
                surfaces(row);
                return row;
            }
        }
        throw new AssertionError(text + " not in the feed");
    }

    /** Once the feed has rows (and its first row a surface), the tab shows it; the feed moves to the text's row. */
    private static View feedRow(Activity a, int tab, Class<?> adapter, String text) {
        View root = a.getWindow().getDecorView();
        waitFor(() -> feed(root, adapter) != null && feed(root, adapter).getChildCount() > 0);
        settle(); // the list reloaded after the sign-in
        surfaces(root);
        followRows(feed(root, adapter));
        a.findViewById(tab).performClick();
        return snapTo(feed(root, adapter), text);
    }

    private static void gift(Activity a) {
        MyAlertDialog.addsign(a); // the day's sign-in gift: 10 gold
        waitFor(() -> ShadowDialog.getLatestDialog() == MyAlertDialog.qiandao_dialog);
        MyAlertDialog.qiandao_dialog.dismiss();
    }

    @Test
    public void homeStoryFeed() {
        MainActivity main = startSignedIn("13980000003");
        gift(main);
        View row = feedRow(main, R.id.ldl_fenzi, StoryVideoAdapter.class, "公交站的陌生人");
        playOut();
        // both branches answered: the free one open, the paid one locked
        waitFor(() -> texts(row).containsAll(Arrays.asList("把伞递过去", "冲进雨里"))
                && row.findViewById(R.id.right_lock).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row.findViewById(R.id.left_lock).getVisibility());
        // the paid branch is bought, then plays to the story's end
        row.findViewById(R.id.right_text).performClick();
        assertEquals("解锁该视频需要消耗5金币", dialogTitle());
        clickDialog(R.id.deter);
        waitFor(() -> row.findViewById(R.id.fenzhi_gamestart).getVisibility() == View.GONE);
        playOut();
        assertEquals(View.VISIBLE, row.findViewById(R.id.endtext).getVisibility());
        // replay
        row.findViewById(R.id.replay_lin).performClick();
        assertEquals(View.GONE, row.findViewById(R.id.endtext).getVisibility());
        playOut();
        assertEquals(View.VISIBLE, row.findViewById(R.id.endtext).getVisibility());
        // back to the start: the first clip again, and the bought branch is open now
        row.findViewById(R.id.goback_lin).performClick();
        playOut();
        waitFor(() -> row.findViewById(R.id.fenzhi_gamestart).getVisibility() == View.VISIBLE
                && row.findViewById(R.id.right_lock).getVisibility() == View.GONE);
        row.findViewById(R.id.right_text).performClick();
        assertEquals(View.GONE, row.findViewById(R.id.fenzhi_gamestart).getVisibility());
    }

    @Test
    public void feedItemActions() {
        MainActivity main = startSignedIn("13980000004");
        View row = feedRow(main, R.id.ldl_fenzi, StoryVideoAdapter.class, "深夜的一通电话,你接还是不接?");
        TextView likes = row.findViewById(R.id.dianzantext);
        int before = Integer.parseInt(likes.getText().toString());
        // like, unlike
        row.findViewById(R.id.dianzan).performClick();
        waitFor(() -> likes.getText().toString().equals("" + (before + 1)));
        idle(3000);
        row.findViewById(R.id.dianzan).performClick();
        waitFor(() -> likes.getText().toString().equals("" + before));
        // follow the author
        row.findViewById(R.id.guangzhu).performClick();
        waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.INVISIBLE, row.findViewById(R.id.guangzhu).getVisibility());
        // comments: the list, then one sent
        row.findViewById(R.id.chat).performClick();
        ListView comments = MyAlertDialog.chat_dialog.findViewById(R.id.listview);
        waitFor(() -> texts(comments).contains("太刺激了!"));
        MyAlertDialog.chat_dialog.findViewById(R.id.edit).performClick();
        ((EditText) MyAlertDialog.chat_dialog.findViewById(R.id.edit)).setText("看哭了");
        MyAlertDialog.chat_dialog.findViewById(R.id.send).performClick();
        waitFor(() -> texts(comments).contains("看哭了"));
        MyAlertDialog.chat_dialog.findViewById(R.id.back).performClick();
        // rank
        row.findViewById(R.id.rank).performClick();
        ListView rank = MyAlertDialog.rank_dialog.findViewById(R.id.listview_tongguang);
        waitFor(() -> texts(rank).contains("剧情达人"));
        MyAlertDialog.rank_dialog.findViewById(R.id.back).performClick();
        // share to a platform, copy the link
        row.findViewById(R.id.share).performClick();
        MyAlertDialog.share_dialog.findViewById(R.id.wechat).performClick();
        assertEquals(Wechat.NAME, OnekeyShare.last.platform);
        assertEquals(Constant.SHAREURL + 1, OnekeyShare.last.url);
        row.findViewById(R.id.share).performClick();
        MyAlertDialog.share_dialog.findViewById(R.id.copy).performClick();
        assertEquals(Constant.SHAREURL + 1, ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertEquals("复制成功~", ShadowToast.getTextOfLatestToast());
        // not interested: the feed reloads without the story
        row.findViewById(R.id.share).performClick();
        MyAlertDialog.share_dialog.findViewById(R.id.notlike).performClick();
        waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView rv = feed(main.getWindow().getDecorView(), StoryVideoAdapter.class);
        waitFor(() -> !texts(rv).contains("深夜的一通电话,你接还是不接?"));
    }

    /** Stored for the signed-in user through the server's API (the data a test starts from). */
    private static String call(String method, String path, String body) throws Exception {
        Request r = new Request.Builder().url(server().getBaseUrl() + path)
                .header("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .method(method, RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), body)).build();
        try (Response res = new OkHttpClient().newCall(r).execute()) {
            String text = res.body().string();
            assertTrue(text, res.isSuccessful());
            return text.replaceAll("(?s)^.*?\"id\":(\\d+).*$", "$1");
        }
    }

    private static RecyclerView grid(MainActivity main, int tab, Class<?> adapter, int rows) {
        main.findViewById(tab).performClick();
        waitFor(() -> feed(main.getWindow().getDecorView(), adapter, rows) != null);
        return feed(main.getWindow().getDecorView(), adapter, rows);
    }

    @Test
    public void videoActivity() throws Exception {
        MainActivity main = startSignedIn("13980000005");
        gift(main);
        call("POST", "orders", "story_id=2&video_id=6&channel=2");
        call("POST", "likes", "story_id=1");
        call("POST", "likes", "story_id=2");
        String story = call("POST", "stories", "type=2&status=2&title=t&explain=mine");
        String clip = call("POST", "videos", "story_id=" + story + "&video_id=vod_seed_01&video_url="
                + server().getBaseUrl() + "files/seed_01.mp4&video_cover=" + server().getBaseUrl() + "files/cover.png");
        call("PUT", "stories/" + story, "first_video_id=" + clip);
        main.findViewById(R.id.ldl_my).performClick();
        // my likes: the second one plays, the feed goes on to the first, back returns list and position
        RecyclerView likes = grid(main, R.id.mylove, MyLoveAdapter.class, 2);
        likes.getChildAt(1).findViewById(R.id.zaozao).performClick();
        VideoActivity video = open();
        RecyclerView rv = video.findViewById(R.id.recycler_view);
        waitFor(() -> rv.getChildCount() > 0);
        idle(100);
        surfaces(rv);
        idle(200);
        assertEquals("Started", MyAppCation.aliyunVodPlayer.getPlayerState().toString());
        drag(video.findViewById(R.id.refreshLayout), -400); // load more: no more pages
        rv.smoothScrollToPosition(0);
        idle(2000);
        surfaces(rv);
        video.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent back = shadowOf(video).getResultIntent();
        assertEquals(0, back.getIntExtra("position", -1));
        assertEquals(2, ((List<?>) back.getSerializableExtra("list")).size());
        returnTo(main, video);
        // my purchases
        RecyclerView bought = grid(main, R.id.mybuy, MyLoveAdapter.class, 1);
        bought.getChildAt(0).findViewById(R.id.zaozao).performClick();
        VideoActivity paid = open();
        waitFor(() -> texts(paid.getWindow().getDecorView()).contains("公交站的陌生人"));
        paid.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(5, shadowOf(paid).getResultCode());
        returnTo(main, paid);
        // my videos: delete my own story
        RecyclerView mine = grid(main, R.id.myvideo, MyVideoAdapter.class, 1);
        mine.getChildAt(0).findViewById(R.id.zaozao).performClick();
        VideoActivity own = open();
        RecyclerView rv2 = own.findViewById(R.id.recycler_view);
        waitFor(() -> rv2.getChildCount() > 0);
        rv2.getChildAt(0).findViewById(R.id.more).performClick();
        assertEquals("是否删除此故事", dialogTitle());
        clickDialog(R.id.deter);
        waitFor(own::isFinishing);
        returnTo(main, own);
        waitFor(() -> mine.getAdapter().getItemCount() == 0);
    }

    @Test
    public void skipAfterClipEnd() throws Exception {
        MainActivity main = startSignedIn("13980000009");
        settle(); // the lists' reload on sign-in is in before the story is stored
        String files = server().getBaseUrl() + "files/";
        String v1 = call("POST", "videos", "video_id=vod_seed_01&video_cover=" + files + "cover.png&video_url=" + files + "seed_01.mp4");
        String v2 = call("POST", "videos", "video_id=vod_seed_02&video_cover=" + files + "cover.png&video_url=" + files + "seed_02.mp4");
        String story = call("POST", "stories", "type=1&status=2&title=t&explain=线性&first_video_id=" + v1 + "&structure=[{\"vid\":"
                + v1 + ",\"explain\":\"第一段\"},{\"vid\":" + v2 + ",\"explain\":\"第二段\"}]");
        call("POST", "likes", "story_id=" + story);
        main.findViewById(R.id.ldl_my).performClick();
        grid(main, R.id.mylove, MyLoveAdapter.class, 1).getChildAt(0).findViewById(R.id.zaozao).performClick();
        VideoActivity video = open();
        RecyclerView rv = video.findViewById(R.id.recycler_view);
        waitFor(() -> rv.getChildCount() > 0);
        surfaces(rv);
        // the first clip ends; a tap on skip then changes nothing, next plays the second entry
        playOut();
        View row = rv.getChildAt(0);
        waitFor(() -> row.findViewById(R.id.gamenextstart).getVisibility() == View.VISIBLE);
        row.findViewById(R.id.jump).performClick();
        row.findViewById(R.id.gonext2).performClick();
        waitFor(() -> texts(row).contains("第二段"));
    }

    @Test
    public void aFailedNextClipLookupIsShown() throws Exception {
        MainActivity main = startSignedIn("13980000010");
        settle();
        String files = server().getBaseUrl() + "files/";
        String v1 = call("POST", "videos", "video_id=vod_seed_01&video_cover=" + files + "cover.png&video_url=" + files + "seed_01.mp4");
        String branch = ",\"price\":0,\"title\":\"t\",\"explain\":\"e\"}";
        String story = call("POST", "stories", "type=2&status=2&title=t&explain=断了的分支&first_video_id=" + v1 + "&structure=[{\"sigin\":\"1\",\"vid\":"
                + v1 + branch + ",{\"sigin\":\"1-1\",\"vid\":" + v1 + branch + ",{\"sigin\":\"1-2\",\"vid\":999999" + branch + "]");
        RecyclerView rv = (RecyclerView) feedRow(main, R.id.ldl_fenzi, StoryVideoAdapter.class, "公交站的陌生人").getParent();
        rv.scrollToPosition(0);
        idle(2000);
        AccountTest.drag((View) rv.getParent(), 100, 100, 100, 800); // pull to refresh
        settle();
        snapTo(rv, "断了的分支");
        playOut();
        waitFor(() -> "未找到".equals(ShadowToast.getTextOfLatestToast())); // the branch whose clip is gone
        // the same story opened from the liked grid, in the video screen
        call("POST", "likes", "story_id=" + story);
        ShadowToast.reset();
        main.findViewById(R.id.ldl_my).performClick();
        grid(main, R.id.mylove, MyLoveAdapter.class, 1).getChildAt(0).findViewById(R.id.zaozao).performClick();
        VideoActivity video = open();
        RecyclerView rows = video.findViewById(R.id.recycler_view);
        waitFor(() -> rows.getChildCount() > 0);
        surfaces(rows);
        playOut();
        waitFor(() -> "未找到".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Reads a private field (the home page keeps its relay page, which its pager does not hold). */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void oneByOneRelays() throws Exception {
        MainActivity main = startSignedIn("13980000006");
        Fragment relays = (Fragment) field(field(main, "HomeFragMent"), "myGameMent");
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, relays).commitNow();
        View row = feedRow(main, R.id.ldl_fenzi, OneByOneAdapter.class, "从前有座山");
        // the first relay ends: the next relay is offered and plays
        playOut();
        waitFor(() -> row.findViewById(R.id.gamenext).getVisibility() == View.VISIBLE);
        row.findViewById(R.id.nextvideo).performClick();
        waitFor(() -> texts(row).contains("山里有座庙") && texts(row).contains("@剧情达人"));
        settle(); // its own next relays (none) are in
        // follow (its author), like, comment, share the next relay
        row.findViewById(R.id.guangzhu).performClick();
        waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(MyPageTest.api("GET", "follows?_where=user_id==" + SharePreferenceUtil.getInstance().getId()).contains("\"follow_user_id\":2,"));
        TextView likes = row.findViewById(R.id.dianzantext);
        String before = likes.getText().toString();
        row.findViewById(R.id.dianzan).performClick();
        waitFor(() -> !likes.getText().toString().equals(before));
        row.findViewById(R.id.chat).performClick();
        TextView count = MyAlertDialog.chat_dialog.findViewById(R.id.count);
        waitFor(() -> count.getText().toString().equals("评论 0条"));
        MyAlertDialog.chat_dialog.findViewById(R.id.edit).performClick();
        ((EditText) MyAlertDialog.chat_dialog.findViewById(R.id.edit)).setText("接得好");
        MyAlertDialog.chat_dialog.findViewById(R.id.send).performClick();
        ListView comments = MyAlertDialog.chat_dialog.findViewById(R.id.listview);
        waitFor(() -> texts(comments).contains("接得好"));
        MyAlertDialog.chat_dialog.findViewById(R.id.back).performClick();
        row.findViewById(R.id.share).performClick();
        MyAlertDialog.share_dialog.findViewById(R.id.copy).performClick();
        assertEquals(Constant.SHAREURL_ONEBYONE + 1, ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        // the next relay's author page: its follows link opens that author's follows
        row.findViewById(R.id.icon).performClick();
        Activity author = open();
        assertTrue(texts(author.getWindow().getDecorView()).contains("剧情达人"));
        author.findViewById(R.id.lin_gzhu).performClick();
        Intent follows = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("2", follows.getStringExtra("userid"));
        // its menu drops down under the button (laid out with the next frame, within this test)
        author.findViewById(R.id.more).performClick();
        idle(100);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void singleEpisodeSeries() throws Exception {
        MainActivity main = startSignedIn("13980000007");
        settle(); // the lists' reload on sign-in is in before the series is stored
        String files = server().getBaseUrl() + "files/";
        String clip = call("POST", "videos", "type=4&title=门外&video_id=vod_seed_13&video_url=" + files
                + "seed_13.mp4&video_cover=" + files + "cover.png");
        String album = call("POST", "albums", "type=4&title=单集剧&subscribe=1&ready_video_id=" + clip);
        String story = call("POST", "stories", "type=4&status=2&title=独幕&story_album_id=" + album + "&first_video_id=" + clip);
        call("PUT", "videos/" + clip, "story_id=" + story);
        call("POST", "videos", "type=4&title=留下&story_id=" + story + "&video_pid=" + clip + "&video_id=vod_seed_11&video_url="
                + files + "seed_11.mp4");
        // the hot list, refreshed, has the series; scrolled to it, its row plays
        main.findViewById(R.id.ldl_home).performClick();
        RecyclerView hot = hotList(main);
        int at = hot.getAdapter().getItemCount();
        drag(main.findViewById(R.id.refreshLayout), 400);
        waitFor(() -> hot.getAdapter().getItemCount() > at);
        followRows(hot);
        hot.smoothScrollToPosition(at);
        idle(2000);
        View row = hot.findViewHolderForAdapterPosition(at).itemView;
        assertTrue(texts(row).contains("单集剧"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.video_view).getVisibility());
        assertEquals("Started", MyAppCation.aliyunVodPlayer_morefenzhi.getPlayerState().toString());
        // its one episode: the time machine lists the clips seen, a pick flies there
        row.findViewById(R.id.video_view).performClick();
        MoreFenZhiActivity player = open();
        ListView choices = player.findViewById(R.id.listview);
        waitFor(() -> player.findViewById(R.id.img).getVisibility() == View.GONE);
        settle(); // the progress reached the server
        player.findViewById(R.id.fly).performClick();
        ListView fly = MyAlertDialog.fly_dialog.findViewById(R.id.listview);
        waitFor(() -> texts(fly).contains("门外"));
        fly.performItemClick(fly.getChildAt(0), 0, 0);
        idle(10);
        assertEquals(View.VISIBLE, player.findViewById(R.id.anim).getVisibility());
        waitFor(() -> player.findViewById(R.id.anim).getVisibility() == View.GONE);
        playOut();
        choicesShow(choices, "留下");
    }

    @Test
    public void watchingChecks() {
        MainActivity main = startSignedIn("13980000008");
        View row = feedRow(main, R.id.ldl_fenzi, StoryVideoAdapter.class, "公交站的陌生人");
        playOut();
        waitFor(() -> row.findViewById(R.id.right_lock).getVisibility() == View.VISIBLE);
        // the unlock offer, turned down with Back, is made again; with no gold the server's
        // refusal is shown and the branch stays locked
        row.findViewById(R.id.right_text).performClick();
        ShadowDialog.getLatestDialog().onBackPressed();
        idle(10);
        row.findViewById(R.id.right_text).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        clickDialog(R.id.deter);
        waitFor(() -> "金币不足,请先充值".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, row.findViewById(R.id.fenzhi_gamestart).getVisibility());
        // an empty comment is not sent
        row.findViewById(R.id.chat).performClick();
        MyAlertDialog.chat_dialog.findViewById(R.id.edit).performClick();
        MyAlertDialog.chat_dialog.findViewById(R.id.send).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
    }
}
