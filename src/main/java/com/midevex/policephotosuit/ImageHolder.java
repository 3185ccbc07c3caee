/*
 * Holds the tile image and whitespace overlay views of one gallery cell; ImageGridAdapter stores
 * it as the view's tag.
 */
package com.midevex.policephotosuit;

import android.widget.ImageView;
import android.widget.RelativeLayout;

public final class ImageHolder{
    public ImageHolder(ImageGridAdapter adapter) {
        this.adapter = adapter;
    }

    ImageView image;
    RelativeLayout whitespace;

    final ImageGridAdapter adapter;
}
