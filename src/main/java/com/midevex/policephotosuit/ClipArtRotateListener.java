/*
 * Rotates a clip art by dragging a handle around its centre. ACTION_DOWN stores the starting
 * rotation, the centre in parent coordinates and the vector from the centre to the finger. Each
 * ACTION_MOVE sets the rotation to that start plus the angle swept since then.
 */
package com.midevex.policephotosuit;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

final class ClipArtRotateListener implements View.OnTouchListener {
    private final ClipArt art;

    ClipArtRotateListener(ClipArt art) {
        this.art = art;
    }

    @Override
    @SuppressLint("NewApi")
    public final boolean onTouch(View v, MotionEvent event) {
        if (!this.art.locked) {
            this.art.layoutParams = (RelativeLayout.LayoutParams) this.art.container.getLayoutParams();
            this.art.parentLayout = (RelativeLayout) this.art.getParent();
            int[] location = new int[2];
            this.art.parentLayout.getLocationOnScreen(location);
            // Subtracting the parent's screen position puts the finger in the same coordinate
            // space as the layout margins used for the centre.
            final int rawX = (int) event.getRawX() - location[0];
            final int rawY = (int) event.getRawY() - location[1];

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.art.container.invalidate();
                    this.art.startRotation = this.art.container.getRotation();
                    this.art.centerX = this.art.layoutParams.leftMargin + (this.art.getWidth() / 2);
                    this.art.centerY = this.art.layoutParams.topMargin + (this.art.getHeight() / 2);
                    this.art.baseX = rawX - this.art.centerX;
                    // The y term is flipped so that up is positive, giving atan2 ordinary
                    // counterclockwise angles.
                    this.art.baseY = this.art.centerY - rawY;
                    break;

                case MotionEvent.ACTION_MOVE:
                    int centerX = this.art.centerX;
                    int centerY = this.art.centerY;

                    int degrees = (int) (Math.toDegrees(Math.atan2(this.art.baseY, this.art.baseX))
                            - Math.toDegrees(Math.atan2(centerY - rawY, rawX - centerX)));
                    // Negative sweeps are wrapped by adding 360, and the sum with the start
                    // rotation is taken modulo 360.
                    if (degrees < 0) {
                        degrees += 360;
                    }
                    this.art.container.setRotation((this.art.startRotation + degrees) % 360.0f);
                    break;

                case MotionEvent.ACTION_UP:
                    this.art.disableAll();
                    break;
            }
            return true;
        }
        return this.art.locked;
    }
}
