/*
 * Stand-in for the Smaato SOMA ads SDK, which no registry here serves: the called members only.
 * No banner or interstitial is ever ready.
 */
package com.smaato.soma.interstitial;

public interface InterstitialAdListener {
    void onWillShow();

    void onWillClose();

    void onWillOpenLandingPage();

    void onReadyToShow();

    void onFailedToLoadAd();
}
