/*
 * Stand-in for the Smaato SOMA ads SDK, which no registry here serves: the called members only.
 * No banner or interstitial is ever ready.
 */
package com.smaato.soma;

public interface AdListenerInterface {
    void onReceiveAd(AdDownloaderInterface downloader, ReceivedBannerInterface banner);
}
