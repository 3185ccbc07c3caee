package com.midevex.policephotosuit;

import com.google.android.gms.ads.AdListener;

/**
 * The splash interstitial's listener: once the ad is closed the app goes on to the main screen.
 */
final class InterstitialAdListener extends AdListener {
    final SplashActivity activity;

    InterstitialAdListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdClosed() {
        SplashActivity.startMainActivity(activity);
    }
}
