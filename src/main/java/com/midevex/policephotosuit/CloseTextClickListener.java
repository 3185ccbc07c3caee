/*
 * Cancels the text dialog by hiding the keypad and the dialog and setting the text button and
 * label to their off look, without reading or clearing the input.
 */
package com.midevex.policephotosuit;

import android.graphics.Color;
import android.view.View;

final class CloseTextClickListener implements View.OnClickListener {
    EditingActivity activity;

    CloseTextClickListener(EditingActivity editingActivity) {
        activity = editingActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.keypadHide();
        EditingActivity.textDialogLayout.setVisibility(View.GONE);
        activity.textButton.setBackgroundResource(R.drawable.text_off);
        activity.textLabel.setTextColor(Color.parseColor("#666972"));
    }
}
