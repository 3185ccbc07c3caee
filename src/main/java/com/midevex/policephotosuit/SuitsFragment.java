/*
 * Shows 28 suit pictures in a two-column staggered grid and keeps their lock state in
 * SharedData.cachedImages. A tap on an unlocked suit stores its position in
 * SharedData.sPendingCount and opens the gallery; the picked image's URI goes into ImageUriHolder
 * before CutingActivity starts. A tap on a locked suit, when online, loads a rewarded video and
 * shows it as soon as it has loaded. The reward writes false for that suit's key and rebuilds the
 * lock list.
 */
package com.midevex.policephotosuit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.ArrayList;

/**
 * The Suits tab: the 28 suits with an overlay on the locked ones. An unlocked suit asks for a
 * photo and goes on to CutingActivity; a locked one is unlocked by a rewarded video.
 */
public final class SuitsFragment extends Fragment implements ItemClickListener2, RewardedVideoAdListener {
    /**
     * Request code that onActivityResult matches to recognise the gallery pick.
     */
    static final int PICK_PHOTO = 131;
    /** Set when a reward unlocked a suit; the overlays are refreshed when this tab shows again. */
    public static boolean rewardUnlocked;

    /**
     * Array order sets the grid positions that sizeOptions refers to; position i holds suit i+1.
     */
    final int[] suitIds = {
            R.drawable.suit1, R.drawable.suit2, R.drawable.suit3, R.drawable.suit4, R.drawable.suit5,
            R.drawable.suit6, R.drawable.suit7, R.drawable.suit8, R.drawable.suit9, R.drawable.suit10,
            R.drawable.suit11, R.drawable.suit12, R.drawable.suit13, R.drawable.suit14, R.drawable.suit15,
            R.drawable.suit16, R.drawable.suit17, R.drawable.suit18, R.drawable.suit19, R.drawable.suit20,
            R.drawable.suit21, R.drawable.suit22, R.drawable.suit23, R.drawable.suit24, R.drawable.suit25,
            R.drawable.suit26, R.drawable.suit27, R.drawable.suit28
    };
    SuitsAdapter adapter;
    RewardedVideoAd rewardedAd;

    /**
     * One Boolean per suit in SharedData.cachedImages: true (locked) for the suits of
     * SharedData.sizeOptions whose key in SharedData.sizeNames is not yet false in the preferences
     * file that EditingActivity opens.
     */
    static void loadLockState(Context context, int suitCount) {
        // The preferences file is named after the package. A missing key reads as true, so a
        // listed suit starts locked.
        SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedData.cachedImages.clear();
        for (int i = 0; i < suitCount; i++) {
            SharedData.cachedImages.add(Boolean.FALSE);
        }
        for (int i = 0; i < SharedData.sizeOptions.length; i++) {
            // Each sizeOptions entry must be an index below suitCount, and sizeNames must be at
            // least as long. For example, sizeOptions {5} with no stored key locks position 5, the
            // sixth suit.
            SharedData.cachedImages.set(SharedData.sizeOptions[i], settings.getBoolean(SharedData.sizeNames[i], true));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The lock state is rebuilt each time the view is created, so it picks up unlocks saved
        // while the tab was away.
        loadLockState(getActivity(), suitIds.length);
        ArrayList<Integer> suits = new ArrayList<>();
        for (int id : suitIds) {
            suits.add(id);
        }
        RecyclerView grid = new RecyclerView(getActivity());
        grid.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new SuitsAdapter(getActivity(), suits, 0, 0);
        grid.setAdapter(adapter);
        // Taps come back through onClick and onLongClick with the grid position.
        grid.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), grid, this));
        return grid;
    }

    @Override
    public void onResume() {
        super.onResume();
        // rewardUnlocked is static, so an unlock flagged anywhere also refreshes this tab when it
        // resumes.
        if (rewardUnlocked) {
            refreshLocks();
        }
    }

    void refreshLocks() {
        // Cleared first, so later resumes do not reload again without a new unlock.
        rewardUnlocked = false;
        loadLockState(getActivity(), suitIds.length);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view, int position) {
        // The cast relies on loadLockState having filled an entry for every position.
        if ((Boolean) SharedData.cachedImages.get(position)) {
            // The connection is checked at tap time, not taken from MainActivity's onCreate check.
            if (!new NetworkChecker(getActivity()).isConnectingToInternet()) {
                MainActivity.No_Internet_Dialouge();
            } else {
                // Remembered so that onRewarded knows which suit to unlock.
                SharedData.sPendingCount = position;
                // Each tap fetches the instance again and makes this fragment its listener.
                rewardedAd = MobileAds.getRewardedVideoAdInstance(getActivity().getApplicationContext());
                rewardedAd.setRewardedVideoAdListener(this);
                rewardedAd.loadAd(getString(R.string.rewarded_video_ad_id), new AdRequest.Builder().build());
            }
            return;
        }
        SharedData.sPendingCount = position;
        // The result comes back to this fragment's onActivityResult, because the fragment started
        // the request.
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_PHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one with no data, leaves everything unchanged.
        if (requestCode == PICK_PHOTO && resultCode == Activity.RESULT_OK && data != null) {
            ImageUriHolder.uri = data.getData();
            EditingActivity.launchingCutting = false;
            startActivity(new Intent(getActivity(), CutingActivity.class));
        }
    }

    @Override
    public void onLongClick(View view, int position) {
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Unlocks every sizeOptions entry equal to the pending position; commit writes at once, so
        // refreshLocks reads the new value.
        for (int i = 0; i < SharedData.sizeOptions.length; i++) {
            if (SharedData.sizeOptions[i] == SharedData.sPendingCount) {
                getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE).edit()
                        .putBoolean(SharedData.sizeNames[i], false).commit();
            }
        }
        // refreshLocks calls getActivity(), so the fragment must still be attached when the reward
        // arrives.
        refreshLocks();
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // The video shows as soon as it loads; a failed load does nothing and the suit stays
        // locked.
        rewardedAd.show();
    }

    @Override
    public void onRewardedVideoAdClosed() {
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoCompleted() {
    }

    @Override
    public void onRewardedVideoStarted() {
    }
}
