/*
 * Feeds the font style list: each row is a TextView drawn in one of the activity's asset fonts,
 * with one row for each entry in fontFiles.
 */
package com.midevex.policephotosuit;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public final class FontStyleAdapter extends BaseAdapter {
    public FontStyleAdapter(EditingActivity activity) {
        this.activity=activity;
    }

    @Override
    public final int getCount() {
        // The count follows fontFiles, so positions map one to one onto its entries.
        return activity.fontFiles.length;
    }

    @Override
    public final Object getItem(int position) {
        return activity.fontFiles[position];
    }

    @Override
    public final long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell rows apart; use the position instead.
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = ((LayoutInflater)EditingActivity.activityContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE));
        // Each call inflates a new row and loads its typeface from the assets; convertView is not
        // reused.
        View styleView = inflater.inflate(R.layout.fonstylelayout, parent, false);
        TextView fontView = (TextView)styleView.findViewById(R.id.fontstyle);
        fontView.setTypeface(Typeface.createFromAsset(activity.getAssets(),
                activity.fontFiles[position]));
        return styleView;
    }

    final EditingActivity activity;
}
