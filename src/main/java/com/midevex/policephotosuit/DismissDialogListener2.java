package com.midevex.policephotosuit;

import android.content.DialogInterface;

/**
 * Closes the dialog only. The activity stays open, unlike after the delete confirmation.
 */
final class DismissDialogListener2 implements DialogInterface.OnClickListener {
    final Share_Activity activity;

    DismissDialogListener2(Share_Activity share_Activity) {
        this.activity = share_Activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
