/*
 * Receives the Mobile Ads initialization-complete callback for CutingActivity and takes no action
 * on it.
 */
package com.midevex.policephotosuit;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

final class CutingAdListener implements OnInitializationCompleteListener {
    private final CutingActivity activity;

    CutingAdListener(CutingActivity activity) {
        this.activity = activity;
    }

    /**
     * The initialization status is ignored, so ad loading elsewhere does not wait on anything
     * here.
     */
    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
