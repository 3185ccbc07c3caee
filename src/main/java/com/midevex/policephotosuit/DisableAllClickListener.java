/*
 * Click listener that AddTextClickListener attaches to a text ClipArt; each click calls
 * EditingActivity.disableall.
 */
package com.midevex.policephotosuit;

import android.view.View;

final class DisableAllClickListener implements View.OnClickListener {
    final AddTextClickListener parent;
    DisableAllClickListener(AddTextClickListener addTextClickListener) {
        parent = addTextClickListener;
    }

    @Override
    public final void onClick(View view) {
        EditingActivity.disableall();
    }
}
