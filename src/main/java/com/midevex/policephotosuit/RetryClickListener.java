/*
 * Clicking the retry view hides the error and retry views, shows the spinner, sets
 * MainActivity.pageIndex to 0 and requests the feed again through
 * MainActivity.xmlParsingUsingVolley.
 */
package com.midevex.policephotosuit;

import android.view.View;

final class RetryClickListener implements android.view.View.OnClickListener {
    private final UpdatedAppsFragment fragment;
    private final View view;

    RetryClickListener(UpdatedAppsFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        fragment.errorText.setVisibility(View.GONE);
        fragment.retryLayout.setVisibility(View.GONE);
        fragment.progressBar.setVisibility(View.VISIBLE);
        MainActivity.pageIndex = 0;
        MainActivity.xmlParsingUsingVolley(MainActivity.ps2FeedUrl);
    }
}
