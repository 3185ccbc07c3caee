/*
 * Dismisses the editing screen's rate dialog, then calls startIntent on the editing activity to
 * carry on.
 */
package com.midevex.policephotosuit;

import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {
    DismissDialogClickListener(EditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.rateDialog.dismiss();
        activity.startIntent();
    }

    final EditingActivity activity;
}
