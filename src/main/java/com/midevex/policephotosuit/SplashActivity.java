/*
 * Shows the splash screen, then opens MainActivity and finishes itself. On creation it stores its
 * context and the screen size in static fields that other classes read, for example through
 * dpToPx. With a connection it requests an interstitial ad, starts a timer task that runs every
 * 500 ms, and attaches an ad listener. Without one it posts SplashDelayTask after two seconds.
 */
package com.midevex.policephotosuit;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends AppCompatActivity {

    int counter = 0;
    final Handler handler = new Handler();
    Timer timer;
    TimerTask timerTask;
    public static Context appContext;
    NetworkChecker connectionChecker;
    boolean isConnected;
    public static InterstitialAd interstitialAd;

    // Opens the main screen and closes the splash screen.
    static void startMainActivity(SplashActivity activity) {
        int sdkVersion = Build.VERSION.SDK_INT;
        // sdkFlag is set only for JELLY_BEAN_MR1 and for M and above.
        if (sdkVersion >= Build.VERSION_CODES.M || sdkVersion == Build.VERSION_CODES.JELLY_BEAN_MR1) {
            SharedData.sdkFlag = Boolean.TRUE;
        }
        activity.startActivity(new Intent(activity, MainActivity.class));
        // finish removes the splash from the back stack, so Back on the main screen does not
        // return here.
        activity.finish();
    }

    public static int dpToPx(int dp) {
        float density;
        // Uses the panel's horizontal physical dpi rather than the logical density, e.g. xdpi 320
        // / 160 gives 2.0, so 5 dp becomes 10 px. appContext must already be set by onCreate.
        density = appContext.getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT;
        return Math.round(dp * density);
    }

    public void initializeTimerTask() {
        this.timerTask = new TimerTaskImpl(this);
    }

    public static int screenWidth, screenHeight;

    /**
     * Back is ignored so the splash cannot be left early.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            setContentView(R.layout.activity_splash);
            appContext = this;

            DisplayMetrics	metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            screenWidth     =  metrics.widthPixels;
            screenHeight    =  metrics.heightPixels;
            connectionChecker = new NetworkChecker(this);
            isConnected = connectionChecker.isConnectingToInternet();
            // Any exception in onCreate, including in this branch, is swallowed by the outer
            // catch.
            if(isConnected) {
                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(getResources().getString(R.string.Interstitial_Ad_id));
                        try {
                            AdRequest adRequest = new AdRequest.Builder().build();
                            interstitialAd.loadAd(adRequest);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                // The timer starts before the ad listener is attached.
                startTimer();
                interstitialAd.setAdListener(new InterstitialAdListener(this));
            }
            else{
                new Handler().postDelayed(new SplashDelayTask(this), 2000);
            }

        }
        catch(Exception e) {
        }
    }
    public void startTimer() {
        this.timer = new Timer();
        initializeTimerTask();
        // The first run is immediate, then every 500 ms on the Timer's own background thread until
        // the timer is cancelled.
        this.timer.schedule(this.timerTask, 0, 500);
    }


}
