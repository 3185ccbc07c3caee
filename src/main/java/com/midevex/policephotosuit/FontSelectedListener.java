/*
 * Applies the font chosen in a spinner to the text input. The position indexes fontFiles, and that
 * asset is loaded as a Typeface with the current textStyle.
 */
package com.midevex.policephotosuit;

import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;

final class FontSelectedListener implements AdapterView.OnItemSelectedListener {
    EditingActivity activity;

    FontSelectedListener(EditingActivity editingActivity) {
        this.activity = editingActivity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        EditingActivity.textInput.setTypeface(Typeface.createFromAsset(activity.getAssets(), activity.fontFiles[position]), activity.textStyle);
        // Stored so FontStyleSelectedListener can reload this same font when only the style
        // changes.
        activity.defaultFontIndex = position;
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
