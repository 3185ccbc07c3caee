/*
 * Drives a rewarded video ad. A loaded ad is shown at once, and a failed load only closes the
 * progress dialog. The reward sets to false the preference named by sizeNames for the entry whose
 * clipArtList value equals sPendingCount, clears that slot in cachedImages and refreshes the list
 * through pendingHandler.
 */
package com.midevex.policephotosuit;

import android.util.Log;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

final class UnlockRewardListener implements RewardedVideoAdListener {
    EditingActivity activity;

    UnlockRewardListener(EditingActivity editingActivity) {
        this.activity = editingActivity;
    }

    @Override
    public final void onRewarded(RewardItem rewardItem) {
        Log.e("click Position", activity.lastIndex + "");
        activity.progressDialog.dismiss();
        int i = 0;
        // i counts the loop indices found in clipArtList, so it indexes clipArtList and sizeNames
        // by match order. For example, with clipArtList holding 0 and 2 and three suitResIds, the
        // loop checks get(0) at i2 = 0 and get(1) at i2 = 2.
        for (int i2 = 0; i2 < activity.suitResIds.length; i2++) {
            if (activity.clipArtList.contains(i2)) {
                if (activity.clipArtList.get(i).intValue() == SharedData.sPendingCount) {
                    activity.prefsEditor.putBoolean(SharedData.sizeNames[i], false);
                }
                i++;
            }
        }
        // commit writes the preference edits synchronously before the in-memory flags below
        // change.
        activity.prefsEditor.commit();
        SuitsFragment.rewardUnlocked = true;
        SharedData.cachedImages.set(SharedData.sPendingCount, false);
        // The list is refreshed only when a pendingHandler has been set.
        if (activity.pendingHandler != null) {
            activity.pendingHandler.notifyDataSetChanged();
        }
    }

    @Override
    public final void onRewardedVideoAdClosed() {
    }

    @Override
    public final void onRewardedVideoAdFailedToLoad(int i) {
        activity.progressDialog.dismiss();
    }

    @Override
    public final void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public final void onRewardedVideoAdLoaded() {
        // show is called before dismissing the progress dialog, so the dialog stays up until the
        // ad is requested to appear.
        activity.rewardedAd.show();
        activity.progressDialog.dismiss();
    }

    @Override
    public final void onRewardedVideoAdOpened() {
    }

    @Override
    public final void onRewardedVideoCompleted() {
    }

    @Override
    public final void onRewardedVideoStarted() {
    }
}
