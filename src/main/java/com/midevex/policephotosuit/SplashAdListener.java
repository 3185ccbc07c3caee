/*
 * Ad listener that moves on from the editing activity through startIntent once the ad is closed;
 * on load it only defers to the base class.
 */
package com.midevex.policephotosuit;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

final class SplashAdListener extends AdListener {
    SplashAdListener(EditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdClosed() {
        Log.e(" Ad loading ", "  ========   Splashscreen  ===========   ");
        activity.startIntent();
    }

    @Override
    public final void onAdLoaded() {
        super.onAdLoaded();
    }

    final EditingActivity activity;
}
