/*
 * Dialog button callback that dismisses the dialog it was pressed on, whichever button.
 */
package com.midevex.policephotosuit;

import android.content.DialogInterface;

final class DialogDismissAltListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
