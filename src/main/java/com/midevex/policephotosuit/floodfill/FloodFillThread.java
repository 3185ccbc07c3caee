/*
 * Runs a flood fill away from the calling thread. run builds a FloodFiller for the bitmap with the
 * target and replacement colors, fills from the seed point and then sends an empty message.
 * FloodFillHandler handles that message back on the thread that created this object.
 */
package com.midevex.policephotosuit.floodfill;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;

public final class FloodFillThread extends Thread {
    /**
     * Created along with this object, so it binds to the constructing thread's Looper; that thread
     * must have one, such as the UI thread.
     */
    private Handler handler = new FloodFillHandler(this);
    int replacementColor;
    int targetColor;
    Bitmap bitmap;
    Point seed;
    Runnable onFinish;
    ProgressDialog progressDialog;

    public FloodFillThread(ProgressDialog progressDialog, Runnable onFinish, Bitmap bitmap, Point point, int targetColor, int replacementColor) {
        this.bitmap = bitmap;
        seed = point;
        this.targetColor = targetColor;
        this.replacementColor = replacementColor;
        this.progressDialog = progressDialog;
        this.onFinish = onFinish;
    }

    @Override
    public final void run() {
        FloodFiller floodFiller = new FloodFiller(bitmap, targetColor, replacementColor);
        // Every fill uses the same fixed tolerance of 10.
        floodFiller.setTolerance(10);
        floodFiller.floodFill(seed.x, seed.y);
        // The message carries no data; its arrival alone signals that the fill is done.
        handler.sendEmptyMessage(0);
    }
}
