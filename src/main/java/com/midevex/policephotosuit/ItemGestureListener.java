/*
 * Gesture callbacks for the GestureDetector built by RecyclerItemClickListener. Returning true
 * from onSingleTapUp makes the detector's onTouchEvent return true on the tap's up event, which
 * the interceptor treats as a click. A long press is handled here instead: it is resolved to the
 * child view under the touch point and reported through onLongClick.
 */
package com.midevex.policephotosuit;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

final class ItemGestureListener extends GestureDetector.SimpleOnGestureListener {
    final RecyclerItemClickListener clickListener;
    final RecyclerView recyclerView;
    final ItemClickListener2 listener;

    ItemGestureListener(RecyclerItemClickListener recyclerItemClickListener, RecyclerView recyclerView, ItemClickListener2 itemClickListener) {
        this.clickListener = recyclerItemClickListener;
        this.recyclerView = recyclerView;
        this.listener = itemClickListener;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        return true;
    }

    @Override
    public final void onLongPress(MotionEvent e) {
        View childView = this.recyclerView.findChildViewUnder(e.getX(), e.getY());
        // Long presses over empty space between items, or with no listener set, are dropped.
        if (childView != null && this.listener != null) {
            this.listener.onLongClick(childView, this.recyclerView.getChildPosition(childView));
        }
    }
}
