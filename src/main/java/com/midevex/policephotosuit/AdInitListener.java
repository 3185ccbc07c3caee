/*
 * Serves as the completion callback for mobile ads initialization and holds the main activity it
 * was created with.
 */
package com.midevex.policephotosuit;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

final class AdInitListener implements OnInitializationCompleteListener {
    AdInitListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * The status is ignored, so completion starts no further work from here.
     */
    @Override
    public final void onInitializationComplete(InitializationStatus status) {
    }

    final MainActivity activity;
}
