/*
 * Supplies the image tiles of the editing screen's picker, either suits or backgrounds. The
 * constructor writes its id array into activity.tileIds, so the adapter built most recently
 * decides what ItemClickListener reads. Each cell loads its drawable through Glide at a third of
 * the screen size; in suits mode a whitespace overlay marks cells whose SharedData.cachedImages
 * flag is true.
 */
package com.midevex.policephotosuit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

public final class ImageGridAdapter extends BaseAdapter{
    public ImageGridAdapter(EditingActivity activity, int[] ids) {
        this.activity = activity;
        activity.layoutInflater = (LayoutInflater)activity.getApplicationContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        activity.tileIds = ids;
    }

    @Override
    public final int getCount() {
        return activity.tileIds.length;
    }

    @Override
    public final Object getItem(int position) {
        // getItem returns the position itself; the resource id comes from getItemId.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return activity.tileIds[position];
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells keep their views in the tag, and the holder field always points at the
        // cell bound last.
        if(convertView == null) {
            this.holder = new ImageHolder(this);
            convertView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.adapter_suits_img, null);
            this.holder.image = (ImageView)convertView.findViewById(R.id.ivPic);
            this.holder.whitespace = (RelativeLayout)convertView.findViewById(R.id.whitespace_rel);
            convertView.setTag(this.holder);
        } else {
            this.holder = (ImageHolder)convertView.getTag();
        }

        Glide.with(activity.getApplicationContext())
                .load(activity.tileIds[position])
                .dontAnimate()
                .placeholder(R.drawable.ic_stub).error(R.drawable.ic_launcher).into(this.holder.image);
        // Each cell is a third of the screen in each direction, so a 1080x1920 screen gives
        // 360x640 cells.
        this.holder.image.getLayoutParams().width = EditingActivity.screenWidth / 3;
        this.holder.image.getLayoutParams().height = EditingActivity.screenHeight / 3;
        this.holder.whitespace.getLayoutParams().width = EditingActivity.screenWidth / 3;
        this.holder.whitespace.getLayoutParams().height = EditingActivity.screenHeight / 3;

        // cachedImages needs an entry for every suit position, or the cast and lookup fail.
        if(activity.pendingText.equalsIgnoreCase("suits")) {
            if((Boolean) SharedData.cachedImages.get(position)) {
                this.holder.whitespace.setVisibility(View.VISIBLE);
            } else {
                this.holder.whitespace.setVisibility(View.GONE);

            }
        } else if(activity.pendingText.equalsIgnoreCase("bgs")) {
            this.holder.whitespace.setVisibility(View.GONE);
        }
        return convertView;
    }

    ImageHolder holder;
    final EditingActivity activity;
}
