/*
 * Listens to EditingActivity's interstitial ad. Closing the ad clears the activity's
 * interstitialAd reference and calls startIntent, so the next step runs only after the user
 * dismisses the ad.
 */
package com.midevex.policephotosuit;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

final class EditingAdListener extends AdListener {
    private final EditingActivity activity;

    EditingAdListener(EditingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onAdClosed() {
        Log.e(" Ad loading ", "  ========   Splashscreen  ===========   ");
        this.activity.interstitialAd = null;
        this.activity.startIntent();
    }

    @Override
    public final void onAdLoaded() {
        super.onAdLoaded();
    }
}
