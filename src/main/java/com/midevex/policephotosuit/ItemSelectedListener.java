/*
 * Stores the selected position as the current suit index and redraws the picker's cells.
 */
package com.midevex.policephotosuit;

import android.view.View;
import android.widget.AdapterView;

final class ItemSelectedListener implements AdapterView.OnItemSelectedListener {
    ItemSelectedListener(EditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View v, int position, long id) {
        EditingActivity.suitIndex = position;
        // pendingHandler must already be set; a selection made before any adapter is built would
        // throw here.
        activity.pendingHandler.notifyDataSetChanged();
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
    }

    final EditingActivity activity;
}
