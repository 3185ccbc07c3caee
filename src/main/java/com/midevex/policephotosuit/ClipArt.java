package com.midevex.policephotosuit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A text item on the editor: the rendered text (textImage) inside a selection frame
 * (selectionFrame), with handles to delete, rotate and resize it. It is dragged by its body; the
 * frame and handles show while it is selected. The listeners move it through its margins and size
 * through layoutParams.
 */
public class ClipArt extends RelativeLayout {
    final Context context;
    final RelativeLayout container;
    RelativeLayout parentLayout;
    RelativeLayout.LayoutParams layoutParams;
    boolean locked;
    int baseX, baseY, baseWidth, baseHeight;
    int startLeftMargin, startTopMargin;
    int centerX, centerY;
    float startRotation;
    final View selectionFrame;
    final ImageView textImage;
    private final TextView deleteHandle, rotateHandle, resizeHandle;

    public ClipArt(EditingActivity activity, Bitmap bitmap) {
        super(activity);
        context = activity;
        container = this;
        int handle = (int) (32 * getResources().getDisplayMetrics().density);
        layoutParams = new RelativeLayout.LayoutParams(bitmap.getWidth() + 2 * handle, bitmap.getHeight() + 2 * handle);
        layoutParams.leftMargin = Math.max(0, (EditingActivity.screenWidth - layoutParams.width) / 2);
        layoutParams.topMargin = EditingActivity.screenHeight / 3;
        setLayoutParams(layoutParams);

        // The text fills the space inside the handles, at its rendered size until it is resized,
        // and always in its own proportions; the frame runs through the handles' centres.
        RelativeLayout.LayoutParams textArea = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        textArea.setMargins(handle, handle, handle, handle);
        textImage = new ImageView(activity);
        textImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        textImage.setImageBitmap(bitmap);
        addView(textImage, textArea);
        RelativeLayout.LayoutParams inner = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        inner.setMargins(handle / 2, handle / 2, handle / 2, handle / 2);
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke(3, Color.WHITE);
        selectionFrame = new View(activity);
        selectionFrame.setBackground(frame);
        addView(selectionFrame, inner);

        deleteHandle = addHandle("Del", Color.rgb(198, 40, 40), handle, ALIGN_PARENT_LEFT, ALIGN_PARENT_TOP);
        rotateHandle = addHandle("Turn", Color.rgb(21, 101, 192), handle, ALIGN_PARENT_RIGHT, ALIGN_PARENT_TOP);
        resizeHandle = addHandle("Size", Color.rgb(46, 125, 50), handle, ALIGN_PARENT_RIGHT, ALIGN_PARENT_BOTTOM);
        deleteHandle.setOnClickListener(new ClipArtDeleteListener(this));
        rotateHandle.setOnTouchListener(new ClipArtRotateListener(this));
        resizeHandle.setOnTouchListener(new ClipArtResizeListener(this));
        setOnTouchListener(new ClipArtDragListener(this));
        visiball();
    }

    private TextView addHandle(String word, int color, int size, int horizontalRule, int verticalRule) {
        TextView handle = new TextView(context);
        handle.setText(word);
        handle.setTextSize(9);
        handle.setTextColor(Color.WHITE);
        handle.setGravity(Gravity.CENTER);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(color);
        handle.setBackground(dot);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.addRule(horizontalRule);
        params.addRule(verticalRule);
        addView(handle, params);
        return handle;
    }

    /** Selected: shows the frame and the handles. */
    public void visiball() {
        setHandles(View.VISIBLE);
    }

    /** Not selected: hides the frame and the handles. */
    public void disableAll() {
        setHandles(View.INVISIBLE);
    }

    private void setHandles(int visibility) {
        selectionFrame.setVisibility(visibility);
        deleteHandle.setVisibility(visibility);
        rotateHandle.setVisibility(visibility);
        resizeHandle.setVisibility(visibility);
    }
}
