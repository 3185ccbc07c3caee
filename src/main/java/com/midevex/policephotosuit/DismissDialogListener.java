/*
 * Closes the given dialog when its view is clicked; the activity reference is stored but the click
 * does not use it.
 */
package com.midevex.policephotosuit;

import android.app.Dialog;
import android.view.View;

final class  DismissDialogListener implements View.OnClickListener {

    final Dialog dialog;
    final EditingActivity editingActivity;


    DismissDialogListener(EditingActivity editingActivity, Dialog dialog) {
        this.editingActivity = editingActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
