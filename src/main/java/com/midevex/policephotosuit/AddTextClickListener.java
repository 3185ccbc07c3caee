/*
 * Confirms the text dialog. When the input is not empty, it hides the dialog and renders the text
 * to a bitmap at twice the default size, using the input's color and typeface, then places it on
 * the main layout. Above GINGERBREAD_MR1 a new text becomes a ClipArt tracked in textItems, and an
 * edited text goes through doubleclcick. At older levels a plain text preview replaces the
 * previous one. Empty input only shows a toast and leaves the dialog open.
 */
package com.midevex.policephotosuit;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

final class AddTextClickListener implements View.OnClickListener {
    EditingActivity activity;

    AddTextClickListener(EditingActivity editingActivity) {
        this.activity = editingActivity;
    }

    @Override
    public final void onClick(View view) {
        // With empty input this whole block is skipped and the method falls through to the toast
        // at the end.
        if (EditingActivity.textInput.length() > 0) {
            EditingActivity.textDialogLayout.setVisibility(View.GONE);
            activity.bitmap = EditingActivity.textAsBitmap(EditingActivity.textInput.getText().toString(), activity.defaultTextSize * 2, EditingActivity.textInput.getCurrentTextColor(), EditingActivity.textInput.getTypeface());
            // Above GINGERBREAD_MR1 the text becomes a ClipArt view. At older levels it is shown as
            // a plain text preview instead.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                // sNewText picks between adding a new item and handing the new bitmap to
                // doubleclcick for the item being edited.
                if (SharedData.sNewText) {
                    try {
                        // Any exception from disableall is swallowed so the new item is still
                        // added.
                        EditingActivity.disableall();
                    } catch (Exception ignored) {
                    }
                    // The entry goes into textItems before the view is built, so size() - 1 below
                    // is this item's index.
                    EditingActivity.textItems.add(new TextItem(EditingActivity.textInput.getText().toString(), EditingActivity.textInput.getCurrentTextColor(), EditingActivity.textInput.getTypeface()));
                    activity.selectedClipArt = new ClipArt(activity, activity.bitmap);
                    // The view id is the item's index in textItems, which ClipArtDragListener
                    // stores in sSelectedId for a double tap to edit.
                    activity.selectedClipArt.setId(EditingActivity.textItems.size() - 1);
                    EditingActivity.mainLayout.addView(activity.selectedClipArt);
                } else {
                    EditingActivity.doubleclcick(activity.bitmap);
                }
                activity.keypadHide();
                // In the doubleclcick branch this listener goes on whatever selectedClipArt the
                // activity currently holds.
                activity.selectedClipArt.setOnClickListener(new DisableAllClickListener(this));
            } else {
                try {
                    // The old preview is removed first because addView throws when the view
                    // already has a parent; a failure here is ignored.
                    EditingActivity.mainLayout.removeView(activity.textPreview);
                } catch (Exception ignored) {
                }
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = 10;
                layoutParams.topMargin = 10;
                layoutParams.bottomMargin = -10;
                layoutParams.rightMargin = -10;
                activity.textPreview.setLayoutParams(layoutParams);
                activity.textPreview.setText(EditingActivity.textInput.getText());
                activity.textPreview.setTextColor(EditingActivity.defaultTextColor);
                activity.textPreview.setTypeface(activity.defaultTypeface);
                EditingActivity.mainLayout.addView(activity.textPreview);
            }
            activity.textButton.setBackgroundResource(R.drawable.text_off);
            activity.textLabel.setTextColor(Color.parseColor("#666972"));
            // Returning here skips the toast, which is only for empty input.
            return;
        }
        Toast.makeText(activity.getApplicationContext(), "please enter text", Toast.LENGTH_SHORT).show();
    }
}
