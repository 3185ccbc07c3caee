/*
 * Stand-in for the Smaato SOMA ads SDK, which no registry here serves: the called members only.
 * No banner or interstitial is ever ready.
 */
package com.smaato.soma.interstitial;

import android.content.Context;

import com.smaato.soma.AdSettings;

public final class Interstitial {
    private final AdSettings adSettings = new AdSettings();

    public Interstitial(Context context) {
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
    }

    public AdSettings getAdSettings() {
        return adSettings;
    }

    /** Never loads: isInterstitialReady stays false. */
    public void asyncLoadNewBanner() {
    }

    public boolean isInterstitialReady() {
        return false;
    }

    public void show() {
    }
}
