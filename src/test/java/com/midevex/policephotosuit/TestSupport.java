package com.midevex.policephotosuit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import catalog.CatalogServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Helpers the tests share: the looper, the network state, touches, pictures and the catalogue stub. */
final class TestSupport {
    private static CatalogServer catalog;

    private TestSupport() {
    }

    /**
     * Runs the (paused) main looper, its clock keeping pace with real time, until the condition
     * holds or the timeout expires: work of other threads (network, timers) lands meanwhile.
     */
    static boolean idleUntil(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long deadline = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /**
     * Runs frames of 16 ms (clock, looper, then a software draw of the window, which moves scrollers
     * on) until the condition holds or two hundred frames have passed.
     */
    static boolean framesUntil(Activity activity, BooleanSupplier condition) {
        View root = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(canvas);
        }
        return condition.getAsBoolean();
    }

    /** Robolectric starts each test with a connected network; this takes every network away. */
    static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        shadowOf(cm).clearAllNetworks();
    }

    /** Starts the catalogue stub once and points the JVM's HTTP proxy at it. */
    static synchronized void startCatalog() throws Exception {
        if (catalog == null) {
            catalog = new CatalogServer(new File(System.getProperty("catalog.root", "stubs/catalog")), 0);
            int port = catalog.start();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(port));
        }
    }

    static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Taps the middle of a view as a finger on the screen does: through the root of its window, so
     * the tap reaches it only where its window and its parents show it.
     */
    static void tapInWindow(View target) {
        int[] at = new int[2];
        target.getLocationInWindow(at);
        tap(target.getRootView(), at[0] + target.getWidth() / 2f, at[1] + target.getHeight() / 2f);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A one-finger stroke through the points (x0, y0, x1, y1, ...). */
    static void stroke(View view, float... xy) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
        for (int i = 2; i < xy.length; i += 2) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + xy.length * 10, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1], 0));
    }

    /** A horizontal swipe in twenty steps over 200 ms, as a finger moves. */
    static void swipe(View view, float fromX, float toX, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 20; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 20, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 210, MotionEvent.ACTION_UP, toX, y, 0));
    }

    /** Taps the child at the adapter position of a RecyclerView or an AdapterView the way a finger does. */
    static void tapChild(android.view.ViewGroup list, int index) {
        View child = list.getChildAt(index);
        tap(list, child.getLeft() + child.getWidth() / 2f, child.getTop() + child.getHeight() / 2f);
    }

    /** A catalogue feed of apps "App 1".."App n", each opening market://details?id=com.example.a<i>. */
    static String feed(int apps) {
        StringBuilder xml = new StringBuilder("<apps>");
        for (int i = 1; i <= apps; i++) {
            xml.append("<app><name>App ").append(i).append("</name><url>market://details?id=com.example.a").append(i)
                    .append("</url><image>http://catalog.example/img/app1.png</image></app>");
        }
        return xml.append("</apps>").toString();
    }

    /** A picture with a red square in the middle of a blue field. */
    static Bitmap picture(int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        for (int x = w / 4; x < 3 * w / 4; x++) {
            for (int y = h / 4; y < 3 * h / 4; y++) {
                b.setPixel(x, y, Color.RED);
            }
        }
        return b;
    }

    static File writePng(Bitmap bitmap, File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
