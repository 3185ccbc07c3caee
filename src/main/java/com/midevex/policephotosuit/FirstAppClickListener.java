/*
 * Opens the first promoted app in MainActivity.exitApps by firing a view intent at its URL. A
 * click does nothing while the list is null or empty, and a link that no installed app can handle
 * is caught and ignored.
 */
package com.midevex.policephotosuit;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class FirstAppClickListener implements View.OnClickListener {
    FirstAppClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (MainActivity.exitApps != null && MainActivity.exitApps.size() > 0) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MainActivity.exitApps.get(0).getAppUrl())));
            } catch (ActivityNotFoundException e) {
                // no app here opens the link
            }
        }
    }

    final MainActivity activity;
}
