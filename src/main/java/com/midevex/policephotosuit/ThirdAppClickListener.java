/*
 * Opens the third promoted app in MainActivity.exitApps with a view intent on its URL. A click
 * does nothing unless the list holds at least three entries, and a link that no installed app can
 * handle is caught and ignored.
 */
package com.midevex.policephotosuit;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class ThirdAppClickListener implements View.OnClickListener {
    ThirdAppClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (MainActivity.exitApps != null && MainActivity.exitApps.size() >= 3) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MainActivity.exitApps.get(2).getAppUrl())));
            } catch (ActivityNotFoundException e) {
                // no app here opens the link
            }
        }
    }

    final MainActivity activity;
}
