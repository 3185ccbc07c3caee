package com.midevex.policephotosuit;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps one cell's ImageView, looked up once at creation, so ViewFilesAdapter can resize it and
 * load images into it on each bind.
 */
public final class ViewFilesHolder extends RecyclerView.ViewHolder {
    private final ViewFilesAdapter adapter;
    ImageView image;

    public ViewFilesHolder(ViewFilesAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        image = (ImageView) view.findViewById(R.id.img_android1);
    }
}
