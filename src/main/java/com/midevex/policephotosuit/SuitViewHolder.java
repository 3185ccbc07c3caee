/*
 * RecyclerView holder for one suit card. It looks up the image, card and whitespace overlay views
 * once, when the holder is built, so the adapter can bind them without searching the layout again.
 */
package com.midevex.policephotosuit;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class SuitViewHolder extends RecyclerView.ViewHolder {
    public SuitViewHolder(SuitsAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.image  = (ImageView)itemView.findViewById(R.id.ivPic);
        this.card = (CardView)itemView.findViewById(R.id.card_view);
        this.whitespace = (RelativeLayout)itemView.findViewById(R.id.whitespace_rel);
    }

    ImageView image;
    RelativeLayout whitespace;
    CardView card;

    final SuitsAdapter adapter;
}
