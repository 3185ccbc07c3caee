/*
 * View click handler that ends its Share_Activity by calling finish when the view is tapped.
 */
package com.midevex.policephotosuit;

import android.view.View;

final class FinishOnClickListener implements View.OnClickListener {
    final Share_Activity activity;

    FinishOnClickListener(Share_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
