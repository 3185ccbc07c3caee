/*
 * Moves a clip art by dragging. Every touch first calls visiball and records the view id in
 * SharedData.sSelectedId. Only while the clip art is unlocked does ACTION_DOWN store the finger's
 * offset from the container's margins and ACTION_MOVE turn the raw finger position back into left
 * and top margins. Unlocked events also feed a GestureDetector that reports double taps to
 * DoubleTapListener.
 */
package com.midevex.policephotosuit;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

final class ClipArtDragListener implements View.OnTouchListener {
    private final ClipArt art;
    private final GestureDetector gestureDetector;

    ClipArtDragListener(ClipArt art) {
        this.art = art;
        this.gestureDetector = new GestureDetector(art.context, new DoubleTapListener(this));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.art.visiball();
        SharedData.sSelectedId = v.getId();

        if (!this.art.locked) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.art.container.invalidate();
                    this.art.container.bringToFront();
                    this.art.container.performClick();
                    // Raw screen position minus the current margin gives the offset that keeps the
                    // grabbed point under the finger on every later move.
                    this.art.baseX = (int) (event.getRawX() - this.art.layoutParams.leftMargin);
                    this.art.baseY = (int) (event.getRawY() - this.art.layoutParams.topMargin);
                    break;

                case MotionEvent.ACTION_MOVE:
                    int newX = (int) event.getRawX();
                    int newY = (int) event.getRawY();

                    this.art.parentLayout = (RelativeLayout) this.art.getParent();
                    // Each axis is clamped separately: at most two thirds of the container may
                    // leave on the left or top, and at least a third must stay inside on the right
                    // or bottom. For a 300 px container in a 1080 px parent, the left margin must
                    // lie between -200 and 980. A move outside that range leaves that axis
                    // unchanged.
                    if (newX - this.art.baseX > -(2 * this.art.container.getWidth() / 3)
                            && newX - this.art.baseX < this.art.parentLayout.getWidth() - this.art.container.getWidth() / 3) {
                        this.art.layoutParams.leftMargin = newX - this.art.baseX;
                    }
                    if (newY - this.art.baseY > -(2 * this.art.container.getHeight() / 3)
                            && newY - this.art.baseY < this.art.parentLayout.getHeight() - this.art.container.getHeight() / 3) {
                        this.art.layoutParams.topMargin = newY - this.art.baseY;
                    }
                    RelativeLayout.LayoutParams params = this.art.layoutParams;
                    // Large negative right and bottom margins stop RelativeLayout from shrinking
                    // the container when the left or top margin pushes it past the parent's far
                    // edge.
                    params.rightMargin = -9999999;
                    params.bottomMargin = -9999999;
                    this.art.container.setLayoutParams(this.art.layoutParams);
                    break;
            }
            gestureDetector.onTouchEvent(event);
        }
        // Returns true even when locked, so the container consumes every touch and keeps receiving
        // the gesture stream.
        return true;
    }
}
