/*
 * Dialog button handler for a Share_Activity dialog that only dismisses the dialog, leaving the
 * activity open and its state untouched.
 */
package com.midevex.policephotosuit;

import android.content.DialogInterface;

final class DismissDialogListener2 implements DialogInterface.OnClickListener {
    final Share_Activity activity;

    DismissDialogListener2(Share_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
