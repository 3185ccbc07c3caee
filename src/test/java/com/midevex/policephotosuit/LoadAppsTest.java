/*
 * Tests the Load_apps category screen against a local catalogue. For each category it checks which
 * feeds are read, how the two grids are filled, that a full load is cached in AppCache, and that a
 * tap opens the app's market page. It also checks that a failed feed shows a toast and caches
 * nothing. Before each test all five cache lists are emptied, because a filled cache skips the
 * network, and the catalogue is started.
 */
package com.midevex.policephotosuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import catalog.CatalogServer;

import com.midevex.policephotosuit.navigation.AltXmlAppParser;
import com.midevex.policephotosuit.navigation.Load_apps;
import com.midevex.policephotosuit.navigation.PrimaryXmlParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LoadAppsTest {

    @Before
    public void emptyCache() throws Exception {
        // Clearing every list makes each test fetch from the feeds, since a second visit reads
        // from these lists.
        for (ArrayList<RemoteApp> list : java.util.Arrays.asList(AppCache.liveWallpaperFirstApps, AppCache.liveWallpaperSecondApps,
                AppCache.toolsFirstApps, AppCache.toolsSecondApps, AppCache.moreApps)) {
            list.clear();
        }
        TestSupport.startCatalog();
    }

    private static String name(GridView grid, int position) {
        // Builds the cell through the adapter and reads its appname text, so grids can be checked
        // without layout.
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.appname)).getText().toString();
    }

    @Test
    public void aCategoryShowsTwoGridsFromItsFeedsCachesThemAndOpensAnApp() throws Exception {
        // Category 0 is the one titled Live Wallpapers; each of its two grids comes from its own
        // feed.
        AppCache.selectedCategory = 0;
        Load_apps first = Robolectric.buildActivity(Load_apps.class).setup().get();
        GridView top = first.findViewById(R.id.gridview1);
        GridView bottom = first.findViewById(R.id.gridView2);
        // Feeds load asynchronously; the test waits for the bottom grid's adapter, for up to ten
        // seconds.
        assertTrue(TestSupport.idleUntil(() -> bottom.getAdapter() != null, 10_000));
        assertEquals("Live Wallpapers", ((TextView) first.findViewById(R.id.categiryName)).getText().toString());
        assertEquals("Live Wallpaper 3", name(top, 2));
        assertEquals("Moving Wallpaper 4", name(bottom, 3));
        assertEquals(4, AppCache.liveWallpaperFirstApps.size());

        // Position 1 is the second app, so the market link carries app2's id.
        top.performItemClick(null, 1, 1);
        Intent open = TestSupport.nextStarted(first);
        assertEquals("market://details?id=com.example.lwp1.app2", open.getData().toString());
        first.findViewById(R.id.back).performClick();
        assertTrue(first.isFinishing());

        // A second visit takes the apps from the cache: the grids are filled at once.
        Load_apps second = Robolectric.buildActivity(Load_apps.class).setup().get();
        assertEquals("Moving Wallpaper 4", name((GridView) second.findViewById(R.id.gridView2), 3));
    }

    @Test
    public void moreAppsSplitsItsOneFeedAfterFourAndToolsTakeTheirOwnFeeds() throws Exception {
        // Category 4 reads one feed of eight apps: the first four fill the top grid and the rest
        // fill the bottom, so bottom position 0 is Photo App 5.
        AppCache.selectedCategory = 4;
        Load_apps more = Robolectric.buildActivity(Load_apps.class).setup().get();
        GridView bottom = more.findViewById(R.id.gridView2);
        assertTrue(TestSupport.idleUntil(() -> bottom.getAdapter() != null, 10_000));
        assertEquals("Photo App 4", name((GridView) more.findViewById(R.id.gridview1), 3));
        assertEquals("Photo App 5", name(bottom, 0));
        assertEquals(8, AppCache.moreApps.size());

        // Called directly, the two parsers fill the static grid lists: the first list gets the
        // Utility apps and the second the four Tool apps.
        new PrimaryXmlParser().parseXmlData("http://apps.example/tools2.xml");
        new AltXmlAppParser().parseXmlData("http://apps.example/tools1.xml");
        assertEquals("Utility 1", Load_apps.firstGridApps.get(0).getAppName());
        assertEquals("Tool 1", Load_apps.secondGridApps.get(0).getAppName());
        assertEquals(4, Load_apps.secondGridApps.size());
    }

    @Test
    public void aCategoryWhoseSecondFeedFailsIsNotCachedAndItsEmptyCellsOpenNothing() throws Exception {
        // A catalogue whose first feed holds two apps and whose second feed is missing.
        File root = Files.createTempDirectory("catalog").toFile();
        new File(root, "feeds").mkdir();
        Files.writeString(new File(root, "feeds/lwp1.xml").toPath(), TestSupport.feed(2));
        CatalogServer partial = new CatalogServer(root, 0);
        // The old proxy port is saved and restored in finally, so later tests reach the normal
        // catalogue again.
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", String.valueOf(partial.start()));
        try {
            AppCache.selectedCategory = 0;
            Load_apps screen = Robolectric.buildActivity(Load_apps.class).setup().get();
            GridView top = screen.findViewById(R.id.gridview1);
            GridView bottom = screen.findViewById(R.id.gridView2);
            assertTrue(TestSupport.idleUntil(() -> bottom.getAdapter() != null, 10_000));
            // Even though the first feed loaded two apps, the failed second feed leaves the cache
            // empty.
            assertEquals("Could not load the apps", ShadowToast.getTextOfLatestToast());
            assertEquals(0, AppCache.liveWallpaperFirstApps.size());
            // Position 3 on top, with only two apps, and position 0 of the empty bottom grid are
            // empty cells; tapping them starts no activity.
            top.performItemClick(null, 3, 3);
            bottom.performItemClick(null, 0, 0);
            assertNull(TestSupport.nextStarted(screen));
        } finally {
            System.setProperty("http.proxyPort", port);
            partial.stop();
        }
    }
}
