/*
 * An AlertDialog hosting a ColorPicker set to a starting color, with OK and Cancel buttons that
 * share one ColorDialogClickListener. That listener reads picker and callback from this dialog, so
 * both are set here before any button can be pressed.
 */
package com.midevex.policephotosuit.color;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.RelativeLayout;

public final class ColorPickerDialog extends AlertDialog {

    final OnColorSelectedListener callback;
    ColorPicker picker;
    /**
     * Field initializers run after super(context) and before the constructor body, so the listener
     * exists when setButton uses it.
     */
    private DialogInterface.OnClickListener clickListener = new ColorDialogClickListener(this);

    public ColorPickerDialog(Context context, int color, OnColorSelectedListener onColorSelectedListener) {
        super(context);
        callback = onColorSelectedListener;
        RelativeLayout layout = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        picker = new ColorPicker(context);
        picker.setColor(color);
        layout.addView(picker, layoutParams);
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(android.R.string.ok), clickListener);
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(android.R.string.cancel), clickListener);
        setView(layout);
    }
}
