/*
 * Lists the .jpg files in a folder named after the app in external storage as a two-column grid,
 * or shows a placeholder image when there are none. The paths are kept in the static selectedPaths
 * list. The static update method changes that list and refreshes the grid, so code outside this
 * screen can add or remove a file while it is open. Grid taps go to ShareItemClickListener2. A
 * banner ad is built on the first resume if the connection check at creation passed.
 */
package com.midevex.policephotosuit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.sql.Date;
import java.util.ArrayList;

public class ViewFilesActivity extends AppCompatActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener
{
	/**
	 * These are static so that update can reach the views; they refer to the most recently created
	 * instance.
	 */
	public static Context context;
	static RecyclerView filesList;
	public static ViewFilesAdapter filesAdapter;
	public static ImageView noFilesImage;
	/**
	 * Full paths of the listed files, rebuilt in each onCreate.
	 */
	public static ArrayList selectedPaths = new ArrayList();
	int screenWidth,screenHeight;
	File folder;
	Toolbar toolbar;
	NetworkChecker connectionChecker;
	boolean isConnected;
	private AdView bannerAd;
	private AdSize adSize;


	/**
	 * remove true removes path and false adds it. The list and the "no files" image are then swapped
	 * to match. Before onCreate the views are null and the resulting exception is swallowed.
	 */
	public static void update(String path,boolean remove)
	{
		// Removing a path that is not in the list changes nothing. Adding does not check for
		// duplicates, so the same path can appear twice.
		if (remove)	{   selectedPaths.remove(path);  }
		else        {   selectedPaths.add(path);     }
		try
		{
			// The empty check sees the list after the change, e.g. removing the only path hides
			// the grid and shows the placeholder.
			if (selectedPaths.size() == 0)
			{
				filesAdapter.notifyDataSetChanged();
				filesList.setVisibility(View.GONE);
				noFilesImage.setVisibility(View.VISIBLE);
			}
			else
			{
				Log.e("calling","from second");
				filesList.setVisibility(View.VISIBLE);
				filesAdapter.notifyDataSetChanged();
				noFilesImage.setVisibility(View.GONE);
			}
		}
		catch (Exception ignored) {}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
			// The Mobile Ads SDK is initialized before onResume creates the banner.
			MobileAds.initialize(this, new ViewFilesAdListener(this));
			setContentView(R.layout.activity_viewfiles);

		context = this;
		connectionChecker = new NetworkChecker(this);
		isConnected     = connectionChecker.isConnectingToInternet();
		DisplayMetrics	metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth     =  metrics.widthPixels;
		screenHeight    =  metrics.heightPixels;



		 toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		 getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		toolbar.setNavigationOnClickListener(new ViewFilesCloseListener(this));

		// The static list is cleared first so paths from an earlier instance do not carry over.
		selectedPaths.clear();

		this.folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name));

		Log.e("  dates "," Last modifyed date ---------"+new Date(this.folder.lastModified()).toString());

		// Only direct entries whose names end exactly in lowercase ".jpg" are added, in the order
		// File.list returns, which is not guaranteed to be sorted. If the folder does not exist,
		// the list stays empty.
		if (this.folder.isDirectory())
		{
			String[] dirFiles = this.folder.list();

			for (int i = 0; i < dirFiles.length; i++) {
				if (dirFiles[i].endsWith(".jpg"))
					selectedPaths.add(this.folder.toString() + "/" + dirFiles[i]);
			}
		}
		filesList = (RecyclerView) findViewById(R.id.card_recycler_view2);
		noFilesImage = (ImageView) findViewById(R.id.image);
		// The placeholder is a square two-thirds of the screen width on each side, e.g. 720x720 px
		// on a 1080 px wide screen.
		noFilesImage.getLayoutParams().width = (int) (this.screenWidth / 1.5F);
		noFilesImage.getLayoutParams().height = (int) (this.screenWidth / 1.5F);


		// Assigns the static adapter that update later notifies.
		this.filesAdapter = new ViewFilesAdapter(this,context);
		filesList.setHasFixedSize(true);
		filesList.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
		filesList.setAdapter(filesAdapter);
		filesList.addOnItemTouchListener(new RecyclerItemClickListener(context, filesList, new ShareItemClickListener2(this)));
		// This is the same visibility swap that update performs, applied to the initial scan.
		if (selectedPaths.size() == 0)
		{
			filesList.setVisibility(View.GONE);
			noFilesImage.setVisibility(View.VISIBLE);
		}
		else
		{
			Log.e("calling","from second");
			filesList.setVisibility(View.VISIBLE);
			noFilesImage.setVisibility(View.GONE);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Opens the share screen for the path at the tapped position, passed under the
		// temp_savedPath extra that Share_Activity reads.
		Intent intent = new Intent(context, Share_Activity.class);
		intent.putExtra("temp_savedPath", (String) selectedPaths.get(position));
		startActivity(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
		// isConnected is read once in onCreate, so connecting later does not show the banner. The
		// banner is built once and kept across later resumes.
		if (this.isConnected && this.bannerAd == null) {
			try {
				LinearLayout bannerview = (LinearLayout) findViewById(R.id.banner_lay_viewfilet1);
				bannerview.setVisibility(View.VISIBLE);
				RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.bannerspace_viewfile);
				ViewGroup.LayoutParams params = relativeLayout.getLayoutParams();
				// The spacer height goes through SplashActivity.dpToPx, which needs
				// SplashActivity's static context to have been set.
				params.height = SplashActivity.dpToPx(5);
				this.bannerAd = new AdView(this);
				this.bannerAd.setAdUnitId(getString(R.string.Banner_Ad_id));
				FrameLayout frameLayout = (FrameLayout) findViewById(R.id.banner_viewfile);
				frameLayout.addView(this.bannerAd);
				Display display = this.getWindowManager().getDefaultDisplay();
				DisplayMetrics outMetrics = new DisplayMetrics();
				display.getMetrics(outMetrics);
				float density = outMetrics.density;
				float adWidth = this.bannerAd.getWidth();
				// The new AdView is not laid out yet, so its width is 0 and the screen width is
				// used; e.g. 1440 px at density 4.0 gives 360 dp.
				if (adWidth == 0.0F) {
					adWidth = outMetrics.widthPixels;
				}

				int adWidthDp = (int) (adWidth / density);
				this.adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidthDp);
				this.bannerAd.setAdSize(this.adSize);
				AdRequest adRequest = new AdRequest.Builder().build();
				// If an exception is thrown after the AdView is created, bannerAd is already
				// non-null, so later resumes do not try again.
				this.bannerAd.loadAd(adRequest);
			} catch (Exception ignored) {
			}
		}
	}


}
