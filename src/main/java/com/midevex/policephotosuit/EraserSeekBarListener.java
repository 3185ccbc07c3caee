/*
 * Applies the eraser screen's two seek bars to the shared EarserActivity.eraserView, then redraws
 * it.
 */
package com.midevex.policephotosuit;

import android.widget.SeekBar;

final class EraserSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final EarserActivity activity;

    EraserSeekBarListener(EarserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.seekBar_size:
                // Values of 10 or less are ignored and the previous brush stays. For example, 40
                // sets the stroke width to 40, the radius to 20 and the size to 40.
                if (progress > 10) {
                    EarserActivity.eraserView.erasePaint.setStrokeWidth(progress);
                    EarserActivity.eraserView.brushRadius = progress / 2.0f;
                    EarserActivity.eraserView.brushSize = progress;
                    break;
                }
                break;
            case R.id.seekBar_space:
                // The offset is double the bar value: 25 gives 50.
                EarserActivity.eraserView.toolOffset = progress * 2;
                break;
        }
        // Redraws after every change, including ignored size values.
        EarserActivity.eraserView.invalidate();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
