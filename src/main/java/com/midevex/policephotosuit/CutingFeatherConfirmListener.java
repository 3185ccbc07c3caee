/*
 * Follows the same confirm path as CutingConfirmListener but turns feathering on before cropping,
 * and it dismisses the activity's alertDialog itself at the end.
 */
package com.midevex.policephotosuit;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

final class CutingFeatherConfirmListener implements DialogInterface.OnClickListener {
    private final CutingActivity activity;

    CutingFeatherConfirmListener(CutingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.cutView.setFeater(true);
        this.activity.croppedBitmap = this.activity.cutView.cropBitmap();
        if (this.activity.croppedBitmap != null) {
            Intent intent = new Intent(this.activity.getApplicationContext(), EarserActivity.class);
            this.activity.startActivity(intent);
            // Scaled to a square half the screen wide, for example 540 by 540 on a 1080 px screen,
            // ignoring the source's aspect ratio.
            SharedData.sCachedBitmap = Bitmap.createScaledBitmap(
                BitmapFactory.decodeFile(this.activity.cutView.getUrl()), 
                CutingActivity.screenWidth / 2, 
                CutingActivity.screenWidth / 2, 
                true);
            this.activity.finish();
        }
        // Runs whether or not the crop succeeded, so the dialog closes even when a null crop keeps
        // the user on the cut screen.
        this.activity.alertDialog.dismiss();
    }
}
