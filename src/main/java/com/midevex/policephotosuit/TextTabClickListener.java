/*
 * Toggles the text tool from the text tab, and sets SharedData.sNewText on every click.
 */
package com.midevex.policephotosuit;

import android.graphics.Color;
import android.view.View;

final class TextTabClickListener implements View.OnClickListener {
    TextTabClickListener(EditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SharedData.sNewText = true;
        // If the text dialog is already visible, the click only calls disable(); otherwise it
        // highlights the tab and then calls textClick(true).
        if (EditingActivity.textDialogLayout.getVisibility() == View.VISIBLE) {
            activity.disable();
        } else {
            activity.disable();
            activity.textButton.setBackgroundResource(R.drawable.text_on);
            activity.textLabel.setTextColor(Color.parseColor("#FFFFFF"));
            EditingActivity.textClick(true);
        }
    }

    final EditingActivity activity;
}
