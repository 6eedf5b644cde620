/*
 * Drives the social screens under Robolectric against the test server: user pages opened from the
 * story feed, the hot list and search, the follows and fans lists, and the message and
 * followed-feed fragments. Helpers open screens the way the system would. start() takes the intent
 * the app last started for a result and builds the activity from a parcelled copy of it, and
 * back() clicks back and hands the parcelled result to the caller. Follow state is checked on both
 * sides: on the page through its fans count (toggleFollow) and on the server through follows().
 */
package com.obdalor.doupai;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.obdalor.doupai.activity.MainActivity;
import com.obdalor.doupai.activity.MessageActivity;
import com.obdalor.doupai.activity.VideoActivity;
import com.obdalor.doupai.activity.UserHomeActivity;
import com.obdalor.doupai.activity.UserHomeFSActivity;
import com.obdalor.doupai.activity.UserHomeSearchActivity;
import com.obdalor.doupai.activity.UserHomeGZActivity;
import com.obdalor.doupai.activity.UserHomeMoreFenZhiActivity;
import com.obdalor.doupai.entity.VideoBean;
import com.obdalor.doupai.fragment.GuanzhuFragMent;
import com.obdalor.doupai.fragment.MessageFragMent;
import com.obdalor.doupai.utils.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.obdalor.doupai.MyPageTest.api;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** User pages, follows and fans, search, messages, the followed feed. */
public class PeopleTest extends AppTest {

    /**
     * Takes the fragment at position i from the pager's adapter; the adapter must be a
     * FragmentPagerAdapter, or the cast fails.
     */
    private static Fragment page(ViewPager pager, int i) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
    }

    /** The intent as the system hands it over: through a parcel, so lists in it are copies. */
    static Intent parceled(Intent intent) {
        // A parcel round trip rebuilds the extras as new objects, so the started screen can't
        // share objects with the caller.
        Parcel p = Parcel.obtain();
        intent.writeToParcel(p, 0);
        // Rewinding is needed: after writing, the position sits at the end, and createFromParcel
        // would read from there.
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        // The copy is complete at this point, so the parcel can go back to the pool.
        p.recycle();
        return copy;
    }

    /** Whether the signed-in user follows the user, as the server stored it. */
    private static boolean follows(Object user) {
        // The trailing comma keeps ids apart: for user 1 the check looks for "follow_user_id":1,
        // so a row holding "follow_user_id":12, does not count. The parameter is an Object so that
        // int ids and string ids both fit the concatenation.
        return MyPageTest.api("GET", "follows?_where=user_id==" + SharePreferenceUtil.getInstance().getId()
                + ",follow_user_id==" + user).contains("\"follow_user_id\":" + user + ",");
    }

    /** Opens the home page (story feed) once its first row is up, and returns the story page. */
    private static Fragment showHome(MainActivity main) {
        // Index 1 of the main pager holds a fragment with its own pager, and page 0 of that inner
        // pager is the story list.
        Fragment story = page(page(main.findViewById(R.id.mViewPager), 1).getView().findViewById(R.id.mViewPager), 0);
        RecyclerView feed = story.getView().findViewById(R.id.recycler_view);
        // The first row's view holder exists only after the adapter is set and laid out, so the
        // wait must come before position 0 is read.
        waitFor(() -> feed.getAdapter() != null && feed.findViewHolderForAdapterPosition(0) != null);
        surfaceCreated(feed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.video_view)); // the row on screen
        main.findViewById(R.id.ldl_fenzi).performClick();
        return story;
    }

    /** Starts the activity the app asked for last for a result, as the system would. */
    private static <T extends Activity> T start(Activity from, Class<T> cls, ShadowActivity.IntentForResult[] started) {
        // Taking the entry removes it from the shadow's queue, so successive calls get the starts
        // in order. It is stored in started[0] because the caller later needs its extras and its
        // intent for back().
        started[0] = shadowOf(from).getNextStartedActivityForResult();
        return Robolectric.buildActivity(cls, parceled(started[0].intent)).setup().get();
    }

    /**
     * Delivers the result as the system does after a screen finishes: the request intent ties it
     * to the request, and the result intent is parcelled like a real one. The back click is
     * expected to have set a result intent.
     */
    private static void back(Activity from, Activity to, ShadowActivity.IntentForResult started) {
        from.findViewById(R.id.back).performClick();
        shadowOf(to).receiveResult(started.intent, shadowOf(from).getResultCode(), parceled(shadowOf(from).getResultIntent()));
    }

    /** Clicks the user page's follow box and waits until the answer has changed its fans count. */
    private static void toggleFollow(Activity home) {
        TextView fans = home.findViewById(R.id.count_fensi);
        // The count is read before the click. The wait then ends only once the answer has changed
        // the shown text, so a click that leaves the count as it was keeps it waiting.
        String before = fans.getText().toString();
        home.findViewById(R.id.guanzhu).performClick();
        waitFor(() -> !fans.getText().toString().equals(before));
    }

    @Test
    public void userPageFollowsAndUnfollowsAndHandsTheChangeBack() {
        MainActivity main = startSignedIn("13910000002");
        RecyclerView feed = showHome(main).getView().findViewById(R.id.recycler_view);
        View row = feed.findViewHolderForAdapterPosition(0).itemView;
        // The first row's icon opens the poster's user page.
        row.findViewById(R.id.icon).performClick();
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        Activity home = start(main, UserHomeActivity.class, started);
        // The user id comes from the request intent the feed sent, not from the page's parcelled
        // copy.
        int user = ((VideoBean.Data) started[0].intent.getSerializableExtra("data")).getUser_id();
        TextView fans = home.findViewById(R.id.count_fensi);
        String before = fans.getText().toString();
        toggleFollow(home);
        waitFor(() -> follows(user));
        // The second toggle unfollows, so the fans count must read as it did before the first
        // click.
        toggleFollow(home);
        waitFor(() -> !follows(user));
        assertEquals(before, fans.getText().toString());
        // This third toggle leaves the user followed, so the result handed back hides the row's
        // follow marker.
        toggleFollow(home);
        back(home, main, started[0]);
        assertEquals(View.INVISIBLE, row.findViewById(R.id.guangzhu).getVisibility());
        row.findViewById(R.id.icon).performClick(); // the user page again, left without a result
        // A cancelled result with no data must leave the main screen working.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        settle();
    }

    @Test
    public void followsAndFansListsWithFollowButtonsAndRowsOpeningUserPages() {
        MainActivity main = startSignedIn("13910000003");
        // Seeds two follows before the list loads, so it opens with exactly the two rows waited
        // for below.
        api("POST", "follows", "follow_user_id", "1");
        api("POST", "follows", "follow_user_id", "2");
        page(main.findViewById(R.id.mViewPager), 2).getView().findViewById(R.id.lin_gzhu).performClick();
        Activity gz = follow();
        ListView rows = gz.findViewById(R.id.listview);
        waitFor(() -> rows.getAdapter() != null && rows.getChildCount() == 2);
        assertTrue(texts(rows).containsAll(Arrays.asList("抖拍小编", "剧情达人", "已关注")));
        rows.getChildAt(0).findViewById(R.id.guangzhu).performClick(); // unfollow 1 from the row
        // The row's button turns back to the follow label and the server drops the follow. A
        // second click restores both.
        waitFor(() -> texts(rows.getChildAt(0)).contains("关注"));
        assertTrue(!follows(1));
        rows.getChildAt(0).findViewById(R.id.guangzhu).performClick();
        waitFor(() -> texts(rows.getChildAt(0)).contains("已关注"));
        assertTrue(follows(1));

        // The second row is user 2, the second seeded follow.
        rows.performItemClick(rows.getChildAt(1), 1, 0);
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        Activity home = start(gz, UserHomeGZActivity.class, started);
        assertTrue(texts(home.getWindow().getDecorView()).containsAll(Arrays.asList("剧情达人", "已关注")));
        toggleFollow(home);
        assertTrue(!follows(2));
        // That user's fans list opens on top of the page and includes 抖拍小编.
        home.findViewById(R.id.lin_fensi).performClick();
        Activity fans = follow();
        ListView fanRows = fans.findViewById(R.id.listview);
        waitFor(() -> fanRows.getAdapter() != null && fanRows.getChildCount() > 0);
        assertTrue(texts(fans.getWindow().getDecorView()).containsAll(Arrays.asList("TA的粉丝", "抖拍小编")));
        // Handing the unfollow back to the list turns its second row to the follow label, while
        // the fans screen stays open.
        back(home, gz, started[0]);
        waitFor(() -> texts(rows.getChildAt(1)).contains("关注"));

        fanRows.performItemClick(fanRows.getChildAt(0), 0, 0);
        // Reuses started, so started[0] now holds the fan page's request.
        Activity fan = start(fans, UserHomeFSActivity.class, started);
        assertTrue(texts(fan.getWindow().getDecorView()).containsAll(Arrays.asList("抖拍小编", "已关注")));
        // User 1 was followed again earlier in this test, so this toggle unfollows.
        toggleFollow(fan);
        assertTrue(!follows(1));
    }

    @Test
    public void searchFindsUsersByIdOrNicknameAndFollowsFromTheRow() {
        MainActivity main = startSignedIn("13910000004");
        showHome(main);
        page(main.findViewById(R.id.mViewPager), 1).getView().findViewById(R.id.search).performClick();
        Activity search = follow();
        search.findViewById(R.id.deter).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        EditText edit = search.findViewById(R.id.edit);
        TextView empty = search.findViewById(R.id.kong);
        ListView rows = search.findViewById(R.id.listview);
        edit.setText("没有这个人");
        search.findViewById(R.id.deter).performClick();
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("搜索结果为空", empty.getText().toString());
        View layout = search.findViewById(R.id.refreshLayout); // a pull-to-refresh on no results ends
        AccountTest.drag(layout, 100, 100, 100, 800);
        assertFalse(texts(layout).contains("正在刷新..."));
        // by ID: the searcher's own, the newest user (at the top of the rows of all ids and nicknames holding it)
        String me = SharePreferenceUtil.getInstance().getId();
        edit.setText(me);
        search.findViewById(R.id.deter).performClick();
        waitFor(() -> empty.getVisibility() == View.GONE && texts(rows).contains("ID:" + me));
        edit.setText("侦探");
        search.findViewById(R.id.deter).performClick();
        // The nickname query matches exactly one user, id 3.
        waitFor(() -> rows.getChildCount() == 1 && texts(rows).contains("ID:3"));
        rows.getChildAt(0).findViewById(R.id.guangzhu).performClick();
        waitFor(() -> texts(rows).contains("已关注"));
        assertTrue(follows(3));

        rows.performItemClick(rows.getChildAt(0), 0, 0);
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        Activity home = start(search, UserHomeSearchActivity.class, started);
        // The page opens already showing the follow made from the row.
        assertTrue(texts(home.getWindow().getDecorView()).containsAll(Arrays.asList("侦探社", "已关注")));
        toggleFollow(home);
        assertTrue(!follows(3));
        // Handing the unfollow back turns the search row to the follow label again.
        back(home, search, started[0]);
        waitFor(() -> texts(rows).contains("关注"));
    }

    @Test
    public void searchedUserPageRefreshesAfterASignInFromIt() {
        // Starts signed out, so following first needs a sign-in.
        MainActivity main = startApp();
        showHome(main);
        page(main.findViewById(R.id.mViewPager), 1).getView().findViewById(R.id.search).performClick();
        Activity search = follow();
        ListView rows = search.findViewById(R.id.listview);
        ((EditText) search.findViewById(R.id.edit)).setText("小编");
        search.findViewById(R.id.deter).performClick();
        waitFor(() -> rows.getChildCount() == 1 && texts(rows).contains("ID:1"));
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Activity home = start(search, UserHomeSearchActivity.class, new ShadowActivity.IntentForResult[1]);
        CheckBox follow = home.findViewById(R.id.guanzhu);
        follow.performClick(); // signed out: the sign-in screens open
        signIn("13800000002"); // a seed user who follows user 1
        // The page re-reads its follow state after the sign-in: the box turns checked, with the
        // followed label, without another click.
        waitFor(() -> follow.isChecked() && "已关注".equals(follow.getText().toString()));
    }

    @Test
    public void seriesAuthorPageRefreshesAfterASignInFromIt() {
        MainActivity main = startApp();
        RecyclerView hot = main.findViewById(R.id.recycler_view);
        waitFor(() -> hot.getAdapter() != null && hot.findViewHolderForAdapterPosition(0) != null);
        hot.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.icon).performClick();
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        Activity page = start(main, UserHomeMoreFenZhiActivity.class, started);
        String author = started[0].intent.getStringExtra("useid"); // a seed user: mobile 1380000000<id>
        // The header shows the id with spaces around the colon, unlike the search rows' ID:<id>
        // form.
        waitFor(() -> texts(page.getWindow().getDecorView()).contains("ID : " + author));
        CheckBox follow = page.findViewById(R.id.guanzhu);
        // While signed out, the page offers the follow box even though its author is the user who
        // will sign in.
        assertEquals(View.VISIBLE, follow.getVisibility());
        follow.performClick(); // signed out: the sign-in screens open
        signIn("1380000000" + author); // the page's own user: after the refresh it offers no follow box
        waitFor(() -> follow.getVisibility() == View.INVISIBLE);
    }

    /** Hosts a fragment that nothing in the app pages, in a plain FragmentActivity. */
    private static <F extends Fragment> F host(F fragment) {
        // The fragment needs only a host and a container, so a bare FragmentActivity is enough.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches synchronously, so getView is non-null as soon as this returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void messagesListAndTheSpriteScreen() {
        MainActivity main = startSignedIn("13910000005");
        String me = SharePreferenceUtil.getInstance().getId();
        // Switches to a second account so that it can follow the first. That follow is what
        // produces the one message row.
        MyPageTest.signInAgain(main, "13910000006");
        MyPageTest.api("POST", "follows", "follow_user_id", me);
        // Back as the first user before the fragment loads, because the list belongs to the
        // signed-in user.
        MyPageTest.signInAgain(main, "13910000005");
        ListView rows = host(new MessageFragMent()).getView().findViewById(R.id.listview);
        waitFor(() -> rows.getChildCount() == 1);
        // The follower is shown by a masked mobile number.
        assertTrue(texts(rows).containsAll(Arrays.asList("新的关注", "139****0006用户关注了你")));

        Activity sprite = Robolectric.buildActivity(MessageActivity.class,
                new Intent(context(), MessageActivity.class)).setup().get();
        assertEquals("斗拍精灵", ((TextView) sprite.findViewById(R.id.title)).getText().toString());
        // Counts the adapter's ten rows whether or not they are laid out.
        assertEquals(10, ((ListView) sprite.findViewById(R.id.listview)).getAdapter().getCount());
        sprite.findViewById(R.id.back).performClick();
        assertTrue(sprite.isFinishing());
    }

    @Test
    public void followedFeedListsStoriesOfFollowedUsersAndOpensTheVideoScreen() {
        startSignedIn("13910000007");
        // Only user 2 is followed, so the grid holds user 2's stories and none by 抖拍小编.
        MyPageTest.api("POST", "follows", "follow_user_id", "2");
        GridView grid = host(new GuanzhuFragMent()).getView().findViewById(R.id.gridView);
        waitFor(() -> grid.getChildCount() > 0);
        assertTrue(texts(grid).containsAll(Arrays.asList("剧情达人", "公交站的陌生人")));
        assertTrue(!texts(grid).contains("抖拍小编"));
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        VideoActivity video = follow();
        // The who extra tells the video screen it was opened from the followed feed.
        assertEquals("关注", video.getIntent().getStringExtra("who"));
        System.out.println("VIDEO " + texts(video.getWindow().getDecorView()));
    }
}
