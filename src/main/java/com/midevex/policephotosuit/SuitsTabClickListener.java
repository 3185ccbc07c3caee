/*
 * Toggles the suits picker in the gallery panel. A hidden panel is shown with an ImageGridAdapter
 * over suitResIds and no spacing, and the method returns early. An open panel either switches from
 * backgrounds to suits or, if backgrounds were not showing, leaves suits off after calling
 * disable().
 */
package com.midevex.policephotosuit;

import android.graphics.Color;
import android.view.View;

final class SuitsTabClickListener implements View.OnClickListener {
    SuitsTabClickListener(EditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!activity.galleryLayout.isShown()) {
            activity.disable();
            activity.suitLabel.setTextColor(Color.parseColor("#FFFFFF"));
            activity.suitButton.setBackgroundResource(R.drawable.suits_on);
            activity.galleryLayout.setVisibility(View.VISIBLE);
            activity.galleryLayout.bringToFront();
            // pendingText must be "suits" before the grid draws, because ImageGridAdapter shows
            // lock overlays and ItemClickListener handles suit taps only in that mode.
            activity.pendingText = "suits";
            activity.pendingHandler = new ImageGridAdapter(activity, activity.suitResIds);
            activity.gallery.setSpacing(0);
            activity.gallery.setAdapter(activity.pendingHandler);
            activity.suitsTabOn = true;
            return;
        }
        activity.suitsTabOn = false;
        activity.disable();
        if (activity.bgsTabOn) {
            activity.galleryLayout.setVisibility(View.VISIBLE);
            activity.suitLabel.setTextColor(Color.parseColor("#FFFFFF"));
            activity.suitButton.setBackgroundResource(R.drawable.suits_on);
            activity.pendingText = "suits";
            activity.pendingHandler = new ImageGridAdapter(activity, activity.suitResIds);
            activity.gallery.setSpacing(0);
            activity.gallery.setAdapter(activity.pendingHandler);
            activity.suitsTabOn = true;
            activity.bgsTabOn = false;
        }
    }

    final EditingActivity activity;
}
