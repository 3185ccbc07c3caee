/*
 * Applies colors picked in the color picker as the editing canvas background.
 */
package com.midevex.policephotosuit;

final class EditingColorListener implements com.midevex.policephotosuit.color.OnColorSelectedListener {
    EditingColorListener(EditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onColorSelected(int color) {
    }

    @Override
    public final void onColorSelected(int color, Boolean fromUser) {
        // Only this variant acts: it stores the color on the activity, then paints mainLayout,
        // whatever fromUser is.
        activity.backgroundColor = color;
        EditingActivity.mainLayout.setBackgroundColor(activity.backgroundColor);
    }

    final EditingActivity activity;
}
