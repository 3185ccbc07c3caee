/*
 * Applies a color picked in a color chooser to the text input by storing it in the activity's
 * static default text color and recoloring the static text field. Both callback forms do the same
 * thing, and the Boolean argument is ignored.
 */
package com.midevex.policephotosuit;

import com.midevex.policephotosuit.color.OnColorSelectedListener;

final class ColorSelectionListener implements OnColorSelectedListener {
    final EditingActivity editingActivity;

    ColorSelectionListener(EditingActivity editingActivity) {
        this.editingActivity = editingActivity;
    }

    @Override
    public final void onColorSelected(int selectedColor) {
        EditingActivity.defaultTextColor = selectedColor;
        EditingActivity.textInput.setTextColor(EditingActivity.defaultTextColor);
    }

    @Override
    public final void onColorSelected(int selectedColor, Boolean flag) {
        EditingActivity.defaultTextColor = selectedColor;
        EditingActivity.textInput.setTextColor(EditingActivity.defaultTextColor);
    }
}
