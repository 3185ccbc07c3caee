/*
 * Checks CutingActivity's outline cut under Robolectric. Before each test, a 200 by 300 picture is
 * written to the cache and its file uri is put in ImageUriHolder. An outline is drawn by mapping
 * photo pixels through the cut view's fit matrix into view points. Confirming through the save
 * control's dialog either hands a square cut to the eraser or does nothing. A last test crops the
 * same outline plain and feathered and compares how many partly transparent pixels each has.
 */
package com.midevex.policephotosuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutTest {

    @Before
    public void pickPhoto() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // launchingCutting is static, so it is reset here and every test starts from the same
        // value.
        ImageUriHolder.uri = Uri.fromFile(TestSupport.writePng(TestSupport.picture(200, 300), photo));
        EditingActivity.launchingCutting = false;
    }

    /** Draws a triangle over the photo: its corners at photo pixels (50,75), (150,75) and (50,225). */
    private static void drawTriangle(CutView view) {
        // Five x,y pairs in photo pixels: out along the top to (150,75), back to (100,75), down to
        // (50,225), then up the left side to (50,150). mapPoints rewrites them in place as view
        // coordinates before the stroke.
        float[] points = {50, 75, 150, 75, 100, 75, 50, 225, 50, 150};
        view.fit.mapPoints(points);
        TestSupport.stroke(view, points);
    }

    private static void confirm(CutingActivity activity, int button) {
        // The second child of the cut view's parent is clicked, which has to show
        // activity.alertDialog. After the chosen button is pressed, the main looper is idled so
        // posted work runs before any assert.
        ViewGroup root = (ViewGroup) activity.cutView.getParent();
        root.getChildAt(1).performClick();
        activity.alertDialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aClosedOutlineCutGoesToTheEraserWithTheOutsideTransparent() {
        CutingActivity activity = Robolectric.buildActivity(CutingActivity.class).setup().get();
        drawTriangle(activity.cutView);
        confirm(activity, DialogInterface.BUTTON_NEGATIVE);

        assertEquals(EarserActivity.class.getName(), TestSupport.nextStarted(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
        Bitmap cut = SharedData.sCachedBitmap;
        // The cut is a square half the screen width on a side. The pixel at side/8 from the
        // top-left lies inside the triangle and keeps the picture's red. The one two pixels in
        // from the bottom-right lies outside it and is fully transparent.
        int side = CutingActivity.screenWidth / 2;
        assertEquals(side, cut.getWidth());
        assertEquals(side, cut.getHeight());
        assertEquals(Color.RED, cut.getPixel(side / 8, side / 8));
        assertEquals(0, Color.alpha(cut.getPixel(side - 2, side - 2)));
    }

    @Test
    public void withNoClosedOutlineConfirmingDoesNothing() {
        CutingActivity activity = Robolectric.buildActivity(CutingActivity.class).setup().get();
        // A tap is no outline.
        TestSupport.tap(activity.cutView, 100, 100);
        confirm(activity, DialogInterface.BUTTON_NEGATIVE);
        // Without a closed outline nothing is started, the activity stays open, and cropBitmap
        // returns null.
        assertNull(TestSupport.nextStarted(activity));
        assertFalse(activity.isFinishing());
        assertNull(activity.cutView.cropBitmap());
    }

    /**
     * Counts pixels whose alpha is strictly between 10 and 245, neither nearly clear nor nearly
     * opaque; a sharp edge has few of these, a faded edge many.
     */
    private static int softPixels(Bitmap bitmap) {
        int soft = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int alpha = Color.alpha(bitmap.getPixel(x, y));
                if (alpha > 10 && alpha < 245) {
                    soft++;
                }
            }
        }
        return soft;
    }

    @Test
    public void aFeatheredCutFadesItsEdgeWhereThePlainOneIsSharp() {
        CutingActivity activity = Robolectric.buildActivity(CutingActivity.class).setup().get();
        drawTriangle(activity.cutView);
        // The same outline is cropped with feathering off, then on. The feathered crop must be
        // wider and have more than three times as many soft pixels.
        activity.cutView.setFeater(false);
        Bitmap plain = activity.cutView.cropBitmap();
        activity.cutView.setFeater(true);
        Bitmap feathered = activity.cutView.cropBitmap();
        assertTrue(feathered.getWidth() > plain.getWidth());
        assertTrue(softPixels(feathered) > 3 * softPixels(plain));
    }
}
