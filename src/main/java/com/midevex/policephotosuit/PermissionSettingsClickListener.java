/*
 * Dialog button callback that sets permissionPending on the main activity, dismisses the dialog
 * and opens this app's system settings page.
 */
package com.midevex.policephotosuit;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class PermissionSettingsClickListener implements DialogInterface.OnClickListener {
    PermissionSettingsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.permissionPending = true;
        dialog.dismiss();
        // The package URI selects this app's details page, and FLAG_ACTIVITY_NEW_TASK opens it in
        // its own task.
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts(
                "package", activity.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    final MainActivity activity;
}
