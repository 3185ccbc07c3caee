package com.midevex.policephotosuit;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads an image URL into an ImageView; hands on to Glide, with the stub while loading and the
 * launcher icon on failure.
 */
public final class ImageLoader {
    private final Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public void DisplayImage(String url, ImageView imageView) {
        Glide.with(context).load(url).placeholder(R.drawable.ic_stub).error(R.drawable.ic_launcher).into(imageView);
    }
}
