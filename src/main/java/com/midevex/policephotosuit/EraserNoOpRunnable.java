/*
 * A Runnable whose run method does nothing when posted or called.
 */
package com.midevex.policephotosuit;

final class EraserNoOpRunnable implements Runnable {
    private final EraserView view;

    EraserNoOpRunnable(EraserView view) {
        this.view = view;
    }

    @Override
    public final void run() {
    }
}
