/*
 * Receives the ads SDK's initialization-complete callback on behalf of a Share_Activity; the
 * callback body is empty, so the reported status is discarded.
 */
package com.midevex.policephotosuit;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

final class AdInitListener2 implements OnInitializationCompleteListener {
    final Share_Activity activity;

    AdInitListener2(Share_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
    }
}
