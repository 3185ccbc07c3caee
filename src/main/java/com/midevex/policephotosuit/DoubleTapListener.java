/*
 * Reacts to a double tap on a clip art. The events come from the GestureDetector in
 * ClipArtDragListener, which is fed only while the clip art is unlocked, so a locked piece never
 * reaches this.
 */
package com.midevex.policephotosuit;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

final class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    private final ClipArtDragListener parent;

    DoubleTapListener(ClipArtDragListener parent) {
        this.parent = parent;
    }

    /**
     * Clears SharedData.sNewText and calls EditingActivity.textClick(false). Returning true
     * consumes the double tap.
     */
    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        Log.e("", "hdbvch------------------------");
        SharedData.sNewText = false;
        EditingActivity.textClick(false);
        return true;
    }
}
