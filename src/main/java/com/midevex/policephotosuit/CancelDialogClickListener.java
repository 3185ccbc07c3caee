/*
 * Closes the editing screen's exit dialog by cancelling it and does nothing else to the activity.
 */
package com.midevex.policephotosuit;

import android.view.View;

final class CancelDialogClickListener implements View.OnClickListener {
    CancelDialogClickListener(EditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.exitDialog.cancel();
    }

    final EditingActivity activity;
}
