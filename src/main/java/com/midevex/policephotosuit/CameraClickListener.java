/*
 * Handles the camera choice in the image source dialog. It closes the dialog, dims the gallery
 * label and button, points the shared cache file at suites.jpg in the external storage root, and
 * starts an image-capture activity that writes its photo to that file. The file's URI is kept on
 * the activity as selectedUri.
 */
package com.midevex.policephotosuit;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;

final class CameraClickListener implements View.OnClickListener {

    final Dialog dialog;
    final EditingActivity editingActivity;


    CameraClickListener(EditingActivity editingActivity, Dialog dialog) {
        this.editingActivity = editingActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
        editingActivity.galleryLabel.setTextColor(Color.parseColor("#666972"));
        editingActivity.galleryButton.setBackgroundResource(R.drawable.gallery_off);
        File dir = new File(Environment.getExternalStorageDirectory()+ File.separator);
        SharedData.sCacheFile = new File(dir, "suites.jpg");
        editingActivity.selectedUri = Uri.fromFile(SharedData.sCacheFile);
        Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        // Below Android N a plain file URI is passed to the camera app. From N on, exposing file
        // URIs to other apps is rejected, so the same file is wrapped in a content URI from the
        // FileProvider whose authority is the package name plus ".provider".
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, editingActivity.selectedUri);
        else{
            File file = new File(editingActivity.selectedUri.getPath());
            Uri contentUri = FileProvider.getUriForFile(EditingActivity.activityContext, EditingActivity.activityContext.getPackageName()+".provider", file);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        }
        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The capture activity starts only if some app can handle the intent; otherwise the click
        // ends with just the dialog closed and the cache file chosen.
        if (cameraIntent.resolveActivity(EditingActivity.activityContext.getPackageManager()) != null)
            editingActivity.startActivityForResult(cameraIntent, editingActivity.cameraRequestCode);
    }
}
