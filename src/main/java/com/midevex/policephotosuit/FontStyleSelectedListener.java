/*
 * Maps a style spinner position to a Typeface style and reapplies the font at defaultFontIndex
 * with it. It mirrors FontSelectedListener, which reapplies the current textStyle with a new font.
 */
package com.midevex.policephotosuit;

import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;

final class FontStyleSelectedListener implements AdapterView.OnItemSelectedListener {
    EditingActivity activity;

    FontStyleSelectedListener( final EditingActivity editingActivity) {
        this.activity = editingActivity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Positions 0 to 3 give normal, bold, italic and bold italic. Any other position keeps the
        // previous textStyle but still reloads the font below.
        switch (position) {
            case 0:
                activity.textStyle = Typeface.NORMAL;
                break;
            case 1:
                activity.textStyle = Typeface.BOLD;
                break;
            case 2:
                activity.textStyle = Typeface.ITALIC;
                break;
            case 3:
                activity.textStyle = Typeface.BOLD_ITALIC;
                break;
        }
        // A new Typeface is created from the asset on every selection.
        EditingActivity.textInput.setTypeface(Typeface.createFromAsset(activity.getAssets(), activity.fontFiles[activity.defaultFontIndex]), activity.textStyle);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
