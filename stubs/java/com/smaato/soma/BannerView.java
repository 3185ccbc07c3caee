/*
 * Stand-in for the Smaato SOMA ads SDK, which no registry here serves: the called members only.
 * No banner or interstitial is ever ready.
 */
package com.smaato.soma;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {
    private final AdSettings adSettings = new AdSettings();

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addAdListener(AdListenerInterface listener) {
    }

    public AdSettings getAdSettings() {
        return adSettings;
    }

    public void setAutoReloadEnabled(boolean enabled) {
    }

    public void setAutoReloadFrequency(int seconds) {
    }

    public void setLocationUpdateEnabled(boolean enabled) {
    }

    /** Never loads: the banner stays empty. */
    public void asyncLoadNewBanner() {
    }
}
