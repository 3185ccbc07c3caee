package com.midevex.policephotosuit;

import android.graphics.Typeface;

/**
 * The text, colour and typeface of one text item, so that a double tap can reopen it for editing.
 */
public final class TextItem {
    String text;
    private int color;
    private Typeface typeface;

    public TextItem(String text, int color, Typeface typeface) {
        this.text = text;
        this.color = color;
        this.typeface = typeface;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }
}
