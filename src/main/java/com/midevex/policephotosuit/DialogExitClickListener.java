/*
 * View click handler for a dialog button that dismisses the given dialog and then finishes the
 * main activity, ending that screen.
 */
package com.midevex.policephotosuit;

import android.app.Dialog;
import android.view.View;

final class DialogExitClickListener implements View.OnClickListener {
    DialogExitClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }

    final MainActivity activity;
    final Dialog dialog;
}
