/*
 * Checks the cold start: AppRunner.start resets the app's statics, launches SplashActivity and
 * opens the screen it starts, which must be the hub, and the hub then shows the server's home
 * feed. Native graphics mode makes drawing the decor view into a bitmap produce real pixels; the
 * PNG written to target/screen.png is only saved, never asserted.
 */
package com.sydetix.indobeats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start: SplashActivity opens the hub, which shows the server's home feed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    @Test
    public void splashOpensTheHubWithTheHomeFeed() throws Exception {
        Activity hub = AppRunner.start();
        assertEquals(BaseFragmentActivity.class, hub.getClass());
        View root = hub.getWindow().getDecorView();
        // Returns null until more than five visible texts exist, which keeps the wait running
        // through the first layouts.
        List<String> texts = AppRunner.waitFor(() -> {
            List<String> t = AppRunner.texts(root);
            return t.size() > 5 ? t : null;
        });
        System.out.println("Screen texts: " + texts);
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        // FileOutputStream fails if the target directory does not exist in the working directory.
        try (FileOutputStream o = new FileOutputStream("target/screen.png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        assertTrue(texts.toString(), texts.size() > 5);
        // A second wait, because the feed's sections can arrive after the first texts.
        List<String> feed = AppRunner.waitFor(() -> AppRunner.texts(root).contains("Playlists") ? AppRunner.texts(root) : null);
        assertFalse(feed.toString(), feed.contains("Coming soon"));
        // texts() walks the views depth first, so header "Playlists" must come before the "Rainy
        // Day" row; a missing "Rainy Day" gives index -1 and fails.
        assertTrue(feed.toString(), feed.indexOf("Playlists") < feed.indexOf("Rainy Day"));
    }
}
