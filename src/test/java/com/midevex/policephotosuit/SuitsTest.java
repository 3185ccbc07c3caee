/*
 * Drives the suits grid in MainActivity: which of its 28 suits show as locked, what a tap on a
 * locked or unlocked suit does offline, and how the lock flags in SharedData.cachedImages follow
 * the shared preferences and change when a reward arrives.
 */
package com.midevex.policephotosuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SuitsTest {

    private static SuitsFragment suitsTab(MainActivity activity) {
        // Relies on the suits fragment being the first one the fragment manager holds.
        return (SuitsFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void suitsTabShowsLockedSuitsAndAnUnlockedSuitWithAPhotoOpensCutting() throws Exception {
        TestSupport.goOffline();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = (RecyclerView) suitsTab(activity).getView();
        // The grid's children appear only after looper work, so the test waits up to 5 s of real
        // time for more than three.
        assertTrue(TestSupport.idleUntil(() -> grid.getChildCount() > 3, 5_000));
        assertEquals(28, grid.getAdapter().getItemCount());
        // The whitespace view is hidden on the unlocked suit at position 1 and shown on the locked
        // one at 2.
        assertEquals(View.GONE, ((SuitViewHolder) grid.findViewHolderForAdapterPosition(1)).whitespace.getVisibility());
        assertEquals(View.VISIBLE, ((SuitViewHolder) grid.findViewHolderForAdapterPosition(2)).whitespace.getVisibility());

        // A locked suit offline: the no-internet alert, and no editor.
        TestSupport.tapChild(grid, 2);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // tapChild indexes layout children, which match adapter positions here because the grid
        // starts at position 0.
        TestSupport.tapChild(grid, 1);
        assertEquals(1, SharedData.sPendingCount);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri photo = Uri.fromFile(TestSupport.writePng(TestSupport.picture(40, 60), new File(activity.getCacheDir(), "photo.png")));
        // A 40×60 PNG in the cache folder comes back as the picker's result, and its Uri must
        // reach CutingActivity through ImageUriHolder.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(CutingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(photo, ImageUriHolder.uri);
    }

    @Test
    public void lockStateFollowsThePreferencesAndARewardUnlocksTheSuit() {
        TestSupport.goOffline();
        Context context = RuntimeEnvironment.getApplication();
        // commit() writes at once, so the flag is stored before MainActivity reads it; keys spell
        // the position as a word, "seven" for 7.
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("seven", false).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(28, SharedData.cachedImages.size());
        assertEquals(Boolean.TRUE, SharedData.cachedImages.get(2));
        assertEquals(Boolean.FALSE, SharedData.cachedImages.get(7));
        assertEquals(Boolean.TRUE, SharedData.cachedImages.get(15));

        // onRewarded unlocks only the position held in sPendingCount, here 10, leaving 15 locked;
        // the reward item is passed as null.
        SharedData.sPendingCount = 10;
        suitsTab(activity).onRewarded(null);
        assertEquals(Boolean.FALSE, SharedData.cachedImages.get(10));
        // Reading with a default of true proves "ten" was written as false.
        assertFalse(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getBoolean("ten", true));
        assertEquals(Boolean.TRUE, SharedData.cachedImages.get(15));
    }
}
