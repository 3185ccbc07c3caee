/*
 * Shows app listings for the category in AppCache.selectedCategory, as two grids of four cards
 * under a title image, with a banner ad. onCreate copies that category's lists from AppCache into
 * the static firstGridApps and secondGridApps when the cache holds any. Otherwise it starts
 * LoadAppsTask, which parses one or two XML feeds off the main thread and then stores the lists in
 * AppCache and attaches the grid adapters. Both adapters always report four cells and read the
 * static lists when a cell is bound, and getListViewSize then fixes each grid's height from its
 * measured cells. Tapping a card opens that app's URL with an ACTION_VIEW intent.
 */
package com.midevex.policephotosuit.navigation;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.midevex.policephotosuit.AppCache;
import com.midevex.policephotosuit.NetworkChecker;
import com.midevex.policephotosuit.RemoteApp;
import com.midevex.policephotosuit.ImageLoader;
import com.midevex.policephotosuit.R;
import com.smaato.soma.AdDimension;
import com.smaato.soma.AdDownloaderInterface;
import com.smaato.soma.AdListenerInterface;
import com.smaato.soma.BannerView;
import com.smaato.soma.ReceivedBannerInterface;

import java.util.ArrayList;

public class Load_apps extends Activity implements AdListenerInterface {

	/**
	 * Feed addresses per category; onCreate copies a pair into primaryUrl and secondaryUrl, except
	 * More Apps, which uses appsUrl alone.
	 */
	String appsUrl = "http://apps.example/apps.xml";
	String liveWallpaper1Url = "http://apps.example/lwp1.xml";
	String liveWallpaper2Url = "http://apps.example/lwp2.xml";
	String tools2Url = "http://apps.example/tools2.xml";
	String tools1Url = "http://apps.example/tools1.xml";
	String photoFrames1Url = "http://apps.example/pf1.xml";
	String photoFrames2Url = "http://apps.example/pf2.xml";
	String photoSuits2Url = "http://apps.example/ps2.xml";
	String photoSuits1Url = "http://apps.example/ps1.xml";
	String games1Url = "http://apps.example/gms1.xml";
	String games2Url = "http://apps.example/gms2.xml";
	
	NetworkChecker connectionDetector;
	/**
	 * Set once in onCreate, so both the download decision and the banner loading in onResume use
	 * the connection state at creation time.
	 */
	boolean isOnline;

	/**
	 * Any exception while finding or configuring the banner is caught and ignored, so a failed ad
	 * setup leaves the rest of the screen working.
	 */
	private void loadBanner(){
		try{
			BannerView bannerView = (BannerView) findViewById( R.id.banner );
			bannerView.addAdListener(this);
			// Sets PublisherId, Banner AdSpace id and AutoReload feature
			// Read the ids from the integer resources
			bannerView.getAdSettings().setAdDimension(AdDimension.DEFAULT);
			// Publisher and ad space ids come from integer resources, so changing them needs no
			// code change.
			bannerView.getAdSettings().setPublisherId(getResources().getInteger(R.integer.Publisher_id));
			bannerView.getAdSettings().setAdspaceId(getResources().getInteger(R.integer.Banner_AdSpace_id));
			// Reload banners automatically
			bannerView.setAutoReloadEnabled(true);
			// Reload interval of 30 seconds
			bannerView.setAutoReloadFrequency(30);
			// Disabled the location update
			bannerView.setLocationUpdateEnabled(false);
			// Calls asyncLoadNewBanner actively
			bannerView.asyncLoadNewBanner();
		}catch (Exception e){
		}
		
	}

	/**
	 * Written in onCreate before LoadAppsTask starts and read by doInBackground on the worker
	 * thread; secondaryUrl stays null for More Apps, where the task does not use it.
	 */
	String primaryUrl;
	String secondaryUrl;

	ImageView titleImage;
	LinearLayout scrollLayout;
	TextView categoryNameView;

	/**
	 * Static and public, so the lists outlive this activity; onCreate clears them before
	 * refilling, and onPostExecute treats their contents as the download's result when caching.
	 */
	public static ArrayList<RemoteApp> firstGridApps = new ArrayList<RemoteApp>();
	public static ArrayList<RemoteApp> secondGridApps = new ArrayList<RemoteApp>();

	FirstGridAdapter firstAdapter;
	SecondGridAdapter secondAdapter;

	GridView firstGrid;
	GridView secondGrid;

	int screenWidth;
	int screenHeight;

	ImageLoader imageLoader;

	/**
	 * Replaces the grid's height with one computed from its cells. Each of the adapter's cells is
	 * inflated and measured with no size limit, and the heights are summed. The sum plus one pixel
	 * per gap is halved: four 300 px cells give (1200 + 3) / 2 = 601 px. With no adapter the grid
	 * is left as it is.
	 */
	public static void getListViewSize(GridView gridView) {
		ListAdapter adapter = gridView.getAdapter();
		if (adapter == null) {
			return;
		}
		// sum the measured heights of all items
		int totalHeight = 0;
		int i;
		for (i = 0; i < adapter.getCount(); i++) {
			View listItem = adapter.getView(i, null, gridView);
			listItem.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			listItem.layout(0, 0, listItem.getMeasuredWidth(), listItem.getMeasuredHeight());
			// A spec of 0 is UNSPECIFIED with size 0, so this second measure uses the same
			// constraints as the first.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight() ;
		}
		// force the height of the grid: item heights plus 1px per divider, halved
		ViewGroup.LayoutParams params= gridView.getLayoutParams();
		params.height = (totalHeight + 1 *(adapter.getCount() - 1)) / 2;
		gridView.setLayoutParams(params);
		Log.i("height of listItem:", String.valueOf(totalHeight));
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_apps);

        imageLoader = new ImageLoader(this);
        
        connectionDetector = new NetworkChecker(this);
		isOnline = connectionDetector.isConnectingToInternet();

        //get the device width and height
        DisplayMetrics displayMetrics = new DisplayMetrics();
		//get metrics
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
		
        titleImage = (ImageView) findViewById(R.id.title_image);
        scrollLayout  = (LinearLayout) findViewById(R.id.scrollLinear);
        secondGrid = (GridView) findViewById(R.id.gridView2);
        firstGrid = (GridView) findViewById(R.id.gridview1);
        
        Button backButton = (Button) findViewById(R.id.back);
        backButton.getLayoutParams().width = screenWidth / 12;
        backButton.getLayoutParams().height = screenWidth / 12;

        // This reads the same params object as above, so the button ends up square at a tenth of
        // the screen width, e.g. 108 px on a 1080 px wide screen.
        android.view.ViewGroup.LayoutParams backParams = backButton.getLayoutParams();
        backParams.width = screenWidth / 10;
        backParams.height = screenWidth / 10;
        
        backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
        
        android.view.ViewGroup.LayoutParams titleImageParam = titleImage.getLayoutParams();
        titleImageParam.width = screenWidth;
        // On a 1920 px tall screen the title is (int)(1920 / 2.2) = 872 px high.
        titleImageParam.height =(int) (screenHeight / 2.2);
        
        RelativeLayout.LayoutParams scrollParams =  (RelativeLayout.LayoutParams) scrollLayout.getLayoutParams();
        // The top margin is the title height minus a ninth of the screen height: 872.7 - 213 = 659
        // px on a 1920 px screen, so the scroll area overlaps the bottom 213 px of the title.
        scrollParams.setMargins(0, (int)(screenHeight / 2.2 - screenHeight / 9), 0, 0);
        scrollLayout.setLayoutParams(scrollParams);

        firstGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            	// Only positions 0 to 3 that exist in the list open a link, matching the four
            	// cells the adapters report.
            	if(position<=3 && position<firstGridApps.size())
            	startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(firstGridApps.get(position).getAppUrl())));
            }
        });
        
        secondGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            	if(position<=3 && position<secondGridApps.size())
            	startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(secondGridApps.get(position).getAppUrl())));
            }
        });
        
        categoryNameView = (TextView) findViewById(R.id.categiryName);
        
        firstAdapter = new FirstGridAdapter();
        secondAdapter = new SecondGridAdapter();

        // Emptying the static lists first keeps entries left by an earlier instance or category
        // out of this screen.
        firstGridApps.clear();
		secondGridApps.clear();
		
        // Each case either loads from the network, when both cached lists for the category are
        // empty, or shows the cached lists at once. When offline with an empty cache, no task
        // starts and the grids get no adapter. An unknown category value only skips the title text
        // and image.
        switch (AppCache.selectedCategory) {
		case 0:
			if(AppCache.liveWallpaperFirstApps.size()==0 && AppCache.liveWallpaperSecondApps.size()==0){
				primaryUrl = liveWallpaper1Url;
				secondaryUrl = liveWallpaper2Url;
				if(isOnline)
				new LoadAppsTask().execute("");
			} else{
				firstGridApps.addAll(AppCache.liveWallpaperFirstApps);
				secondGridApps.addAll(AppCache.liveWallpaperSecondApps);
				firstGrid.setAdapter(firstAdapter);
				secondGrid.setAdapter(secondAdapter);
				getListViewSize(firstGrid);
				getListViewSize(secondGrid);
			}
			categoryNameView.setText("Live Wallpapers");
			titleImage.setImageResource(R.drawable.applivewallpaper);
			break;
		
		case 1:
			if(AppCache.toolsFirstApps.size()==0 && AppCache.toolsSecondApps.size()==0){
				primaryUrl = tools2Url;
				secondaryUrl = tools1Url;
				if(isOnline)
				new LoadAppsTask().execute("");
			} else{
				firstGridApps.addAll(AppCache.toolsFirstApps);
				secondGridApps.addAll(AppCache.toolsSecondApps);
				firstGrid.setAdapter(firstAdapter);
				secondGrid.setAdapter(secondAdapter);
				getListViewSize(firstGrid);
				getListViewSize(secondGrid);
			}
			categoryNameView.setText("Tools");
			titleImage.setImageResource(R.drawable.apptools);
			break;
			
		case 2:
			if(AppCache.photoSuitsFirstApps.size()==0 && AppCache.photoSuitsSecondApps.size()==0){
				primaryUrl = photoSuits2Url;
				secondaryUrl = photoSuits1Url;
				if(isOnline)
				new LoadAppsTask().execute("");
			} else{
				firstGridApps.addAll(AppCache.photoSuitsFirstApps);
				secondGridApps.addAll(AppCache.photoSuitsSecondApps);
				firstGrid.setAdapter(firstAdapter);
				secondGrid.setAdapter(secondAdapter);
				getListViewSize(firstGrid);
				getListViewSize(secondGrid);
			}
			categoryNameView.setText("Photo Suits");
			titleImage.setImageResource(R.drawable.appsuits);
			break;
			
		case 3:
			if(AppCache.photoFramesFirstApps.size()==0 && AppCache.photoFramesSecondApps.size()==0){
				primaryUrl = photoFrames1Url;
				secondaryUrl = photoFrames2Url;
				if(isOnline)
				new LoadAppsTask().execute("");
			} else{
				firstGridApps.addAll(AppCache.photoFramesFirstApps);
				secondGridApps.addAll(AppCache.photoFramesSecondApps);
				firstGrid.setAdapter(firstAdapter);
				secondGrid.setAdapter(secondAdapter);
				getListViewSize(firstGrid);
				getListViewSize(secondGrid);
			}
			categoryNameView.setText("Photo Frames");
			titleImage.setImageResource(R.drawable.appphotoframes);
			break;
			
		case 4:
			// More Apps has one feed; its full list goes into the first grid, which shows items 0
			// to 3, and the second grid gets items from index 4 on. The second grid fills only
			// with at least eight apps, since its adapter binds data only when it holds four or
			// more.
			if(AppCache.moreApps.size()==0){
				primaryUrl = appsUrl;
				if(isOnline)
				new LoadAppsTask().execute("");
			} else{
				firstGridApps.addAll(AppCache.moreApps);
				for(int i=4; i<firstGridApps.size(); i++) secondGridApps.add(firstGridApps.get(i));
				firstGrid.setAdapter(firstAdapter);
				secondGrid.setAdapter(secondAdapter);
				getListViewSize(firstGrid);
				getListViewSize(secondGrid);
			}
			categoryNameView.setText("More Apps");
			titleImage.setImageResource(R.drawable.appmoreapps_select);
			break;
			
		case 5:
			if(AppCache.gamesFirstApps.size()==0 && AppCache.gamesSecondApps.size()==0){
				primaryUrl = games1Url;
				secondaryUrl = games2Url;
				if(isOnline)
				new LoadAppsTask().execute("");
			} else{
				firstGridApps.addAll(AppCache.gamesFirstApps);
				secondGridApps.addAll(AppCache.gamesSecondApps);
				firstGrid.setAdapter(firstAdapter);
				secondGrid.setAdapter(secondAdapter);
				getListViewSize(firstGrid);
				getListViewSize(secondGrid);
			}
			categoryNameView.setText("Games");
			titleImage.setImageResource(R.drawable.appgames);
			break;

		default:
			break;
		}
    }
	
    /**
     * Shows a modal progress dialog, parses the feeds on a worker thread, then caches the results
     * and attaches the adapters on the main thread.
     */
    public class LoadAppsTask extends AsyncTask<String, Void, Boolean> {
		
		ProgressDialog progressDialog;
		
		@Override
		protected Boolean doInBackground(String... params) {
			try{
			
			new PrimaryXmlParser().parseXmlData(primaryUrl);
			
			// Category 4 has no second feed; its second grid is split from the first list in
			// onPostExecute.
			if(AppCache.selectedCategory!=4)new AltXmlAppParser().parseXmlData(secondaryUrl);
			
			}catch(Exception e){
				// Any parse or network exception, from either feed, reports failure to
				// onPostExecute.
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// Only a whole download is cached; after a failure the next visit loads again.
			if (result) switch (AppCache.selectedCategory) {
			case 0:
				AppCache.liveWallpaperFirstApps.addAll(firstGridApps);
				AppCache.liveWallpaperSecondApps.addAll(secondGridApps);
				break;
			
			case 1:
				AppCache.toolsFirstApps.addAll(firstGridApps);
				AppCache.toolsSecondApps.addAll(secondGridApps);
				break;
				
			case 2:
				AppCache.photoSuitsFirstApps.addAll(firstGridApps);
				AppCache.photoSuitsSecondApps.addAll(secondGridApps);
				break;
				
			case 3:
				AppCache.photoFramesFirstApps.addAll(firstGridApps);
				AppCache.photoFramesSecondApps.addAll(secondGridApps);
				break;
				
			case 4:
				// The whole list is cached, and the split into the second grid is redone here as
				// in onCreate's cached path.
				AppCache.moreApps.addAll(firstGridApps);
				for(int i=4; i<firstGridApps.size(); i++) secondGridApps.add(firstGridApps.get(i));
				break;
				
			case 5:
				AppCache.gamesFirstApps.addAll(firstGridApps);
				AppCache.gamesSecondApps.addAll(secondGridApps);
				break;

			default:
				break;
			}
			else Toast.makeText(Load_apps.this, "Could not load the apps", Toast.LENGTH_SHORT).show();
			// The dialog is dismissed and the adapters attached whether or not the download
			// succeeded, so a failed load still shows the four card layouts.
			progressDialog.dismiss();

			firstGrid.setAdapter(firstAdapter);
			secondGrid.setAdapter(secondAdapter);
			getListViewSize(firstGrid);
			getListViewSize(secondGrid);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(Load_apps.this);
			progressDialog.setTitle("Loading..!");
			progressDialog.setMessage("Please wait...");
			// Not cancelable, so the user waits until onPostExecute dismisses the dialog.
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}
    
    /**
     * Always reports four cells; getItem and getItemId return the position, not a RemoteApp.
     */
    private class FirstGridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return 4;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		class FirstGridViewHolder{
			ImageView image;
			TextView name;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View cell = convertView;
			FirstGridViewHolder holder;
			if (cell == null) {
				cell = getLayoutInflater().inflate(R.layout.appincardview, parent, false);
				holder = new FirstGridViewHolder();
				
				holder.image = (ImageView) cell.findViewById(R.id.appimage);
				// The card image is square at a third of the screen width, e.g. 360 px on a 1080
				// px wide screen.
				holder.image.getLayoutParams().width = screenWidth/3;
				holder.image.getLayoutParams().height = screenWidth/3;
				holder.name = (TextView) cell.findViewById(R.id.appname);
				
				cell.setTag(holder);
			} else {
				holder = (FirstGridViewHolder) cell.getTag();
			}
			
			// Data is bound only when the list has at least four entries, which keeps positions 0
			// to 3 in range; otherwise the cell comes back with no app data set by this call.
			if(firstGridApps != null && firstGridApps.size()>=4){
			
			imageLoader.DisplayImage(firstGridApps.get(position).getImgUrl(), holder.image);

			holder.name.setText(firstGridApps.get(position).getAppName());
			
			}
			return cell;
		}
    }
    
    /**
     * Mirrors FirstGridAdapter over secondGridApps, with the same fixed count of four and the same
     * size check before binding.
     */
    private class SecondGridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return 4;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		class SecondGridViewHolder{
			ImageView image;
			TextView name;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View cell = convertView;
			SecondGridViewHolder holder;
			if (cell == null) {
				cell = getLayoutInflater().inflate(R.layout.appincardview, parent, false);
				holder = new SecondGridViewHolder();
				
				holder.image = (ImageView) cell.findViewById(R.id.appimage);
				holder.image.getLayoutParams().width = screenWidth/3;
				holder.image.getLayoutParams().height = screenWidth/3;
				holder.name = (TextView) cell.findViewById(R.id.appname);
				
				cell.setTag(holder);
			} else {
				holder = (SecondGridViewHolder) cell.getTag();
			}
			
			// With fewer than four entries in secondGridApps, for example More Apps with under
			// eight apps, the cells are returned without app data.
			if(secondGridApps != null && secondGridApps.size()>=4){
			
			imageLoader.DisplayImage(secondGridApps.get(position).getImgUrl(), holder.image);

			holder.name.setText(secondGridApps.get(position).getAppName());
			
			}
			return cell;
		}
    }
    
	@Override
	public void onReceiveAd(AdDownloaderInterface sender, ReceivedBannerInterface banner) {
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// loadBanner runs on every resume while isOnline is true, re-registering this activity as
		// listener and requesting a new banner each time.
		if(isOnline)
			loadBanner();
	}
}
