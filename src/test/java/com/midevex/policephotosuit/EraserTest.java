/*
 * Drives the eraser screen with real tool clicks and touch events, then reads the mask bitmap's
 * pixels to check erasing, undo and redo, repair, automatic region clearing, reset and save. It
 * also checks the size and offset seek bars, and runs FloodFiller directly on a small bitmap.
 * start seeds the shared static picture before each launch, because the activity and its
 * EraserView live in statics that outlive a test. Mask coordinates are turned into view
 * coordinates through the view's drawMatrix, and a frame is drawn after each event so that
 * per-frame drawing runs as on a device.
 */
package com.midevex.policephotosuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.midevex.policephotosuit.floodfill.FloodFiller;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Native graphics give real Bitmap pixels and Canvas drawing, which every pixel assertion here
 * depends on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraserTest {

    /**
     * Rewrites the static inputs before each launch, because earlier tests leave them changed;
     * setup() runs create, start and resume, so eraserView and its mask exist when this returns.
     */
    private static EarserActivity start() {
        SharedData.sCachedBitmap = TestSupport.picture(160, 160);
        EditingActivity.launchingCutting = false;
        return Robolectric.buildActivity(EarserActivity.class).setup().get();
    }

    /** Maps a mask pixel to the view point under it. */
    private static float[] onView(EraserView view, float x, float y) {
        // mapPoints writes the result back into the same array. For example, with a scale of 2 and
        // a shift of 10, mask pixel (20, 20) comes back as (50, 50).
        float[] point = {x, y};
        view.drawMatrix.mapPoints(point);
        return point;
    }

    /**
     * A finger stroke over mask pixels (x0, y0) to (x1, y1), the view drawn after every event as the
     * screen would: the tool works toolOffset pixels above the finger.
     */
    private static void stroke(EraserView view, float x0, float y0, float x1, float y1) {
        // An off-screen canvas the size of the view, so each draw call does the view's full
        // drawing work without a window.
        Canvas screen = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        long t = SystemClock.uptimeMillis();
        // Eleven events: i = 0 is DOWN, 1 to 9 are MOVE and 10 is UP, 20 ms apart. Each step
        // covers a tenth of the way, so x from 10 to 60 visits 10, 15, … 60.
        for (int i = 0; i <= 10; i++) {
            float[] p = onView(view, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10);
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Adding toolOffset to y puts the finger below the target, so the tool point, which
            // works that far above the finger, lands on the wanted mask pixel.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, p[0], p[1] + view.toolOffset, 0));
            view.draw(screen);
        }
    }

    /** Picks a tool, then a frame is drawn as the screen would. */
    private static void tool(EarserActivity activity, int layoutId) {
        activity.findViewById(layoutId).performClick();
        EraserView view = EarserActivity.eraserView;
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void eraseUndoRedoRepairAutoResetAndSave() throws Exception {
        EarserActivity activity = start();
        EraserView view = EarserActivity.eraserView;
        Bitmap mask = view.maskBitmap;
        // Before any edit, the mask holds the picture's blue at this pixel.
        assertEquals(Color.BLUE, mask.getPixel(20, 20));

        tool(activity, R.id.earseLayout);
        stroke(view, 10, 20, 60, 20);
        // Snapshot taken between the two strokes; after one undo the mask must equal it exactly.
        Bitmap afterFirst = mask.copy(mask.getConfig(), false);
        stroke(view, 10, 140, 60, 140);
        assertEquals(0, Color.alpha(mask.getPixel(30, 20)));
        assertEquals(0, Color.alpha(mask.getPixel(30, 140)));

        // The picture panned in zoom mode: undo still lands the snapshot pixel for pixel.
        tool(activity, R.id.zoomLayout);
        long t = SystemClock.uptimeMillis();
        // A pan from (100, 100) to (140, 130) moves the picture by (40, 30) on screen, while the
        // mask's own pixels stay where they are.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 140, 130, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 140, 130, 0));
        // The first undo removes only the second stroke, the second undo restores the first
        // stroke's row, and redo reapplies only the first stroke, so row 140 stays blue.
        tool(activity, R.id.undoLayout);
        assertTrue(afterFirst.sameAs(mask));
        tool(activity, R.id.undoLayout);
        assertEquals(Color.BLUE, mask.getPixel(30, 20));
        tool(activity, R.id.redoLayout);
        assertEquals(0, Color.alpha(mask.getPixel(30, 20)));
        assertEquals(Color.BLUE, mask.getPixel(30, 140));

        tool(activity, R.id.settingsLayout);
        // With this tool picked, the same stroke paints the picture back over the erased row.
        stroke(view, 10, 20, 60, 20);
        assertEquals(Color.BLUE, mask.getPixel(30, 20));

        // Auto clears the touched region of one colour: the blue field, not the red square.
        tool(activity, R.id.autoLayout);
        // Start and end at the same point, so the whole stroke is a tap at (8, 100). The clearing
        // finishes after the call returns, so the test polls for up to five seconds.
        stroke(view, 8, 100, 8, 100);
        assertTrue(TestSupport.idleUntil(() -> Color.alpha(mask.getPixel(150, 150)) == 0, 5_000));
        assertEquals(Color.RED, mask.getPixel(80, 80));

        shadowOf(activity).clickMenuItem(R.id.reset1);
        // Reset asks for confirmation first; idling the main looper runs the work the positive
        // button posts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.BLUE, mask.getPixel(150, 150));

        shadowOf(activity).clickMenuItem(R.id.savebutton1);
        // Save hands over this mask object itself, not a copy, then opens EditingActivity and
        // finishes.
        assertSame(mask, SharedData.sCachedBitmap);
        assertEquals(EditingActivity.class.getName(), TestSupport.nextStarted(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aResumeKeepsTheOneBanner() {
        // Sets the static context before launch, since statics survive from earlier tests.
        SplashActivity.appContext = RuntimeEnvironment.getApplication();
        SharedData.sCachedBitmap = TestSupport.picture(160, 160);
        ActivityController<EarserActivity> controller = Robolectric.buildActivity(EarserActivity.class).setup();
        // A pause and resume cycle must leave one child in the banner container, not add another.
        controller.pause().resume();
        assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.banner_earser)).getChildCount());
    }

    @Test
    public void barsSetBrushSizeAndOffsetIgnoringSizesOfTenOrLess() {
        EarserActivity activity = start();
        SeekBar size = activity.findViewById(R.id.seekBar_size);
        SeekBar space = activity.findViewById(R.id.seekBar_space);
        size.setProgress(40);
        space.setProgress(25);
        // Progress 40 gives brushSize 40 and radius 20 (half of it); progress 25 on the space bar
        // gives toolOffset 50 (double).
        assertEquals(20f, EarserActivity.eraserView.brushRadius, 0f);
        assertEquals(40, EarserActivity.eraserView.brushSize);
        assertEquals(50, EarserActivity.eraserView.toolOffset);
        // A size of 8 is at or below the cutoff of 10, so brushSize keeps its previous 40.
        size.setProgress(8);
        assertEquals(40, EarserActivity.eraserView.brushSize);
    }

    @Test
    public void floodFillTakesTheConnectedRegionWithinTheTolerance() {
        // A grey 30×10 field. Column 10 is a black wall. Column 5 differs from the seed by 8 per
        // channel, within tolerance 10. Pixel (2, 2) differs by 12 in red, which is outside it.
        Bitmap bitmap = Bitmap.createBitmap(30, 10, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(100, 100, 100));
        for (int y = 0; y < 10; y++) {
            bitmap.setPixel(10, y, Color.BLACK);
            bitmap.setPixel(5, y, Color.rgb(108, 100, 92));
        }
        bitmap.setPixel(2, 2, Color.rgb(112, 100, 100));
        FloodFiller filler = new FloodFiller(bitmap, bitmap.getPixel(0, 0), Color.TRANSPARENT);
        filler.setTolerance(10);
        filler.floodFill(0, 0);
        // (9, 9) can only be reached by crossing column 5, so this proves the fill passes through
        // within-tolerance colours. (20, 5) lies past the wall and stays grey.
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(9, 9));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(5, 5));
        assertEquals(Color.rgb(112, 100, 100), bitmap.getPixel(2, 2));
        assertEquals(Color.BLACK, bitmap.getPixel(10, 5));
        assertNotEquals(Color.TRANSPARENT, bitmap.getPixel(20, 5));
    }
}
