/*
 * Toggles the backgrounds picker in the editing screen's gallery panel. A hidden panel is shown
 * with a new ImageGridAdapter over backgroundIds, and bgsTabOn is set. An open panel either
 * switches from suits to backgrounds or, if suits were not showing, just turns the backgrounds tab
 * off. The last check dims the tab's button and label whenever bgsTabOn ends up false.
 */
package com.midevex.policephotosuit;

import android.graphics.Color;
import android.view.View;

final class BackgroundTabClickListener implements View.OnClickListener {
    BackgroundTabClickListener(EditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!activity.galleryLayout.isShown()) {
            activity.disable();
            activity.patternLabel.setTextColor(Color.parseColor("#FFFFFF"));
            activity.patternButton.setBackgroundResource(R.drawable.pattern_on);
            activity.galleryLayout.setVisibility(View.VISIBLE);
            activity.galleryLayout.bringToFront();
            // pendingText must be "bgs" before the grid draws, because ImageGridAdapter and
            // ItemClickListener branch on it.
            activity.pendingText = "bgs";
            activity.pendingHandler = new ImageGridAdapter(activity, activity.backgroundIds);
            activity.gallery.setSpacing(10);
            activity.gallery.setAdapter(activity.pendingHandler);
            activity.bgsTabOn = true;
        } else {
            // A click while backgrounds are showing turns the tab off; the panel switches to
            // backgrounds only when suits were showing.
            activity.bgsTabOn = false;
            activity.disable();
            if (activity.suitsTabOn) {
                activity.galleryLayout.setVisibility(View.VISIBLE);
                activity.patternLabel.setTextColor(Color.parseColor("#FFFFFF"));
                activity.patternButton.setBackgroundResource(R.drawable.pattern_on);
                activity.pendingText = "bgs";
                activity.pendingHandler = new ImageGridAdapter(activity, activity.backgroundIds);
                activity.gallery.setSpacing(10);
                activity.gallery.setAdapter(activity.pendingHandler);
                activity.suitsTabOn = false;
                activity.bgsTabOn = true;
            }
        }
        if (!activity.bgsTabOn) {
            activity.patternButton.setBackgroundResource(R.drawable.pattern_off);
            activity.patternLabel.setTextColor(Color.parseColor("#666972"));
        }
    }

    final EditingActivity activity;
}
