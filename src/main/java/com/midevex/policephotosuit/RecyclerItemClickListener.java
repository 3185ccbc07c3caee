/*
 * Touch interceptor that turns taps on RecyclerView children into ItemClickListener2 callbacks
 * carrying the child view and its position. Events go to a GestureDetector driven by
 * ItemGestureListener. Taps are reported from here, and long presses from that listener. Because
 * onInterceptTouchEvent always returns false, the RecyclerView keeps scrolling and the children
 * keep their own touch handling.
 */
package com.midevex.policephotosuit;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    private ItemClickListener2 listener;
    private GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, final ItemClickListener2 listener) {
        this.listener = listener;
        this.gestureDetector = new GestureDetector(context, new ItemGestureListener(this,recyclerView,listener));
    }


    @Override
    public final boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View childView = rv.findChildViewUnder(e.getX(), e.getY());
        // The detector is fed only when a child lies under the event and a listener is set,
        // because the && short-circuits.
        if (childView != null && listener != null && gestureDetector.onTouchEvent(e)) {
            listener.onClick(childView, rv.getChildPosition(childView));
        }
        return false;
    }

    @Override
    public final void onTouchEvent(RecyclerView rv,MotionEvent e) {
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
