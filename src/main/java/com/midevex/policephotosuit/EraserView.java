/*
 * Shows the editable mask bitmap through drawMatrix and edits it in three ways: erasing with a
 * CLEAR stroke, repairing by painting the original back through a shader, or flood-filling the
 * touched colour to transparent in auto mode. With toggled false, the same touches pan, pinch-zoom
 * and rotate the picture instead. Strokes go onto maskCanvas through inverseMatrix, so view
 * coordinates become bitmap coordinates. Snapshots in EarserActivity.history and the activity's
 * redoStack drive undo and redo, and reErase repaints the mask from the newest remaining entry.
 * onSizeChanged must run before any editing, because it builds the mask, the matrices and the
 * history base.
 */
package com.midevex.policephotosuit;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.Shader.TileMode;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.midevex.policephotosuit.floodfill.FloodFillThread;

public class EraserView extends View
{
	final EarserActivity activity;
	/**
	 * brushSize is the cursor circle's diameter in view pixels. brushRadius is half of
	 * erasePaint's stroke width, so strokes start 20 px wide.
	 */
	int brushSize = 50;
	float brushRadius = 10;
	/**
	 * The tool point, which is the finger position moved up by toolOffset.
	 */
	float touchX = 50;
	float touchY = 100;
	float cursorX;
	float cursorY;
	Paint erasePaint;
	Bitmap originalBitmap;
	Bitmap maskBitmap;
	Canvas maskCanvas;
	Paint linePaint;
	Paint circlePaint;
	Paint greenPaint;
	int toolOffset = 140;
	Paint redPaint;
	Path path;
	/**
	 * Maps view coordinates to mask bitmap coordinates. It is recomputed in onSizeChanged and
	 * after tool clicks.
	 */
	Matrix inverseMatrix;
	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;
	int touchMode = NONE;
	/**
	 * drawMatrix maps the bitmap onto the view. savedMatrix holds its value at gesture start, and
	 * each move rebuilds from it so that motion does not compound.
	 */
	public Matrix drawMatrix = new Matrix(); 
	public Matrix savedMatrix = new Matrix();
	ProgressDialog loadingDialog;
	boolean autoMode = false;
	/**
	 * True means touches edit the mask; false means they move the picture.
	 */
	boolean toggled = false;
	float startAngle = 0; 
	float currentAngle = 0; 
	PointF downPoint = new PointF();
	PointF midPoint = new PointF();
	float oldSpan = 1f;		
	/**
	 * Pointer positions captured when the second finger lands. Rotation applies only while this is
	 * non-null.
	 */
	float[] pointerXY = null;
	float zoomScale = 0;    
	private Bitmap eraseIcon;
    private Matrix iconMatrix;
    private Shader shader;
    private float lastX;
    private float lastY;
    private int viewWidth;
    private int viewHeight;
    		
	public EraserView(EarserActivity activity,Context context) 
	{
		super(context);	
		this.activity = activity;
		// Shown and dismissed by FloodFillThread during auto fills.
		loadingDialog = new ProgressDialog(context);
		loadingDialog.setTitle("Loading Data...");
		loadingDialog.setMessage("Its loading....");
		loadingDialog.setCancelable(false);
		erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		erasePaint.setStyle(Paint.Style.STROKE);
		erasePaint.setColor(Color.TRANSPARENT);
		erasePaint.setDither(true);
		erasePaint.setStrokeJoin(Paint.Join.ROUND);
		erasePaint.setStrokeWidth(brushRadius * 2);
		// CLEAR sets covered mask pixels to fully transparent, whatever colour the paint has.
		erasePaint.setXfermode(new PorterDuffXfermode(Mode.CLEAR));
		redPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		redPaint.setStyle(Paint.Style.FILL);
		redPaint.setColor(Color.RED);
		redPaint.setStrokeWidth(5);
		path = new Path();	
		eraseIcon = BitmapFactory.decodeResource(this.getResources(), R.drawable.erase);
        iconMatrix = new Matrix();
        greenPaint = new Paint();
		greenPaint.setAntiAlias(true);
		greenPaint.setColor(Color.GREEN);
		greenPaint.setStyle(Style.FILL);
		circlePaint = new Paint();
		circlePaint.setAntiAlias(true);
		circlePaint.setColor(Color.RED);
		circlePaint.setStyle(Style.STROKE);
		circlePaint.setStrokeWidth(7);
		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setColor(Color.RED);
		linePaint.setStyle(Style.STROKE);
		linePaint.setStrokeWidth(3);	
	}
 
 
	/**
	 * Angle of the line from pointer 1 to pointer 0, in degrees from -180 to 180. For example,
	 * pointers at (200,100) and (100,100) give 0, and at (100,200) and (100,100) give 90.
	 */
	private static float angleOf(MotionEvent event)
	{
	     double delta_x = (event.getX(0) - event.getX(1));
	     double delta_y = (event.getY(0) - event.getY(1));
	     double radians = Math.atan2(delta_y, delta_x);
	     return (float)Math.toDegrees(radians);
	}
 
	@SuppressLint("FloatMath")
	private static float spacingOf(MotionEvent event) 
	{
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
	
	/**
	 * Auto mode keeps touches in editing mode, but onDraw draws no path and ACTION_UP starts a
	 * flood fill instead.
	 */
	public void autoSet()
	{	
		autoMode = true;
		setToggle(true);			
		invalidate();
	}
	
	/**
	 * Removing the shader and restoring CLEAR undoes what repair set on the shared paint.
	 */
	public void eraser()
	{		
		autoMode = false;
		setToggle(true);
		erasePaint.setColor(Color.TRANSPARENT);
		erasePaint.setXfermode(new PorterDuffXfermode(Mode.CLEAR));
		erasePaint.setShader(null);
	} 
	
	public boolean isToggle()
	{
		return toggled;
	}
	
	@Override
	protected void onDraw(Canvas canvas) 
	{
		super.onDraw(canvas);	
		if(maskBitmap!=null)
		{
			canvas.drawColor(Color.TRANSPARENT);
			canvas.drawBitmap(maskBitmap, drawMatrix, null);
		    if(toggled)
		    {  	
		    	cursorX = touchX;
		    	// cursorY is touchY shifted up once more by toolOffset.
		    	cursorY = touchY - toolOffset;
		    	zoomScale = (2*brushRadius)/((float)eraseIcon.getWidth()*1.0f);  
		    	iconMatrix.setScale(zoomScale, zoomScale);
		    	iconMatrix.postTranslate(cursorX - brushRadius, cursorY - brushRadius);
		        // The in-progress path is drawn onto the mask on every frame, so a stroke shows
		        // while the finger is still moving.
		        maskCanvas.setMatrix(inverseMatrix);
		        
		    	if(!autoMode)
		    		maskCanvas.drawPath(path, erasePaint);
		    	// Cursor circle and crosshair at the tool point; the green dot below marks where
		    	// the finger actually is.
		    	canvas.drawCircle(touchX, touchY,brushSize /2, circlePaint);
		    	canvas.drawCircle(touchX, touchY + toolOffset, 10, greenPaint);
		    	canvas.drawLine(touchX - brushSize /2, touchY, touchX + brushSize /2, touchY, linePaint) ;
		        canvas.drawLine(touchX, touchY - brushSize /2, touchX, touchY +brushSize /2, linePaint);        
		    }
		}
		else
		{
			// Without a mask, a prompt is drawn at a quarter of the width and half of the height.
			redPaint.setTextSize(50);
			canvas.drawText("No image",viewWidth /4,viewHeight /2,redPaint);			
		}
	}
 
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) 
	{
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
		viewHeight = h;		
		// Requires SharedData.sCachedBitmap to be non-null, since its width and height are read at
		// once.
		originalBitmap = SharedData.sCachedBitmap;
		EarserActivity.history.add(originalBitmap);
		maskBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(),Bitmap.Config.ARGB_8888);		
		// The larger scale is kept, so the bitmap fills the view in both directions. For example,
		// a 1080x1500 view with a 540x1000 bitmap gives 2.0 and 1.5, and 2.0 is used.
		float scaleX = (viewWidth*1.0f)/(originalBitmap.getWidth()*1.0f);
		float scaleY =(viewHeight*1.0f)/(originalBitmap.getHeight()*1.0f);
		// use the larger of the two scale factors
		if(!(scaleX > scaleY)) scaleX = scaleY;
		drawMatrix.setScale(scaleX, scaleX);		
		maskCanvas = new Canvas(maskBitmap);	
		inverseMatrix = new Matrix();
		drawMatrix.invert(inverseMatrix);
		maskCanvas.drawBitmap(originalBitmap, 0, 0, null);
		// The shader's local matrix is drawMatrix, while maskCanvas draws through its inverse. The
		// two cancel, so the shader samples the original at the same bitmap pixel that is being
		// painted.
		shader = new BitmapShader(originalBitmap, TileMode.CLAMP, TileMode.CLAMP);
        shader.setLocalMatrix(new Matrix(drawMatrix));
        // Any earlier entries, including the original just added, are dropped. The live mask
        // becomes the sole base entry, and redo is emptied.
        EarserActivity.history.clear();
		activity.redoStack.clear();
		EarserActivity.history.add(maskBitmap);
		invalidate();
	}
	  
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{	
		// the tool works at a point above the finger
		touchX = event.getX();
		touchY = event.getY() - toolOffset;
		float x = touchX;
		float y = touchY;		
		switch (event.getAction() & MotionEvent.ACTION_MASK)
		{
		case MotionEvent.ACTION_DOWN: 	
	         if(toggled)
	         {	 
	        	 // A new stroke makes the undone entries unreachable, so they are dropped.
	        	 if(!activity.redoStack.isEmpty())
	        	 {
	        		 activity.redoStack.clear();
					   
	        	 }
	        	 path.reset();
	        	 path.moveTo(x, y); 
	        	 lastX = x;
	        	 lastY = y;       		 
	         }       
	         else
	         {
	        	savedMatrix.set(drawMatrix);
	        	downPoint.set(event.getX(), event.getY());
	        	touchMode = DRAG; 	     
	         }
	         break;

	     case MotionEvent.ACTION_POINTER_DOWN:
	   		 if(!toggled)
	   		 {
	   			 oldSpan = spacingOf(event);
	   			 if(oldSpan > 10f)
	   			 {		
	   				savedMatrix.set(drawMatrix);
	   				midPoint.set((event.getX(0) + event.getX(1))/2, (event.getY(0) + event.getY(1))/2);
	   				touchMode = ZOOM; 
	   			 }
	   			 pointerXY = new float[4];
	   			 pointerXY[0] = event.getX(0);
	   			 pointerXY[1] = event.getX(1);
	   			 pointerXY[2] = event.getY(0);
	   			 pointerXY[3] = event.getY(1);
	   			 startAngle = angleOf(event);
	   		 }
	   		 break;
		    
	     case MotionEvent.ACTION_MOVE:	    	 
	    	if(toggled)
	    	{	
	    		// Segments are added only after a move of at least 4 px on either axis, which
	    		// thins out jitter.
	    		float dx = Math.abs(x - lastX);
	            float dy = Math.abs(y - lastY);
	            if (dx >= 4 || dy >= 4) 
	            {	                  
	            	 // The curve runs to the midpoint of the last and new points with the last
	            	 // point as control, which smooths the line.
	            	 path.quadTo(lastX, lastY, (lastX + x) / 2, (lastY + y) / 2);
	            	 lastX = x;
	            	 lastY = y;	            	         
	             }
	    	 }
	    	 else
	    	 {
	    		 if(touchMode == DRAG) 
	    		 {     	   
	    			 drawMatrix.set(savedMatrix);
	    			 // Panning uses the raw finger position, not the shifted tool point.
	    			 drawMatrix.postTranslate(event.getX() - downPoint.x, event.getY() - downPoint.y);
	    		 }
	    		 else if(touchMode == ZOOM)  
	    		 {  		
	                 float newSpan = spacingOf(event);
	                 if(newSpan > 10f) 
	                 {	     
	                	 drawMatrix.set(savedMatrix);
	                	 // The scale is relative to the span at gesture start. For example, 200 px
	                	 // apart growing to 300 px scales by 1.5 about the first midpoint.
	                	 float scale = newSpan / oldSpan; 	 
	                	 drawMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
	                 }
	                 if(pointerXY != null) 
	                 {  
	                	 currentAngle = angleOf(event);
	                	 float deltaAngle = currentAngle - startAngle;
	                	 // Rotation is about the view's centre, by the change in angle since the
	                	 // second finger landed.
	                	 drawMatrix.postRotate(deltaAngle,EarserActivity.eraserView.getMeasuredWidth()/2,EarserActivity.eraserView.getMeasuredHeight()/2);                      
	                 }
	    		 }
	    	 }
	    	 break;
	    	 
	     case MotionEvent.ACTION_POINTER_UP:
	    	 if(!toggled)
	    	 {
	    		 pointerXY = null;
	    		 touchMode = NONE; 
	    	 }
	    	 break;

	     case MotionEvent.ACTION_UP:
	    	 if(toggled)
	    	 {
	    		 if(autoMode)
	    		 {
	    			 if(maskBitmap!=null)
	    			 {
	    				 // The lifted point is mapped back into bitmap pixels. The bounds test
	    				 // skips row and column 0 as well as anything outside the bitmap.
	    				 Matrix m = new Matrix();
							 drawMatrix.invert(m);
							 float[] xy = new float[2];	
							 m.mapPoints(xy, new float[] { lastX, lastY });
							 if(xy[0]<maskBitmap.getWidth()&&xy[1]<maskBitmap.getHeight()&&xy[0]>0&&xy[1]>0){
								int color = maskBitmap.getPixel((int)xy[0], (int)xy[1]);
	 							// A pixel value of 0 is fully transparent black, so there is
	 							// nothing to fill.
	 							if(color!=0){
	 								try
	 								{
	 									new FloodFillThread(loadingDialog,new EraserNoOpRunnable(this),maskBitmap,new Point((int) xy[0],(int) xy[1]),color,Color.TRANSPARENT).start();
	 								}
	 								catch(Exception e){}	 							
	 							}
	 						}
	 						else
	 						{
	 							Toast.makeText(getContext(), "choose image touch points properly", Toast.LENGTH_SHORT).show();		
	 						}
	    			 }		            			
	    		 }
	    		 else
	    		 {
	    			 // The stroke is closed at the last recorded point and drawn once more. Then a
	    			 // frozen copy of the whole mask becomes the next undo entry.
	    			 path.lineTo(lastX, lastY);
	    			 maskCanvas.setMatrix(inverseMatrix);
	    			 maskCanvas.drawPath(path, erasePaint);
		    		 // Takes an immutable snapshot of the mask after the whole stroke as a new undo
		    		 // point.
		    		 EarserActivity.history.add(maskBitmap.copy(maskBitmap.getConfig(), false));	
		    		 path.reset();    			  
	    		 }    		      		 
	    	 }
	    	 else if(!toggled)
	    	 {
	    		 pointerXY = null;
	    		 touchMode = NONE; 
	    	 }
	    	 break;
		}			
		invalidate();
		return true;
	}  
	
	public void reErase()
	{
		// The newest entry is drawn under an identity matrix, so the snapshot lands pixel for
		// pixel whatever the picture's pan and zoom. With one entry or none, the mask is rebuilt
		// from the source bitmap the same way.
		if(EarserActivity.history.size() > 1)
		{
			Bitmap previousBitmap = (Bitmap) EarserActivity.history.get(EarserActivity.history.size()-1);
			maskCanvas.setMatrix(null);
			maskCanvas.drawColor(Color.TRANSPARENT, Mode.CLEAR);
			maskCanvas.drawBitmap(previousBitmap, 0, 0, null);
		}
		else
		{
			Matrix matrix = new Matrix();
			maskCanvas.setMatrix(matrix);
			maskCanvas.drawColor(Color.TRANSPARENT, Mode.CLEAR);
			maskCanvas.drawBitmap(originalBitmap, 0, 0, null);
		}
	}
	
	/**
	 * Moves the newest undone entry back to the top of history and repaints the mask from it.
	 */
	public void redo()
	{
		if(!activity.redoStack.isEmpty())
		{						
			int redoIndex = activity.redoStack.size()-1;									
			EarserActivity.history.add(activity.redoStack.remove(redoIndex));
			reErase();			
			invalidate();
		}		
		else  Toast.makeText(activity.getApplicationContext(), "U can not redo", Toast.LENGTH_SHORT).show();
	}
    
	
	/**
	 * Paints the original's pixels back. The shader is rebuilt from the current drawMatrix, and
	 * the cleared xfermode makes strokes draw normally again.
	 */
	public void repair()
	{
		autoMode =false;
		setToggle(true);
		shader = new BitmapShader(originalBitmap, TileMode.CLAMP, TileMode.CLAMP);
	    shader.setLocalMatrix(new Matrix(drawMatrix));
		 erasePaint.setShader(shader);
	     // With a shader set, the shader gives the colour. White only keeps the paint's alpha at
	     // full.
	     erasePaint.setColor(Color.WHITE);		      
         erasePaint.setXfermode(null);         
	}
   
	
	public void reset()
	{
		// What Yes and No do is left to EraserResetListener and EraserCancelListener.
		autoMode = false;
		AlertDialog.Builder dialogBuilder;
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)	dialogBuilder = new AlertDialog.Builder(activity, android.R.style.Theme_Material_Dialog_Alert);
        else dialogBuilder = new AlertDialog.Builder(activity);
		dialogBuilder.setTitle("Reset");
		dialogBuilder.setMessage("Do you want to Reset?");
		dialogBuilder.setPositiveButton("Yes", new EraserResetListener(this));
		dialogBuilder.setNegativeButton("No", new EraserCancelListener(this));
		dialogBuilder.create().show();
	} 
	
	
	public void setToggle(boolean toggled) 
	{
		this.toggled = toggled;
		invalidate();
	}
	
	/**
	 * Moves the newest history entry onto redoStack and repaints from what remains. The refusal
	 * comes only when the list is empty, so the base entry itself can be moved; with one entry or
	 * none left, reErase rebuilds from originalBitmap.
	 */
	public void undo()
	{
		if(!EarserActivity.history.isEmpty()) 
		{						
			int historyIndex = EarserActivity.history.size()-1;	
			activity.redoStack.add(EarserActivity.history.remove(historyIndex));
			reErase();			
			invalidate();
		}
		else Toast.makeText(activity.getApplicationContext(), "U can not undo", Toast.LENGTH_SHORT).show();	
	}
	
	
	/**
	 * Leaves editing mode, so one-finger drags pan and two-finger gestures zoom and rotate.
	 */
	public void zoom()
	{
		autoMode = false;
		setToggle(false);		
	}	
}
