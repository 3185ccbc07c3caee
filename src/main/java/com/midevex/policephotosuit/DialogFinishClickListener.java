/*
 * Dialog button callback that finishes the main activity; the dialog itself is not dismissed here
 * first.
 */
package com.midevex.policephotosuit;

import android.content.DialogInterface;

final class DialogFinishClickListener implements DialogInterface.OnClickListener {
    DialogFinishClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }

    final MainActivity activity;
}
