/*
 * Walks the story-creation screens end to end under Robolectric against the shared test server.
 * Helpers stand in for what lies outside the app: recordClip fakes the recorder's answer with a
 * cached file and a registered frame, returnResult hands a finished child's result to its parent,
 * and get reads the server's JSON as the signed-in user. addNode and uploadClip chain a slot
 * click, the recording, the caption screens and the upload, and finish only once the editor's tree
 * node has a server video id. The fields clips and price carry state between helper calls within
 * one test.
 */
package com.obdalor.doupai;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.demo.recorder.AliyunVideoRecorder;
import com.obdalor.doupai.activity.AddAllStoryVideoActivity;
import com.obdalor.doupai.activity.AddOneByOneActivity;
import com.obdalor.doupai.activity.AddOneStoryVideoActivity;
import com.obdalor.doupai.activity.EditVideoActivity;
import com.obdalor.doupai.activity.FaBuDetailsActivity;
import com.obdalor.doupai.activity.MainActivity;
import com.obdalor.doupai.activity.VideoPreviewActivity;
import com.obdalor.doupai.adapter.MyVideoAdapter;
import com.obdalor.doupai.adapter.OneByOneAdapter;
import com.obdalor.doupai.entity.FabuBean;
import com.obdalor.doupai.entity.VideoBean;
import com.obdalor.doupai.utils.ActivityManager;
import com.obdalor.doupai.utils.SharePreferenceUtil;
import com.obdalor.doupai.utils.VideoMapList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recording, captioning, uploading and publishing branching stories and relay clips. */
public class CreateStoryTest extends AppTest {

    /**
     * Counts recordings so each fake clip gets its own cache file name: the first call writes
     * clip1.mp4, the next clip2.mp4.
     */
    private int clips;
    /** The price to pick for the next clip (null: free). */
    private String price;

    /**
     * Searches only touchable views and clicks the first TextView whose text matches exactly; when
     * none matches it throws AssertionError naming the text, so a missing option fails the test.
     */
    private static void click(View root, String text) {
        for (View v : root.getTouchables()) {
            if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    /** The recorder hands back a small recorded clip whose first frame is a cover. */
    private void recordClip(Activity screen) throws IOException {
        File clip = new File(context().getCacheDir(), "clip" + (++clips) + ".mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        }
        // Registers an 8x8 bitmap as the frame at time 1 for this path, so the app's
        // MediaMetadataRetriever finds a cover; newBranchingStory later checks that the slot shows
        // a bitmap 8 wide.
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        Intent data = new Intent().putExtra("result_type", 4002).putExtra("output_path", clip.getPath());
        // The request code comes from AliyunVideoRecorder.lastRequest, so the screen must already
        // have asked the recorder; with lastRequest still null this throws NullPointerException.
        shadowOf(screen).callOnActivityResult(AliyunVideoRecorder.lastRequest.requestCode, RESULT_OK, data);
    }

    /** Hands the finished child's result back to the screen that asked for it. */
    private static void returnResult(Activity parent, Activity child) {
        // Robolectric does not deliver activity results on its own; passing the child's own intent
        // lets the parent match the answer to its request.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** What the server answers the signed-in user for a path. */
    private static String get(String path) throws IOException {
        // Sends the stored access token, so this only works after sign-in; a missing row makes
        // getInputStream throw FileNotFoundException, which drafts relies on.
        URLConnection c = new URL(server().getBaseUrl() + path).openConnection();
        c.setRequestProperty("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token());
        try (InputStream in = c.getInputStream()) {
            // The "\\A" delimiter makes Scanner return the whole stream as one token; an empty
            // body would throw NoSuchElementException.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** A private field of a screen or list (what the user sees there without a text of its own). */
    private static Object field(Object o, String name) {
        try {
            // getDeclaredField looks only at the object's own class, so a field declared in a
            // superclass ends up as a RuntimeException.
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** The editor's tree (path id to node). */
    @SuppressWarnings("unchecked")
    private static Map<String, FabuBean> tree(Activity editor) {
        // Keys are path ids such as "1", "1-1" and "1-2", the ids the tests pass to addNode.
        return (Map<String, FabuBean>) field(editor, "maplist");
    }

    /** Records the node behind the slot, captions it (not for the root) and uploads it. */
    private void addNode(AddOneStoryVideoActivity editor, int slot, String id, String caption) throws IOException {
        // Cleared so the assertion in uploadClip proves this click asked the recorder, rather than
        // finding an earlier request.
        AliyunVideoRecorder.lastRequest = null;
        editor.findViewById(slot).performClick();
        uploadClip(editor, id, caption);
    }

    /** The recorder was asked for a clip: it records one, which is captioned and uploaded. */
    private void uploadClip(AddOneStoryVideoActivity editor, String id, String caption) throws IOException {
        assertTrue(AliyunVideoRecorder.lastRequest != null);
        recordClip(editor);
        // The next screen is started asynchronously; follow() may only run once Robolectric has a
        // started activity queued.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        EditVideoActivity edit = follow();
        // With no caption the clip is the root, and the edit screen's confirm button finishes it
        // directly; otherwise the title, the details text and an optional price are filled in
        // before confirming.
        if (caption == null) {
            edit.findViewById(R.id.deter).performClick();
            waitFor(edit::isFinishing);
            returnResult(editor, edit);
        } else {
            ((EditText) edit.findViewById(R.id.title)).setText(caption);
            edit.findViewById(R.id.deter).performClick();
            FaBuDetailsActivity details = follow();
            ((EditText) details.findViewById(R.id.context)).setText(caption);
            if (price != null) {
                RecyclerView grid = details.findViewById(R.id.gridView);
                // The price grid fills after loading, so at least two children must exist before
                // clicking the wanted one.
                waitFor(() -> grid.getChildCount() > 1);
                click(grid, price);
                // Reset so only the next clip is paid; newBranchingStory sets "5" right before its
                // third node.
                price = null;
            }
            details.findViewById(R.id.deter).performClick();
            waitFor(details::isFinishing);
            returnResult(editor, details);
        }
        // The upload is done once this node has a non-zero vid; an id missing from the tree makes
        // the wait condition throw NullPointerException.
        waitFor(() -> tree(editor).get(id).getVid() != 0);
    }

    /** The record button, with the camera, microphone and storage already allowed. */
    private static AddOneStoryVideoActivity openEditor(MainActivity main) {
        // Granted before the click, so the editor opens without stopping at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.findViewById(R.id.luzhi).performClick();
        return follow();
    }

    /** Signs in, opens the editor and adds the root and its two branches. */
    private AddOneStoryVideoActivity threeClipStory(String mobile) throws IOException {
        AddOneStoryVideoActivity editor = openEditor(startSignedIn(mobile));
        // The new story's id is stored asynchronously, and nodes are added under it, so the first
        // node waits for it.
        waitFor(() -> !SharePreferenceUtil.getInstance().getNewstory_id().isEmpty());
        addNode(editor, R.id.img1, "1", null);
        addNode(editor, R.id.img2, "1-1", "向左走");
        addNode(editor, R.id.img3, "1-2", "向右走");
        return editor;
    }

    /** The rows of "my videos" on a freshly started app's My tab. */
    @SuppressWarnings("unchecked")
    private static List<VideoBean.Data> myVideos() {
        MainActivity main = startApp();
        main.findViewById(R.id.ldl_my).performClick();
        RecyclerView[] grid = new RecyclerView[1];
        // A one-element array lets the lambda hand the found list out of the wait.
        waitFor(() -> (grid[0] = find(main.getWindow().getDecorView())) != null);
        // the first start's splash is still there and asks for a MainActivity too: not a screen of these tests
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        return (List<VideoBean.Data>) field(grid[0].getAdapter(), "list");
    }

    private static RecyclerView find(View v) {
        return find(v, MyVideoAdapter.class);
    }

    /** The list under v shown by an adapter of that class. */
    private static RecyclerView find(View v, Class<?> adapter) {
        // Depth-first: it returns the first matching list in child order, or null when the subtree
        // holds none.
        if (v instanceof RecyclerView && adapter.isInstance(((RecyclerView) v).getAdapter())) {
            return (RecyclerView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView r = find(((ViewGroup) v).getChildAt(i), adapter);
            if (r != null) {
                return r;
            }
        }
        return null;
    }

    /** Every SurfaceView under v gets its surface. */
    private static void surfaces(View v) {
        // Each SurfaceView is passed to AppTest's surfaceCreated, so players inside relay rows get
        // a surface.
        if (v instanceof SurfaceView) {
            surfaceCreated(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            surfaces(((ViewGroup) v).getChildAt(i));
        }
    }

    /** "发布" and a title in the title dialog. */
    private static void publish(Activity editor, String title) {
        editor.findViewById(R.id.fabu).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.context)).setText(title);
        dialog.findViewById(R.id.deter).performClick();
    }

    @Test
    public void previewAndPublish() throws Exception {
        AddOneStoryVideoActivity editor = threeClipStory("13990000002");
        String story = SharePreferenceUtil.getInstance().getNewstory_id();

        editor.findViewById(R.id.save_btn).performClick();
        VideoPreviewActivity preview = follow();
        surfaceCreated(preview.findViewById(R.id.video_view));
        // Waits until the left choice is visible, then both choices must show the captions given
        // in threeClipStory.
        waitFor(() -> preview.findViewById(R.id.left_text).isShown());
        assertEquals("向左走", ((TextView) preview.findViewById(R.id.left_text)).getText().toString());
        assertEquals("向右走", ((TextView) preview.findViewById(R.id.right_text)).getText().toString());
        preview.findViewById(R.id.back).performClick();

        // An empty title is refused with a toast and the editor stays open; the second attempt
        // with a title finishes the editor and clears the stored story id.
        publish(editor, "");
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        publish(editor, "岔路口");
        waitFor(editor::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", SharePreferenceUtil.getInstance().getNewstory_id());

        String row = get("stories/" + story);
        // The row is the assertion message, so a failure shows the server's JSON.
        assertTrue(row, row.contains("\"status\":2") && row.contains("向右走"));
        VideoBean.Data mine = myVideos().get(0);
        assertEquals("岔路口", mine.getTitle());
        assertEquals(2, mine.getStatus());
    }

    @Test
    public void newBranchingStory() throws Exception {
        AddOneStoryVideoActivity editor = openEditor(startSignedIn("13990000001"));
        waitFor(() -> !SharePreferenceUtil.getInstance().getNewstory_id().isEmpty());
        String story = SharePreferenceUtil.getInstance().getNewstory_id();
        // A branch slot clicked before the root exists is refused with a toast.
        editor.findViewById(R.id.img2).performClick();
        assertEquals("请先添加上级视频", ShadowToast.getTextOfLatestToast());

        addNode(editor, R.id.img1, "1", null);
        // the slot shows the uploaded cover (the recorded 8x8 frame), loaded over https, not the "+"
        ImageView slot = editor.findViewById(R.id.img1);
        assertTrue(tree(editor).get("1").getImageUrl().startsWith("https://"));
        waitFor(() -> slot.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) slot.getDrawable()).getBitmap().getWidth() == 8);
        // Publishing with only the root is refused, as at least three clips are required.
        editor.findViewById(R.id.fabu).performClick();
        assertEquals("请至少添加三个视频", ShadowToast.getTextOfLatestToast());
        addNode(editor, R.id.img2, "1-1", "向左走");
        price = "5";
        addNode(editor, R.id.img3, "1-2", "向右走");

        // The paid branch must be stored under this story with price 5 and an mp4 file.
        String paid = get("videos/" + tree(editor).get("1-2").getVid());
        assertTrue(paid, paid.contains("\"story_id\":" + story) && paid.contains("\"price\":5")
                && paid.contains(".mp4"));
        assertEquals("向右走", tree(editor).get("1-2").getChoice_text());
        // The root was uploaded without a caption, yet the server still holds a fixed explain text
        // for it.
        assertTrue(get("videos/" + tree(editor).get("1").getVid()).contains("\"explain\":\"第一个视频\""));
    }

    @Test
    public void drafts() throws Exception {
        AddOneStoryVideoActivity editor = openEditor(startSignedIn("13990000003"));
        waitFor(() -> !SharePreferenceUtil.getInstance().getNewstory_id().isEmpty());
        String story = SharePreferenceUtil.getInstance().getNewstory_id();
        addNode(editor, R.id.img1, "1", null);
        addNode(editor, R.id.img2, "1-1", "向左走");
        // Going back with two nodes keeps the story as a draft instead of deleting it.
        editor.findViewById(R.id.back).performClick();
        assertEquals("视频已保存为草稿", ShadowToast.getTextOfLatestToast());

        List<VideoBean.Data> mine = myVideos();
        assertEquals(4, mine.get(0).getStatus());
        assertEquals(22, mine.get(0).getType());
        // After myVideos the My tab's screen is the current activity, so its video list is found
        // there.
        RecyclerView grid = find(ActivityManager.getInstance().currentActivity().getWindow().getDecorView());
        waitFor(() -> grid.getChildCount() > 0);
        // Opening the draft row brings the editor back with its tree restored, including the
        // earlier caption.
        grid.getChildAt(0).findViewById(R.id.zaozao).performClick();
        editor = follow();
        assertEquals("向左走", tree(editor).get("1-1").getChoice_text());
        addNode(editor, R.id.img3, "1-2", "向右走");

        editor.findViewById(R.id.tobig).performClick();
        AddAllStoryVideoActivity all = follow();
        // The overview shows all 15 slots of the four-level tree.
        assertEquals(15, countSlots(all));
        // A fourth-level slot whose parent is empty is refused; clicking the filled third-level
        // parent opens the editor on that subtree, where img2 stands for path "1-1-1".
        all.findViewById(R.id.img1_1_1_1).performClick();
        assertEquals("请先添加上级", ShadowToast.getTextOfLatestToast());
        all.findViewById(R.id.img1_1_1).performClick();
        editor = follow();
        addNode(editor, R.id.img2, "1-1-1", "再向左");
        // A branch with only one child cannot be published.
        editor.findViewById(R.id.fabu).performClick();
        assertEquals("分支结构必须发布左右两个视频", ShadowToast.getTextOfLatestToast());

        // Confirming the clear dialog empties the tree and removes the story from the server.
        editor.findViewById(R.id.cungao).performClick();
        Dialog clear = ShadowDialog.getLatestDialog();
        assertEquals("确定要清空视频?", ((TextView) clear.findViewById(R.id.title)).getText().toString());
        clear.findViewById(R.id.deter).performClick();
        waitFor(() -> !SharePreferenceUtil.getInstance().getNewstory_id().isEmpty());
        settle(); // the delete reached the server too
        assertEquals(0, VideoMapList.getnewsize(tree(editor)));
        try {
            get("stories/" + story);
            throw new AssertionError("story " + story + " not deleted");
        } catch (FileNotFoundException expected) {
        }
    }

    /** The node slots of the overview (ids img1, img1_1, ... img1_2_2_2). */
    private static int countSlots(Activity all) {
        // Ids are looked up by name, so a renamed view makes getIdentifier return 0, findViewById
        // return null and the count throw NullPointerException.
        int n = 0;
        for (String id : new String[]{"1", "1_1", "1_2", "1_1_1", "1_1_2", "1_2_1", "1_2_2", "1_1_1_1", "1_1_1_2",
                "1_1_2_1", "1_1_2_2", "1_2_1_1", "1_2_1_2", "1_2_2_1", "1_2_2_2"}) {
            n += all.findViewById(all.getResources().getIdentifier("img" + id, "id", all.getPackageName())).isShown() ? 1 : 0;
        }
        return n;
    }

    @Test
    public void reEditRejectedStory() throws Exception {
        AddOneStoryVideoActivity editor = threeClipStory("13990000004");
        String story = SharePreferenceUtil.getInstance().getNewstory_id();
        // The vid of the right branch is kept before publishing, so the review can name it and the
        // final check can show it was replaced.
        int rejected = tree(editor).get("1-2").getVid();
        publish(editor, "被驳回的故事");
        waitFor(editor::isFinishing);
        // The server marks the story with status 3, naming the kept video, which the My tab then
        // reports as the story's status.
        server().review(Long.parseLong(story), 3, "" + rejected);

        List<VideoBean.Data> mine = myVideos();
        assertEquals(3, mine.get(0).getStatus());
        RecyclerView grid = find(ActivityManager.getInstance().currentActivity().getWindow().getDecorView());
        waitFor(() -> grid.getChildCount() > 0);
        grid.getChildAt(0).findViewById(R.id.zaozao).performClick();
        editor = follow();
        // img3back is the marker on the rejected slot; publishing stays refused until that clip is
        // replaced.
        assertTrue(editor.findViewById(R.id.img3back).isShown());
        publish(editor, "改好的故事");
        assertEquals("请编辑违规视频", ShadowToast.getTextOfLatestToast());

        editor.findViewById(R.id.img3).performClick();
        EditVideoActivity played = follow();
        AliyunVideoRecorder.lastRequest = null;
        // Reset in the player asks the recorder for a new clip; lastRequest was cleared first, so
        // uploadClip's assertion sees this request.
        played.findViewById(R.id.reset).performClick();
        returnResult(editor, played);
        uploadClip(editor, "1-2", "重拍的右边");
        int replaced = tree(editor).get("1-2").getVid();
        publish(editor, "改好的故事");
        waitFor(editor::isFinishing);

        String row = get("stories/" + story);
        // The comma after each vid keeps a short id from matching a longer one with the same
        // digits, so vid 5 does not match "\"vid\":57,".
        assertTrue(row, row.contains("\"status\":2") && row.contains("\"title\":\"改好的故事\"")
                && row.contains("\"vid\":" + replaced + ",") && !row.contains("\"vid\":" + rejected + ","));
    }

    @Test
    public void relayClip() throws Exception {
        MainActivity main = startSignedIn("13990000005");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the home page keeps its relay page, which its pager does not hold: shown here as a host would
        Fragment relays = (Fragment) field(field(main, "HomeFragMent"), "myGameMent");
        // commitNow attaches the page at once, so its views exist before the wait below.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, relays).commitNow();
        View root = main.getWindow().getDecorView();
        waitFor(() -> find(root, OneByOneAdapter.class) != null && find(root, OneByOneAdapter.class).getChildCount() > 0);
        surfaces(find(root, OneByOneAdapter.class));
        // The button is found before the splash's queued start is drained, so follow() then gets
        // the relay screen.
        View relay = find(root, OneByOneAdapter.class).getChildAt(0).findViewById(R.id.thisonebyone);
        // the splash's second MainActivity request (see myVideos) is not a screen of this test
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        AliyunVideoRecorder.lastRequest = null;
        relay.performClick();
        AddOneByOneActivity add = follow();
        // The pid extra names the parent story whose child stories are queried at the end.
        String parent = add.getIntent().getStringExtra("pid");
        // Both preview and publish are refused while no clip has been recorded.
        add.findViewById(R.id.save_btn).performClick();
        assertEquals("请先添加视频", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.fabu).performClick();
        assertEquals("请先添加视频", ShadowToast.getTextOfLatestToast());

        assertTrue(AliyunVideoRecorder.lastRequest != null);
        recordClip(add);
        // imgpath is filled once the cover of the recorded clip is ready; preview needs it.
        waitFor(() -> field(add, "imgpath") != null);
        add.findViewById(R.id.save_btn).performClick();
        VideoPreviewActivity preview = follow();
        assertEquals("接龙", preview.getIntent().getStringExtra("who"));
        surfaceCreated(preview.findViewById(R.id.video_view));
        // The preview is playing once its img view is gone.
        waitFor(() -> preview.findViewById(R.id.img).getVisibility() == View.GONE);
        preview.findViewById(R.id.back).performClick();

        add.findViewById(R.id.fabu).performClick();
        // Text under five characters is refused; the next text is long enough.
        assertEquals("请至少输入五个字符的内容", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.edit)).setText("庙里有个老和尚");
        add.findViewById(R.id.fabu).performClick();
        waitFor(add::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // Lists all child stories of the parent with their first video, so the new relay must
        // appear published.
        String children = get("stories?_pagination=false&_include=first_video&_where=story_pid==" + parent);
        assertTrue(children, children.contains("\"title\":\"庙里有个老和尚\"") && children.contains("\"status\":2"));
    }
}
