/*
 * A click on the clip art's delete control removes its container from the parent RelativeLayout,
 * but only while the clip art is unlocked; the parent is clicked first.
 */
package com.midevex.policephotosuit;

import android.view.View;
import android.widget.RelativeLayout;

final class ClipArtDeleteListener implements android.view.View.OnClickListener {
    private final ClipArt art;

    ClipArtDeleteListener(ClipArt art) {
        this.art = art;
    }

    @Override
    public final void onClick(View v) {
        if (!this.art.locked) {
            this.art.parentLayout = (RelativeLayout) this.art.getParent();
            this.art.parentLayout.performClick();
            this.art.parentLayout.removeView(this.art.container);
        }
    }
}
