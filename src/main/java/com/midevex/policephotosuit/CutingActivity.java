/*
 * Decodes the picked photo at a bounded size and shows it in a full-screen CutView with a Cut
 * button on top. Pressing Cut builds a dialog whose two buttons hand this activity to separate
 * listeners, one for each kind of edge. Decoding takes two passes over the Uri: one reads the
 * size, the other the pixels.
 */
package com.midevex.policephotosuit;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;

import java.io.InputStream;

/**
 * Cuts the picked photo (ImageUriHolder.uri, a content or a file Uri) along an outline drawn by
 * touch. "Cut" asks for a feathered or a plain edge; the cut goes on to EarserActivity.
 */
public class CutingActivity extends AppCompatActivity {
    /** Longest side the photo is decoded at. */
    static final int MAX_SIDE = 2048;
    /**
     * Set from the display's width in pixels each time onCreate runs.
     */
    static int screenWidth;
    CutView cutView;
    Bitmap croppedBitmap;
    AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobileAds.initialize(this, new CutingAdListener(this));
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;

        FrameLayout root = new FrameLayout(this);
        // If decoding fails the view gets null; it then draws only the outline, and cropBitmap
        // returns null.
        cutView = new CutView(this, loadPhoto(ImageUriHolder.uri));
        root.addView(cutView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Button cut = new Button(this);
        cut.setText("Cut");
        cut.setOnClickListener(v -> askEdge());
        // Added after the CutView, so the frame draws it on top, at the bottom centre.
        root.addView(cut, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
    }

    void askEdge() {
        alertDialog = new AlertDialog.Builder(this)
                .setTitle("Cut")
                .setMessage("Soften the edge of the cut?")
                .setPositiveButton("Feathered", new CutingFeatherConfirmListener(this))
                .setNegativeButton("Plain", new CutingConfirmListener(this))
                .create();
        alertDialog.show();
    }

    /** Decodes the photo, halving its size until its longest side is at most MAX_SIDE. */
    Bitmap loadPhoto(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This pass fills only outWidth and outHeight; no pixels are decoded.
            options.inJustDecodeBounds = true;
            decode(uri, options);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            // For a 5000x3000 photo: 5000 > 2048 at 1, 2500 > 2048 at 2, and 1250 at 4 stops the
            // loop, giving about 1250x750.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            return decode(uri, options);
        } catch (Exception e) {
            return null;
        }
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options options) throws Exception {
        // Each call opens a new stream, so the bounds pass does not use up the stream that the
        // pixel pass reads.
        if ("file".equals(uri.getScheme())) {
            return BitmapFactory.decodeFile(uri.getPath(), options);
        }
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}
