/*
 * Handles the plain confirm choice of the cut dialog. It crops with feathering off and, when a
 * bitmap comes back, opens EarserActivity and closes the cut screen. If cropBitmap returns null,
 * the user stays on the cut screen.
 */
package com.midevex.policephotosuit;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

final class CutingConfirmListener implements DialogInterface.OnClickListener {
    private final CutingActivity activity;

    CutingConfirmListener(CutingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.cutView.setFeater(false);
        this.activity.croppedBitmap = this.activity.cutView.cropBitmap();
        if (this.activity.croppedBitmap != null) {
            // startActivity only queues the launch, so the scaled bitmap set below is already in
            // SharedData when the eraser screen is created on this thread.
            Intent intent = new Intent(this.activity.getApplicationContext(), EarserActivity.class);
            this.activity.startActivity(intent);
            // The source file is scaled to a square half the screen wide whatever its shape: 1080
            // px gives 540 by 540.
            SharedData.sCachedBitmap = Bitmap.createScaledBitmap(
                BitmapFactory.decodeFile(this.activity.cutView.getUrl()), 
                CutingActivity.screenWidth / 2, 
                CutingActivity.screenWidth / 2, 
                true);
            this.activity.finish();
        }
    }
}
