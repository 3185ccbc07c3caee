/*
 * Click handler for the promoted-apps grid. A tap opens the tapped RemoteApp's URL with an
 * ACTION_VIEW intent, started for a result with request code 143; long presses do nothing.
 */
package com.midevex.policephotosuit;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class ShareItemClickListener implements ItemClickListener2 {
    final Share_Activity activity;

    ShareItemClickListener(Share_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view, int position) {
        try {
            // position indexes SharedData.downloadedList, the list AppGridAdapter binds, so taps
            // line up with the tiles shown.
            this.activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(((RemoteApp) SharedData.downloadedList.get(position)).getAppUrl())), 143);
        } catch (ActivityNotFoundException e) {
            // no app here opens the link
        }
    }

    @Override
    public final void onLongClick(View v, int pos) {
    }
}
