/*
 * Holds one palette swatch's image view, found once by its id when the holder is built, next to
 * the ColorAdapter that made the holder, so bindings need no further view lookups.
 */
package com.midevex.policephotosuit.color;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.midevex.policephotosuit.R;

/**
 * One palette swatch.
 */
public final class ColorViewHolder extends RecyclerView.ViewHolder {
    final ColorAdapter adapter;
    final ImageView circleImage;

    public ColorViewHolder(ColorAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.circleImage = (ImageView) itemView.findViewById(R.id.circleimage);
    }
}
