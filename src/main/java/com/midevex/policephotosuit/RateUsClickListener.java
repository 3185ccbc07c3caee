package com.midevex.policephotosuit;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The rate image of the rate dialog: opens this app's store page, marks it rated and closes the
 * dialog.
 */
final class RateUsClickListener implements View.OnClickListener {
    final EditingActivity activity;

    RateUsClickListener(EditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.rated = true;
        activity.rateDialog.dismiss();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            // no app store here
        }
    }
}
