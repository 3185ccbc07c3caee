/*
 * Exercises EditingActivity under Robolectric, starting from the state the eraser's save leaves:
 * offline, the suits' lock state loaded for 28 suits, a 160 by 160 picture in
 * SharedData.sCachedBitmap, and a pending count of 3. The tests drive panels, tabs, dialogs and
 * menu items, send hand-built single and multi-pointer motion events, and compare what views draw
 * with decoded resources through Bitmap.sameAs. Many checks go through the activity's static views
 * (mainLayout, textInput, textDialogLayout) and static flags. Because those outlive any one
 * activity, the setup assigns every static value the tests depend on before a fresh activity is
 * built.
 */
package com.midevex.policephotosuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.midevex.policephotosuit.color.ColorPickerDialog;
import com.midevex.policephotosuit.color.ColorViewHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditingTest {
    /**
     * Kept so a test can pause and resume the same activity instance.
     */
    private ActivityController<EditingActivity> controller;
    private EditingActivity activity;

    /** EditingActivity as the eraser's save starts it: the photo cut and erased, suit 4 chosen. */
    @Before
    public void startAsTheEraserDoes() {
        TestSupport.goOffline();
        // 28 is also the number of tiles the suits tab is later expected to list.
        SuitsFragment.loadLockState(RuntimeEnvironment.getApplication(), 28);
        SharedData.sCachedBitmap = TestSupport.picture(160, 160);
        SharedData.sPendingCount = 3;
        EditingActivity.launchingCutting = false;
        controller = Robolectric.buildActivity(EditingActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Decodes a drawable resource so a test can compare it pixel for pixel with the bitmap a view
     * shows.
     */
    private Bitmap shown(int resId) {
        return BitmapFactory.decodeResource(activity.getResources(), resId);
    }

    /**
     * Builds one event from x,y pairs, pointer i getting id i; for example, four values give two
     * pointers with ids 0 and 1. Passing a shared downTime makes the events read as one gesture.
     * The trailing arguments are metaState 0, buttonState 0, x and y precision 1, deviceId 0,
     * edgeFlags 0, source 0 and flags 0.
     */
    private static MotionEvent event(long downTime, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private void tapTile(int position) {
        // Clicks the tile at position with a null view and id 0, as the gallery's item click
        // listener then receives it.
        activity.gallery.performItemClick(null, position, 0);
    }

    @Test
    public void composeMovesAndZoomsThePhotoAndChangesSuitAndBackground() {
        // The photo view shows the very bitmap held in SharedData, and the suit view shows suit4's
        // pixels.
        assertSame(SharedData.sCachedBitmap, ((BitmapDrawable) activity.cropImage.getDrawable()).getBitmap());
        assertTrue(((BitmapDrawable) activity.suitsImage.getDrawable()).getBitmap().sameAs(shown(R.drawable.suit4)));

        assertEquals(View.INVISIBLE, activity.mainLine.getVisibility());
        // mainLine starts invisible; clicking the suit image makes it and the toolbar visible.
        activity.suitsImage.performClick();
        assertEquals(View.VISIBLE, activity.mainLine.getVisibility());
        assertEquals(View.VISIBLE, activity.toolbar.getVisibility());

        // Fingers on the screen reach the photo through the suit over it, now that the panels are open.
        View photo = activity.cropImage;
        View screen = EditingActivity.mainLayout;
        // Waits for layout so the photo's centre can be computed in mainLayout's coordinates,
        // where the events are sent.
        TestSupport.framesUntil(activity, () -> photo.getWidth() > 0);
        float x = photo.getLeft() + photo.getWidth() / 2f, y = photo.getTop() + photo.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(event(t, MotionEvent.ACTION_DOWN, x, y));
        screen.dispatchTouchEvent(event(t, MotionEvent.ACTION_MOVE, x + 30, y + 20));
        screen.dispatchTouchEvent(event(t, MotionEvent.ACTION_UP, x + 30, y + 20));
        // A one-finger drag of (30, 20) moves the photo by exactly that translation.
        assertEquals(30f, photo.getTranslationX(), 0.01f);
        assertEquals(20f, photo.getTranslationY(), 0.01f);
        // Two fingers spread from 100 to 160 px apart, then hold still: the photo zooms 1.6 times.
        x += 30;
        // The pinch centres on the photo's moved centre. The second finger goes down 100 px from
        // the first, then each move spreads both fingers 5 px further, so the gap runs 2 × 60 =
        // 120 up to 2 × 80 = 160 and the scale reaches 160 / 100 = 1.6.
        y += 20;
        t = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(event(t, MotionEvent.ACTION_DOWN, x - 50, y));
        // ACTION_POINTER_DOWN, with index 1 shifted into the action's pointer-index bits, marks
        // pointer 1 as the finger going down.
        screen.dispatchTouchEvent(event(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 50, y, x + 50, y));
        for (int d = 60; d <= 80; d += 5) {
            screen.dispatchTouchEvent(event(t, MotionEvent.ACTION_MOVE, x - d, y, x + d, y));
        }
        assertEquals(1.6f, photo.getScaleX(), 0.03f);
        // A further move at the same 160 px gap leaves the scale at 1.6, so an unchanged spread
        // does not zoom again.
        screen.dispatchTouchEvent(event(t, MotionEvent.ACTION_MOVE, x - 80, y, x + 80, y));
        assertEquals(1.6f, photo.getScaleX(), 0.03f);

        // Suits tab: an unlocked suit is put on, a locked one offline brings the no-internet alert.
        activity.suitButton.performClick();
        assertEquals(View.VISIBLE, activity.galleryLayout.getVisibility());
        // Tile 5 puts on suit6. With the tab opened again, tile 7 shows an alert and leaves suit6
        // on.
        assertEquals(28, activity.gallery.getAdapter().getCount());
        tapTile(5);
        assertTrue(((BitmapDrawable) activity.suitsImage.getDrawable()).getBitmap().sameAs(shown(R.drawable.suit6)));
        activity.suitButton.performClick();
        tapTile(7);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(((BitmapDrawable) activity.suitsImage.getDrawable()).getBitmap().sameAs(shown(R.drawable.suit6)));

        // Backgrounds tab: a tile paints the background; tile 0's picker paints its colour.
        activity.patternButton.performClick();
        // There are 15 background tiles. Tile 2 sets a bg2 BitmapDrawable on mainLayout.
        // Confirming tile 0's picker with its positive button leaves a green ColorDrawable there.
        assertEquals(15, activity.gallery.getAdapter().getCount());
        tapTile(2);
        assertTrue(((BitmapDrawable) EditingActivity.mainLayout.getBackground()).getBitmap().sameAs(shown(R.drawable.bg2)));
        activity.patternButton.performClick();
        tapTile(0);
        ColorPickerDialog picker = (ColorPickerDialog) ShadowDialog.getLatestDialog();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.GREEN, ((ColorDrawable) EditingActivity.mainLayout.getBackground()).getColor());
    }

    @Test
    public void tabsToggleBetweenSuitsAndBackgroundsAndClose() {
        // pendingText names the last tab pressed. Pressing the other tab swaps the two flags and
        // keeps the gallery visible; pressing the open tab sets galleryLayout to GONE and clears
        // that tab's flag.
        activity.suitButton.performClick();
        assertEquals("suits", activity.pendingText);
        activity.patternButton.performClick();
        assertEquals("bgs", activity.pendingText);
        assertTrue(activity.bgsTabOn);
        assertFalse(activity.suitsTabOn);
        assertEquals(View.VISIBLE, activity.galleryLayout.getVisibility());
        activity.suitButton.performClick();
        assertEquals("suits", activity.pendingText);
        assertFalse(activity.bgsTabOn);
        activity.suitButton.performClick();
        assertEquals(View.GONE, activity.galleryLayout.getVisibility());
        assertFalse(activity.suitsTabOn);
    }

    @Test
    public void galleryTabGoesThroughCuttingAndErasingBackHereWithTheNewPhoto() throws Exception {
        // Choosing the gallery from the dialog starts an ACTION_PICK for a result. Feeding back
        // the picked file uri as RESULT_OK makes the activity start CutingActivity, with
        // ImageUriHolder.uri set to that uri.
        activity.galleryButton.performClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        choose.findViewById(R.id.OpenGallery).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picked = Uri.fromFile(TestSupport.writePng(TestSupport.picture(60, 60), new File(activity.getCacheDir(), "new.png")));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(CutingActivity.class.getName(), TestSupport.nextStarted(activity).getComponent().getClassName());
        assertEquals(picked, ImageUriHolder.uri);

        // The cut goes to the eraser, whose save returns here instead of opening a new editor.
        SharedData.sCachedBitmap = TestSupport.picture(80, 80);
        // Loops until nextStarted gives null, so no earlier intent can be taken for one the eraser
        // starts.
        while (TestSupport.nextStarted(activity) != null) {
            // the gallery pick is still listed among the started activities
        }
        EarserActivity eraser = Robolectric.buildActivity(EarserActivity.class).setup().get();
        // The eraser's save starts nothing and leaves launchingCutting false. Pausing and resuming
        // this activity then shows the new sCachedBitmap itself.
        shadowOf(eraser).clickMenuItem(R.id.savebutton1);
        assertNull(TestSupport.nextStarted(eraser));
        assertFalse(EditingActivity.launchingCutting);
        controller.pause().resume();
        assertSame(SharedData.sCachedBitmap, ((BitmapDrawable) activity.cropImage.getDrawable()).getBitmap());
    }

    private ClipArt addText(String text) {
        // Opens the text panel, types the text and presses done. Returns the last child of
        // mainLayout as a ClipArt when done added a child, or null when the child count did not
        // grow.
        activity.textButton.performClick();
        EditingActivity.textInput.setText(text);
        int before = EditingActivity.mainLayout.getChildCount();
        activity.doneImage.performClick();
        return EditingActivity.mainLayout.getChildCount() > before
                ? (ClipArt) EditingActivity.mainLayout.getChildAt(EditingActivity.mainLayout.getChildCount() - 1) : null;
    }

    @Test
    public void textTakesFontStyleAndColourAndBecomesAClipArtThatADoubleTapEdits() {
        activity.textButton.performClick();
        assertEquals(View.VISIBLE, EditingActivity.textDialogLayout.getVisibility());
        // Waits until at least four swatches are laid out, then taps swatch 3, whose colour
        // #489ebf the input takes.
        assertTrue(TestSupport.framesUntil(activity, () -> activity.colorRecycler.getChildCount() > 3));
        TestSupport.tapChild(activity.colorRecycler, 3);
        assertEquals(Color.parseColor("#489ebf"), EditingActivity.textInput.getCurrentTextColor());
        // The picker icon's holder, reused for swatch 3, shows that colour.
        ColorViewHolder reused = activity.colorAdapter.createViewHolder(activity.colorRecycler, 0);
        // Binding position 0, then 3, checks that rebinding replaces the picker icon's look. The
        // new background is drawn into a 40 by 40 bitmap and its centre pixel must be swatch 3's
        // colour.
        activity.colorAdapter.bindViewHolder(reused, 0);
        activity.colorAdapter.bindViewHolder(reused, 3);
        Bitmap swatch = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        reused.itemView.getBackground().setBounds(0, 0, 40, 40);
        reused.itemView.getBackground().draw(new Canvas(swatch));
        assertEquals(Color.parseColor("#489ebf"), swatch.getPixel(20, 20));
        // Spinner item 1 gives textStyle 1 and a bold input typeface once the looper runs the
        // selection callback.
        activity.boldItalicSpinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.textStyle);
        assertTrue(EditingActivity.textInput.getTypeface().isBold());

        // Swatch 0 opens the custom picker for the text colour.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // defaultTextColor is set before swatch 0 is tapped. Confirming the picker turns the text
        // magenta, while mainLayout keeps the white set just before, so this picker changes only
        // the text colour.
        EditingActivity.defaultTextColor = Color.MAGENTA;
        TestSupport.tapChild(activity.colorRecycler, 0);
        ColorPickerDialog picker = (ColorPickerDialog) ShadowDialog.getLatestDialog();
        int background = Color.WHITE;
        EditingActivity.mainLayout.setBackgroundColor(background);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.MAGENTA, EditingActivity.textInput.getCurrentTextColor());
        assertEquals(background, ((ColorDrawable) EditingActivity.mainLayout.getBackground()).getColor());

        EditingActivity.textInput.setText("Hello");
        activity.doneImage.performClick();
        // Done adds the text as mainLayout's last child, rendered by textAsBitmap at size 40 with
        // the chosen colour and typeface, and hides the panel. After layout, the image matrix
        // draws that bitmap at its own pixel size, within 1 px.
        ClipArt art = (ClipArt) EditingActivity.mainLayout.getChildAt(EditingActivity.mainLayout.getChildCount() - 1);
        Bitmap rendered = ((BitmapDrawable) art.textImage.getDrawable()).getBitmap();
        assertTrue(rendered.sameAs(EditingActivity.textAsBitmap("Hello", 40, Color.MAGENTA, EditingActivity.textInput.getTypeface())));
        assertEquals(View.GONE, EditingActivity.textDialogLayout.getVisibility());
        TestSupport.framesUntil(activity, () -> art.textImage.getWidth() > 0);
        RectF drawn = drawn(art);
        assertEquals(rendered.getWidth(), drawn.width(), 1f);
        assertEquals(rendered.getHeight(), drawn.height(), 1f);

        // Empty text adds no child and shows a toast instead.
        assertNull(addText(""));
        assertEquals("please enter text", ShadowToast.getTextOfLatestToast());

        // A double tap reopens the panel with the item's text; done updates that item.
        activity.disable();
        // Two down-up pairs at the item's centre, starting 100 ms apart with each up 30 ms after
        // its down, make the double tap.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < 2; i++) {
            art.dispatchTouchEvent(MotionEvent.obtain(t + i * 100, t + i * 100, MotionEvent.ACTION_DOWN, art.getWidth() / 2f, art.getHeight() / 2f, 0));
            art.dispatchTouchEvent(MotionEvent.obtain(t + i * 100, t + i * 100 + 30, MotionEvent.ACTION_UP, art.getWidth() / 2f, art.getHeight() / 2f, 0));
        }
        assertEquals(View.VISIBLE, EditingActivity.textDialogLayout.getVisibility());
        assertEquals("Hello", EditingActivity.textInput.getText().toString());
        EditingActivity.textInput.setText("Hello there");
        activity.doneImage.performClick();
        // Done edits textItems entry 0 and re-renders the same clip art. The new bitmap's width
        // differs, and it is still drawn at its own width-to-height ratio within 0.05.
        assertEquals("Hello there", ((TextItem) EditingActivity.textItems.get(0)).text);
        Bitmap edited = ((BitmapDrawable) art.textImage.getDrawable()).getBitmap();
        assertNotEquals(rendered.getWidth(), edited.getWidth());
        drawn = drawn(art);
        assertEquals((float) edited.getWidth() / edited.getHeight(), drawn.width() / drawn.height(), 0.05f);
    }

    /** Where a clip art's image view draws its text, in the view's own pixels. */
    private static RectF drawn(ClipArt art) {
        // Maps the drawable's bounds through the image matrix, giving the scaled and offset
        // rectangle actually drawn.
        RectF drawn = new RectF(art.textImage.getDrawable().getBounds());
        art.textImage.getImageMatrix().mapRect(drawn);
        return drawn;
    }

    @Test
    public void aClipArtDragsResizesNoSmallerThanItsMinimumRotatesWithinAFullTurnAndDeletes() {
        ClipArt art = addText("Moving text");
        TestSupport.framesUntil(activity, () -> art.getWidth() > 0);
        // From leftMargin 100, a 30 px drag to the right gives 130, so the margin moves by the
        // pointer's change rather than to its position.
        art.layoutParams.leftMargin = 100;
        long t = SystemClock.uptimeMillis();
        art.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, 250, 0));
        art.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 180, 250, 0));
        assertEquals(130, art.layoutParams.leftMargin);

        // Child 4 resizes. A 30 px drag widens the item by 60, twice the drag. Dragging back by
        // the item's full width would go below its minimum, so the width stays at width + 60.
        View resize = art.getChildAt(4);
        int width = art.getWidth();
        resize.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 300, 0));
        resize.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 330, 300, 0));
        assertEquals(width + 60, art.layoutParams.width);
        resize.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 300 - width, 300, 0));
        assertEquals(width + 60, art.layoutParams.width);
        TestSupport.framesUntil(activity, () -> art.getWidth() == width + 60);
        Bitmap text = ((BitmapDrawable) art.textImage.getDrawable()).getBitmap();
        RectF resized = drawn(art);
        // Once laid out at the new width, the text keeps its own aspect ratio within 0.05.
        assertEquals((float) text.getWidth() / text.getHeight(), resized.width() / resized.height(), 0.05f);

        // Child 3 rotates. From 350 degrees, the pointer moves from 100 px above the centre to 100
        // px right of it, a quarter turn clockwise, so the rotation wraps to 350 + 90 - 360 = 80.
        // The centre is in screen coordinates: mainLayout's location plus the margins plus half
        // the size.
        View rotate = art.getChildAt(3);
        art.setRotation(350);
        int[] at = new int[2];
        EditingActivity.mainLayout.getLocationOnScreen(at);
        int cx = art.layoutParams.leftMargin + art.getWidth() / 2 + at[0];
        int cy = art.layoutParams.topMargin + art.getHeight() / 2 + at[1];
        rotate.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cx, cy - 100, 0));
        rotate.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, cx + 100, cy, 0));
        assertEquals(80f, art.getRotation(), 0.5f);

        // Turned, a drag of 300 px straight down grows it across by the drag's part along its turned height.
        int height = art.getHeight();
        resize.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 300, 0));
        resize.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 300, 600, 0));
        // Worked: at 80 degrees, sin(10°) ≈ 0.174, so 300 px down counts as (int) 52.1 = 52 px
        // along the turned height, and the height grows by 2 × 52 = 104.
        assertEquals(height + 2 * (int) (300 * Math.sin(Math.toRadians(90 - art.getRotation()))), art.layoutParams.height);

        // Child 2 deletes; after its click the item is no longer in mainLayout.
        art.getChildAt(2).performClick();
        assertEquals(-1, EditingActivity.mainLayout.indexOfChild(art));
    }

    private Intent save() {
        // Clicks the Save menu item and returns the next started intent, or null when nothing
        // started.
        shadowOf(activity).clickMenuItem(R.id.Save);
        return TestSupport.nextStarted(activity);
    }

    @Test
    public void saveWritesAScreenSizedJpegListsItAndOpensTheShareScreen() {
        // selectedPaths is static, so it is cleared first; that way the later contains check
        // proves this save listed its path. The file name is Image_ plus two six-digit groups and
        // .jpg, its folder is named after app_name, and it decodes at screen size.
        ViewFilesActivity.selectedPaths.clear();
        Intent share = save();
        assertEquals(Share_Activity.class.getName(), share.getComponent().getClassName());
        String path = share.getStringExtra("temp_savedPath");
        File saved = new File(path);
        assertTrue(saved.getName().matches("Image_\\d{6}_\\d{6}\\.jpg"));
        assertEquals(activity.getString(R.string.app_name), saved.getParentFile().getName());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        assertEquals(EditingActivity.screenWidth, bounds.outWidth);
        assertEquals(EditingActivity.screenHeight, bounds.outHeight);
        assertTrue(ViewFilesActivity.selectedPaths.contains(path));

        // With its folder gone the JPEG can't be written: no share screen, the bars come back.
        for (File file : saved.getParentFile().listFiles()) {
            // The folder has to be emptied first, because File.delete cannot remove a directory
            // that still holds files.
            file.delete();
        }
        saved.getParentFile().delete();
        assertNull(save());
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        // The failed save shows its toast and makes the toolbar visible again.
        assertEquals(View.VISIBLE, activity.toolbar.getVisibility());
    }

    @Test
    public void onlineEveryThirdSaveAsksForARatingUntilRated() {
        // With isOnline true, saves 1 and 2 open sharing. Save 3 shows rateDialog and starts
        // nothing, and Not now then opens sharing.
        activity.isOnline = true;
        assertEquals(Share_Activity.class.getName(), save().getComponent().getClassName());
        assertEquals(Share_Activity.class.getName(), save().getComponent().getClassName());
        assertNull(save());
        assertTrue(activity.rateDialog.isShowing());
        activity.rateDialog.findViewById(R.id.notnowImage).performClick();
        assertEquals(Share_Activity.class.getName(), TestSupport.nextStarted(activity).getComponent().getClassName());

        save();
        save();
        assertNull(save());
        activity.rateDialog.findViewById(R.id.rateimage).performClick();
        Intent store = TestSupport.nextStarted(activity);
        assertEquals("market://details?id=" + activity.getPackageName(), store.getData().toString());
        assertFalse(activity.rateDialog.isShowing());

        save();
        save();
        assertEquals(Share_Activity.class.getName(), save().getComponent().getClassName());
    }
}
