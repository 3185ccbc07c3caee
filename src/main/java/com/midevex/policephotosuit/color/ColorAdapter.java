/*
 * Feeds a RecyclerView of round color swatches from an array of color strings. Position 0 shows
 * the picker icon. Any other position shows a circle tinted with its color, so colors[0] is never
 * parsed here.
 */
package com.midevex.policephotosuit.color;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.midevex.policephotosuit.R;

public final class ColorAdapter extends RecyclerView.Adapter<ColorViewHolder> {

    Context context;
    String[] colors;
    /**
     * Both sides of every swatch are itemSize / 14 in integer division; 700 gives 50 pixels, and
     * anything under 14 gives 0.
     */
    int itemSize;
    int padding;

    public ColorAdapter( Context context, String[] colors, int itemSize, int padding ) {
        this.colors = colors;
        this.context = context;
        this.itemSize = itemSize;
        this.padding = padding;
    }

    @Override
    public final int getItemCount() {
        return this.colors.length;
    }

    @Override
    public final void onBindViewHolder( ColorViewHolder holder, int position ) {
        // The size is set on every bind because RecyclerView reuses holders across positions.
        holder.circleImage.getLayoutParams().width = itemSize / 14;
        holder.circleImage.getLayoutParams().height = itemSize / 14;

        // The first entry is the custom color picker icon
        if ( position == 0 ) {
            holder.circleImage.setBackgroundResource( R.drawable.ic_color );
        } else {
            // MULTIPLY tints the white circle, which a holder that showed the picker icon gets
            // back here.
            holder.circleImage.setBackgroundResource( R.drawable.circle );
            holder.circleImage.getBackground().setColorFilter( Color.parseColor( colors[position] ), PorterDuff.Mode.MULTIPLY );
        }

    }

    @Override
    public final ColorViewHolder onCreateViewHolder( ViewGroup viewGroup, int viewType ) {
        // Inflating with attachToRoot false leaves attaching the view to RecyclerView.
        return new ColorViewHolder( this, LayoutInflater.from( this.context ).inflate( R.layout.circleimageview, viewGroup, false ) );
    }
}
