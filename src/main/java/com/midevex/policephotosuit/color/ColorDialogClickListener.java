/*
 * Handles the two buttons of ColorPickerDialog. Cancel dismisses the dialog, and OK reads the
 * picker's current color and passes it to the dialog's callback.
 */
package com.midevex.policephotosuit.color;

import android.content.DialogInterface;

final class ColorDialogClickListener implements DialogInterface.OnClickListener {
    ColorPickerDialog dialog;

    ColorDialogClickListener(ColorPickerDialog colorPickerDialog) {
        this.dialog = colorPickerDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // OK reports the color through both overloads, the second with tab set to true.
        switch (which) {
            // Any other button value does nothing; the dialog registers only these two buttons.
            case DialogInterface.BUTTON_NEGATIVE:
                dialogInterface.dismiss();
                break;
            case DialogInterface.BUTTON_POSITIVE:
                int color = dialog.picker.getColor();
                dialog.callback.onColorSelected(color);
                dialog.callback.onColorSelected(color, true);
                break;
        }
    }
}
