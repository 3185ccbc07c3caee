/*
 * Receives the fill thread's completion message on the Looper this Handler was created on. It then
 * refreshes EarserActivity, dismisses the progress dialog and runs the finish callback.
 */
package com.midevex.policephotosuit.floodfill;

import android.os.Handler;
import android.os.Message;

import com.midevex.policephotosuit.EarserActivity;

final class FloodFillHandler extends Handler {
    final FloodFillThread floodFillThread;

    FloodFillHandler(FloodFillThread floodFillThread) {
        this.floodFillThread = floodFillThread;
    }

    @Override
    public final void handleMessage(Message message) {
        EarserActivity.useinvalidate();
        floodFillThread.progressDialog.dismiss();
        floodFillThread.onFinish.run();
    }
}
