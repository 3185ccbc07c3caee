/*
 * Runs the editing screen, a fixed portrait layout. A photo held in SharedData.sCachedBitmap is
 * shown in cropImage next to a suit image from suitResIds, and text items can be added and styled
 * before mainLayout is captured as a JPEG. onCreate sizes the bars, buttons and panels from the
 * screen width, loads the font assets and hands view events to listener objects built with this
 * activity. Static fields such as mainLayout, textDialogLayout, textInput and textItems let static
 * helpers like textClick and doubleclcick reach the current screen, so onCreate must have run
 * before any of them is called. save writes the capture, then opens an interstitial ad, the rate
 * dialog or the share screen, while onActivityResult sends a picked or camera image on to the
 * cutting screen.
 */
package com.midevex.policephotosuit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.midevex.policephotosuit.color.ColorAdapter;
import com.midevex.policephotosuit.color.ColorPickerDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/**
 * The NewApi lint check is suppressed for the whole class, so calls are not flagged against the
 * minimum SDK.
 */
@SuppressLint("NewApi")
public class EditingActivity extends AppCompatActivity {

    int[] tileIds;
    Bitmap bitmap;
    ArrayList<Integer> clipArtList;
    Button suitButton, galleryButton, patternButton, textButton;
    RelativeLayout galleryLayout;
    LinearLayout mainLine;
    ImageView suitsImage, rightArrow, leftArrow;
    TextView textPreview;
    Gallery gallery;
    ImageView cropImage;
    /**
     * Raw list of TextItem objects, read and overwritten at index SharedData.sSelectedId by
     * textClick and doubleclcick. It is static and is replaced with an empty list on every
     * onCreate.
     */
    static ArrayList textItems;
    /**
     * displayWidth and displayHeight come from the application resources' metrics and are not
     * overwritten later, unlike screenWidth and screenHeight below.
     */
    int displayWidth;
    int displayHeight;
    /**
     * Public and static so other classes can size their views. onCreate sets these twice, and the
     * window manager's metrics are the ones that remain.
     */
    public static int screenWidth;
    public static int screenHeight;
    TextView suitLabel, patternLabel, textLabel, galleryLabel;
    Toolbar toolbar;
    /**
     * Starts true, which makes onResume hide the toolbar and the bottom bar. Only false shows them
     * on resume.
     */
    boolean toolbarVisible = true;
    ProgressDialog progressDialog;
    static LinearLayout textDialogLayout;
    RelativeLayout fontStyleLayout, fontStyleFaceLayout;
    static EditText textInput;
    ColorAdapter colorAdapter;
    RecyclerView colorRecycler;
    LinearLayout openGalleryButton, openCameraButton;
    ImageView doneImage, cancelImage;
    Spinner boldItalicSpinner, fontSpinner;
    ClipArt selectedClipArt;
    NetworkChecker networkChecker;
    /**
     * Network state read once in onCreate. It decides whether an interstitial ad is loaded and
     * whether save counts saves and tries ads at all.
     */
    boolean isOnline;
    /**
     * Counts online saves only, and only the path that opens the rate dialog resets it to zero.
     */
    int saveCount;

    String[] colorHexes = new String[]{
            "", "#293375", "#4f70b0", "#489ebf", "#87ccde",
            "#a4cde3", "#ef5a24", "#f5911e", "#000000", "#333333", "#65b200"
    };

    /**
     * Static reference to the most recently created instance, used to build the colour adapter,
     * the colour click listener and the rate dialog.
     */
    static Context activityContext;
    /**
     * Both request codes are matched in onActivityResult to tell a camera result from a gallery
     * result.
     */
    int cameraRequestCode = 121;
    int galleryRequestCode = 212;

    /**
     * Set to true just before CutingActivity is started from onActivityResult.
     */
    public static boolean launchingCutting = false;
    /**
     * Has 28 drawables. onCreate indexes this with suitIndex, so SharedData.sPendingCount must lie
     * in 0 to 27 when this screen is created.
     */
    int[] suitResIds = {
            R.drawable.suit1, R.drawable.suit2, R.drawable.suit3,
            R.drawable.suit4, R.drawable.suit5, R.drawable.suit6,
            R.drawable.suit7, R.drawable.suit8, R.drawable.suit9,
            R.drawable.suit10, R.drawable.suit11, R.drawable.suit12,
            R.drawable.suit13, R.drawable.suit14, R.drawable.suit15,
            R.drawable.suit16, R.drawable.suit17, R.drawable.suit18,
            R.drawable.suit19, R.drawable.suit20, R.drawable.suit21,
            R.drawable.suit22, R.drawable.suit23, R.drawable.suit24,
            R.drawable.suit25, R.drawable.suit26, R.drawable.suit27,
            R.drawable.suit28
    };

    String[] fontStyleNames = new String[]{"Regular", "Bold", "Italic", "BoldItalic"};
    String[] fontFiles = new String[]{
            "font/f1.otf", "font/f17.ttf", "font/f2.otf", "font/f3.ttf",
            "font/f4.ttf", "font/f5.ttf", "font/f6.ttf", "font/f7.ttf",
            "font/f8.ttf", "font/f9.ttf", "font/f10.ttf", "font/f11.ttf",
            "font/f12.ttf", "font/f13.ttf", "font/f14.ttf", "font/f15.ttf"
    };

    /**
     * Passed to fontSpinner.setSelection as the initial font entry.
     */
    int defaultFontIndex = 2;
    int boldFontIndex = 1;
    int italicsFontIndex = 0;

    static Typeface typefaceF17, typefaceF2, typefaceF3;
    Typeface typefaceF4, typefaceF1, typefaceF5, typefaceF6, typefaceF7, typefaceF8,
            typefaceF10, typefaceF11, typefaceF12, typefaceF13, typefaceF14;

    Uri selectedUri;
    int[] backgroundIds = {
            R.drawable.color_picker,
            R.drawable.bg1, R.drawable.bg2,
            R.drawable.bg4, R.drawable.bg3,
            R.drawable.bg5, R.drawable.bg6,
            R.drawable.bg7, R.drawable.bg8,
            R.drawable.bg9, R.drawable.bg10,
            R.drawable.bg11, R.drawable.bg12,
            R.drawable.bg13, R.drawable.bg14
    };

    Typeface defaultTypeface = typefaceF4;
    Typeface typefaceKingthings;
    /**
     * Static, so the text colour picker opens at the same colour across instances of this screen.
     */
    static int defaultTextColor = Color.BLUE;
    int backgroundColor = Color.GREEN;
    int defaultTextSize = 20;

    ImageGridAdapter pendingHandler;
    // "suits" or "bgs": which tiles the grid shows
    String pendingText;
    boolean suitsTabOn, bgsTabOn;
    int dragOffsetX, dragOffsetY;
    int textStyle;
    int lastIndex;
    int regularFontIndex;

    int textSize = 30;

    /**
     * Copied from SharedData.sPendingCount in onCreate and used to pick the suit drawable.
     */
    static int suitIndex;

    int currentIndex = 0;
    boolean stateFlag;
    boolean editFlag;
    int backIndex = 0;

    static RelativeLayout mainLayout;
    LayoutInflater layoutInflater;

    AlertDialog rateDialog;
    AlertDialog.Builder rateDialogBuilder;
    boolean rateDialogShown = false;
    boolean rated = false;
    SharedPreferences mSettings;
    SharedPreferences.Editor prefsEditor;
    String selectedPath;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Portrait is requested before the content view is inflated, so every size below is
        // computed for portrait metrics.
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_edit);
        // textItems and activityContext are static, so creating this screen resets the text list
        // and repoints the context at the new instance.
        textItems = new ArrayList();
        activityContext = this;

        mSettings = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        prefsEditor = mSettings.edit();

        // Copies SharedData.sizeOptions into a new list, so later changes to clipArtList leave the
        // shared array untouched.
        clipArtList = new ArrayList<>(Arrays.asList(SharedData.sizeOptions));
        toolbar = (Toolbar) findViewById(R.id.editToolbar);
        toolbar.setTitle(getResources().getString(R.string.edit));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        DisplayMetrics display = this.getApplicationContext().getResources().getDisplayMetrics();
        displayWidth = display.widthPixels;
        displayHeight = display.heightPixels;
        screenWidth = displayWidth;
        screenHeight = displayHeight;

        networkChecker = new NetworkChecker(getApplicationContext());
        isOnline = networkChecker.isConnectingToInternet();
        // Without a connection no interstitial is created here, and interstitialAd stays null.
        // save checks for null before using it.
        if (isOnline)
            if (SplashActivity.interstitialAd == null) {
                interstitialAd = new InterstitialAd(EditingActivity.this);
                interstitialAd.setAdUnitId(getResources().getString(R.string.Interstitial_Ad_save));
                // A failure to build or load the request is logged, and the ad object is kept with
                // its listener attached.
                try {
                    AdRequest interstitialRequest = new AdRequest.Builder().build();
                    interstitialAd.loadAd(interstitialRequest);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                interstitialAd.setAdListener(new EditingAdListener(this));
            }
        leftArrow = (ImageView) findViewById(R.id.leftarrow);
        rightArrow = (ImageView) findViewById(R.id.rightarrow);
        suitButton = (Button) findViewById(R.id.suit);
        galleryButton = (Button) findViewById(R.id.gallry);
        patternButton = (Button) findViewById(R.id.pattern);
        textButton = (Button) findViewById(R.id.text);

        suitLabel = (TextView) findViewById(R.id.suittext);
        patternLabel = (TextView) findViewById(R.id.ptext);
        textLabel = (TextView) findViewById(R.id.ttext);
        galleryLabel = (TextView) findViewById(R.id.gallrytext);

        // These window metrics overwrite the screenWidth and screenHeight just copied from the
        // resource metrics. All later sizing uses these values.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        // Sizes are whole-number fractions of the screen width. For a 1080 px wide screen each
        // arrow is 1080/16 = 67 px square.
        leftArrow.getLayoutParams().width = screenWidth / 16;
        leftArrow.getLayoutParams().height = screenWidth / 16;
        rightArrow.getLayoutParams().width = screenWidth / 16;
        rightArrow.getLayoutParams().height = screenWidth / 16;

        mainLine = (LinearLayout) findViewById(R.id.mainline);
        // For a 1080 px wide screen the bottom bar is 1080 wide and 1080/5 = 216 px tall. Alpha
        // 220 of 255 lets the background show through slightly.
        mainLine.getLayoutParams().width = (screenWidth);
        mainLine.getLayoutParams().height = screenWidth / 5;
        mainLine.getBackground().setAlpha(220);

        // Each tab button is a square of a tenth of the width, 108 px on a 1080 px screen.
        suitButton.getLayoutParams().width = (screenWidth / 10);
        suitButton.getLayoutParams().height = (screenWidth / 10);
        galleryButton.getLayoutParams().width = (screenWidth / 10);
        galleryButton.getLayoutParams().height = (screenWidth / 10);
        patternButton.getLayoutParams().width = (screenWidth / 10);
        patternButton.getLayoutParams().height = (screenWidth / 10);
        textButton.getLayoutParams().width = (screenWidth / 10);
        textButton.getLayoutParams().height = (screenWidth / 10);

        galleryLayout = (RelativeLayout) findViewById(R.id.gallery_layout);
        galleryLayout.getLayoutParams().width = screenWidth;
        // Uses displayWidth from the resource metrics. A 1080 px width gives (int)(1080/1.17f) =
        // 923 px of height for the tile strip.
        galleryLayout.getLayoutParams().height = (int)((displayWidth / 1.17f));
        gallery = (Gallery) findViewById(R.id.gal);

        mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
        suitsImage = (ImageView) findViewById(R.id.suits);

        // textPreview is created in code and added to mainLayout with wrap-content size, a 10 px
        // left and top margin and negative right and bottom margins. Its touches go to a
        // DragTouchListener.
        textPreview = new TextView(this);
        textPreview.setTextSize(textSize);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = 10;
        lp.topMargin = 10;
        lp.bottomMargin = -10;
        lp.rightMargin = -10;


        textPreview.setLayoutParams(lp);
        mainLayout.addView(textPreview);
        textPreview.setOnTouchListener(new DragTouchListener(this));

        suitIndex = SharedData.sPendingCount;

        // Throws ArrayIndexOutOfBoundsException when suitIndex falls outside the 28 suit
        // drawables.
        suitsImage.setImageResource(suitResIds[suitIndex]);
        suitsImage.setOnClickListener(new PanelToggleClickListener(this));

        cropImage = (ImageView) findViewById(R.id.crpImage);
        cropImage.setOnTouchListener(new CropTouchListener());

        // Opens the gallery at position 1 with no gap between items.
        gallery.setSelection(1);
        gallery.setSpacing(0);

        // Saved images go to a folder named after the app under external storage. mkdirs runs only
        // when the folder is missing, and its result is not checked.
        saveFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name));
        if (!saveFolder.exists()) saveFolder.mkdirs();
        Log.e("msg", "file name" + saveFolder);

        gallery.setOnItemSelectedListener(new ItemSelectedListener(this));
        gallery.setOnItemClickListener(new ItemClickListener(this));
        suitButton.setOnClickListener(new SuitsTabClickListener(this));
        galleryButton.setOnClickListener(new GalleryTabClickListener(this));
        patternButton.setOnClickListener(new BackgroundTabClickListener(this));
        textButton.setOnClickListener(new TextTabClickListener(this));

        // Each typeface is read from the assets once here. The font and style spinner listeners
        // can then use them without reloading.
        typefaceF4 = Typeface.createFromAsset(getAssets(), "font/f4.ttf");
        typefaceF17 = Typeface.createFromAsset(getAssets(), "font/f17.ttf");
        typefaceF2 = Typeface.createFromAsset(getAssets(), "font/f2.otf");
        typefaceF3 = Typeface.createFromAsset(getAssets(), "font/f3.ttf");

        typefaceF1 = Typeface.createFromAsset(getAssets(), "font/f1.otf");
        typefaceF5 = Typeface.createFromAsset(getAssets(), "font/f5.ttf");
        typefaceF6 = Typeface.createFromAsset(getAssets(), "font/f6.ttf");
        typefaceF7 = Typeface.createFromAsset(getAssets(), "font/f7.ttf");
        typefaceF8 = Typeface.createFromAsset(getAssets(), "font/f8.ttf");
        typefaceF10 = Typeface.createFromAsset(getAssets(), "font/f10.ttf");
        typefaceF11 = Typeface.createFromAsset(getAssets(), "font/f11.ttf");
        typefaceF12 = Typeface.createFromAsset(getAssets(), "font/f12.ttf");
        typefaceF13 = Typeface.createFromAsset(getAssets(), "font/f13.ttf");
        typefaceF14 = Typeface.createFromAsset(getAssets(), "font/f14.ttf");

        typefaceKingthings = Typeface.createFromAsset(getAssets(), "font/Kingthings Inkydinky.ttf");

        textDialogLayout = (LinearLayout) findViewById(R.id.textdialoglinlay);
        textDialogLayout.getLayoutParams().width = screenWidth;
        // White at alpha 80 of 255 makes the text panel a faint translucent overlay across the
        // full screen width.
        ColorDrawable drawable = new ColorDrawable(Color.WHITE);
        drawable.setAlpha(80);
        textDialogLayout.setBackgroundDrawable(drawable);

        textInput = (EditText) findViewById(R.id.nameeditext);
        textInput.setTextSize(20);
        // Also the sample text that textClick(true) puts back for each new text item.
        textInput.setText("Demo Studio");

        colorRecycler = (RecyclerView) findViewById(R.id.colorrecyclerview);

        // The adapter receives colorHexes and the screen size. Taps on the horizontal single-row
        // strip are handled by a RecyclerItemClickListener that forwards to
        // TextColorClickListener.
        colorAdapter = new ColorAdapter(activityContext, colorHexes, screenWidth, screenHeight);
        colorRecycler.setAdapter(colorAdapter);
        colorRecycler.setHasFixedSize(true);

        colorRecycler.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        colorRecycler.addOnItemTouchListener(new RecyclerItemClickListener(activityContext,
                colorRecycler, new TextColorClickListener(this)));

        fontStyleFaceLayout = (RelativeLayout) findViewById(R.id.fontstylelayoutface);
        fontSpinner = (Spinner) findViewById(R.id.textfontstyle);
        fontSpinner.setSelection(defaultFontIndex);
        fontStyleLayout = (RelativeLayout) findViewById(R.id.fontstylelayout);
        boldItalicSpinner = (Spinner) findViewById(R.id.textfontstyleboldoritealic);

        // For a 1080 px screen the font area is 540 px, the style area 490 px, the font spinner
        // 535 px and the style spinner 540 px.
        fontStyleFaceLayout.getLayoutParams().width = screenWidth / 2;
        fontStyleLayout.getLayoutParams().width = screenWidth / 2 - 50;

        fontSpinner.getLayoutParams().width = screenWidth / 2 - 5;
        boldItalicSpinner.getLayoutParams().width = screenWidth / 2;

        FontStyleAdapter fontStyleAdapter = new FontStyleAdapter(this);
        fontSpinner.setAdapter(fontStyleAdapter);
        fontSpinner.setSelection(defaultFontIndex);
        fontSpinner.setOnItemSelectedListener(new FontSelectedListener(this));

        // The bold and italic spinner shows the four names in fontStyleNames through a plain
        // ArrayAdapter.
        ArrayAdapter styleAdapter = new ArrayAdapter(this, android.R.layout.simple_gallery_item, fontStyleNames);
        boldItalicSpinner.setAdapter(styleAdapter);
        boldItalicSpinner.setOnItemSelectedListener(new FontStyleSelectedListener(this));

        doneImage = (ImageView) findViewById(R.id.donetext);
        cancelImage = (ImageView) findViewById(R.id.canceltext);

        // Done and cancel icons are squares of an eighth of the width, 135 px on a 1080 px screen.
        doneImage.getLayoutParams().width = screenWidth / 8;
        doneImage.getLayoutParams().height = screenWidth / 8;

        cancelImage.getLayoutParams().width = screenWidth / 8;
        cancelImage.getLayoutParams().height = screenWidth / 8;

        doneImage.setOnClickListener(new AddTextClickListener(this));
        cancelImage.setOnClickListener(new CloseTextClickListener(this));

        // The rewarded ad singleton is fetched with the application context. The progress dialog
        // can't be cancelled by the back key or by an outside touch.
        rewardedAd = MobileAds.getRewardedVideoAdInstance(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading..");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        rewardedAd.setRewardedVideoAdListener(new UnlockRewardListener(this));

    }

    /**
     * Hides the soft keyboard through the focused view's window token. With no focused view it
     * does nothing.
     */
    public void keypadHide() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only when a view has focus
        View view = this.getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Calls disableAll on each direct child of mainLayout that is a ClipArt, and skips other
     * views. It needs onCreate to have set mainLayout.
     */
    public static void disableall() {

        for (int i = 0; i < mainLayout.getChildCount(); i++) {
            if (mainLayout.getChildAt(i) instanceof ClipArt) {
                ClipArt clipArt = (ClipArt) mainLayout.getChildAt(i);
                clipArt.disableAll();
            }
        }

    }

    public void disable() {

        // Any exception from disableall is dropped, so the panels and tab styles below are still
        // reset.
        try {
            disableall();
        } catch (Exception e) {
        }
        // Closes the text panel and the tile strip, then greys every tab label and sets each tab
        // button to its off drawable. This leaves no tab looking active.
        if (textDialogLayout.getVisibility() == View.VISIBLE) {
            textDialogLayout.setVisibility(View.GONE);
        }
        galleryLayout.setVisibility(View.GONE);
        suitLabel.setTextColor(Color.parseColor("#666972"));
        patternLabel.setTextColor(Color.parseColor("#666972"));
        textLabel.setTextColor(Color.parseColor("#666972"));
        galleryLabel.setTextColor(Color.parseColor("#666972"));

        patternButton.setBackgroundResource(R.drawable.pattern_off);
        textButton.setBackgroundResource(R.drawable.text_off);
        galleryButton.setBackgroundResource(R.drawable.gallery_off);
        suitButton.setBackgroundResource(R.drawable.suits_off);

    }

    @Override
    public void onBackPressed() {
        exitDialog();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.edit_menu, menu);
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // Save runs the capture. The home arrow finishes right away, unlike the back key, which
        // asks first.
        switch (id) {
            case R.id.Save:
                save();
                break;
            case android.R.id.home:

                finish();
                break;
        }
        return super.onOptionsItemSelected(item);

    }

    /**
     * Does nothing unless SharedData.sCachedBitmap holds an image. It captures what mainLayout
     * shows, so the panels and bars are hidden first and stay out of the file.
     */
    public void save() {
        if (SharedData.sCachedBitmap != null) {
            try {
                disable();
            } catch (Exception e) {
            }
            toolbar.setVisibility(View.INVISIBLE);
            mainLine.setVisibility(View.INVISIBLE);
            mainLayout.setDrawingCacheEnabled(true);
            // The drawing cache is copied before scaling. The result is resized to screenWidth by
            // screenHeight even when the layout is smaller than the screen.
            Bitmap layoutCopy = Bitmap.createBitmap(mainLayout.getDrawingCache());
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(layoutCopy, screenWidth, screenHeight, true);

            // Names use seconds as the finest unit. Two saves within the same second get the same
            // name, and the older file is deleted so the new one takes its place.
            SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMyy_HHmmss");
            String filename = "Image_" + dateFormat.format(Calendar.getInstance().getTime()) + ".jpg";

            savedFile = new File(saveFolder, filename);
            if (savedFile.exists()) {
                savedFile.delete();
            }
            // try-with-resources closes the stream on both paths. A false result from compress is
            // turned into an exception so it takes the failure branch.
            try (FileOutputStream bos = new FileOutputStream(savedFile)) {
                Log.e("msg", "try statement");
                if (!scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)) throw new IOException("JPEG not written");
                Toast.makeText(this, "Image saved successfully", Toast.LENGTH_SHORT).show();
                bos.flush();
                mainLayout.setDrawingCacheEnabled(false);
                // savedFile, kept as a field, is what startIntent later hands to the share screen.
                savedPath = savedFile.getAbsolutePath();

                // Let the media scanner pick up the new image
                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                scanIntent.setData(Uri.fromFile(savedFile));
                sendBroadcast(scanIntent);
                // The new path is reported to ViewFilesActivity.update with false as its flag.
                ViewFilesActivity.update(savedFile.getAbsolutePath(), false);

            } catch (Exception e) {
                // Nothing was saved: the bars come back and the screen stays.
                toolbar.setVisibility(View.VISIBLE);
                mainLine.setVisibility(View.VISIBLE);
                Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
                return;
            }

            // With a connection, the ad from SplashActivity is preferred, then this screen's own
            // ad. Only when neither is loaded does the save count matter: once it has reached three,
            // such a save shows the rate dialog if not yet rated, which also resets the count.
            // Otherwise the share screen opens.
            if (isOnline) {
                // The count goes up before the choice below, so the third online save in a row
                // with no ad loaded is the first to reach the rate dialog.
                saveCount++;
                if (SplashActivity.interstitialAd != null && SplashActivity.interstitialAd.isLoaded()) {
                    SplashActivity.interstitialAd.show();
                    // The listener is attached after show, so this screen reacts to the splash
                    // ad's later events.
                    SplashActivity.interstitialAd.setAdListener(new SplashAdListener(this));
                } else if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    if (saveCount >= 3) {
                        if (!rated) {
                            saveCount = 0;
                            rateDialogCreate();
                        } else startIntent();
                    } else startIntent();
                }
            } else startIntent();
        }
    }

    InterstitialAd interstitialAd;

    /**
     * Builds the rate dialog from activityContext. Its image measures screenWidth/1.6 and its
     * not-now image screenWidth/2, which is 675 and 540 px on a 1080 px screen.
     */
    private void rateDialogCreate() {

        rateDialogBuilder = new AlertDialog.Builder(activityContext);
        LayoutInflater inflater = (LayoutInflater) activityContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogueView = inflater.inflate(R.layout.dialog_rateus_edit, null);
        rateDialogBuilder.setView(dialogueView);

        ImageView rateImage = (ImageView) dialogueView.findViewById(R.id.rateimage);
        rateImage.getLayoutParams().width = (int)(screenWidth / 1.6);
        rateImage.getLayoutParams().height = (int)(screenWidth / 1.6);

        ImageView notnowImage = (ImageView) dialogueView.findViewById(R.id.notnowImage);
        notnowImage.getLayoutParams().width = screenWidth / 2;
        notnowImage.getLayoutParams().height = screenWidth / 2;

        rateDialog = rateDialogBuilder.create();

        // An outside touch won't close it, so one of the two images must be tapped.
        rateDialog.setCanceledOnTouchOutside(false);
        rateDialog.show();

        Window window = rateDialog.getWindow();
        // The window is sized after show(), as a square of screenWidth/1.2 (900 px for a 1080 px
        // screen).
        window.setLayout((int) (screenWidth / 1.2), (int) (screenWidth / 1.2));

        rateImage.setOnClickListener(new RateUsClickListener(this));
        notnowImage.setOnClickListener(new DismissDialogClickListener(this));

    }

    /**
     * Opens the share screen with index 1 and the saved file's path. It needs savedFile, which
     * save sets before calling this.
     */
    public void startIntent() {
        Intent i = new Intent(this, Share_Activity.class);
        i.putExtra("index", 1);
        i.putExtra("temp_savedPath", savedFile.getAbsolutePath());
        startActivity(i);

    }

    File saveFolder;
    File savedFile;
    String savedPath;
    RewardedVideoAd rewardedAd;

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this screen as MainActivity.currentScreen and resumes the rewarded ad, which
        // onPause pauses.
        MainActivity.currentScreen = this;
        rewardedAd.resume(this);

        // The cached bitmap is reloaded into cropImage on every resume when one exists. With none,
        // the previous image stays.
        if (SharedData.sCachedBitmap != null) {
            cropImage.setImageBitmap(SharedData.sCachedBitmap);
        }
        if (toolbarVisible) {
            toolbar.setVisibility(View.INVISIBLE);
            mainLine.setVisibility(View.INVISIBLE);
        } else {
            toolbar.setVisibility(View.VISIBLE);
            mainLine.setVisibility(View.VISIBLE);
        }

    }

    Dialog exitDialog;

    /**
     * Builds a new untitled dialog on each call, at screenWidth/1.2 wide (900 px for a 1080 px
     * screen) with content height.
     */
    public void exitDialog() {

        exitDialog = new Dialog(this);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setContentView(R.layout.dialog_title);
        exitDialog.getWindow().setLayout((int) (screenWidth / 1.2), LinearLayout.LayoutParams.WRAP_CONTENT);

        exitDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_round);
        exitDialog.show();
        // Not cancellable, so the back key cannot close it, and one of the two buttons must be
        // used.
        exitDialog.setCancelable(false);

        TextView titleText = (TextView) exitDialog.findViewById(R.id.txt_title);
        titleText.setText("Do you want to leave this screen?");

        Button no = (Button) exitDialog.findViewById(R.id.btn_cancel);
        no.setText("No");

        Button yes = (Button) exitDialog.findViewById(R.id.btn_exit);
        yes.setText("Yes");

        // Yes goes to HomeExitClickListener and No to CancelDialogClickListener, both built with
        // this activity.
        yes.setOnClickListener(new HomeExitClickListener(this));
        no.setOnClickListener(new CancelDialogClickListener(this));

    }

    float[] colorValues = null;
    int currentColor;

    /**
     * The background picker always opens at backgroundColor, and the text picker at
     * defaultTextColor.
     */
    static void showColorPicker(EditingActivity activity) {
        new ColorPickerDialog(activity, activity.backgroundColor, new EditingColorListener(activity)).show();
    }

    static void showTextColorPicker(EditingActivity activity) {
        new ColorPickerDialog(activity, defaultTextColor, new ColorSelectionListener(activity)).show();
    }

    /**
     * Draws the text onto a bitmap just big enough for it, with the baseline placed one ascent
     * below the top. Example: ascent -28 and descent 7 give a baseline of 28 and a height of
     * (int)(28+7+1.5) = 36. A 100 px wide string gives a width of (int)(101.5) = 101.
     */
    public static Bitmap textAsBitmap(String text, float textSize, int textColor, Typeface typeface) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setTypeface(typeface);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setAntiAlias(true);
        float baseline = -paint.ascent(); // ascent() is negative
        // The extra 1.5 then truncation rounds up, so the anti-aliased edge pixels are not cut
        // off.
        int width = (int) (paint.measureText(text) + 1.5f);
        int height = (int) (baseline + paint.descent() + 1.5f);
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawText(text, 0, baseline, paint);
        return image;
    }

    /**
     * Shows the text panel above other views. true loads the input with defaults, and false loads
     * the TextItem at SharedData.sSelectedId, which must be a valid index into textItems.
     */
    public static void textClick(boolean newOne) {

        textDialogLayout.setVisibility(View.VISIBLE);
        textDialogLayout.bringToFront();

        if (newOne) {

            // A new item always starts with the sample text, blue and typefaceF3, and the cursor
            // after the last character.
            textInput.setText("Demo Studio");
            textInput.setSelection(textInput.getText().toString().length());
            textInput.setTextColor(Color.BLUE);
            textInput.setTypeface(typefaceF3);
        } else {
            TextItem item = (TextItem) textItems.get(SharedData.sSelectedId);
            textInput.setText(item.text);
            textInput.setSelection(item.text.length());
            textInput.setTextColor(item.getColor());
            textInput.setTypeface(item.getTypeface());
        }

    }

    /**
     * Every ClipArt whose selection frame is visible writes the input's text, colour and typeface
     * back to the item at sSelectedId. That ClipArt is then given the new bitmap.
     */
    public static void doubleclcick(Bitmap bmp) {

        // Only direct children of mainLayout are checked. When several ClipArts show a frame, each
        // writes the same item and gets the same bitmap.
        for (int i = 0; i < mainLayout.getChildCount(); i++) {
            if (mainLayout.getChildAt(i) instanceof ClipArt) {
                ClipArt clipArt = (ClipArt) mainLayout.getChildAt(i);
                if (clipArt.selectionFrame.getVisibility() == View.VISIBLE) {
                    TextItem item = (TextItem) textItems.get(SharedData.sSelectedId);
                    item.setText(textInput.getText().toString());
                    item.setColor(textInput.getCurrentTextColor());
                    item.setTypeface(textInput.getTypeface());
                    // Stores the item at the same index it was read from.
                    textItems.set(SharedData.sSelectedId, item);
                    clipArt.textImage.setImageBitmap(bmp);
                }

            }
        }
    }

    /**
     * Opens an untitled source chooser 3*(screenWidth/4) wide and screenWidth/2.5 tall, which is
     * 810 by 432 px on a 1080 px screen. Each option is screenWidth/3 high.
     */
    public void openCameraGallery() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.opencaremagarllerylayout);

        Window localWindow = dialog.getWindow();

        localWindow.setLayout(3 * (screenWidth / 4), (int)(screenWidth / 2.5));
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_round);
        dialog.show();
        // Not cancellable. The close image, camera or gallery listener gets the dialog so it can
        // dismiss it.
        dialog.setCancelable(false);

        openCameraButton = (LinearLayout) dialog.findViewById(R.id.OpenCamera);
        openCameraButton.getLayoutParams().height = screenWidth / 3;
        openGalleryButton = (LinearLayout) dialog.findViewById(R.id.OpenGallery);
        openGalleryButton.getLayoutParams().height = screenWidth / 3;

        ImageView closeImage = (ImageView) dialog.findViewById(R.id.cancelimagegall);

        closeImage.setOnClickListener(new DismissDialogListener(this, dialog));
        openCameraButton.setOnClickListener(new CameraClickListener(this, dialog));
        openGalleryButton.setOnClickListener(new GalleryClickListener(this, dialog));

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with resume in onResume and destroy in onDestroy on the rewarded ad created in
        // onCreate.
        rewardedAd.pause(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled. Cancelled picks and cancelled photos leave the
        // screen as it is.
        if (resultCode == Activity.RESULT_OK) {

            // Any exception on either path, such as a gallery result without data, is dropped
            // silently, and no cutting screen starts.
            try {
                if (requestCode == galleryRequestCode) {
                    // The picked URI goes through the static ImageUriHolder rather than the
                    // intent. CLEAR_TOP is set on this path only.
                    ImageUriHolder.uri = data.getData();
                    Intent i = new Intent(this, CutingActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    EditingActivity.launchingCutting = true;

                    startActivity(i);

                    return;
                } else if (requestCode == cameraRequestCode) {
                    if (resultCode == Activity.RESULT_OK) {
                        SharedData.sFromCamera = true;
                        // For the camera, the image is read from the file in
                        // SharedData.sCacheFile, and sFromCamera is set.
                        ImageUriHolder.uri = Uri.fromFile(SharedData.sCacheFile);
                        Intent i = new Intent(this, CutingActivity.class);
                        EditingActivity.launchingCutting = true;
                        startActivity(i);
                    }
                }

            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the rewarded ad release what it holds for this activity.
        rewardedAd.destroy(this);
    }


}
