package com.midevex.policephotosuit;

import java.util.TimerTask;

/**
 * The splash's polling timer: every 500 ms it checks, on the activity's handler, whether the
 * interstitial has loaded. A loaded ad is shown (its listener goes on once it closes); after
 * MAX_TICKS ticks without one the splash goes on to the main screen.
 */
final class TimerTaskImpl extends TimerTask {
    static final int MAX_TICKS = 10;
    final SplashActivity activity;

    TimerTaskImpl(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.handler.post(new Runnable() {
            @Override
            public void run() {
                if (activity.timer == null) {
                    return;
                }
                activity.counter++;
                if (SplashActivity.interstitialAd.isLoaded()) {
                    stop();
                    SplashActivity.interstitialAd.show();
                } else if (activity.counter >= MAX_TICKS) {
                    stop();
                    SplashActivity.startMainActivity(activity);
                }
            }
        });
    }

    private void stop() {
        activity.timer.cancel();
        activity.timer = null;
    }
}
