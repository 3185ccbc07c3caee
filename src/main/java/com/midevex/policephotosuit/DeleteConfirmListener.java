/*
 * Dialog confirm handler that deletes the file at the activity's savedPath, broadcasts a
 * media-scanner request for that path so media listings can refresh, passes the path to
 * ViewFilesActivity.update and then finishes the activity.
 */
package com.midevex.policephotosuit;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final Share_Activity activity;

    DeleteConfirmListener(Share_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        File savedFile = new File(this.activity.savedPath);
        savedFile.delete();
        this.activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(savedFile)));
        ViewFilesActivity.update(this.activity.savedPath, true);
        this.activity.finish();
    }
}
