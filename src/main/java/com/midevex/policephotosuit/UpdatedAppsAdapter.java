/*
 * Supplies the app grid's cells from SharedData.appList, reading the list on every call so
 * notifyDataSetChanged shows whatever the fragment has put there. A new cell is inflated, sized
 * from the fragment's screenWidth and given an AppViewHolder in its tag. A recycled cell reuses
 * that holder. Every bind loads the icon with Glide and sets the name.
 */
package com.midevex.policephotosuit;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;

final class UpdatedAppsAdapter extends BaseAdapter {
    private final UpdatedAppsFragment fragment;

    UpdatedAppsAdapter(UpdatedAppsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int getCount() {
        return SharedData.appList.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position itself, boxed, not the RemoteApp; callers look the app up in
        // SharedData.appList.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        AppViewHolder holder;
        View v = convertView;

        if (v == null) {
            v = View.inflate(fragment.getActivity(), R.layout.adapter_updated_apps, null);
            holder = new AppViewHolder(fragment, v);
            holder.card = (CardView) v.findViewById(R.id.cardapp);
            android.view.ViewGroup.LayoutParams cardParams = holder.card.getLayoutParams();
            // The card is half the screen wide and slightly shorter than that: 1080 px gives 540
            // by 490.
            cardParams.width = fragment.screenWidth / 2;
            cardParams.height = (int) (fragment.screenWidth / 2.2D);

            holder.icon = (ImageView) v.findViewById(R.id.iv_cache_icon);
            android.view.ViewGroup.LayoutParams iconParams = holder.icon.getLayoutParams();
            // The square icon is a third of the screen width: 360 px on a 1080 px screen.
            iconParams.width = fragment.screenWidth / 3;
            iconParams.height = fragment.screenWidth / 3;

            holder.nameText = (TextView) v.findViewById(R.id.tv_cache_name);
            holder.nameText.setTextColor(Color.parseColor("#000000"));

            v.setTag(holder);
        } else {
            // Recycled cells were already sized and looked up when first inflated, so only the
            // content below is rebound.
            holder = (AppViewHolder) v.getTag();
        }

        // Loading into the same ImageView on reuse lets Glide replace that cell's earlier request,
        // so a recycled cell does not keep the previous app's icon. The stub shows while loading
        // and the launcher icon on error.
        Glide.with(fragment.appContext)
                .load(((RemoteApp) SharedData.appList.get(position)).getImgUrl())
                .placeholder(R.drawable.ic_stub)
                .error(R.drawable.ic_launcher)
                .dontAnimate()
                .into(holder.icon);
        holder.nameText.setText(((RemoteApp) SharedData.appList.get(position)).getAppName());

        return v;
    }
}
