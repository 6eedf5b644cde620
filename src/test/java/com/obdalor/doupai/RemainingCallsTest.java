/*
 * Calls public entry points that no screen test reaches and checks each one through Robolectric
 * shadows or captured output. These are an audio clip player, a button sound, a main method that
 * prints, and the welcome pager that leads to the main screen.
 */
package com.obdalor.doupai;

import android.media.SoundPool;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.aliyun.e.a.a;
import com.duanqu.qupai.audio.NativeAudioPlayer;
import com.obdalor.doupai.aatest.test;
import com.obdalor.doupai.activity.MainActivity;
import com.obdalor.doupai.activity.WelcomeActivity;
import com.obdalor.doupai.utils.ButtonSound;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Public calls that no screen's test reaches: the audio clip player, the button sound, the scratch main, the guide pages. */
public class RemainingCallsTest extends AppTest {

    @Test
    public void audioClipPlaysAndPausesAtASpeed() {
        a clip = new a();
        // The speed argument 2.0 shows up below as tempo 0.5 on the native player.
        clip.a("/sdcard/music/bgm.mp3", 0, 1000, 5000, 2.0f, true);
        clip.a();
        // Idling the main looper runs the work posted to it, so the player is checked after that
        // work has happened.
        shadowOf(getMainLooper()).idle();
        NativeAudioPlayer player = NativeAudioPlayer.last;
        assertEquals(Collections.singletonList("/sdcard/music/bgm.mp3"), player.getSources());
        assertEquals(0.5f, player.getTempo(0), 0);
        assertTrue(player.isPlaying());
        clip.b();
        shadowOf(getMainLooper()).idle();
        assertFalse(player.isPlaying());
    }

    @Test
    public void buttonSoundPlaysDing() throws Exception {
        ButtonSound.init();
        // soundPool is private and static, so reflection reads it with a null target.
        Field f = ButtonSound.class.getDeclaredField("soundPool");
        f.setAccessible(true);
        SoundPool pool = (SoundPool) f.get(null);
        // Clearing first means only the start call can mark the ding as played.
        shadowOf(pool).clearPlayed();
        ButtonSound.start();
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.ding));
    }

    @Test
    public void scratchMainPrintsItsResults() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Collects the output as UTF-8. The finally restores the real stream even if main throws.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            test.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        assertEquals(Arrays.asList("1111---222", "1", "16", "[2, 3, 6]"),
                Arrays.asList(printed.toString("UTF-8").trim().split("\\R")));
    }

    @Test
    public void guidePagesEndOnMain() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ViewPager pager = welcome.findViewById(R.id.fragment_welcome_viewpager);
        View go = welcome.findViewById(R.id.view_welcome_three_btn);
        assertEquals(3, pager.getAdapter().getCount());
        // Passing false skips the smooth scroll, so the page changes at once and the button's
        // visibility can be checked right away.
        pager.setCurrentItem(1, false);
        assertEquals(View.GONE, go.getVisibility());
        pager.setCurrentItem(2, false);
        assertEquals(View.VISIBLE, go.getVisibility());
        go.performClick();
        assertTrue(follow() instanceof MainActivity);
        assertTrue(welcome.isFinishing());
    }
}
