/*
 * The cancel choice of an eraser dialog only dismisses the dialog, leaving the erased image and
 * its history unchanged.
 */
package com.midevex.policephotosuit;

import android.content.DialogInterface;

final class EraserCancelListener implements DialogInterface.OnClickListener {
    private final EraserView view;

    EraserCancelListener(EraserView view) {
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
