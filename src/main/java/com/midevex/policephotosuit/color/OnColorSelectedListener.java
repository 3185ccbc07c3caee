/*
 * Callback for a color chosen in ColorPickerDialog; OK calls both methods.
 */
package com.midevex.policephotosuit.color;

public interface OnColorSelectedListener {

    void onColorSelected( int color );

    void onColorSelected( int color, Boolean tab );
}
