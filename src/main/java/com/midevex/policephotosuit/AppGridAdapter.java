package com.midevex.policephotosuit;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

/**
 * Grid of SharedData.downloadedList. It is only built once that list is non-null, because
 * getItemCount dereferences it.
 */
final class AppGridAdapter extends RecyclerView.Adapter {
    final Share_Activity activity;

    private AppGridAdapter(Share_Activity share_Activity) {
        super();
        this.activity = share_Activity;
    }

    AppGridAdapter(Share_Activity share_Activity, byte b) {
        this(share_Activity);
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

    public final void onBindViewHolder(AppViewHolder v_arg, int position) {
        AppViewHolder source = new AppViewHolder(this.activity, v_arg.itemView);
        ViewGroup.LayoutParams cardViewParam = source.card.getLayoutParams();
        // Card sizes follow imageWidth. For 1080 the card is 540 wide and 490 tall (1080 / 2.2 =
        // 490.9, truncated), and the logo is 360 x 360.
        cardViewParam.width = this.activity.imageWidth / 2;
        cardViewParam.height = (int) (((double) this.activity.imageWidth) / 2.2d);
        ViewGroup.LayoutParams logoParam = source.icon.getLayoutParams();
        logoParam.width = this.activity.imageWidth / 3;
        logoParam.height = this.activity.imageWidth / 3;
        Log.e("Info", String.valueOf(position));
        // The stub drawable shows while the image loads, and the launcher icon shows if loading
        // fails.
        Glide.with(this.activity.getApplicationContext()).load(((RemoteApp) SharedData.downloadedList.get(position)).getImgUrl().toString()).dontAnimate().placeholder((int) R.drawable.ic_stub).error((int) R.drawable.ic_launcher).into(source.icon);
        source.nameText.setText(((RemoteApp) SharedData.downloadedList.get(position)).getAppName());
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder v, int i) {
        // RecyclerView calls this untyped overload. Every holder comes from onCreateViewHolder, so
        // the cast always holds.
        onBindViewHolder((AppViewHolder) v, i);
    }
}
