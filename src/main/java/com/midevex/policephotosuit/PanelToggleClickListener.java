/*
 * Shows the editing toolbar and main line again and removes touch and click handling from the suit
 * image.
 */
package com.midevex.policephotosuit;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

final class PanelToggleClickListener implements View.OnClickListener {
    final EditingActivity activity;

    PanelToggleClickListener(EditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Only when toolbarVisible is set do both views also get slide animations, and the flag is
        // then cleared; otherwise they simply become visible.
        if (activity.toolbarVisible) {
            activity.mainLine.setVisibility(View.VISIBLE);
            activity.toolbar.setVisibility(View.VISIBLE);
            Animation slideUp = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.slide_up);
            activity.mainLine.setAnimation(slideUp);
            Animation slideDown = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.slide_down);
            activity.toolbar.setAnimation(slideDown);
            activity.toolbarVisible = false;
        } else {
            activity.mainLine.setVisibility(View.VISIBLE);
            activity.toolbar.setVisibility(View.VISIBLE);
        }
        // suitsImage loses its touch and click listeners on either path, so it ignores input until
        // they are set again.
        activity.suitsImage.setOnTouchListener(null);
        activity.suitsImage.setOnClickListener(null);
        activity.suitsImage.setClickable(false);
    }
}
