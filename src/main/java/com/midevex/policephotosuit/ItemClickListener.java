/*
 * Handles taps in the editing screen's picker and branches on pendingText. In suits mode a locked
 * suit starts a rewarded ad, or the no-internet dialog when offline, while an unlocked suit is
 * drawn onto suitsImage. In backgrounds mode a tap sets the canvas background. The panel is hidden
 * after every tap.
 */
package com.midevex.policephotosuit;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    final EditingActivity activity;

    ItemClickListener(EditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.pendingText.equalsIgnoreCase("suits")) {
            activity.disable();
            EditingActivity.suitIndex = position;
            // Locked suits are unlocked by watching a rewarded video
            if ((Boolean) SharedData.cachedImages.get(position)) {
                if (!activity.isOnline) {
                    MainActivity.No_Internet_Dialouge();
                } else {
                    // Stores the tapped position in SharedData.sPendingCount and shows the
                    // progress dialog before the rewarded ad request is sent.
                    SharedData.sPendingCount = position;
                    activity.progressDialog.show();
                    activity.rewardedAd.loadAd(activity.getString(R.string.rewarded_video_ad_id), new com.google.android.gms.ads.AdRequest.Builder().build());
                    if (activity.pendingHandler != null) {
                        activity.pendingHandler.notifyDataSetChanged();
                    }
                }
            } else {
                // tileIds holds suit ids here because the suits adapter set them last, so position
                // 3 draws tileIds[3].
                activity.suitsImage.setImageResource(activity.tileIds[position]);
                activity.pendingHandler.notifyDataSetChanged();
            }
        } else if (activity.pendingText.equalsIgnoreCase("bgs")) {
            activity.disable();
            // Position 0 of the backgrounds grid opens the color picker instead of applying a
            // drawable.
            if (position == 0) {
                EditingActivity.showColorPicker(activity);
            } else {
                EditingActivity.mainLayout.setBackgroundResource(activity.tileIds[position]);
            }
        }
        activity.galleryLayout.setVisibility(View.GONE);
    }
}
