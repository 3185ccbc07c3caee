/*
 * Checks once per run whether the shared list of remote apps has arrived. Once it exists and the
 * activity is connected, it attaches a new AppGridAdapter, shows the grid and labels the section.
 * While the list is still null it reposts the activity's delayedTask one second later.
 */
package com.midevex.policephotosuit;

import android.util.Log;
import android.view.View;

final class LoadPollRunnable implements Runnable {
    final Share_Activity activity;

    LoadPollRunnable(Share_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (SharedData.downloadedList != null) {
            Log.e("Info", "In Runnable " + this.activity.pollCount);
            if (this.activity.isConnected) {
                this.activity.shareAdapter = new AppGridAdapter(this.activity);
                this.activity.appGrid.setAdapter(this.activity.shareAdapter);
                this.activity.appGrid.setVisibility(View.VISIBLE);
                this.activity.moreAppsText.setText("More Apps [AD]:-");
                // Drops any repost still pending so the grid is not rebuilt again.
                this.activity.handler.removeCallbacks(this.activity.delayedTask);
                return;
            }
            // List present but not connected: returns without reposting, so polling stops and the
            // grid is left as it was.
            return;
        }
        this.activity.pollCount++;
        // After 25 empty polls (about 25 s) the grid is hidden and polling stops.
        if (this.activity.pollCount == 25) {
            // Resetting the counter means a later start counts a fresh 25 polls.
            this.activity.pollCount = 0;
            this.activity.appGrid.setVisibility(View.GONE);
            this.activity.handler.removeCallbacks(this.activity.delayedTask);
            return;
        }
        this.activity.handler.postDelayed(this.activity.delayedTask, 1000);
    }
}
