/*
 * Handles taps in the text color list. Position 0 opens the custom picker. Any other position
 * parses that entry of colorHexes, stores it in the shared defaultTextColor and colors the input
 * with it.
 */
package com.midevex.policephotosuit;

import android.graphics.Color;
import android.view.View;

final class TextColorClickListener implements ItemClickListener2 {
    EditingActivity activity;

    TextColorClickListener(EditingActivity editingActivity) {
        this.activity = editingActivity;
    }

    @Override
    public final void onClick(View view, int position) {
        if (position > 0) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
            EditingActivity.defaultTextColor = Color.parseColor(activity.colorHexes[position]);
            EditingActivity.textInput.setTextColor(EditingActivity.defaultTextColor);
        } else {
            // The first entry opens the custom color picker for the text colour
            EditingActivity.showTextColorPicker(activity);
        }
    }

    @Override
    public final void onLongClick(View view, int position) {
    }
}
