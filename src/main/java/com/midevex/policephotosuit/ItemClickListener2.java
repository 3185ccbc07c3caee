package com.midevex.policephotosuit;

import android.view.View;

/**
 * Item callbacks. i is the position from RecyclerView.getChildPosition for the touched child.
 */
public interface ItemClickListener2 {
    void onClick(View view, int i);

    void onLongClick(View view, int i);
}
