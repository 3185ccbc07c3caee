package com.midevex.policephotosuit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Shows the photo fitted to the view. A finger draws an outline, closed when it lifts; cropBitmap
 * cuts the photo along it: the pixels inside the outline stay, the rest is transparent, and the
 * result is cropped to the outline's bounds. Feathered, the edge fades out over a few pixels.
 */
public class CutView extends View {
    final Bitmap source;
    /** Maps photo pixels to view pixels. */
    final Matrix fit = new Matrix();
    /** The outline in view coordinates. */
    final Path outline = new Path();
    final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    int points;
    boolean closed;
    boolean feather;
    String url;

    public CutView(Context context, Bitmap source) {
        super(context);
        this.source = source;
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(4);
        outlinePaint.setColor(Color.RED);
    }

    public void setFeater(boolean feather) {
        this.feather = feather;
    }

    /** The file the last cut was written to. */
    public String getUrl() {
        return url;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (source != null) {
            fit.setRectToRect(new RectF(0, 0, source.getWidth(), source.getHeight()), new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (source != null) {
            canvas.drawBitmap(source, fit, null);
        }
        canvas.drawPath(outline, outlinePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                outline.reset();
                outline.moveTo(event.getX(), event.getY());
                points = 1;
                closed = false;
                break;
            case MotionEvent.ACTION_MOVE:
                outline.lineTo(event.getX(), event.getY());
                points++;
                break;
            case MotionEvent.ACTION_UP:
                // An outline needs three points to enclose anything.
                if (points >= 3) {
                    outline.close();
                    closed = true;
                }
                break;
        }
        invalidate();
        return true;
    }

    /** The cut, written to a PNG in the cache folder (getUrl), or null while no outline is closed. */
    public Bitmap cropBitmap() {
        if (!closed || source == null) {
            return null;
        }
        Matrix toPhoto = new Matrix();
        fit.invert(toPhoto);
        Path path = new Path(outline);
        path.transform(toPhoto);
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        int edge = feather ? Math.max(2, Math.min(source.getWidth(), source.getHeight()) / 50) : 0;
        Rect crop = new Rect((int) Math.floor(bounds.left) - edge, (int) Math.floor(bounds.top) - edge,
                (int) Math.ceil(bounds.right) + edge, (int) Math.ceil(bounds.bottom) + edge);
        if (!crop.intersect(0, 0, source.getWidth(), source.getHeight())) {
            return null;
        }
        Bitmap cut = Bitmap.createBitmap(crop.width(), crop.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cut);
        canvas.translate(-crop.left, -crop.top);
        Paint mask = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (feather) {
            mask.setMaskFilter(new BlurMaskFilter(edge, BlurMaskFilter.Blur.NORMAL));
        }
        canvas.drawPath(path, mask);
        Paint photo = new Paint();
        photo.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, 0, 0, photo);
        File file = new File(getContext().getCacheDir(), "cut.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            cut.compress(Bitmap.CompressFormat.PNG, 100, out);
            url = file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
        return cut;
    }
}
