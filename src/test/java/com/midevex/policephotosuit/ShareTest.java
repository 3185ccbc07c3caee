/*
 * Tests Share_Activity. It shows the saved picture, builds share tiles from the installed
 * ACTION_SEND image targets with a More tile last, and sets the wallpaper through a shadow that
 * records it. Deleting asks for confirmation, and an online catalogue fills its More Apps grid.
 * Before each test a PNG is written into a folder named after the app and registered in
 * ViewFilesActivity.selectedPaths; start passes the file's path as the temp_savedPath extra.
 * RecordingWallpaperManager keeps the last bitmap in a static field, so a test can read it after
 * the menu action.
 */
package com.midevex.policephotosuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShareTest.RecordingWallpaperManager.class)
public class ShareTest {
    /**
     * The picture written for the current test; start and the delete checks use its path.
     */
    private File saved;

    /**
     * Robolectric 4.18.1's own WallpaperManager shadow names an Android 16 class and can't load on
     * SDK 35; this one records the wallpaper that is set.
     */
    @Implements(WallpaperManager.class)
    public static class RecordingWallpaperManager {
        /**
         * Static, so a test can read the bitmap without holding the manager instance.
         */
        static Bitmap wallpaper;

        @Implementation
        protected void setBitmap(Bitmap bitmap) {
            wallpaper = bitmap;
        }
    }

    @Before
    public void savePicture() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), RuntimeEnvironment.getApplication().getString(R.string.app_name));
        // A 90×160 picture; its centre pixel (45, 80) is compared with the wallpaper's centre
        // later.
        saved = TestSupport.writePng(TestSupport.picture(90, 160), new File(folder, "Image_010126_101010.jpg"));
        ViewFilesActivity.selectedPaths.clear();
        // Only this path is selected, so the check that deleting removes it from the list is
        // unambiguous.
        ViewFilesActivity.selectedPaths.add(saved.getAbsolutePath());
        SharedData.downloadedList.clear();
    }

    private static void installShareTarget(String label, String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Share";
        info.activityInfo.nonLocalizedLabel = label;
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), info);
    }

    private Share_Activity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Share_Activity.class).putExtra("temp_savedPath", saved.getAbsolutePath());
        return Robolectric.buildActivity(Share_Activity.class, intent).setup().get();
    }

    private static String tileName(Share_Activity activity, int position) {
        return ((InstalledApp) activity.shareGrid.getAdapter().getItem(position)).getAppName();
    }

    @Test
    public void shareScreenSharesToATargetOrTheChooserSetsTheWallpaperAndDeletesAfterYes() {
        installShareTarget("Twitter", "com.example.twitter");
        installShareTarget("WhatsApp", "com.example.whatsapp");
        Share_Activity activity = start();
        assertNotNull(activity.savedImage.getDrawable());
        GridView tiles = activity.shareGrid;
        // Two targets plus More gives three tiles; WhatsApp comes first even though it was
        // installed second.
        assertEquals(3, tiles.getAdapter().getCount());
        assertEquals("More", tileName(activity, 2));

        // Tile 0 sends straight to WhatsApp's package with a content URI from this app's own
        // provider authority.
        tiles.getAdapter().getView(0, null, tiles).performClick();
        Intent send = TestSupport.nextStarted(activity);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.example.whatsapp", send.getPackage());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals(activity.getPackageName() + ".provider", stream.getAuthority());
        // The More tile, always last, opens the system chooser instead.
        tiles.getAdapter().getView(2, null, tiles).performClick();
        assertEquals(Intent.ACTION_CHOOSER, TestSupport.nextStarted(activity).getAction());

        shadowOf(activity).clickMenuItem(R.id.setwall);
        assertEquals("Updated wallpaper successfully", ShadowToast.getTextOfLatestToast());
        // The wallpaper is screenWidth − 10 wide, and its centre pixel matches the picture's
        // centre, so the picture is scaled about its middle.
        assertEquals(activity.screenWidth - 10, RecordingWallpaperManager.wallpaper.getWidth());
        assertEquals(activity.savedBitmap.getPixel(45, 80), RecordingWallpaperManager.wallpaper.getPixel((activity.screenWidth - 10) / 2, (activity.screenHeight - 10) / 2));

        shadowOf(activity).clickMenuItem(R.id.delete);
        // No keeps the file and the screen. Yes deletes the file, removes its path from
        // selectedPaths and finishes.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(saved.exists());
        assertFalse(activity.isFinishing());
        shadowOf(activity).clickMenuItem(R.id.delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(saved.exists());
        assertFalse(ViewFilesActivity.selectedPaths.contains(saved.getAbsolutePath()));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareTilesFollowTheNameListAtMostThreeWithMoreLast() {
        installShareTarget("Instagram", "com.example.instagram");
        installShareTarget("Gmail", "com.example.gmail");
        installShareTarget("Notes", "com.example.notes");
        installShareTarget("WhatsApp", "com.example.whatsapp");
        installShareTarget("Twitter", "com.example.twitter");
        Share_Activity activity = start();
        // Of five installed targets only three get tiles, in the order of the activity's name
        // list, with More after them.
        assertEquals(4, activity.shareGrid.getAdapter().getCount());
        assertEquals("WhatsApp", tileName(activity, 0));
        assertEquals("Gmail", tileName(activity, 1));
        assertEquals("Instagram", tileName(activity, 2));
        assertEquals("More", tileName(activity, 3));
    }

    @Test
    public void onlineTheMoreAppsGridShowsTheCatalogueAndATapOpensTheApp() throws Exception {
        TestSupport.startCatalog();
        MainActivity.context = RuntimeEnvironment.getApplication();
        MainActivity.requestQueue = null;
        // Page 1 is the apps feed. With three of its eight apps installed, five are left in
        // downloadedList.
        MainActivity.pageIndex = 1;
        SharedData.installedApps = new ArrayList<>(Arrays.asList("com.example.apps.app6", "com.example.apps.app7", "com.example.apps.app8"));
        MainActivity.xmlParsingUsingVolley(MainActivity.appsFeedUrl);
        assertTrue(TestSupport.idleUntil(() -> SharedData.downloadedList.size() == 5, 10_000));

        Share_Activity activity = start();
        RecyclerView grid = activity.appGrid;
        // The grid lays out its cards only when frames are drawn, so the test draws frames until
        // more than one card exists.
        assertTrue(TestSupport.framesUntil(activity, () -> grid.getChildCount() > 1));
        assertEquals("More Apps [AD]:-", activity.moreAppsText.getText().toString());
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(5, grid.getChildCount());

        // A finger drags the screen up, holding still before it lifts, until the last card shows; then it taps that card.
        View screen = activity.getWindow().getDecorView();
        View last = grid.getChildAt(4);
        int[] at = new int[2];
        BooleanSupplier lastShown = () -> {
            last.getLocationInWindow(at);
            return at[1] + last.getHeight() <= screen.getHeight();
        };
        for (int i = 0; i < 5 && !lastShown.getAsBoolean(); i++) {
            // The finger moves from y 400 up to 100, then holds still for several events, so the
            // lift starts no fling. The loop stops once the last card's bottom is on screen, or
            // after five drags.
            TestSupport.stroke(screen, 100, 400, 100, 300, 100, 200, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100);
            TestSupport.framesUntil(activity, lastShown);
        }
        assertTrue(lastShown.getAsBoolean());
        TestSupport.tapInWindow(last);
        Intent open = TestSupport.nextStarted(activity);
        // The last of the five remaining cards is app5, since apps 6 to 8 were filtered out as
        // installed.
        assertEquals("market://details?id=com.example.apps.app5", open.getData().toString());

        // Back from the store with the app installed: the grid drops it.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.apps.app5";
        shadowOf(activity.getPackageManager()).installPackage(installed);
        shadowOf(activity).receiveResult(open, 0, null);
        // Coming back from the store with app5 installed removes it from the shared list, leaving
        // four.
        assertEquals(4, SharedData.downloadedList.size());
    }

    @Test
    public void aMissingPictureLeavesThePreviewEmptyAndSetsNoWallpaper() {
        // With the file gone, the preview has no drawable and the wallpaper action only shows a
        // toast.
        saved.delete();
        Share_Activity activity = start();
        assertNull(activity.savedImage.getDrawable());
        shadowOf(activity).clickMenuItem(R.id.setwall);
        assertEquals("No picture to set as wallpaper", ShadowToast.getTextOfLatestToast());
    }
}
