/*
 * A RecyclerView adapter that shows one image per path in ViewFilesActivity.selectedPaths, reading
 * that static list on every call. onCreateViewHolder inflates a cell and wraps it in
 * ViewFilesHolder. Each bind sets the image height and has Glide load the file path into it.
 */
package com.midevex.policephotosuit;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.Random;

public final class ViewFilesAdapter extends RecyclerView.Adapter {
    private final ViewFilesActivity activity;
    private Context context;
    private final Random random;
    private SparseArray holders = new SparseArray();

    public ViewFilesAdapter(ViewFilesActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
        this.random = new Random();
    }

    @Override
    public final int getItemCount() {
        return ViewFilesActivity.selectedPaths.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The class extends the raw Adapter type, so this override receives a plain ViewHolder and
        // forwards it to the typed overload below. The cast holds because every holder comes from
        // onCreateViewHolder.
        onBindViewHolder((ViewFilesHolder) holder, position);
    }

    public final void onBindViewHolder(ViewFilesHolder holder, int position) {
        android.view.ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();
        // The height is two fifths of SplashActivity's screen height: 1920 px gives 768.
        layoutParams.height = (int) (SplashActivity.screenHeight / 2.5d);

        Glide.with(this.activity)
                .load((String) ViewFilesActivity.selectedPaths.get(position))
                .placeholder(R.drawable.ic_stub)
                .error(R.drawable.ic_launcher)
                .into(holder.image);
    }

    @Override
    public final ViewFilesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_viewfiles, parent, false);
        return new ViewFilesHolder(this, view);
    }
}
