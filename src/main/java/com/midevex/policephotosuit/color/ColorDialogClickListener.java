package com.midevex.policephotosuit.color;

import android.content.DialogInterface;

final class ColorDialogClickListener implements DialogInterface.OnClickListener {
    ColorPickerDialog dialog;

    ColorDialogClickListener(ColorPickerDialog colorPickerDialog) {
        this.dialog = colorPickerDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // -2 is BUTTON_NEGATIVE and -1 is BUTTON_POSITIVE. OK reports the color through both
        // overloads, the second with tab set to true.
        switch (which) {
            case -2:
                dialogInterface.dismiss();
                break;
            case -1:
                int color = dialog.picker.getColor();
                dialog.callback.onColorSelected(color);
                dialog.callback.onColorSelected(color, true);
                break;
        }
    }
}
