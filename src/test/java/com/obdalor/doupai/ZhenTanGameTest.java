package com.obdalor.doupai;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obdalor.doupai.activity.LoginDialogActivity;
import com.obdalor.doupai.activity.MainActivity;
import com.obdalor.doupai.activity.MoreFenZhiActivity;
import com.obdalor.doupai.activity.ZhenTanVideoActivity;
import com.obdalor.doupai.fragment.ZhenTanFragMent;
import com.obdalor.doupai.utils.MyAlertDialog;
import com.obdalor.doupai.utils.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The detective game: the game list, a case's starts, playing with keys, accusing, the end menu. */
public class ZhenTanGameTest extends AppTest {

    /** Hosts the game list fragment MainActivity made (it is in no pager) and waits for its rows. */
    private static ListView gameList(MainActivity main) throws Exception {
        Field f = MainActivity.class.getDeclaredField("zhenTanFragMent");
        f.setAccessible(true);
        ZhenTanFragMent games = (ZhenTanFragMent) f.get(main);
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, games).commitNow();
        MyPageTest.pullUp(games.getView().findViewById(R.id.refreshLayout)); // before the first answer: nothing more to load
        ListView list = games.getView().findViewById(R.id.listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        return list;
    }

    /** The rows' texts, as the list shows them. */
    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            out.add(String.join(" ", texts(list.getAdapter().getView(i, null, list))));
        }
        return out;
    }

    private static void click(ListView list, String text) {
        waitFor(() -> list.getVisibility() == View.VISIBLE && rows(list).stream().anyMatch(r -> r.startsWith(text)));
        List<String> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).startsWith(text)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, 0);
                return;
            }
        }
    }

    /** Opens the case from the game list; the system creates the video surface. */
    private static ZhenTanVideoActivity openCase(ListView games) {
        click(games, "密室疑案");
        ZhenTanVideoActivity game = follow();
        surfaceCreated(game.findViewById(R.id.video_view));
        waitFor(() -> text(game, R.id.tips3).length() > 0);
        return game;
    }

    private static String text(ZhenTanVideoActivity game, int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    private static ListView list(ZhenTanVideoActivity game) {
        return game.findViewById(R.id.listview);
    }

    /** Skips the clip playing now and waits until the list shows the row. */
    private static void skipTo(ZhenTanVideoActivity game, String row) {
        game.findViewById(R.id.jump).performClick();
        click(list(game), row);
    }

    private static void skipAndWaitFor(ZhenTanVideoActivity game, String row) {
        game.findViewById(R.id.jump).performClick();
        waitForRow(game, row);
    }

    private static void waitForRow(ZhenTanVideoActivity game, String row) {
        waitFor(() -> list(game).getVisibility() == View.VISIBLE && rows(list(game)).contains(row));
    }

    /** Taps a row of the game's list and waits until its clip plays (the list hides). */
    private static void choose(ZhenTanVideoActivity game, String row) {
        click(list(game), row);
        waitFor(() -> list(game).getVisibility() != View.VISIBLE);
    }

    private static void waitForKeys(ZhenTanVideoActivity game, String keys) {
        waitFor(() -> text(game, R.id.yaosicount).equals(keys));
    }

    /** From the hall: accuses the suspect, skips the answer and waits for the end menu. */
    private static void accuse(ZhenTanVideoActivity game, String suspect) {
        choose(game, "谁是真凶");
        game.findViewById(R.id.jump).performClick();
        choose(game, suspect);
        skipAndWaitFor(game, "玩玩其他游戏");
        waitFor(() -> Double.valueOf(2).equals(play().get("pass"))); // the play's end reached the server
    }

    /** The caller's latest play of case 2, as the server stores it. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> play() {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server().getBaseUrl() + "case_plays/2").openConnection();
            c.setRequestProperty("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token());
            try (InputStreamReader in = new InputStreamReader(c.getInputStream(), "UTF-8")) {
                return (Map<String, Object>) new Gson().fromJson(in, Map.class).get("data");
            }
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Sets a user's gold in the server's store (no top-up completes here: payments are stand-ins). */
    private static void giveGold(String mobile, long gold) {
        synchronized (server()) {
            WalletTest.user(mobile).put("gold", gold);
        }
    }

    @Test
    public void gameList() throws Exception {
        ListView list = gameList(startApp());
        assertTrue(rows(list).toString(), rows(list).toString().contains("密室疑案"));
        click(list, "迷雾山庄");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MoreFenZhiActivity.class.getName(), next.getComponent().getClassName());
        ZhenTanVideoActivity game = openCase(list);
        assertEquals("富商死在反锁的书房里,找出真凶。", text(game, R.id.tips3));

        // The exit prompt closed with the Back key comes again; confirming exit closes it.
        game.findViewById(R.id.back).performClick();
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.cancel();
        settle();
        game.findViewById(R.id.back).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != exit && again.isShowing());
        again.findViewById(R.id.deter).performClick();
        assertTrue(game.isFinishing());
        assertFalse(again.isShowing());
    }

    @Test
    public void aCase() throws Exception {
        String me = "13912000001";
        ListView games = gameList(startApp());
        ZhenTanVideoActivity game = openCase(games);
        game.findViewById(R.id.jump).performClick();
        assertEquals(View.VISIBLE, game.findViewById(R.id.startgame_rel).getVisibility());
        game.findViewById(R.id.startgame).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(LoginDialogActivity.class.getName(), next.getComponent().getClassName());
        signIn(me);

        // Signed in, the first game of the day is free.
        game = openCase(games);
        ZhenTanVideoActivity free = game;
        waitFor(() -> text(free, R.id.gamecount).equals("今日免费试玩次数:1次"));
        game.findViewById(R.id.jump).performClick();
        game.findViewById(R.id.startgame).performClick();
        waitForRow(game, "嫌疑人");
        assertEquals(1.0, play().get("type"));
        accuse(game, "管家");

        // The next one needs the daily share: a hint first, then sharing gives a free chance.
        choose(game, "重新开始");
        game.findViewById(R.id.jump).performClick();
        assertEquals("今日免费试玩次数:0次", text(game, R.id.gamecount));
        game.findViewById(R.id.startgame).performClick();
        waitFor(() -> "每日首次分享可以获取一次免费游戏".equals(ShadowToast.getTextOfLatestToast()));
        game.findViewById(R.id.share).performClick();
        MyAlertDialog.share_dialog.findViewById(R.id.wechat).performClick();
        ZhenTanVideoActivity shared = game;
        waitFor(() -> text(shared, R.id.gamecount).equals("今日免费试玩次数:1次"));
        game.findViewById(R.id.startgame).performClick();
        waitForRow(game, "嫌疑人");
        assertEquals(1.0, play().get("type"));
        accuse(game, "管家");
        assertEquals(Arrays.asList("重新开始", "玩玩其他游戏"), rows(list(game)));

        // Then games cost 100 gold, after a confirm.
        choose(game, "重新开始");
        game.findViewById(R.id.jump).performClick();
        game.findViewById(R.id.startgame).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("是否花费100金币观看?"));
        ShadowDialog.getLatestDialog().findViewById(R.id.deter).performClick();
        waitFor(() -> "金币不足,请先充值".equals(ShadowToast.getTextOfLatestToast()));
        giveGold(me, 150);
        game.findViewById(R.id.startgame).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.deter).performClick();
        waitForRow(game, "嫌疑人");
        assertEquals(2.0, play().get("type"));
    }

    @Test
    public void playing() throws Exception {
        ZhenTanVideoActivity game = openCase(gameList(startSignedIn("13912000002")));
        waitFor(() -> text(game, R.id.gamecount).equals("今日免费试玩次数:1次"));
        game.findViewById(R.id.jump).performClick();
        game.findViewById(R.id.startgame).performClick();
        waitForKeys(game, "3");

        // Asking a suspect spends a key; asking the same again does not.
        choose(game, "嫌疑人");
        skipTo(game, "管家");
        waitFor(() -> list(game).getVisibility() != View.VISIBLE);
        skipTo(game, "案发时你在哪?");
        waitForKeys(game, "2");
        skipTo(game, "案发时你在哪?");
        waitFor(() -> list(game).getVisibility() != View.VISIBLE);
        skipAndWaitFor(game, "询问其他嫌疑人");
        waitForKeys(game, "2");

        // Evidence spends the last two keys.
        choose(game, "询问其他嫌疑人");
        choose(game, "返回大厅");
        choose(game, "证物");
        skipTo(game, "带血的手套");
        waitForKeys(game, "1");
        skipTo(game, "停走的怀表");
        waitForKeys(game, "0");
        skipTo(game, "返回大厅");

        // With no keys left a new question is refused.
        choose(game, "嫌疑人");
        skipTo(game, "园丁");
        waitFor(() -> list(game).getVisibility() != View.VISIBLE);
        skipTo(game, "那晚你见过谁?");
        assertEquals("密匙不足,无法再询问问题", ShadowToast.getTextOfLatestToast());

        // Accusing plays the answer and records the pick; the end menu leaves.
        choose(game, "询问其他嫌疑人");
        choose(game, "返回大厅");
        accuse(game, "园丁");
        Map<String, Object> play = play();
        assertEquals(2.0, play.get("case_target_id"));
        assertEquals(2.0, play.get("choice"));
        assertEquals(Arrays.asList("重新开始", "玩玩其他游戏", "分享 分享后可继续"), rows(list(game)));
        click(list(game), "玩玩其他游戏");
        assertTrue(game.isFinishing());
    }
}
