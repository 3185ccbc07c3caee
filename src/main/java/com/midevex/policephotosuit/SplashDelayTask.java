package com.midevex.policephotosuit;

/**
 * The splash's offline path: goes on to the main screen once the delay is over.
 */
final class SplashDelayTask implements Runnable {
    final SplashActivity activity;

    SplashDelayTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SplashActivity.startMainActivity(activity);
    }
}
