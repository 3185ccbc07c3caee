/*
 * Static fields shared by the app's screens for as long as the process lives, plus a dp-to-pixel
 * helper. Screens read and write these fields directly, with no locking.
 */
package com.midevex.policephotosuit;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import java.io.File;
import java.util.ArrayList;

public final class SharedData {

    public static int sPendingCount;
    public static int sSelectedId;
    public static File sCacheFile;
    public static Bitmap sCachedBitmap;
    public static Boolean sDownloading = false;
    public static Boolean sFromCamera = false;
    public static Boolean sdkFlag = false;
    public static boolean sNewText;
    public static ArrayList cachedImages = new ArrayList();
    public static ArrayList downloadedList = new ArrayList();
    /**
     * Holds RemoteApp objects. The grid adapter, its click listener and AppsLoadPoller read it,
     * and UpdatedAppsFragment replaces its contents when an app link returns.
     */
    public static ArrayList appList = new ArrayList<>();
    public static ArrayList installedApps = new ArrayList<>();
    public static boolean adsEnabled = false;
    /**
     * Index-aligned with sizeOptions: each of the four names pairs with the number at the same
     * index.
     */
    public static String[] sizeNames = new String[] { "two", "seven", "ten", "fiften" };
    public static Integer[] sizeOptions = new Integer[] { 2, 7, 10, 15 };


    /**
     * Converts density independent pixels into equivalent physical pixels
     */
    public static int dpToPx(int dp) {
        // Scales by the horizontal physical dpi over the 160 dpi baseline and rounds: on a 320 dpi
        // screen, 10 dp gives 20 px. SplashActivity.appContext must be set before the first call.
        return Math.round(dp
                * (SplashActivity.appContext.getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

}
