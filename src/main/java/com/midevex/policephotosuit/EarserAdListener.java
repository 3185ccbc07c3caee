/*
 * Receives the Mobile Ads initialization-complete callback for EarserActivity and takes no action
 * on it.
 */
package com.midevex.policephotosuit;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

final class EarserAdListener implements OnInitializationCompleteListener {
    private final EarserActivity activity;

    EarserAdListener(EarserActivity activity) {
        this.activity = activity;
    }

    /**
     * The status argument is ignored.
     */
    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
