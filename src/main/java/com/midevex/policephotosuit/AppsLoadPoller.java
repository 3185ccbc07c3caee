/*
 * Runs on the fragment's handler, first posted from onCreateView, and reads SharedData.appList.
 * Once the list has items it builds UpdatedAppsAdapter, swaps the spinner for the grid and cancels
 * pending polls. Otherwise it counts the miss in the fragment's retryCounter and posts itself
 * again.
 */
package com.midevex.policephotosuit;

import android.view.View;

// Checks once a second whether the app list has arrived; shows the retry view after 15 attempts.
final class AppsLoadPoller implements Runnable {
    private final UpdatedAppsFragment fragment;

    AppsLoadPoller(UpdatedAppsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (SharedData.appList.size() > 0) {
            fragment.progressBar.setVisibility(View.GONE);
            fragment.adapter = new UpdatedAppsAdapter(fragment);
            fragment.gridView.setAdapter(fragment.adapter);
            fragment.gridView.setVisibility(View.VISIBLE);
            fragment.errorText.setVisibility(View.GONE);
            fragment.retryLayout.setVisibility(View.GONE);
            // Handler matches callbacks by reference, so removing the fragment's single
            // pollRunnable instance cancels any post still pending.
            fragment.handler.removeCallbacks(fragment.pollRunnable);
        } else {
            fragment.retryCounter++;
            if (fragment.retryCounter == 15) {
                // The counter lives on the fragment and is reset here, so the next count of misses
                // starts again from zero.
                fragment.retryCounter = 0;
                fragment.progressBar.setVisibility(View.GONE);
                fragment.gridView.setVisibility(View.GONE);
                fragment.errorText.setVisibility(View.VISIBLE);
                fragment.retryLayout.setVisibility(View.VISIBLE);
                fragment.handler.removeCallbacks(fragment.pollRunnable);
            }
            fragment.handler.postDelayed(fragment.pollRunnable, 1000);
        }
    }
}
