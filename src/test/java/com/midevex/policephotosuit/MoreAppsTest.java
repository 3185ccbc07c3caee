/*
 * Tests the More Apps tab, the second fragment under MainActivity. Online it shows the new-apps
 * feed, and it drops an app once that app is installed after a trip to the store. Offline, after
 * about fifteen seconds of waiting it shows a retry control that restarts the whole feed chain.
 * Before each test the feed statics are reset, and the storage permission is granted so that no
 * permission dialog interrupts the launch.
 */
package com.midevex.policephotosuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {

    @Before
    public void resetFeeds() throws Exception {
        MainActivity.exitApps.clear();
        MainActivity.requestQueue = null;
        SharedData.downloadedList.clear();
        SharedData.appList.clear();
        SharedData.installedApps = new ArrayList<>();
        // Granting the permission up front keeps the permission flow from running during these
        // tests.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestSupport.startCatalog();
    }

    private static UpdatedAppsFragment moreAppsTab(MainActivity activity) {
        // Index 1 is the More Apps tab; index 0 is the Suits tab.
        return (UpdatedAppsFragment) activity.getSupportFragmentManager().getFragments().get(1);
    }

    @Test
    public void moreAppsTabShowsTheFeedAndDropsAnAppInstalledFromIt() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The grid turns visible only once the feed has filled it, which can take the whole chain,
        // hence the long wait.
        assertTrue(TestSupport.idleUntil(() -> activity.findViewById(R.id.tabs) != null
                && moreAppsTab(activity).gridView.getVisibility() == View.VISIBLE, 30_000));
        UpdatedAppsFragment tab = moreAppsTab(activity);
        assertEquals(4, tab.gridView.getAdapter().getCount());
        View cell = tab.gridView.getAdapter().getView(0, null, tab.gridView);
        assertEquals("New App 1", ((TextView) cell.findViewById(R.id.tv_cache_name)).getText().toString());
        assertEquals(View.GONE, tab.progressBar.getVisibility());

        // The click starts the store for a result. Installing the package and then delivering that
        // result makes the tab check its list again, so app1 leaves and four cells drop to three.
        tab.gridView.performItemClick(cell, 0, 0);
        Intent open = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("market://details?id=com.example.newapps.app1", open.getData().toString());
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.newapps.app1";
        shadowOf(activity.getPackageManager()).installPackage(installed);
        shadowOf(activity).receiveResult(open, 0, null);
        assertEquals(3, tab.gridView.getAdapter().getCount());
        assertEquals("New App 2", ((RemoteApp) SharedData.appList.get(0)).getAppName());
    }

    @Test
    public void afterFifteenEmptyPollsRetryShowsAndRestartsTheFeedChain() throws Exception {
        TestSupport.goOffline();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        UpdatedAppsFragment tab = moreAppsTab(activity);
        // Offline the tab keeps waiting: at 14.5 s the spinner is still up and retry is hidden; by
        // 15.5 s retry and the error text show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(14_500));
        assertEquals(View.GONE, tab.retryLayout.getVisibility());
        assertEquals(View.VISIBLE, tab.progressBar.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_000));
        assertEquals(View.VISIBLE, tab.retryLayout.getVisibility());
        assertEquals(View.VISIBLE, tab.errorText.getVisibility());

        // Setting pageIndex part-way along shows that retry starts over from the first feed:
        // exitApps, which page 0 fills, ends up with four apps.
        MainActivity.pageIndex = 2;
        tab.retryLayout.performClick();
        assertEquals(View.VISIBLE, tab.progressBar.getVisibility());
        assertTrue(TestSupport.idleUntil(() -> tab.gridView.getVisibility() == View.VISIBLE, 15_000));
        assertEquals(4, MainActivity.exitApps.size());
        assertEquals(4, tab.gridView.getAdapter().getCount());
    }
}
