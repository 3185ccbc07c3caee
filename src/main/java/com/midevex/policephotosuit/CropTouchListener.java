package com.midevex.policephotosuit;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the photo with one finger and zooms it with two, through the view's translation and
 * scale.
 */
final class CropTouchListener implements View.OnTouchListener {
    private float lastX, lastY;
    private float startSpan, startScale;

    CropTouchListener() {
    }

    /**
     * The fingers' distance on the screen. The event gives them in the view's own coordinates,
     * which its scale shrinks, so that distance is scaled back.
     */
    private static float span(View view, MotionEvent event) {
        return view.getScaleX() * (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpan = span(view, event);
                startScale = view.getScaleX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    // Spans of 10 px or less are too short to measure a pinch by.
                    if (startSpan > 10f) {
                        float scale = startScale * span(view, event) / startSpan;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                } else if (Float.isNaN(lastX)) {
                    // First move after the second finger lifted: start from where this finger is.
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                } else {
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                lastX = Float.NaN;
                break;
        }
        return true;
    }
}
