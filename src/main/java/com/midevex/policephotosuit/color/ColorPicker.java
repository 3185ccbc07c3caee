/*
 * Draws and edits an HSV color in a square custom view. The centre disc is a prebuilt bitmap where
 * the angle gives hue and the distance from the centre gives saturation. Around it, the left half
 * ring is filled with the current color, and the right half ring shows a gradient that picks
 * value. onSizeChanged must run before onDraw because it computes the radii, the wheel bitmap, the
 * rotation matrix and both ring paths from the width. Touches update the shared hsv array and
 * redraw.
 */
package com.midevex.policephotosuit.color;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

public class
        ColorPicker extends View {

    private final int borderWidth = 2;
    private final int handleWidth = 5;
    private final int radius = 10;
    private final int borderStroke = 4;

    /**
     * Shared state for touches and drawing: hue in degrees, then saturation and value from 0 to 1.
     * It starts as white, is overwritten in place by setColor and is replaced by
     * onRestoreInstanceState.
     */
    private float[] hsv = new float[]{ 0.0F, 0.0F, 1.0F };

    private Paint outlinePaint, markerPaint, fillPaint, huePaint, valuePaint, selectionPaint;

    private RectF hueRect, valueRect, selectorRect;
    private Path huePath, valuePath, markerPath;
    private Bitmap wheelBitmap;
    private Matrix rotationMatrix;

    /**
     * All are set in onSizeChanged from the width. For w = 400 they are innerPadding 20,
     * outerPadding 8, markerSize 16, ringWidth 40, outerRadius 176, innerRadius 136 and
     * wheelRadius 116.
     */
    private int markerSize, outerPadding, outerRadius, innerRadius, ringWidth, innerPadding, wheelRadius;

    public ColorPicker( Context context ) {
        super( context );

        outlinePaint = new Paint();
        outlinePaint.setStyle( Paint.Style.STROKE );
        outlinePaint.setStrokeWidth( borderWidth );
        outlinePaint.setARGB( 128, 0, 0, 0 );

        markerPaint = new Paint();
        markerPaint.setStyle( Paint.Style.STROKE );
        markerPaint.setStrokeWidth( borderWidth );

        fillPaint = new Paint();

        huePaint = new Paint();
        huePaint.setAntiAlias( true );
        huePaint.setDither( true );

        valuePaint = new Paint();
        valuePaint.setAntiAlias( true );
        valuePaint.setDither( true );

        selectionPaint = new Paint();
        selectionPaint.setAntiAlias( true );

        huePath = new Path();
        valuePath = new Path();
        markerPath = new Path();

        hueRect = new RectF();
        valueRect = new RectF();
        selectorRect = new RectF();
    }

    public int getColor() {
        return Color.HSVToColor( hsv );
    }

    /**
     * The value shader is allocated on every draw because it depends on the current hue and
     * saturation, hence the DrawAllocation suppression.
     */
    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw( Canvas canvas ) {
        // onSizeChanged uses the same halves of the size, so the bitmap, paths and rotation matrix
        // line up with this centre.
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;

        // Draw hue wheel
        canvas.drawBitmap( wheelBitmap, centerX - wheelRadius, centerY - wheelRadius, null );

        // Fill the left half ring with the current color
        selectionPaint.setColor(Color.HSVToColor(hsv));
        canvas.drawPath(huePath, selectionPaint);

        // Draw the value gradient on the right half ring
        SweepGradient shader = new SweepGradient( centerX, centerY, new int[] { Color.BLACK, Color.HSVToColor( new float[]{ hsv[0], hsv[1], 1.0F } ), Color.WHITE }, null );
        shader.setLocalMatrix( rotationMatrix );
        valuePaint.setShader( shader );
        canvas.drawPath( valuePath, valuePaint );

        // Draw selection circle
        double radians = (float) Math.toRadians( hsv[0] );
        // Negating cos and sin undoes the 180 added to hue on touch, so the circle lands under the
        // finger. A touch straight right gives hue 180, and minus cos(180) is 1, so the circle
        // sits to the right.
        double cos = -Math.cos( radians );
        double sin = -Math.sin( radians );

        int selectorX = (int) ( cos * hsv[1] * wheelRadius );
        int selectorY = (int) ( sin * hsv[1] * wheelRadius );

        // The circle's diameter is 7.5 percent of wheelRadius, about 8.7 pixels for a radius of
        // 116, and it is centred on the selection point.
        float size = wheelRadius * 0.075F;
        float half = size / 2;

        float left = (int) ( selectorX + centerX - half );
        float top = (int) ( selectorY + centerY - half );
        selectorRect.set( left, top, left + size, top + size );

        canvas.drawOval( selectorRect, outlinePaint );

        // Draw marker for value selection position
        markerPaint.setColor( Color.HSVToColor( new float[] { 0.0F, 0.0F, 1.0f - hsv[2] } ) );

        // Screen y grows downward, so value 0 maps to -90 degrees (top), 0.5 to 0 (right) and 1 to
        // 90 degrees (bottom), the mapping onTouchEvent inverts.
        radians = Math.PI * ( hsv[2] - 0.5F );
        float cosRadians = (float) Math.cos( radians );
        float sinRadians = (float) Math.sin( radians );

        canvas.drawLine( cosRadians * innerRadius + centerX, sinRadians * innerRadius + centerY, cosRadians * outerRadius + centerX, sinRadians * outerRadius + centerY, markerPaint );
        int inputMidpointX;
        int inputMidpointY;

        // markerSize is 0 for widths under 25 because of integer division, which skips the arrow.
        if ( markerSize > 0 ) {

            inputMidpointX = getWidth() / 2;
            inputMidpointY = getHeight() / 2;

            // Arrow marker spans a fixed half-angle on each side of the value angle
            double theta = Math.PI * ( hsv[2] - 0.5F );
            double point = theta + 0.032724923474893676;
            double opoint = theta - 0.032724923474893676;

            // The tip touches the outer edge of the ring, and the two base corners sit markerSize
            // further out on either side of the value angle.
            double x1 = Math.cos( theta ) * outerRadius;
            double y1 = Math.sin( theta ) * outerRadius;

            double ex1 = Math.cos( point ) * ( outerRadius + markerSize );
            double ey1 = Math.sin( point ) * ( outerRadius + markerSize );

            double ex2 = Math.cos( opoint ) * ( outerRadius + markerSize );
            double ey2 = Math.sin( opoint ) * ( outerRadius + markerSize );

            markerPath.reset();

            markerPath.moveTo((float) x1 + inputMidpointX, (float) y1 + inputMidpointY);
            markerPath.lineTo((float) ex1 + inputMidpointX, (float) ey1 + inputMidpointY);
            markerPath.lineTo((float) ex2 + inputMidpointX, (float) ey2 + inputMidpointY);
            markerPath.lineTo( (float) x1 + inputMidpointX, (float) y1 + inputMidpointY );

            // The same path is filled with the current color, then stroked in black as an outline.
            fillPaint.setColor( Color.HSVToColor( hsv ) );
            fillPaint.setStyle( Paint.Style.FILL );

            canvas.drawPath( markerPath, fillPaint );

            fillPaint.setStyle( Paint.Style.STROKE );
            fillPaint.setStrokeJoin( Paint.Join.ROUND );
            fillPaint.setColor( Color.BLACK );

            canvas.drawPath( markerPath, fillPaint );
        }
    }

    @Override
    protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec ) {
        // Uses the smaller offered size for both sides, whatever the measure mode. onSizeChanged
        // relies on the view being square because it derives every radius from the width alone.
        int size = Math.min( MeasureSpec.getSize( widthMeasureSpec ), MeasureSpec.getSize( heightMeasureSpec ) );
        setMeasuredDimension( size, size );
    }

    @Override
    protected void onRestoreInstanceState( Parcelable state ) {
        if ( state instanceof Bundle ) {
            Bundle bundle = (Bundle) state;
            // Replaces hsv with the saved array; onSaveInstanceState stores the superclass state
            // under its own key.
            hsv = bundle.getFloatArray( "color" );
            super.onRestoreInstanceState( ( (Bundle)state ).getParcelable( "super" ) );
        } else {
            super.onRestoreInstanceState( state );
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putFloatArray( "color", hsv );
        bundle.putParcelable( "super", super.onSaveInstanceState() );

        return bundle;
    }

    @Override
    protected void onSizeChanged( int w, int h, int oldw, int oldh ) {
        int x0 = w / 2;
        int y0 = h / 2;

        // Percentages of the width in integer arithmetic, so small widths round down to 0.
        innerPadding = ( w * 5 / 100 );
        outerPadding = ( w * 2 / 100 );
        markerSize = ( w * 4 / 100 );
        ringWidth = ( w * 10 / 100 );

        // Radii shrink inward from the half width: marker space and outer padding, then the ring,
        // then padding between the ring and the wheel.
        outerRadius = (x0 - outerPadding - markerSize);
        innerRadius = (outerRadius - ringWidth);
        wheelRadius = ( innerRadius - innerPadding );

        hueRect.set( x0 - outerRadius, y0 - outerRadius, x0 + outerRadius, y0 + outerRadius );
        valueRect.set( x0 - innerRadius, y0 - innerRadius, x0 + innerRadius, y0 + innerRadius );

        int bitmapWidth = 2 * wheelRadius;
        int bitmapHeight = 2 * wheelRadius;
        Bitmap bitmap = Bitmap.createBitmap( bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888 );

        // There are thirteen stops at 30 degree steps starting at hue 180. The sweep starts at 3
        // o'clock and runs clockwise, so the hue at screen angle a is a + 180, as in the touch
        // formula. The last stop repeats the first to close the circle.
        int[] hue = new int[13];
        float[] hsv = new float[]{ 0.0F, 1.0F, 1.0F };
        for ( int i = 0; i < hue.length; i++ ) {
            hsv[0] = ( 180 + i * 30 ) % 360;
            hue[i] = Color.HSVToColor( hsv );
        }
        hue[hue.length - 1] = hue[0];

        float centerX = (bitmapWidth) / 2;
        float centerY = (bitmapHeight) / 2;

        SweepGradient shader = new SweepGradient( centerX, centerY, hue, null );
        // Opaque white at the centre fading to transparent at the rim is drawn over the hues, so
        // saturation rises from 0 at the centre to 1 at the edge.
        RadialGradient saturationShader = new RadialGradient( centerX, centerY, wheelRadius, 0xFFFFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP );
        ComposeShader wheelShader = new ComposeShader( shader, saturationShader, PorterDuff.Mode.SRC_OVER );
        huePaint.setShader( wheelShader );
        Canvas bitmapCanvas = new Canvas( bitmap );
        bitmapCanvas.drawCircle( centerX, centerY, wheelRadius, huePaint );
        wheelBitmap = bitmap;

        rotationMatrix = new Matrix();
        // Rotating 270 degrees about the centre moves the start of the value sweep from 3 o'clock
        // to the top.
        rotationMatrix.preRotate( 270.0F, x0, y0 );

        huePath.reset();
        valuePath.reset();
        // Each path runs along the outer arc, then back along the inner arc in the opposite
        // direction, enclosing a half ring: huePath on the left side and valuePath on the right.
        huePath.arcTo( hueRect, 270.0F, -180.0F );
        huePath.arcTo( valueRect, 90.0F, 180.0F );
        valuePath.arcTo( hueRect, 270.0F, 180.0F );
        valuePath.arcTo( valueRect, 90.0F, -180.0F );
    }

    @Override
    public boolean onTouchEvent( MotionEvent motionEvent ) {
        switch ( motionEvent.getAction() ) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int x = (int) motionEvent.getX();
                int y = (int) motionEvent.getY();

                // Offsets are from the view centre, so atan2 gives -90 degrees for a touch
                // straight up.
                int dx = x - getWidth() / 2;
                int dy = y - getHeight() / 2;

                double distance = Math.sqrt( dx * dx + dy * dy );

                // Inside the wheel the angle sets hue and the distance sets saturation; value is
                // left unchanged.
                if ( distance <= wheelRadius ) {
                    hsv[0] = (float)( Math.toDegrees( Math.atan2( dy, dx ) ) + 180);
                    hsv[1] = Math.max( 0.0F, Math.min( 1.0F, (float)( distance / wheelRadius ) ) );
                } else if ( x >= getWidth() / 2 && ( distance >= innerRadius ) ) {
                    double angle = Math.atan2( dy, dx ) / Math.PI;
                    hsv[2] = (float)Math.max( 0.0, Math.min( 1.0, 0.5 + angle ) );
                }
                else {
                    // Touches elsewhere, such as the left half ring, are consumed without change,
                    // so the rest of the gesture still comes to this view.
                    return true;
                }

                invalidate();
                return true;
        }

        // Other actions, including ACTION_UP, fall through to View's default handling.
        return super.onTouchEvent( motionEvent );
    }

    /**
     * Writes into hsv without calling invalidate, so a view already on screen shows the new color
     * only at its next redraw.
     */
    public void setColor( int color ) {
        Color.colorToHSV( color, hsv );
    }
}
