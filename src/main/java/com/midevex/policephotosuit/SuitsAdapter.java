/*
 * Binds a list of suit image paths to RecyclerView cards. Each row loads its image with Glide, and
 * a whitespace overlay is shown or hidden by the Boolean at the same position in
 * SharedData.cachedImages. Row heights come from the display height read when the adapter is
 * built.
 */
package com.midevex.policephotosuit;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

public final class SuitsAdapter extends RecyclerView.Adapter
{
	 private Context activity;
     List imagePaths;
     int screenWidth,screenHeight;
     NetworkChecker	connectionChecker;
     Boolean isConnected;
     /**
      * activity must be an Activity instance, since it is cast to read the display size.
      */
     public SuitsAdapter(Context activity, List imagePaths,int width ,int height)
    {
        super();
        this.activity = activity;
        this.imagePaths = imagePaths;
        Display display = ((Activity)activity).getWindowManager().getDefaultDisplay();
        this.screenWidth= display.getWidth();
        this.screenHeight = display.getHeight();
        connectionChecker = new NetworkChecker(activity);
        isConnected = connectionChecker.isConnectingToInternet();
    }
    @Override
    public final int getItemCount()
    {
        // The count comes from imagePaths, so cachedImages needs at least as many entries for
        // binding to succeed.
        return imagePaths.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // The framework calls this untyped overload; it casts the holder to SuitViewHolder and
        // forwards to the typed version below.
        onBindViewHolder((SuitViewHolder)holder, position);
    }

    public final void onBindViewHolder(SuitViewHolder holder, int position)
    {
		// The image and the overlay are both the screen height divided by 2.5, e.g. 864 px on a
		// 2160 px tall display.
		holder.image.getLayoutParams().height = (int)(screenHeight / 2.5);
		holder.whitespace.getLayoutParams().height = (int)(screenHeight/2.5);
        // Glide shows ic_stub while loading and ic_launcher if the path fails to load.
        Glide.with(activity).load(imagePaths.get(position)).placeholder(R.drawable.ic_stub).error(R.drawable.ic_launcher).into(holder.image);
        // The entry at this position is unboxed, so it must be a non-null Boolean.
        holder.whitespace.setVisibility(((Boolean)SharedData.cachedImages.get(position)) ?  RelativeLayout.VISIBLE :  RelativeLayout.GONE);
    }


    @Override
    public final SuitViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view    = inflater.inflate(R.layout.adapter_suits_img, parent, false);
        return new SuitViewHolder(this,view);
    }
    public static int viewTypeOne = 1;
    public static int viewTypeTwo = 2;
}
