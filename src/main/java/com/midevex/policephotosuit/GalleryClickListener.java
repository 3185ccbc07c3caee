/*
 * Handles the gallery choice in the image source dialog: it closes the dialog, dims the gallery
 * label and button, clears the shared camera flag, and asks for an image with a pick intent on
 * external media.
 */
package com.midevex.policephotosuit;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;

final class GalleryClickListener implements View.OnClickListener {

    final Dialog dialog;
    final EditingActivity editingActivity;


    GalleryClickListener(EditingActivity editingActivity, Dialog dialog) {
        this.editingActivity = editingActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
            this.dialog.dismiss();
            editingActivity.galleryLabel.setTextColor(Color.parseColor("#666972"));
            // sFromCamera is reset before picking.
            SharedData.sFromCamera = false;
            editingActivity.galleryButton.setBackgroundResource(R.drawable.gallery_off);
            // If no activity handles ACTION_PICK, startActivityForResult throws. A chooser over
            // any app offering image content is then started under the same request code, so the
            // result reaches the same handler.
            try {
                editingActivity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), editingActivity.galleryRequestCode);
            } catch (Exception e) {

                Intent i = new Intent();
                i.setType("image/*");
                i.setAction(Intent.ACTION_GET_CONTENT);
                editingActivity.startActivityForResult(Intent.createChooser(i, "Select Picture"), editingActivity.galleryRequestCode);
            }
        }
}
