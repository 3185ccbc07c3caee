/*
 * Dialog button callback that dismisses its dialog regardless of which button was pressed.
 */
package com.midevex.policephotosuit;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
