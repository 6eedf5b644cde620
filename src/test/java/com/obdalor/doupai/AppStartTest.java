/*
 * Starts the app as a user would and checks that the splash screen leads to MainActivity, with the
 * hot page's list filled from the test server. It also prints the visible texts and saves a
 * screenshot of the window, for looking at by eye.
 */
package com.obdalor.doupai;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obdalor.doupai.activity.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertTrue;

/** The app's start (the README's start command): the splash ends on MainActivity with the hot page's list from the server. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppTest {

    @Test
    public void splashEndsOnMainWithTheHotList() throws Exception {
        MainActivity main = startApp();
        RecyclerView hot = main.findViewById(R.id.recycler_view);
        // The list fills only after the server's answer reaches the main looper, so the test waits
        // here.
        waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getItemCount() > 0);

        View root = main.getWindow().getDecorView();
        System.out.println("On screen: " + texts(root));
        // A bitmap the size of the window's root view, drawn by native graphics and saved as a PNG
        // under target.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream(new File("target/start.png"))) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(hot.getAdapter().getItemCount() > 0);
    }
}
