/*
 * Runs the eraser screen. It sizes the six tool buttons to a tenth of the screen width and puts an
 * EraserView inside opt_lay. Taps on the tool layouts become mode calls on that view, and the
 * chosen tool is highlighted. The view and the undo list history are static, so EraserView and
 * useinvalidate reach them without a reference. redoStack lives on this instance, and EraserView
 * reads it through its activity field. Saving hands the edited mask to SharedData.sCachedBitmap
 * before the screen closes. A banner ad is built on resume when the network was reachable at
 * creation.
 */
package com.midevex.policephotosuit;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

@SuppressLint("NewApi") public class EarserActivity extends AppCompatActivity 
{
	/**
	 * Static so that EraserView's touch code and the static useinvalidate can reach the live view;
	 * each run of onCreate replaces it.
	 */
	static EraserView eraserView;
	/**
	 * Undo list of mask bitmaps shared with EraserView. onSizeChanged seeds it with the live mask,
	 * then each finished stroke and each useinvalidate call appends a frozen copy. Being static,
	 * it outlives one activity instance until onSizeChanged clears it.
	 */
	static ArrayList history=new ArrayList();
	/**
	 * Entries taken off history by undo, newest last. redo moves them back, and touching down to
	 * start a new stroke empties the list.
	 */
	ArrayList redoStack=new ArrayList();
	boolean isConnected;
	NetworkChecker connectionDetector;
	int screenWidth;
	int screenHeight;
	TextView eraseLabel;
	TextView repairLabel;
    TextView undoLabel;
    TextView redoLabel;
    TextView zoomLabel;
    TextView autoLabel;
    Button autoButton;
    Button redoButton;
    Button undoButton;
    Button eraseButton;
    Button zoomButton;
    Button settingsButton;
    SeekBar seekSpace;
    SeekBar seekSize;      
    RelativeLayout optLayout;
    LinearLayout seekbarLayout;
    Toolbar toolbar;	
    private AdView adView;
    private AdSize adSize;
    @Override
	protected void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);
		MobileAds.initialize(this, new EarserAdListener(this));
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.actiivty_earser);
		toolbar = (Toolbar) findViewById(R.id.earseToolbar);	
		toolbar.setTitle(getResources().getString(R.string.earser));			
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		connectionDetector = new NetworkChecker(getApplicationContext());
        isConnected = connectionDetector.isConnectingToInternet();
        // Physical display size in pixels, used below to size the seekbar row and the tool
        // buttons.
        DisplayMetrics metrics = new DisplayMetrics();	
    	getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		
		eraseLabel = (TextView) findViewById(R.id.erasetext);
        repairLabel = (TextView) findViewById(R.id.repairtext);
        undoLabel = (TextView) findViewById(R.id.undotext);
        redoLabel = (TextView) findViewById(R.id.redotext);
        zoomLabel = (TextView) findViewById(R.id.zoomtext);
        autoLabel = (TextView) findViewById(R.id.autotext); 
        
        seekbarLayout = (LinearLayout) findViewById(R.id.seekbarLayout);  
		// The seekbar row gets a tenth of the screen height, so on a 2000 px tall screen it is 200
		// px.
		seekbarLayout.getLayoutParams().height = screenHeight/10;
		
        autoButton = (Button) findViewById(R.id.auto); 
		// Each tool button is a square a tenth of the screen width wide, so on a 1080 px wide
		// screen it is 108 by 108 px.
		autoButton.getLayoutParams().width = screenWidth/10;
		autoButton.getLayoutParams().height = screenWidth/10;
		
        undoButton = (Button) findViewById(R.id.undo);	
		undoButton.getLayoutParams().width = screenWidth/10;
		undoButton.getLayoutParams().height = screenWidth/10;
		
        redoButton = (Button) findViewById(R.id.redo);
		redoButton.getLayoutParams().width = screenWidth/10;
		redoButton.getLayoutParams().height = screenWidth/10;
		
        zoomButton = (Button) findViewById(R.id.zoom);
		zoomButton.getLayoutParams().width = screenWidth/10;
		zoomButton.getLayoutParams().height = screenWidth/10;
		
        eraseButton = (Button) findViewById(R.id.earse);
		eraseButton.getLayoutParams().width = screenWidth/10;
		eraseButton.getLayoutParams().height = screenWidth/10;
		
        settingsButton = (Button) findViewById(R.id.settings);
		settingsButton.getLayoutParams().width = screenWidth/10;
		settingsButton.getLayoutParams().height = screenWidth/10;
		
		// Zoom starts highlighted because the view starts with toggled false, where touches pan,
		// zoom and rotate the picture until an editing tool is chosen.
		zoomButton.setBackgroundResource(R.drawable.zoom_on);	
		zoomLabel.setTextColor(Color.parseColor("#FFFFFF"));						
		optLayout = (RelativeLayout) findViewById(R.id.opt_lay);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		// The view's onSizeChanged reads the size of SharedData.sCachedBitmap, so
		// it must hold a bitmap before this view is first laid out.
		eraserView = new EraserView(this,EarserActivity.this);
		optLayout.addView(eraserView,params);		
		seekSpace = (SeekBar) this.findViewById(R.id.seekBar_space);
        seekSize = (SeekBar) this.findViewById(R.id.seekBar_size);
        // Both bars start at 50, and the row stays hidden until erase, repair or auto is picked.
        seekSize.setProgress(50);
        seekSpace.setProgress(50);
        seekbarState(false);
        seekSpace.setOnSeekBarChangeListener(seekListener);	
        seekSize.setOnSeekBarChangeListener(seekListener);
		
	}
	/**
	 * A field initializer runs when the activity object is constructed, before onCreate, so the
	 * listener already exists when onCreate attaches it to both bars.
	 */
	private SeekBar.OnSeekBarChangeListener seekListener = new EraserSeekBarListener(this);
	
	/**
	 * INVISIBLE rather than GONE, so the row keeps its space in the layout while hidden.
	 */
	public void seekbarState(boolean state)
	{
		seekbarLayout.setVisibility(state ? View.VISIBLE : View.INVISIBLE);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{			
		getMenuInflater().inflate(R.menu.earser_menu, menu);		
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		switch (item.getItemId()) 
		{
		case android.R.id.home:
			finish();
			break;
				
		case R.id.reset1:
			eraserView.reset();
			break;
			
		case R.id.savebutton1:
			// The live mask bitmap object itself becomes the shared bitmap.
			SharedData.sCachedBitmap = eraserView.maskBitmap;	
			// When the launchingCutting flag is set, this branch only clears it; otherwise
			// EditingActivity is started. Both paths then finish this screen.
			if(EditingActivity.launchingCutting) EditingActivity.launchingCutting = false;
			else
			{								
				EditingActivity.launchingCutting = false;													
				Intent intent = new Intent(EarserActivity.this,EditingActivity.class);
				startActivity(intent);
			}
			finish();
			break;
		}
		// Every handled item still falls through to the superclass call, whose result is returned.
		return super.onOptionsItemSelected(item);        
	}
	
	/**
	 * Does nothing to the tools until the view has a source bitmap. Each case turns one label
	 * white and one button to its _on drawable, and dims the rest to #666972. Erase, repair and
	 * auto show the seekbar row, while undo, redo and zoom hide it.
	 */
	public void click(View v) 
	{
		if(eraserView.originalBitmap!=null)
		{
			switch(v.getId()) 
			{	
				case R.id.earseLayout:
					seekbarState(true);
					eraseButton.setBackgroundResource(R.drawable.erase_on);
					eraseLabel.setTextColor(Color.parseColor("#FFFFFF"));
					repairLabel.setTextColor(Color.parseColor("#666972"));
					undoLabel.setTextColor(Color.parseColor("#666972"));
					redoLabel.setTextColor(Color.parseColor("#666972"));
					zoomLabel.setTextColor(Color.parseColor("#666972"));
					autoLabel.setTextColor(Color.parseColor("#666972"));	
					autoButton.setBackgroundResource(R.drawable.auto_off);
					redoButton.setBackgroundResource(R.drawable.redo_off);
					settingsButton.setBackgroundResource(R.drawable.repair_off);
					undoButton.setBackgroundResource(R.drawable.undo_off);
					zoomButton.setBackgroundResource(R.drawable.zoom_off);
					eraserView.eraser();
					break;
					
				case R.id.settingsLayout:
					seekbarState(true);
					eraseButton.setBackgroundResource(R.drawable.erase_off);
					eraseLabel.setTextColor(Color.parseColor("#666972"));
					repairLabel.setTextColor(Color.parseColor("#FFFFFF"));
					undoLabel.setTextColor(Color.parseColor("#666972"));
					redoLabel.setTextColor(Color.parseColor("#666972"));
					zoomLabel.setTextColor(Color.parseColor("#666972"));
					autoLabel.setTextColor(Color.parseColor("#666972"));	
					autoButton.setBackgroundResource(R.drawable.auto_off);
					redoButton.setBackgroundResource(R.drawable.redo_off);
					settingsButton.setBackgroundResource(R.drawable.repair_on);
					undoButton.setBackgroundResource(R.drawable.undo_off);
					zoomButton.setBackgroundResource(R.drawable.zoom_off);
					eraserView.repair();
					break;
					
				case R.id.autoLayout:
					seekbarState(true);
					eraseButton.setBackgroundResource(R.drawable.erase_off);
					eraseLabel.setTextColor(Color.parseColor("#666972"));
					repairLabel.setTextColor(Color.parseColor("#666972"));
					undoLabel.setTextColor(Color.parseColor("#666972"));
					redoLabel.setTextColor(Color.parseColor("#666972"));
					zoomLabel.setTextColor(Color.parseColor("#666972"));
					autoLabel.setTextColor(Color.parseColor("#FFFFFF"));	
					autoButton.setBackgroundResource(R.drawable.auto_on);
					redoButton.setBackgroundResource(R.drawable.redo_off);
					settingsButton.setBackgroundResource(R.drawable.repair_off);
					undoButton.setBackgroundResource(R.drawable.undo_off);
					zoomButton.setBackgroundResource(R.drawable.zoom_off);
					eraserView.autoSet();
					break;
					
				case R.id.undoLayout:
					seekbarState(false);
					eraseButton.setBackgroundResource(R.drawable.erase_off);
					eraseLabel.setTextColor(Color.parseColor("#666972"));
					repairLabel.setTextColor(Color.parseColor("#666972"));
					undoLabel.setTextColor(Color.parseColor("#FFFFFF"));
					redoLabel.setTextColor(Color.parseColor("#666972"));
					zoomLabel.setTextColor(Color.parseColor("#666972"));
					autoLabel.setTextColor(Color.parseColor("#666972"));	
					autoButton.setBackgroundResource(R.drawable.auto_off);
					redoButton.setBackgroundResource(R.drawable.redo_off);
					settingsButton.setBackgroundResource(R.drawable.repair_off);
					undoButton.setBackgroundResource(R.drawable.undo_on);
					zoomButton.setBackgroundResource(R.drawable.zoom_off);
					eraserView.undo();
					break;
			
				case R.id.redoLayout:
					seekbarState(false);
					eraseButton.setBackgroundResource(R.drawable.erase_off);
					eraseLabel.setTextColor(Color.parseColor("#666972"));
					repairLabel.setTextColor(Color.parseColor("#666972"));
					undoLabel.setTextColor(Color.parseColor("#666972"));
					redoLabel.setTextColor(Color.parseColor("#FFFFFF"));
					zoomLabel.setTextColor(Color.parseColor("#666972"));
					autoLabel.setTextColor(Color.parseColor("#666972"));	
					autoButton.setBackgroundResource(R.drawable.auto_off);
					redoButton.setBackgroundResource(R.drawable.redo_on);
					settingsButton.setBackgroundResource(R.drawable.repair_off);
					undoButton.setBackgroundResource(R.drawable.undo_off);
					zoomButton.setBackgroundResource(R.drawable.zoom_off);
					eraserView.redo();
					break;
					
				case R.id.zoomLayout:
					seekbarState(false);
					eraseButton.setBackgroundResource(R.drawable.erase_off);
					eraseLabel.setTextColor(Color.parseColor("#666972"));
					repairLabel.setTextColor(Color.parseColor("#666972"));
					undoLabel.setTextColor(Color.parseColor("#666972"));
					redoLabel.setTextColor(Color.parseColor("#666972"));
					zoomLabel.setTextColor(Color.parseColor("#FFFFFF"));
					autoLabel.setTextColor(Color.parseColor("#666972"));	
					autoButton.setBackgroundResource(R.drawable.auto_off);
					redoButton.setBackgroundResource(R.drawable.redo_off);
					settingsButton.setBackgroundResource(R.drawable.repair_off);
					undoButton.setBackgroundResource(R.drawable.undo_off);
					zoomButton.setBackgroundResource(R.drawable.zoom_on);
					eraserView.zoom();
					break;
			}
		}
		// While in drawing mode, the inverse of the current pan and zoom is recomputed after any
		// click. Strokes drawn on the mask through inverseMatrix then land on the pixels under the
		// tool point, even after the picture was moved in zoom mode.
		if(eraserView.isToggle())
		{
			if(eraserView.maskBitmap!=null)
				eraserView.drawMatrix.invert(eraserView.inverseMatrix);
		}

	} 
	
	@Override
	protected void onResume() 
	{		
		super.onResume();
		// isConnected is read once in onCreate, so a connection gained later is not used until the
		// activity is recreated. The banner is built once and kept across later resumes.
		if(isConnected && adView == null)
		{       		
			try
			{
				((LinearLayout)findViewById(R.id.banner_lay_earser)).setVisibility(View.VISIBLE);
				((RelativeLayout)findViewById(R.id.bannerspace_earser)).getLayoutParams().height = SplashActivity.dpToPx(5);
				adView = new AdView(this);
				adView.setAdUnitId(getString(R.string.Banner_Ad_id));
				((FrameLayout)findViewById(R.id.banner_earser)).addView(adView);			
			    Display display = getWindowManager().getDefaultDisplay();
			    DisplayMetrics outMetrics = new DisplayMetrics();
			    display.getMetrics(outMetrics);
			    // The banner width is converted from pixels to dp. For example, 1080 px at density
			    // 2.75 gives 392 dp after the int cast.
			    float density = outMetrics.density;
			    float adWidthPixels = adView.getWidth();
			    // not laid out yet: fall back to the full screen width
			    if (adWidthPixels == 0) 
			    adWidthPixels = outMetrics.widthPixels;
			    int adWidth = (int) (adWidthPixels / density);
			    // An anchored adaptive banner size is asked for at that dp width, for the current
			    // orientation.
			    adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
			    adView.setAdSize(adSize);				
				AdRequest adRequest = new AdRequest.Builder().build();
				adView.loadAd(adRequest);				
			}
			catch(Exception e){}
		}
	}
	
	/**
	 * Redraws the view and records a frozen copy (isMutable false) of the mask as a new undo
	 * point, so later edits to the live mask leave that entry as it was.
	 */
	public static void useinvalidate()
	{	
		eraserView.invalidate();	
		history.add(eraserView.maskBitmap.copy(eraserView.maskBitmap.getConfig(), false));		
	}
		
}
