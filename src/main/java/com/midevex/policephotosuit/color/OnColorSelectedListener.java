package com.midevex.policephotosuit.color;

/**
 * Receives the chosen color. On OK, ColorDialogClickListener calls both methods, in declaration
 * order.
 */
public interface OnColorSelectedListener {

    void onColorSelected( int col );

    void onColorSelected( int col, Boolean tab );
}
