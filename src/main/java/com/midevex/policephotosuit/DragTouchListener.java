/*
 * Lets the user drag a view inside a RelativeLayout by moving its left and top margins with the
 * finger. The grab offset is stored on the activity so the view keeps its position relative to the
 * touch point instead of jumping to it.
 */
package com.midevex.policephotosuit;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

final class DragTouchListener implements View.OnTouchListener {
    final EditingActivity editingActivity;

    DragTouchListener(EditingActivity editingActivity) {
        this.editingActivity = editingActivity;
    }

    @SuppressLint("NewApi")
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // Masking drops the pointer index bits.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // Down (and up) save the distance from the raw touch point to the view's margin. E.g.
            // a touch at x=300 with leftMargin 200 saves 100, so a move to x=350 sets leftMargin
            // to 250.
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
                editingActivity.dragOffsetX = x - layoutParams.leftMargin;
                editingActivity.dragOffsetY = y - layoutParams.topMargin;
                break;
            case MotionEvent.ACTION_MOVE:
                layoutParams.leftMargin = x - editingActivity.dragOffsetX;
                layoutParams.topMargin = y - editingActivity.dragOffsetY;
                // Fixed negative right and bottom margins stop the layout from shrinking the view
                // as it is moved toward the parent's right or bottom edge.
                layoutParams.rightMargin = -250;
                layoutParams.bottomMargin = -250;
                view.setLayoutParams(layoutParams);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                editingActivity.colorValues = null;
                break;
        }

        EditingActivity.mainLayout.invalidate();
        // Returning true consumes every event, so this listener receives the whole gesture and the
        // view's own touch handling does not run.
        return true;
    }
}
