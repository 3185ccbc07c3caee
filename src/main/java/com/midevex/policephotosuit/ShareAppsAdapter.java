/*
 * Builds each share tile in code, ignoring convertView, from an InstalledApp's icon and name. A
 * tap turns the picture at the activity's savedPath into a content URI from this app's
 * FileProvider and sends it with ACTION_SEND.
 */
package com.midevex.policephotosuit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;

/**
 * The share tiles: each installed share target shows its icon and name, and a tap shares the saved
 * picture to that package; "More" (no package) shares it through the system chooser.
 */
final class ShareAppsAdapter extends BaseAdapter {
    final Share_Activity activity;
    final Context context;
    /**
     * A raw list; every item must be an InstalledApp, since getView casts it.
     */
    final ArrayList apps;

    ShareAppsAdapter(Share_Activity activity, Context context, ArrayList apps) {
        this.activity = activity;
        this.context = context;
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InstalledApp app = (InstalledApp) apps.get(position);
        // The icon edge is an eighth of the screen width, 135 px at 1080.
        int size = activity.screenWidth / 8;
        LinearLayout tile = new LinearLayout(activity);
        tile.setOrientation(LinearLayout.VERTICAL);
        tile.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView icon = new ImageView(activity);
        icon.setImageDrawable(app.getIcon());
        tile.addView(icon, new LinearLayout.LayoutParams(size, size));
        TextView name = new TextView(activity);
        name.setText(app.getAppName());
        name.setGravity(Gravity.CENTER);
        name.setSingleLine(true);
        tile.addView(name);
        // The lambda captures this row's app, so each tile shares to its own target.
        tile.setOnClickListener(v -> share(app));
        return tile;
    }

    void share(InstalledApp app) {
        // The authority is the package name plus .provider and must match the provider the
        // manifest declares; getUriForFile throws if the file lies outside the paths that provider
        // exposes.
        Uri picture = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(activity.savedPath));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, picture);
        // Gives the receiving app read access to the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (app.getPackName() == null) {
            activity.startActivity(Intent.createChooser(intent, "Share with"));
        } else {
            intent.setPackage(app.getPackName());
            activity.startActivity(intent);
        }
    }
}
