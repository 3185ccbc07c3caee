/*
 * Drives the launch path end to end and writes a screenshot. It starts the catalogue stub only
 * when no proxy port is set, and cuts the network when the offline property is true. It then
 * builds SplashActivity and idles until it finishes, builds whatever activity the splash started
 * from that same intent, waits for its tabs, and draws the decor view into an ARGB PNG.
 */
package com.midevex.policephotosuit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a launcher would (README: "Start the app"), not a test: SplashActivity in
 * Robolectric, its looper run until MainActivity shows its tabs, then a PNG of that screen.
 * Online by default, against the catalogue stub (started here unless http.proxyPort points at one).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        if (System.getProperty("http.proxyPort") == null) {
            TestSupport.startCatalog();
        }
        if (Boolean.getBoolean("offline")) {
            TestSupport.goOffline();
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Fails unless the splash is finishing within 30 000 ms of looper idling.
        assertTrue(TestSupport.idleUntil(splash::isFinishing, 30_000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> shown = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(shown, next).setup().get();
        // Online, the wait also needs SharedData.appList to be filled from the catalogue; offline,
        // only the tabs view must exist.
        assertTrue(TestSupport.idleUntil(() -> activity.findViewById(R.id.tabs) != null
                && (SharedData.appList.size() > 0 || Boolean.getBoolean("offline")), 30_000));
        // With a condition that never holds, framesUntil cannot stop early.
        TestSupport.framesUntil(activity, () -> false);

        View decor = activity.getWindow().getDecorView();
        // The decor must already be laid out, because createBitmap throws for a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The snapshot.dir property overrides the output folder, and mkdirs creates it when it is
        // absent.
        File out = new File(System.getProperty("snapshot.dir", "target/snapshots"), "main_screen.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("Activity shown: " + activity.getClass().getName() + "; screen written to " + out.getAbsolutePath());
    }
}
