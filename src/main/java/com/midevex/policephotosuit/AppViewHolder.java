package com.midevex.policephotosuit;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

/**
 * Holds a cell's views in its tag, so getView skips findViewById when the cell is reused.
 */
final class AppViewHolder {
    private final UpdatedAppsFragment fragment;

    TextView nameText;
    ImageView icon;
    CardView card;

    AppViewHolder(UpdatedAppsFragment fragment) {
        this.fragment = fragment;
    }
}
