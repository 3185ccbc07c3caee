/*
 * Shows a saved image with options to share it, set it as wallpaper or delete it. onCreate reads
 * the file path from the temp_savedPath extra, decodes it for the preview, and builds a row of
 * share targets from installed apps whose labels match a fixed name list, ending with a More
 * entry. When the connection check passes, it also loads an adaptive banner ad and shows the More
 * Apps grid. A runnable is posted one second after creation. Menu items set the wallpaper or
 * confirm deletion through separate listener classes.
 */
package com.midevex.policephotosuit;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressLint("NewApi")
public class Share_Activity extends AppCompatActivity {
    RelativeLayout imageLayout;
    ImageView savedImage;
    GridView shareGrid;
    Bitmap savedBitmap;
    TextView shareToAppsText, moreAppsText;
    Toolbar toolbar;
    Context context;
    RecyclerView appGrid;
    String savedPath;
    int screenWidth, screenHeight, imageWidth, imageHeight;
    /**
     * Share targets for shareGrid: at most three matched apps plus the trailing More entry.
     */
    ArrayList shareApps = new ArrayList();
    AppGridAdapter shareAdapter;
    /**
     * Names to match against share-capable activities: every entry of appNameList except the last
     * one, More.
     */
    List selectedAppNames = new ArrayList();
    List appNames = new ArrayList();
    NetworkChecker connectionChecker;
    boolean isConnected;

    public int pollCount = 0;
    /**
     * Paired by index with appColorList; both hold eleven entries with More last.
     */
    public ArrayList appNameList = new ArrayList<>(Arrays.asList("WhatsApp", "Facebook", "Gmail", "Pinterest", "Instagram", "LinkedIn", "SHAREit", "Skype", "Hike", "Twitter", "More"));
    public ArrayList appColorList = new ArrayList<>(Arrays.asList("#20b384", "#5d84c2", "#e84c5f", "#e72638", "#7b482c", "#47c3ee", "#2b9bff", "#00aff0", "#00acff", "#1da1f2", "#a9a8a8"));

    private AdSize adSize;
    private com.google.android.gms.ads.AdView bannerAd;
    Handler handler = new Handler();
    /**
     * Posted once through handler, one second after onCreate.
     */
    final Runnable delayedTask = new LoadPollRunnable(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs on return from any launched activity, whatever the request code or result, and
        // rebuilds the shared app lists. The installed-app list is refreshed, fileList takes a
        // copy of downloadedList, and downloadedList is rebuilt from that copy.
        SharedData.installedApps = MainActivity.getInstalledApps();
        MainActivity.fileList.clear();
        // fileList must be filled before downloadedList is cleared, since the rebuild on the next
        // lines reads from fileList.
        MainActivity.fileList.addAll(SharedData.downloadedList);
        SharedData.downloadedList.clear();
        SharedData.downloadedList.addAll(MainActivity.loadUndowloadedApp(MainActivity.fileList));
        // The adapter is told to redraw only if one has been set.
        if (shareAdapter != null)
            shareAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The Mobile Ads SDK is initialized before any banner is created below.
        MobileAds.initialize(this, new AdInitListener2(this));
        setContentView(R.layout.activity_share_);
        connectionChecker = new NetworkChecker(this);
        isConnected = connectionChecker.isConnectingToInternet();
        Log.e("Info ", "Size of list ==> " + SharedData.downloadedList.size());
        // The banner block runs only if the connection check at creation passed. Any exception
        // inside it, such as a missing view, is swallowed and the screen continues without a
        // banner.
        if (isConnected) {
            try {
                LinearLayout view = (LinearLayout) findViewById(R.id.banner_lay_shareLayout);
                view.setVisibility(View.VISIBLE);

                RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.share_space);
                ViewGroup.LayoutParams params = relativeLayout.getLayoutParams();
                // While the banner is shown, the share_space spacer is reduced to 5 dp.
                params.height = SharedData.dpToPx(5);


                this.bannerAd = new com.google.android.gms.ads.AdView(this);
                this.bannerAd.setAdUnitId(getResources().getString(R.string.Banner_Ad_id));

                FrameLayout frameLayout = (FrameLayout) findViewById(R.id.bannerShare);
                frameLayout.addView(this.bannerAd);

                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                float density = outMetrics.density;
                float adWidth = this.bannerAd.getWidth();

                // A freshly created AdView has not been laid out, so its width is 0 and the full
                // screen width in pixels is used. Dividing by density gives dp, e.g. 1080 px at
                // density 3.0 is 360 dp for the adaptive size.
                if (adWidth == 0f) {
                    adWidth = outMetrics.widthPixels;
                }

                int adWidthDp = (int) (adWidth / density);
                this.adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidthDp);

                this.bannerAd.setAdSize(this.adSize);
                AdRequest adRequest = new AdRequest.Builder().build();
                this.bannerAd.loadAd(adRequest);
            } catch (Exception ignored){}
        }
        imageLayout     = (RelativeLayout) findViewById(R.id.image_layout);
        savedImage      = (ImageView) findViewById(R.id.saved_image);
        shareToAppsText = (TextView) findViewById(R.id.share_to_apps_text);
        context         = this;
        shareGrid       = (GridView)findViewById(R.id.share_grid);
        toolbar         = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        SpannableStringBuilder title = new SpannableStringBuilder(getResources().getString(R.string.share));
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationOnClickListener(new FinishOnClickListener(this));

        // Requires the launching intent to carry extras. If the path cannot be decoded,
        // savedBitmap stays null, the preview stays empty, and the wallpaper item shows a message
        // instead.
        savedPath = getIntent().getExtras().getString("temp_savedPath");
        savedBitmap = BitmapFactory.decodeFile(savedPath);
        if(savedBitmap != null)
            savedImage.setImageBitmap(savedBitmap);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth     =  metrics.widthPixels;
        screenHeight    =  metrics.heightPixels;

        imageWidth      = screenWidth;
        imageHeight     = screenHeight;
        appGrid = (RecyclerView) findViewById(R.id.appgrid);
        appGrid.setHasFixedSize(true);
        appGrid.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        moreAppsText = (TextView) findViewById(R.id.moreappstext);
            // The More Apps heading text and the app grid are switched on only when connected.
            if (isConnected){
                moreAppsText.setText("More Apps [AD]:-");
                appGrid.setVisibility(View.VISIBLE);
            }
        handler.postDelayed(delayedTask, 1000);
        Log.e("apps",SharedData.downloadedList.size()+"********");
        // The preview is half the screen width and the screen height divided by 2.5, e.g. 540x864
        // on a 1080x2160 screen.
        savedImage.getLayoutParams().width = imageWidth / 2;
        savedImage.getLayoutParams().height = (int)(imageHeight / 2.5);
        if(savedBitmap != null)
            savedImage.setImageBitmap(savedBitmap);

        // size()-1 leaves out the final More entry, so ten names are matched.
        for (int i=0; i < appNameList.size()-1; i++) {
            selectedAppNames.add(appNameList.get(i));
        }
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // This probe intent only needs an image type and a stream so that queryIntentActivities
        // returns activities accepting image shares; it is not launched here.
        Uri imageUri = Uri.parse("android.resource://"+getApplicationContext().getPackageName()+"/drawable/nscrollimage1");
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        List<ResolveInfo> resInfos = getPackageManager().queryIntentActivities(shareIntent, 0);
        // The outer loop follows the name list, so targets come out in appNameList order rather
        // than the package manager's order.
        for (int i = 0; i < selectedAppNames.size(); i++) {
            for (ResolveInfo resInfo : resInfos) {
                // Matching is by lowercased label prefix, so "whatsapp" also matches any label that
                // starts with it.
                String label = resInfo.activityInfo.loadLabel(getPackageManager()).toString().toLowerCase();
                if (label.startsWith(((String) selectedAppNames.get(i)).toLowerCase())) {
                    InstalledApp installedApp = new InstalledApp(this);
                    installedApp.setAppName(resInfo.activityInfo.loadLabel(getPackageManager()).toString());
                    installedApp.setPackName(resInfo.activityInfo.packageName);
                    installedApp.setIcon(resInfo.activityInfo.loadIcon(context.getPackageManager()));
                    // After three apps are collected, break leaves only the inner loop; later
                    // names still run but add nothing. An app with several share activities whose
                    // labels match fills several slots.
                    if (shareApps.size() >= 3)
                        break;
                    shareApps.add(installedApp);
                }
            }
        }
        // The More entry has no package name and is appended last, whether or not anything
        // matched.
        InstalledApp installedApp = new InstalledApp(this);
        installedApp.setAppName("More");
        installedApp.setIcon(getResources().getDrawable(R.drawable.share_all));
        shareApps.add(installedApp);
        ShareAppsAdapter shareAppsAdapter = new ShareAppsAdapter(this, getApplicationContext(), shareApps);
        shareGrid.setAdapter(shareAppsAdapter);
        // Taps on the ad grid are routed through RecyclerItemClickListener to
        // ShareItemClickListener.
        appGrid.addOnItemTouchListener(new RecyclerItemClickListener(this.getApplicationContext(), appGrid, new ShareItemClickListener(this)));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.share_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button is not handled here; the toolbar's navigation listener closes the
        // screen.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.setwall) {
            // Below Android N the file goes to a "Set as" chooser. From N on, the bitmap is set as
            // the wallpaper directly, when the saved file could be read.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
                setAs();
            else if (savedBitmap == null)
                Toast.makeText(context, "No picture to set as wallpaper", Toast.LENGTH_SHORT).show();
            else{
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                try {
                    // The bitmap is stretched to the screen size minus 10 px in each direction,
                    // e.g. 1080x2160 becomes 1070x2150, whatever its own aspect ratio.
                    wallpaperManager.setBitmap(Bitmap.createScaledBitmap(savedBitmap, screenWidth - 10, screenHeight - 10, true));
                    Toast.makeText(context, "Updated wallpaper successfully", Toast.LENGTH_SHORT).show();
                }
                catch (IOException e) {
                    // A failed wallpaper set is only logged; no toast is shown.
                    e.printStackTrace();
                    Log.i("Erorr","--->"+e.getMessage());
                }
            }
        }
        else if (id == R.id.delete) {
            AlertDialog.Builder builder=null;
            // From Lollipop on, the dialog uses the material alert theme; below that it uses the
            // default theme.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
            else
                builder = new AlertDialog.Builder(this);

            builder.setTitle("Confirm");
            builder.setMessage("Do you want Delete?");
            // Yes deletes through DeleteConfirmListener, and No is handled by
            // DismissDialogListener2.
            builder.setPositiveButton("Yes", new DeleteConfirmListener(this));
            builder.setNegativeButton("No", new DismissDialogListener2(this));
            builder.create().show();
        }
        // Both handled items still fall through to the superclass, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Offers the saved file through ACTION_ATTACH_DATA to apps that accept attached image data,
     * via a "Set as" chooser. It passes a plain file URI, which is why the wallpaper item uses
     * this path only below Android N.
     */
    public void setAs() {
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        Uri pic = Uri.fromFile(new File(savedPath));
        intent.setDataAndType(pic,"image/*");
        intent.putExtra("mimeType", "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "Set as"));
    }
}
