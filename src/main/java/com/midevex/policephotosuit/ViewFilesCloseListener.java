/*
 * A click closes the file viewer by finishing ViewFilesActivity, returning to the screen below it.
 */
package com.midevex.policephotosuit;

import android.view.View;

final class ViewFilesCloseListener implements View.OnClickListener {
    private final ViewFilesActivity activity;

    ViewFilesCloseListener(ViewFilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
