/*
 * Handles the gallery tab: it resets the toolbar through disable, highlights the gallery button
 * and label, hides the picker panel if it is showing, and then hands over to openCameraGallery.
 */
package com.midevex.policephotosuit;

import android.graphics.Color;
import android.view.View;

final class GalleryTabClickListener implements View.OnClickListener {
    GalleryTabClickListener(EditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.disable();
        activity.galleryLabel.setTextColor(Color.parseColor("#FFFFFF"));
        activity.galleryButton.setBackgroundResource(R.drawable.gallery_on);
        if (activity.galleryLayout.isShown()) {
            activity.galleryLayout.setVisibility(View.GONE);
        }
        activity.openCameraGallery();
    }

    final EditingActivity activity;
}
