package com.midevex.policephotosuit;

import android.view.View;

/**
 * Item callbacks. position is RecyclerView.getChildPosition of the touched child.
 */
public interface ItemClickListener2 {
    void onClick(View view, int position);

    void onLongClick(View view, int position);
}
