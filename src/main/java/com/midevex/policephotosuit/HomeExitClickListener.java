/*
 * Leaves the editing screen for the home screen from the exit dialog.
 */
package com.midevex.policephotosuit;

import android.content.Intent;
import android.view.View;

final class HomeExitClickListener implements View.OnClickListener {
    final EditingActivity activity;

    HomeExitClickListener(EditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // launchingCutting is cleared first; the dialog is dismissed and MainActivity is started
        // after finish(), which only schedules the teardown.
        EditingActivity.launchingCutting = false;
        activity.finish();
        activity.exitDialog.dismiss();
        Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
        activity.startActivity(intent);
    }
}
