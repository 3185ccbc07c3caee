/*
 * Feeds a RecyclerView grid from SharedData.downloadedList, inflating app_grid_items rows into
 * AppViewHolder and sizing each card and icon from the activity's imageWidth. Each bind loads the
 * entry's image URL into the icon with Glide and shows its name. getItemCount reads the list's
 * size directly, so the list must be non-null for as long as this adapter is attached.
 */
package com.midevex.policephotosuit;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

final class AppGridAdapter extends RecyclerView.Adapter {
    final Share_Activity activity;

    AppGridAdapter(Share_Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        Log.e("Info ", "Size of list ==> " + SharedData.downloadedList);
        return SharedData.downloadedList.size();
    }

    @Override
    public final AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View vLayout = View.inflate(this.activity.getApplicationContext(), R.layout.app_grid_items, null);
        return new AppViewHolder(this.activity, vLayout);
    }

    public final void onBindViewHolder(AppViewHolder holder, int position) {
        ViewGroup.LayoutParams cardViewParam = holder.card.getLayoutParams();
        // Example: imageWidth 720 gives a card 360 wide and 327 high (720 / 2.2 = 327.27,
        // truncated by the int cast), and a 240 by 240 icon.
        cardViewParam.width = this.activity.imageWidth / 2;
        cardViewParam.height = (int) (this.activity.imageWidth / 2.2d);
        ViewGroup.LayoutParams logoParam = holder.icon.getLayoutParams();
        logoParam.width = this.activity.imageWidth / 3;
        logoParam.height = this.activity.imageWidth / 3;
        Log.e("Info", String.valueOf(position));
        // Glide shows ic_stub while the image loads and ic_launcher if the load fails.
        Glide.with(this.activity.getApplicationContext()).load(((RemoteApp) SharedData.downloadedList.get(position)).getImgUrl()).dontAnimate().placeholder(R.drawable.ic_stub).error(R.drawable.ic_launcher).into(holder.icon);
        holder.nameText.setText(((RemoteApp) SharedData.downloadedList.get(position)).getAppName());
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The adapter is raw-typed, so this override is the one RecyclerView calls; the cast holds
        // because onCreateViewHolder always returns an AppViewHolder.
        onBindViewHolder((AppViewHolder) holder, position);
    }
}
