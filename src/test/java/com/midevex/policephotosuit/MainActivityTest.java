/*
 * Tests MainActivity's tab strip and pager, its storage-permission flow, the online feed chain,
 * the exit dialog, and the static feed-filter rules. MainActivity keeps its feed lists, request
 * queue and pageIndex in statics, and SharedData holds the app lists, so each test starts by
 * resetting them. pageIndex tracks how far the chain of feeds has got: each successful response
 * advances it to the next feed. showExitDialog opens the dialog through the back button and
 * returns it after the main looper has run.
 */
package com.midevex.policephotosuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void resetFeeds() {
        MainActivity.exitApps.clear();
        // A null queue makes the next feed request build a fresh one, rather than reuse one tied
        // to an earlier test.
        MainActivity.requestQueue = null;
        MainActivity.pageIndex = 0;
        SharedData.downloadedList.clear();
        SharedData.appList.clear();
        SharedData.installedApps = new ArrayList<>();
    }

    @Test
    public void mainScreenTabsFollowTapsAndSwipesAndOpenViewFiles() throws Exception {
        // Offline, no feeds arrive, so the tabs and the permission flow are tested alone.
        TestSupport.goOffline();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        PagerSlidingTabStrip strip = activity.findViewById(R.id.tabs);
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(2, strip.tabsContainer.getChildCount());
        assertEquals("Suits", ((TextView) strip.tabsContainer.getChildAt(0)).getText().toString());
        assertEquals("More Apps [AD]", ((TextView) strip.tabsContainer.getChildAt(1)).getText().toString());

        strip.tabsContainer.getChildAt(1).performClick();
        // A tab tap scrolls the pager. framesUntil keeps drawing frames until the pager and the
        // strip agree on page 1 and the scroll offset has settled at 0.
        assertTrue(TestSupport.framesUntil(activity, () -> pager.getCurrentItem() == 1 && strip.currentPosition == 1 && strip.currentPositionOffset == 0f));
        // The selected tab is drawn with a higher alpha than the other.
        assertTrue(strip.tabsContainer.getChildAt(1).getAlpha() > strip.tabsContainer.getChildAt(0).getAlpha());

        int w = pager.getWidth();
        // A rightward swipe from 10% to 90% of the pager's width moves back to page 0.
        TestSupport.swipe(pager, w * 0.1f, w * 0.9f, 100);
        assertTrue(TestSupport.framesUntil(activity, () -> pager.getCurrentItem() == 0 && strip.currentPosition == 0 && strip.currentPositionOffset == 0f));

        activity.findViewById(R.id.viewfiles).performClick();
        assertEquals(ViewFilesActivity.class.getName(), TestSupport.nextStarted(activity).getComponent().getClassName());

        // Here back finishes the activity at once; in the online test the same call opens the exit
        // dialog.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deniedStoragePermissionOffersSettingsThenAsksAgainOrExits() {
        TestSupport.goOffline();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // The first request object is kept, so a later request can be told apart from it.
        Object firstRequest = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        int[] denied = {PackageManager.PERMISSION_DENIED};
        // A denial opens a dialog whose positive button leads to this app's details page in system
        // settings.
        activity.onRequestPermissionsResult(MainActivity.STORAGE_REQUEST, permissions, denied);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = TestSupport.nextStarted(activity);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getData().toString());

        // Coming back from settings, the pause and resume cycle makes a new permission request.
        controller.pause().resume();
        assertNotSame(firstRequest, shadowOf(activity).getLastRequestedPermission());

        activity.onRequestPermissionsResult(MainActivity.STORAGE_REQUEST, permissions, denied);
        // After a second denial, the negative button finishes the activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onlineFeedChainFillsEachListAndTheExitDialogPromotesItsApps() throws Exception {
        TestSupport.startCatalog();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The online chain fills its lists one feed after another; the new-apps list reaching
        // four, with the tabs shown, marks the end of the chain.
        assertTrue(TestSupport.idleUntil(() -> SharedData.appList.size() == 4 && activity.findViewById(R.id.tabs) != null, 20_000));
        // Page 0's feed fills exitApps, the apps feed fills the eight downloadedList entries, and
        // the new-apps feed fills appList.
        assertEquals("Suit Studio 1", MainActivity.exitApps.get(0).getAppName());
        assertEquals(8, SharedData.downloadedList.size());
        assertEquals("Photo App 1", ((RemoteApp) SharedData.downloadedList.get(0)).getAppName());
        assertEquals("New App 1", ((RemoteApp) SharedData.appList.get(0)).getAppName());

        Dialog exit = showExitDialog(activity);
        // The dialog's width is recorded here to compare against a later opening.
        int width = exit.findViewById(R.id.linear442).getLayoutParams().width;
        assertEquals("Suit Studio 2", ((TextView) exit.findViewById(R.id.secondText)).getText().toString());
        View window = exit.getWindow().getDecorView();
        // Each button must lie inside the window, because tapInWindow taps by screen position and
        // a clipped button would miss the tap.
        for (int id : new int[]{R.id.firstImage, R.id.exitmore, R.id.exitrate, R.id.cancelImage, R.id.exitImage}) {
            View button = exit.findViewById(id);
            int[] at = new int[2];
            button.getLocationInWindow(at);
            assertTrue(at[1] >= 0 && at[1] + button.getHeight() <= window.getHeight() && at[0] + button.getWidth() <= window.getWidth());
        }
        TestSupport.tapInWindow(exit.findViewById(R.id.firstImage));
        Intent store = TestSupport.nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.ps2.app1", store.getData().toString());

        // Rating opens this package's own market page and dismisses the dialog.
        TestSupport.tapInWindow(exit.findViewById(R.id.exitrate));
        assertEquals("market://details?id=" + activity.getPackageName(), TestSupport.nextStarted(activity).getData().toString());
        assertFalse(exit.isShowing());
        TestSupport.tapInWindow(showExitDialog(activity).findViewById(R.id.exitmore));
        assertEquals("market://search?q=pub:Sample+Publisher", TestSupport.nextStarted(activity).getData().toString());

        // Each opening is as wide as the first; without an app store, its store links do nothing.
        exit = showExitDialog(activity);
        assertEquals(width, exit.findViewById(R.id.linear442).getLayoutParams().width);
        // Makes starting an activity fail when nothing resolves the intent, which acts as a device
        // with no app store.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        TestSupport.tapInWindow(exit.findViewById(R.id.exitmore));
        TestSupport.tapInWindow(exit.findViewById(R.id.firstImage));
        // Both store taps failed, and the dialog stays open instead of closing or crashing.
        assertTrue(exit.isShowing());
        // Cancel closes the dialog and leaves the activity running; only the exit button finishes
        // it.
        TestSupport.tapInWindow(exit.findViewById(R.id.cancelImage));
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());
        TestSupport.tapInWindow(showExitDialog(activity).findViewById(R.id.exitImage));
        assertTrue(activity.isFinishing());
    }

    /** Back on the main screen online: the exit dialog, laid out in its window. */
    private static Dialog showExitDialog(MainActivity activity) {
        // Back posts the dialog; idling the looper lets it show before the latest dialog is read.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void feedRulesDropInstalledAppsFallBackToTheWholeFeedAndStopOnAParseFailure() {
        // The static calls below run with no activity, so the static context is set by hand.
        MainActivity.context = RuntimeEnvironment.getApplication();
        SharedData.installedApps.add("com.example.a1");
        ArrayList<RemoteApp> apps = new ArrayList<>();
        for (String id : new String[]{"com.example.a1", "com.example.a2"}) {
            RemoteApp app = new RemoteApp();
            app.setAppUrl("market://details?id=" + id);
            apps.add(app);
        }
        // The package id is taken from the id= part of each market URL, so a1, which is installed,
        // is dropped and a2 stays.
        ArrayList<RemoteApp> left = MainActivity.loadUndowloadedApp(apps);
        assertEquals(1, left.size());
        assertEquals("market://details?id=com.example.a2", left.get(0).getAppUrl());

        // Page 0 with fewer than four apps left after the filter keeps the whole feed.
        new AppXmlResponseListener().onResponse(TestSupport.feed(4));
        // Starting from pageIndex 0, a good response fills exitApps and advances the index to 1.
        assertEquals(4, MainActivity.exitApps.size());
        assertEquals(1, MainActivity.pageIndex);

        // Truncated XML fails to parse: pageIndex stays at 1 and nothing reaches downloadedList,
        // so the chain stops here.
        new AppXmlResponseListener().onResponse("<apps><app>");
        assertEquals(1, MainActivity.pageIndex);
        assertEquals(0, SharedData.downloadedList.size());
    }
}
