/*
 * The reset choice of an eraser dialog discards redo steps and shrinks the undo history to the
 * single original bitmap. It then re-erases and redraws the view.
 */
package com.midevex.policephotosuit;

import android.content.DialogInterface;

final class EraserResetListener implements DialogInterface.OnClickListener {
    private final EraserView view;

    EraserResetListener(EraserView view) {
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.view.activity.redoStack.clear();
        // History is cleared before the original is added, so the original becomes the only and
        // first entry.
        EarserActivity.history.clear();
        EarserActivity.history.add(this.view.originalBitmap);
        this.view.reErase();
        this.view.invalidate();
        dialog.dismiss();
    }
}
