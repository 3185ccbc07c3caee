/*
 * Resizes a clip art from a drag handle. ACTION_DOWN records the finger's raw start point, the
 * container's size and its margins. Each ACTION_MOVE measures the drag from that start and
 * projects it onto the container's rotated axes. Width and height grow by twice the projected
 * amounts while the margins move back by the same amounts, so the container grows about its
 * centre. A size of 150 px or less is not applied.
 */
package com.midevex.policephotosuit;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

final class ClipArtResizeListener implements View.OnTouchListener {
    private final ClipArt art;

    ClipArtResizeListener(ClipArt art) {
        this.art = art;
    }

    @Override
    @SuppressLint("NewApi")
    public final boolean onTouch(View v, MotionEvent event) {
        if (!this.art.locked) {
            int[] location = new int[2];
            final int rawX = (int) event.getRawX();
            final int rawY = (int) event.getRawY();
            // Re-reading the params on each event picks up margins written by the drag and rotate
            // listeners, which share this field.
            this.art.layoutParams = (RelativeLayout.LayoutParams) this.art.container.getLayoutParams();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.art.container.invalidate();
                    this.art.baseX = rawX;
                    this.art.baseY = rawY;
                    this.art.baseWidth = this.art.container.getWidth();
                    this.art.baseHeight = this.art.container.getHeight();
                    this.art.container.getLocationOnScreen(location);
                    this.art.startLeftMargin = this.art.layoutParams.leftMargin;
                    this.art.startTopMargin = this.art.layoutParams.topMargin;
                    break;

                case MotionEvent.ACTION_MOVE:
                    // atan2 on screen coordinates, where y grows downward, measures clockwise, the
                    // same sense as View rotation, so subtracting the rotation below expresses the
                    // drag in the container's own axes.
                    float angle = (float) Math.toDegrees(Math.atan2(rawY - this.art.baseY, rawX - this.art.baseX));
                    if (angle < 0.0f) {
                        angle += 360.0f;
                    }
                    int newX = rawX - this.art.baseX;
                    int newY = rawY - this.art.baseY;
                    int squaredY = newY * newY;

                    // Project the drag onto the view's rotated axes
                    int dx = (int) (Math.sqrt(newX * newX + squaredY)
                            * Math.cos(Math.toRadians(angle - this.art.container.getRotation())));
                    // With no rotation, a drag 30 px right and 20 px down has an angle of about
                    // 33.7 degrees and a length of about 36. That gives dx about 30 and dy about
                    // 20, so the width grows by about 60 and the left margin moves about 30 to the
                    // left.
                    int dy = (int) (Math.sqrt(newX * newX + squaredY)
                            * Math.sin(Math.toRadians(angle - this.art.container.getRotation())));
                    int newWidth = dx * 2 + this.art.baseWidth;
                    int newHeight = dy * 2 + this.art.baseHeight;
                    // Each dimension is checked on its own, so reaching the 150 px floor stops one
                    // axis while the other can still change.
                    if (newWidth > 150) {
                        this.art.layoutParams.width = newWidth;
                        this.art.layoutParams.leftMargin = this.art.startLeftMargin - dx;
                    }
                    if (newHeight > 150) {
                        this.art.layoutParams.height = newHeight;
                        this.art.layoutParams.topMargin = this.art.startTopMargin - dy;
                    }
                    this.art.container.setLayoutParams(this.art.layoutParams);
                    this.art.container.performLongClick();
                    break;

                case MotionEvent.ACTION_UP:
                    this.art.disableAll();
                    break;
            }
            return true;
        }
        // Reached only when locked, so this also returns true and the touch is consumed without
        // resizing.
        return this.art.locked;
    }
}
