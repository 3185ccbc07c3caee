/*
 * View click handler that dismisses the dialog passed in at construction; the main activity
 * reference is kept but is not touched on click.
 */
package com.midevex.policephotosuit;

import android.app.Dialog;
import android.view.View;

final class DialogDismissClickListener implements View.OnClickListener {
    DialogDismissClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }

    final MainActivity activity;
    final Dialog dialog;
}
