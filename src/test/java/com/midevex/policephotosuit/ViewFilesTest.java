/*
 * Checks ViewFilesActivity, reached through the main screen's viewfiles control, against the app's
 * folder in external storage: which saved pictures fill its grid, what a tap opens, and how the
 * static update method adds or removes paths in selectedPaths and swaps the list with the
 * empty-folder image.
 */
package com.midevex.policephotosuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Native graphics let Bitmap.compress write real PNG data for the saved pictures.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewFilesTest {
    private File folder;

    /**
     * Runs before each test: creates the folder, grants the storage permission and takes the
     * network away.
     */
    @Before
    public void appFolder() {
        folder = new File(Environment.getExternalStorageDirectory(), RuntimeEnvironment.getApplication().getString(R.string.app_name));
        folder.mkdirs();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestSupport.goOffline();
    }

    /** ViewFilesActivity as its only way in starts it: the control on the main screen. */
    private static ViewFilesActivity openFromMainScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.viewfiles).performClick();
        // The intent comes from MainActivity itself, so the screen starts as it does in the app.
        Intent intent = TestSupport.nextStarted(main);
        return Robolectric.buildActivity(ViewFilesActivity.class, intent).setup().get();
    }

    @Test
    public void savedPicturesShowInTheGridAndATapOpensTheShareScreen() throws Exception {
        File first = TestSupport.writePng(TestSupport.picture(40, 40), new File(folder, "Image_1.jpg"));
        TestSupport.writePng(TestSupport.picture(40, 40), new File(folder, "Image_2.jpg"));
        // notes.png stays out of selectedPaths, which holds just the two Image_ files; their
        // content is PNG despite the .jpg name.
        TestSupport.writePng(TestSupport.picture(40, 40), new File(folder, "notes.png"));
        ViewFilesActivity activity = openFromMainScreen();
        assertEquals(2, ViewFilesActivity.selectedPaths.size());
        assertEquals(View.VISIBLE, ViewFilesActivity.filesList.getVisibility());
        assertEquals(View.GONE, ViewFilesActivity.noFilesImage.getVisibility());
        // The list gets children only after layout and drawing, so framesUntil steps up to 200
        // frames of 16 ms.
        assertTrue(TestSupport.framesUntil(activity, () -> ViewFilesActivity.filesList.getChildCount() == 2));

        // The test does not rely on the order of selectedPaths; it looks up the first file's
        // index.
        int index = ViewFilesActivity.selectedPaths.indexOf(first.getPath());
        TestSupport.tapChild(ViewFilesActivity.filesList, index);
        Intent share = TestSupport.nextStarted(activity);
        assertEquals(Share_Activity.class.getName(), share.getComponent().getClassName());
        assertEquals(first.getPath(), share.getStringExtra("temp_savedPath"));
    }

    @Test
    public void withNoPicturesTheEmptyImageShowsAndUpdateSwapsItWithTheList() {
        // Leftover files would fill the list, so each one is deleted first.
        for (File file : folder.listFiles()) {
            file.delete();
        }
        openFromMainScreen();
        assertEquals(View.VISIBLE, ViewFilesActivity.noFilesImage.getVisibility());
        assertEquals(View.GONE, ViewFilesActivity.filesList.getVisibility());

        // A false flag adds the path and a true one removes it; the path need not exist on disk.
        ViewFilesActivity.update("/pictures/Image_3.jpg", false);
        assertEquals(View.VISIBLE, ViewFilesActivity.filesList.getVisibility());
        assertEquals(View.GONE, ViewFilesActivity.noFilesImage.getVisibility());
        ViewFilesActivity.update("/pictures/Image_3.jpg", true);
        assertEquals(0, ViewFilesActivity.selectedPaths.size());
        assertEquals(View.VISIBLE, ViewFilesActivity.noFilesImage.getVisibility());
    }
}
