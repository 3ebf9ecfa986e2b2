/*
 * Checks the live page outline. setUp boots the app and points the camera.image property at a
 * saved JPEG of a page turned 8 degrees. The test opens the scanner from Home's document entrance,
 * switches detection on and waits for corner coordinates from the presenter. It checks that the
 * corners are in clockwise order, lie inside the middle 90 percent of the preview and span more
 * than 40 percent of its width. tearDown clears the property and takes the activity through pause,
 * stop and destroy.
 */
package com.dorrador.bigbang.ocr.scan;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.storage.MmkvStore;

import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * With document detection switched on, the preview frames are searched for the page and its
 * outline is placed over the preview where the page is.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveOutlineTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private ActivityController<ScannerActivity> controller;

    @Before
    public void setUp() throws Exception {
        app = ScannerTestSupport.boot();
        // The photo is 1200x1600 with a 760x1040 page turned 8 degrees about its middle; a null
        // corner array means the page's corners are not reported back.
        File jpeg = ScannerTestSupport.saveJpeg(ScannerTestSupport.pagePhoto(1200, 1600, 760, 1040, 8f, null), tmp.getRoot(), "page.jpg");
        System.setProperty("camera.image", jpeg.getAbsolutePath());
    }

    @After
    public void tearDown() {
        System.clearProperty("camera.image");
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void theOutlineFollowsThePage() {
        controller = Robolectric.buildActivity(ScannerActivity.class, ScannerTestSupport.fromHome(R.id.fragment_home_doc_scant_layout)).setup();
        ScannerActivity activity = controller.get();
        ScannerTestSupport.waitFor("the camera", 5000, () -> activity.presenter.imageCapture != null);
        // Spaces this tap from earlier ones, since the screen ignores a tap within 100 ms of the
        // one before.
        ScannerTestSupport.userPause();
        activity.findViewById(R.id.iv_file_detection).performClick();
        assertTrue(MmkvStore.instance.getBoolean("check_document", false));

        // Waits for a real outline: the second x must exceed the first, which an array of zeros
        // never passes.
        ScannerTestSupport.waitFor("the outline", 20000, () -> activity.presenter.cornerOffsets != null
                && activity.presenter.cornerOffsets[1] > activity.presenter.cornerOffsets[0]);
        // The test reads x coordinates from cornerOffsets and y coordinates from lastCorners, then
        // measures both against the surfaceview's size.
        int[] xs = activity.presenter.cornerOffsets;
        int[] ys = activity.presenter.lastCorners;
        int width = activity.surfaceview.getWidth();
        int height = activity.surfaceview.getHeight();
        // clockwise from the top left, inside the preview, around its middle part
        assertTrue(xs[0] < xs[1] && xs[3] < xs[2] && ys[0] < ys[3] && ys[1] < ys[2]);
        for (int i = 0; i < 4; i++) {
            assertTrue("x " + xs[i] + " of " + width, xs[i] > width * 0.05 && xs[i] < width * 0.95);
            assertTrue("y " + ys[i] + " of " + height, ys[i] > height * 0.05 && ys[i] < height * 0.95);
        }
        assertTrue((xs[1] - xs[0]) > width * 0.4);
    }
}
