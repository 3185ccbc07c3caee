/*
 * Hosts the main tabbed screen together with the ad and catalog-feed work around it. onCreate
 * stores the application context, asks for storage permission and, when online, starts the Volley
 * feed chain and loads an interstitial. A timer then polls each second for that ad, and either its
 * close callback onWillClose or the tenth unready tick sets the layout and calls initViews.
 * Offline, onCreate sets the layout and calls initViews at once. initViews builds the pager and
 * tab strip, and while no app lists exist it starts two background tasks that fill the static
 * lists other screens read.
 */
package com.midevex.policephotosuit;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.midevex.policephotosuit.navigation.AltXmlAppParser;
import com.midevex.policephotosuit.navigation.Load_apps;
import com.midevex.policephotosuit.navigation.PrimaryXmlParser;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.smaato.soma.interstitial.Interstitial;
import com.smaato.soma.interstitial.InterstitialAdListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The imported InterstitialAdListener is the ad SDK's interface; the single-type import hides this
 * package's class of the same name, so the activity itself receives the SDK's callbacks.
 */
public class MainActivity extends FragmentActivity implements InterstitialAdListener {


	private PagerSlidingTabStrip tabStrip;
	MainPagerAdapter pagerAdapter;
	/**
	 * Static so other classes can reach the pager; each call to initViews replaces it with the one
	 * from the current layout.
	 */
	public static ViewPager viewPager;
	ImageLoader imageLoader;

	/**
	 * Null until ParseAppsTask's onPostExecute first creates them; initViews starts the load tasks
	 * only while both are still null.
	 */
	public static List<RemoteApp> primaryApps;
	public static List<RemoteApp> secondaryApps;
	/**
	 * Pixel size of the display, set by initViews; showExitDialog sizes its views from these, so
	 * they are 0 until initViews has run.
	 */
	public static int screenWidth;
	public static int screenHeight;
	/**
	 * A scale from 100% to 90% about the centre, reversed without end; the four exit-dialog images
	 * share this one instance.
	 */
	Animation zoomAnimation;
	ProgressDialog loadingDialog;
	NetworkChecker connectionDetector;
	/**
	 * Read once in onCreate; it decides whether ads and feeds load, whether back shows the exit
	 * dialog or finishes, and whether the exit tiles get click listeners.
	 */
	boolean isOnline;
	Interstitial interstitial;
	Timer refreshTimer;
	TimerTask refreshTimerTask;
	/**
	 * Created while the activity is constructed on the main thread, so runnables posted to it run
	 * on the UI thread, where the interstitial and views may be touched.
	 */
	final Handler handler = new Handler();
	/**
	 * Counts polling ticks; it goes back to 0 only after the tenth unready tick.
	 */
	int tickCount = 0;

	/**
	 * Request code that onRequestPermissionsResult matches to recognise the storage request.
	 */
	static final int STORAGE_REQUEST = 7;
	/**
	 * Application context set in onCreate; the static helpers use it because they have no activity
	 * of their own.
	 */
	static Context context;
	// The screen over which No_Internet_Dialouge shows its alert: the resumed MainActivity or EditingActivity.
	static Context currentScreen;
	/**
	 * Created on first use and reused for every feed request after that.
	 */
	static RequestQueue requestQueue;
	/**
	 * When true, onResume clears it and asks for the permission again.
	 */
	boolean permissionPending;

	// The feed chain: page 0 fills exitApps, page 1 SharedData.downloadedList, page 2 SharedData.appList.
	public static int pageIndex = 0;
	/**
	 * This address is both the first request of the Volley chain in onCreate and the second feed
	 * that ParseAppsTask parses.
	 */
	static String ps2FeedUrl = "http://catalog.example/ps2.xml";
	static String appsFeedUrl = "http://catalog.example/apps.xml";
	static String newAppsFeedUrl = "http://catalog.example/newapps.xml";
	/**
	 * Filled by the feed chain; onCreate starts the chain only while this is empty, and
	 * showExitDialog needs at least four entries to fill its tiles.
	 */
	public static ArrayList<RemoteApp> exitApps = new ArrayList<>();
	public static ArrayList<RemoteApp> appList = new ArrayList<>();
	public static ArrayList<RemoteApp> fileList = new ArrayList<>();

	/**
	 * Queues a GET request; the body goes to AppXmlResponseListener and failures go to
	 * VolleyErrorListener, both later and asynchronously. context must already be set, since the
	 * queue is built from it on the first call.
	 */
	public static void xmlParsingUsingVolley(String url) {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(context);
		}
		requestQueue.add(new StringRequest(Request.Method.GET, url, new AppXmlResponseListener(), new VolleyErrorListener()));
	}

	/**
	 * Returns the text of the first descendant with the tag; if there is none, item(0) returns
	 * null and the call throws.
	 */
	public static String getValue(String tag, Element element) {
		return element.getElementsByTagName(tag).item(0).getTextContent();
	}

	// The app elements of a feed, each with name, url and image children, in feed order.
	public static ArrayList<RemoteApp> parseApps(Document doc) {
		// Every app element must have all three children, or getValue throws and the whole parse
		// fails; a feed with no app elements gives an empty list.
		NodeList nodes = doc.getElementsByTagName("app");
		ArrayList<RemoteApp> appList = new ArrayList<RemoteApp>();
		for (int i = 0; i < nodes.getLength(); i++) {
			Element element = (Element) nodes.item(i);
			RemoteApp app = new RemoteApp();
			app.setAppName(MainActivity.getValue("name", element));
			app.setAppUrl(MainActivity.getValue("url", element));
			app.setImgUrl(MainActivity.getValue("image", element));
			appList.add(app);
		}
		return appList;
	}

	// The package of an app is the id= parameter of its store URL.
	public static ArrayList<RemoteApp> loadUndowloadedApp(ArrayList<RemoteApp> apps) {
		ArrayList<RemoteApp> undownloaded = new ArrayList<>();
		for (RemoteApp app : apps) {
			if (!SharedData.installedApps.contains(Uri.parse(app.getAppUrl()).getQueryParameter("id"))) {
				undownloaded.add(app);
			}
		}
		return undownloaded;
	}

	/**
	 * Package names of all installed packages, queried with flags 0; onCreate stores them in
	 * SharedData.installedApps.
	 */
	public static ArrayList<String> getInstalledApps() {
		ArrayList<String> packages = new ArrayList<>();
		for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
			packages.add(info.packageName);
		}
		return packages;
	}

	public static void No_Internet_Dialouge() {
		// Built on currentScreen because an alert needs an activity window; a screen must have
		// resumed and set it before this runs.
		new AlertDialog.Builder(currentScreen)
				.setTitle("No Internet")
				.setMessage("Connect to the internet to unlock this suit.")
				.setPositiveButton("OK", new DialogDismissListener())
				.setNegativeButton("Cancel", new DialogDismissAltListener())
				.show();
	}

	void requestStoragePermission() {
		// Asks only when the permission is not granted yet; the answer arrives in
		// onRequestPermissionsResult with STORAGE_REQUEST.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_REQUEST);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// An empty result array means the request was interrupted and is handled like a denial;
		// the dialog cannot be cancelled, so the user must choose Settings or Exit.
		if (requestCode == STORAGE_REQUEST && (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
			new AlertDialog.Builder(this)
					.setTitle("Storage permission")
					.setMessage("Saving and showing your pictures needs access to storage.")
					.setPositiveButton("Settings", new PermissionSettingsClickListener(this))
					.setNegativeButton("Exit", new DialogFinishClickListener(this))
					.setCancelable(false)
					.show();
		}
	}


	/**
	 * Inner task that parses appsFeedUrl off the main thread. onPostExecute ignores the Boolean
	 * and copies Load_apps.firstGridApps into AppListHolder.apps only when it holds at least eight
	 * apps.
	 */
	public class AppListLoadTask extends AsyncTask<String, Void, Boolean> {


		@Override
		protected Boolean doInBackground(String... params) {
			try {

				PrimaryXmlParser parser = new PrimaryXmlParser();
				parser.parseXmlData(appsFeedUrl);
				return true;
			} catch (Exception e) {

			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (AppListHolder.apps != null){
				// The holder is emptied first, so a result with fewer than eight apps leaves it
				// empty rather than holding the previous list.
				AppListHolder.apps.clear();
			}

			if (Load_apps.firstGridApps != null && Load_apps.firstGridApps.size() >= 8)
				AppListHolder.apps.addAll(Load_apps.firstGridApps);


		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}


	/**
	 * Parses two feeds in order on a background thread; an exception in the first skips the
	 * second. onPostExecute then runs on the UI thread.
	 */
	public static class ParseAppsTask extends AsyncTask<String, Void, Boolean> {


		@Override
		protected Boolean doInBackground(String... params) {
			try {
				PrimaryXmlParser parser = new PrimaryXmlParser();
				parser.parseXmlData("http://catalog.example/ps1.xml");
				AltXmlAppParser altParser = new AltXmlAppParser();
				altParser.parseXmlData(ps2FeedUrl);

			} catch (Exception e) {
				return false;
			}
			return true;
		}


		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// Both grids must exist, or nothing is copied and primaryApps and secondaryApps stay
			// as they were.
			if (Load_apps.firstGridApps != null && Load_apps.secondGridApps != null) {

				AppCache.allApps.addAll(Load_apps.firstGridApps);

				AppCache.allApps.addAll(Load_apps.secondGridApps);


				// Appends to an existing list and creates it on first use; once created, initViews
				// no longer starts this task.
				if (primaryApps != null)
					primaryApps.addAll(Load_apps.firstGridApps);
				else {
					primaryApps = new ArrayList<>();
					primaryApps.addAll(Load_apps.firstGridApps);
				}

				Log.e("back_apps", AppCache.allApps.size() + "");
				if (secondaryApps != null)
					secondaryApps.addAll(Load_apps.secondGridApps);
				else {
					secondaryApps = new ArrayList<>();
					secondaryApps.addAll(Load_apps.secondGridApps);
				}

			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Makes this screen the parent of No_Internet_Dialouge while it is in front.
		currentScreen = this;
		// Back from the app's settings page: ask again.
		if (permissionPending) {
			permissionPending = false;
			requestStoragePermission();
		}

	}

	private void showExitDialog() {

		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.exit_layout);

		// These locals hide the static fields: 90% of the screen width and 95% of its height. On a
		// 1080x1920 screen that is 972 by 1824.
		int screenWidth = MainActivity.screenWidth - (MainActivity.screenWidth / 10);
		int screenHeight = MainActivity.screenHeight - (MainActivity.screenHeight / 20);

		LinearLayout contentLayout = (LinearLayout) dialog.findViewById(R.id.linear442);
		contentLayout.getLayoutParams().width = screenWidth;
		// Header plus apps area. Integer division comes before the multiply, so at a height of
		// 1824 this is 152 + (int)(202 * 4.5) = 152 + 909 = 1061.
		contentLayout.getLayoutParams().height = (screenHeight / 12) + (int) (screenHeight / 9 * 4.5);


		LinearLayout headerLayout = (LinearLayout) dialog.findViewById(R.id.linear12);
		headerLayout.getLayoutParams().width = screenWidth;
		headerLayout.getLayoutParams().height = screenHeight / 12;

		LinearLayout appsLayout = (LinearLayout) dialog.findViewById(R.id.linear22);
		appsLayout.getLayoutParams().width = screenWidth;
		// Six header heights, which is 912 at a height of 1824.
		appsLayout.getLayoutParams().height = screenHeight / 12 * 6;

		RelativeLayout linksRow = (RelativeLayout) dialog.findViewById(R.id.real12);
		linksRow.getLayoutParams().width = screenWidth;
		// (int)(152 * 1.4) = 212 at a height of 1824, the same as buttonsRow below.
		linksRow.getLayoutParams().height = (int) (screenHeight / 12 * 1.4);

		RelativeLayout buttonsRow = (RelativeLayout) dialog.findViewById(R.id.real22);
		buttonsRow.getLayoutParams().width = screenWidth;
		buttonsRow.getLayoutParams().height = (int) (screenHeight / 12 * 1.4);

		View spacer = dialog.findViewById(R.id.view2);
		spacer.getLayoutParams().width = screenWidth;
		spacer.getLayoutParams().height = screenHeight / 11;


		ImageView exitmore = (ImageView) dialog.findViewById(R.id.exitmore);
		android.view.ViewGroup.LayoutParams moreParams = exitmore.getLayoutParams();
		// One sixth of the dialog width, which is 162 at a width of 972.
		moreParams.width = (int) (screenWidth / 6.0f);
		moreParams.height = (int) (screenWidth / 6.0f);


		// A StateListDrawable uses the first state set that matches, so the empty set, which
		// matches anything, must be added last.
		StateListDrawable moreimg = new StateListDrawable();
		moreimg.addState(new int[]{+ android.R.attr.state_pressed}, getResources().getDrawable(R.drawable.exitmoreapppress));
		moreimg.addState(new int[]{+ android.R.attr.state_focused}, getResources().getDrawable(R.drawable.exitmoreapppress));
		moreimg.addState(new int[]{}, getResources().getDrawable(R.drawable.exitmoreapp));
		exitmore.setBackgroundDrawable(moreimg);


		ImageView exitrate = (ImageView) dialog.findViewById(R.id.exitrate);

		android.view.ViewGroup.LayoutParams rateParams = exitrate.getLayoutParams();
		rateParams.width = (int) (screenWidth / 6.0f);
		rateParams.height = (int) (screenWidth / 6.0f);

		StateListDrawable rateImg = new StateListDrawable();
		rateImg.addState(new int[]{+android.R.attr.state_pressed}, getResources().getDrawable(R.drawable.exitrateuspress));
		rateImg.addState(new int[]{+android.R.attr.state_focused}, getResources().getDrawable(R.drawable.exitrateuspress));
		rateImg.addState(new int[]{}, getResources().getDrawable(R.drawable.exitrateus));
		exitrate.setBackgroundDrawable(rateImg);


		ImageView firstImg = (ImageView) dialog.findViewById(R.id.firstImage);
		// Three tiles across, each 20 px smaller: 972 / 3 - 20 = 304.
		firstImg.getLayoutParams().width = (screenWidth / 3) - 20;
		firstImg.getLayoutParams().height = (screenWidth / 3) - 20;


		ImageView secondImg = (ImageView) dialog.findViewById(R.id.secondImage);
		secondImg.getLayoutParams().width = (screenWidth / 3) - 20;
		secondImg.getLayoutParams().height = (screenWidth / 3) - 20;

		ImageView thirdImg = (ImageView) dialog.findViewById(R.id.thirdImage);
		thirdImg.getLayoutParams().width = (screenWidth / 3) - 20;
		thirdImg.getLayoutParams().height = (screenWidth / 3) - 20;

		ImageView fourthImg = (ImageView) dialog.findViewById(R.id.fourthImage);
		fourthImg.getLayoutParams().width = (screenWidth / 3) - 20;
		fourthImg.getLayoutParams().height = (screenWidth / 3) - 20;

		ImageView cancelImg = (ImageView) dialog.findViewById(R.id.cancelImage);
		// Cancel and exit each take half the width at a 2:1 ratio, 486x243 at a width of 972.
		cancelImg.getLayoutParams().width = (screenWidth / 2);
		cancelImg.getLayoutParams().height = (screenWidth / 4);

		ImageView exitImg = (ImageView) dialog.findViewById(R.id.exitImage);
		exitImg.getLayoutParams().width = (screenWidth / 2);
		exitImg.getLayoutParams().height = (screenWidth / 4);

		firstImg.startAnimation(zoomAnimation);
		secondImg.startAnimation(zoomAnimation);
		thirdImg.startAnimation(zoomAnimation);
		fourthImg.startAnimation(zoomAnimation);

		TextView firstTxt = (TextView) dialog.findViewById(R.id.firstText);
		TextView secondTxt = (TextView) dialog.findViewById(R.id.secondText);
		TextView thirdTxt = (TextView) dialog.findViewById(R.id.thirdText);
		TextView fourthTxt = (TextView) dialog.findViewById(R.id.fourthText);

		// Opens the publisher's search in the store app. The dialog closes only if the activity
		// started; if no store app is present, the exception is swallowed and the dialog stays
		// open.
		exitmore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://search?q=pub:Sample+Publisher"));
				try {
					startActivity(intent);
					if (dialog != null && dialog.isShowing()) {
						dialog.cancel();
					}
				} catch (Exception e) {
				}
			}
		});

		exitrate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Opens this app's own store page, found by its package name.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
					if (dialog != null && dialog.isShowing()) {
						dialog.cancel();
					}
				} catch (Exception e) {
				}
			}
		});
		// With fewer than four exit apps, the tiles keep their layout text and get no images or
		// click listeners.
		if (exitApps != null && exitApps.size() >= 4) {
			firstTxt.setText(exitApps.get(0).getAppName());
			secondTxt.setText(exitApps.get(1).getAppName());
			thirdTxt.setText(exitApps.get(2).getAppName());
			fourthTxt.setText(exitApps.get(3).getAppName());
		}


		if (exitApps != null && exitApps.size() >= 4) {
			imageLoader.DisplayImage(exitApps.get(0).getImgUrl(), firstImg);
			imageLoader.DisplayImage(exitApps.get(1).getImgUrl(), secondImg);
			imageLoader.DisplayImage(exitApps.get(2).getImgUrl(), thirdImg);
			imageLoader.DisplayImage(exitApps.get(3).getImgUrl(), fourthImg);

			firstImg.startAnimation(zoomAnimation);
			secondImg.startAnimation(zoomAnimation);
			thirdImg.startAnimation(zoomAnimation);
			fourthImg.startAnimation(zoomAnimation);
		}


		// Tile clicks are wired only when online, and only when four exit apps exist.
		if (isOnline && exitApps != null && exitApps.size() >= 4) {
			firstImg.setOnClickListener(new FirstAppClickListener(this));
			secondImg.setOnClickListener(new SecondAppClickListener(this));
			thirdImg.setOnClickListener(new ThirdAppClickListener(this));
			fourthImg.setOnClickListener(new FourthAppClickListener(this));
		}

		// Both listeners get the dialog so they can close it.
		cancelImg.setOnClickListener(new DialogDismissClickListener(this, dialog));
		exitImg.setOnClickListener(new DialogExitClickListener(this, dialog));

		// Not cancellable, so back and taps outside do nothing; only the dialog's own buttons
		// close it.
		dialog.setCancelable(false);
		dialog.show();

	}


	@Override

	public void onBackPressed() {
		// Online, the exit dialog shows; offline, the file selection is cleared and the activity
		// finishes at once.
		if (isOnline)
			showExitDialog();
		else {
			try{
				ViewFilesActivity.selectedPaths.clear();}catch (Exception e){}

			finish();}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Locks this screen to portrait.
		MainActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// The application context lives as long as the process, so keeping it in a static field
		// does not keep this activity alive.
		context = getApplicationContext();
		MobileAds.initialize(this, new AdInitListener(this));
		connectionDetector = new NetworkChecker(this);
		// Checked only once; a change of connection later on does not change the paths chosen
		// below.
		isOnline = connectionDetector.isConnectingToInternet();
		requestStoragePermission();
		// The feed chain starts from page 0 once per process; RetryClickListener restarts it.
		if (isOnline && exitApps.isEmpty()) {
			// Stored before the first request goes out, so it is in place for loadUndowloadedApp
			// whenever a response arrives.
			SharedData.installedApps = getInstalledApps();
			pageIndex = 0;
			xmlParsingUsingVolley(ps2FeedUrl);
		}

		// Full screen is set by flag only below Lollipop.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		// Online, no content view is set here; onWillClose or the tenth unready tick sets it.
		// Offline, the activity_sgv_9 layout is used at once.
		if (isOnline) {
			interstitial = new Interstitial(getApplicationContext());
			interstitial.setInterstitialAdListener(this);
			// Publisher and ad-space ids come from integer resources.
			interstitial.getAdSettings().setPublisherId(getResources().getInteger(R.integer.Publisher_id));
			interstitial.getAdSettings().setAdspaceId(getResources().getInteger(R.integer.Interstitial_AdSpace_id));
			interstitial.asyncLoadNewBanner();
			startTimer();
		} else {
			setContentView(R.layout.activity_sgv_9);
			initViews();
		}

		// Also built in initViews, which replaces this one; the exit dialog uses whichever
		// instance was built last.
		zoomAnimation = new ScaleAnimation(1f, 0.9f, 1f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		zoomAnimation.setDuration(300);
		zoomAnimation.setInterpolator(new LinearInterpolator());
		zoomAnimation.setRepeatCount(Animation.INFINITE);
		zoomAnimation.setRepeatMode(Animation.REVERSE);

		FlurryAgent.setLogEnabled(false);
		// init runs in onCreate, before onStart opens the session.
		FlurryAgent.init(this, getResources().getString(R.string.Flurry_id));


	}


	@Override
	public void onWillShow() {

	}

	@Override
	public void onWillClose() {
		// On the online path, closing the interstitial is one of the two things that bring up the
		// main layout.
		setContentView(R.layout.activity_sgv);
		initViews();

	}

	@Override
	public void onWillOpenLandingPage() {

	}

	@Override
	public void onReadyToShow() {

	}

	@Override
	public void onFailedToLoadAd() {

	}


	/**
	 * Expects the current layout to hold the tabs, pager and viewfiles views, plus banner when
	 * online; it runs once per layout set.
	 */
	public void initViews() {

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		// Loads once: after ParseAppsTask has created the lists, later calls skip both tasks.
		if (isOnline && primaryApps == null && secondaryApps == null) {
			// execute uses AsyncTask's serial executor, so AppListLoadTask starts its background
			// work only after ParseAppsTask's has finished.
			new ParseAppsTask().execute();
			new AppListLoadTask().execute();

		}

		imageLoader = new ImageLoader(this);
		zoomAnimation = new ScaleAnimation(1f, 0.9f, 1f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		zoomAnimation.setDuration(300);
		zoomAnimation.setInterpolator(new LinearInterpolator());
		zoomAnimation.setRepeatCount(Animation.INFINITE);
		zoomAnimation.setRepeatMode(Animation.REVERSE);

		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		tabStrip.setTextColor(Color.RED);
		tabStrip.setShouldExpand(true);
		pagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager());

		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(pagerAdapter);

		// 4 dp in pixels, for example 12 px at density 3; the tab strip adds this margin to the
		// pager width to get one page of scroll.
		final int pageMargin = (int) TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
						.getDisplayMetrics());

		viewPager.setPageMargin(pageMargin);
		// The pager needs its adapter before this call, because the strip builds its tabs from
		// that adapter.
		tabStrip.setViewPager(viewPager);
		findViewById(R.id.viewfiles).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, ViewFilesActivity.class));
			}
		});
		if (isOnline) {
			// Banner ads are added only on the online path.
			showBannerAd();
		}

	}


	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, getResources().getString(R.string.Flurry_id));
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	/**
	 * Adds a new banner to the banner frame and requests an ad; any exception, such as a missing
	 * frame, is swallowed and no banner shows.
	 */
	private void showBannerAd() {

		try {
			AdView adView = new AdView(this);
			adView.setAdSize(AdSize.BANNER);
			adView.setAdUnitId(getResources().getString(R.string.Banner_Id));

			FrameLayout layout = (FrameLayout) findViewById(R.id.banner);

			layout.addView(adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		} catch (Exception e) {
		}
	}


	public void startTimer() {
		// Blocking and not cancellable; only the polling code dismisses it.
		loadingDialog = ProgressDialog.show(MainActivity.this, null,
				"Ads Loading please wait...", false, false);

		refreshTimer = new Timer();
		initializeTimerTask();

		// The first poll comes 100 ms after start and then one every second.
		refreshTimer.schedule(refreshTimerTask, 100, 1000);

	}

	public void initializeTimerTask() {
		refreshTimerTask = new TimerTask() {
			public void run() {
				// poll once a second until the interstitial is ready, give up after ten ticks
				handler.post(new Runnable() {
					public void run() {
						// Ticks are counted on the UI thread, since the handler runs this runnable
						// there.
						tickCount++;
						if (interstitial.isInterstitialReady()) {
							interstitial.show();
							// Only the first ready tick cancels the timer and closes the progress
							// dialog; tickCount is not reset on this path.
							if (refreshTimer != null) {
								refreshTimer.cancel();
								refreshTimer = null;
								loadingDialog.dismiss();
							}
						} else {
							// The tenth tick comes about 100 + 9 * 1000 = 9100 ms after start; the
							// ad is then dropped and the main layout shows without it.
							if (tickCount == 10) {
								refreshTimer.cancel();
								refreshTimer = null;
								loadingDialog.dismiss();
								MainActivity.this.setContentView(R.layout.activity_sgv);
								initViews();
								tickCount = 0;

							}
						}
					}
				});
			}
		};
	}
}
