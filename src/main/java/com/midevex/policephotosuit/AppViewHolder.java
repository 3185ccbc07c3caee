package com.midevex.policephotosuit;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds a cell's views in its tag, so getView skips findViewById when the cell is reused. The
 * share screen's app grid uses it as its RecyclerView holder.
 */
final class AppViewHolder extends RecyclerView.ViewHolder {
    private UpdatedAppsFragment fragment;

    TextView nameText;
    ImageView icon;
    CardView card;

    AppViewHolder(UpdatedAppsFragment fragment, View itemView) {
        super(itemView);
        this.fragment = fragment;
    }

    AppViewHolder(Share_Activity activity, View itemView) {
        super(itemView);
        card = (CardView) itemView.findViewById(R.id.cardapp);
        icon = (ImageView) itemView.findViewById(R.id.iv_cache_icon);
        nameText = (TextView) itemView.findViewById(R.id.tv_cache_name);
    }
}
