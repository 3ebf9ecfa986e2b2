/*
 * Checks multi-shot document capture through ScannerActivity, opened from Home's document
 * entrance, with a page photo turned -7 degrees as the camera picture. One test takes two shots
 * and follows the thumbnail into the editor's intent, checking each page's straightened image and
 * saved files. One pauses the choreographer and draws the shot preview twice to see its outline
 * survive a redraw. One taps the mode strip with a page taken and checks both the cancel and the
 * confirm path of the dialog. setUp stores the multi-page choice before any scanner is built.
 */
package com.dorrador.bigbang.ocr.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.bitmap.util.BitmapUtil;
import app.storage.MmkvStore;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;
import com.dorrador.bigbang.ocr.scan.ui.view.FrameImageView;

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
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

/**
 * In multi-shot document mode each shot adds a page; the thumbnail opens the editor with all of
 * them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MultiPageCaptureTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private ActivityController<ScannerActivity> controller;

    @Before
    public void setUp() throws Exception {
        app = ScannerTestSupport.boot();
        // the user's last choice: several pages per document
        MmkvStore.instance.putBoolean("single_photo_select", false);
        Bitmap photo = ScannerTestSupport.pagePhoto(1200, 1600, 760, 1040, -7f, null);
        File jpeg = ScannerTestSupport.saveJpeg(photo, tmp.getRoot(), "page.jpg");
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
    public void twoShotsGiveTwoPages() {
        controller = Robolectric.buildActivity(ScannerActivity.class, ScannerTestSupport.fromHome(R.id.fragment_home_doc_scant_layout)).setup();
        ScannerActivity activity = controller.get();
        ScannerTestSupport.waitFor("the camera", 5000, () -> activity.presenter.imageCapture != null);

        for (int shot = 1; shot <= 2; shot++) {
            final int pages = shot;
            // Each click needs this pause, because the screen ignores a tap within 100 ms of the
            // one before.
            ScannerTestSupport.userPause();
            activity.shootButton.performClick();
            ScannerTestSupport.waitFor("page " + shot, 20000, () -> activity.scannedFiles.size() == pages
                    && !activity.presenter.processing && !activity.allClicksDisabled);
            // The counter's text must show the page count: 1 after the first shot, 2 after the
            // second.
            ScannerTestSupport.waitFor("the counter", 5000, () -> String.valueOf(pages).equals(activity.picCountView.getText().toString()));
        }
        assertEquals(View.VISIBLE, activity.completedPicLayout.getVisibility());

        ScannerTestSupport.userPause();

        activity.thumbnailView.performClick();
        ScannerTestSupport.waitFor("the editor", 20000, () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent editor = shadowOf(activity).getNextStartedActivity();
        // The editor receives every page as ScanFile parcels under the path_data_list extra.
        ArrayList<ScanFile> pages = editor.getParcelableArrayListExtra("path_data_list");
        assertEquals(2, pages.size());
        assertNotEquals(pages.get(0).path, pages.get(1).path);
        for (ScanFile page : pages) {
            // tempPath holds the corrected page, which must be portrait and show level rows of
            // print; the photo's 7-degree turn would fail hasHorizontalLines if the page were not
            // straightened.
            Bitmap corrected = BitmapUtil.decodeFile(page.tempPath);
            assertTrue(corrected.getHeight() > corrected.getWidth());
            assertTrue(ScannerTestSupport.hasHorizontalLines(corrected));
            assertTrue(new File(page.path).isFile());
            assertTrue(new File(page.ocrFilePath).isFile());
        }
    }

    @Test
    public void theShotKeepsItsOutlineWhenDrawnAgain() {
        controller = Robolectric.buildActivity(ScannerActivity.class, ScannerTestSupport.fromHome(R.id.fragment_home_doc_scant_layout)).setup();
        ScannerActivity activity = controller.get();
        ScannerTestSupport.waitFor("the camera", 5000, () -> activity.presenter.imageCapture != null);
        // frames come one by one as the clock runs, as on a phone
        ShadowChoreographer.setPaused(true);
        ScannerTestSupport.userPause();
        activity.shootButton.performClick();
        FrameImageView preview = activity.ivPreview;
        // Waits until the preview is shown, laid out with a nonzero width and given its corners.
        ScannerTestSupport.waitFor("the shot with the page outlined", 20000, () -> preview.getVisibility() == View.VISIBLE
                && preview.getWidth() > 0 && preview.corners != null);

        // the screen draws the shot, then again (a layout pass, the next frame of its flight)
        Bitmap first = Bitmap.createBitmap(preview.getWidth(), preview.getHeight(), Bitmap.Config.ARGB_8888);
        preview.draw(new Canvas(first));
        Bitmap again = Bitmap.createBitmap(preview.getWidth(), preview.getHeight(), Bitmap.Config.ARGB_8888);
        preview.draw(new Canvas(again));
        // The second draw must match the first pixel for pixel, so a redraw does not lose the
        // outline drawn over the shot.
        assertTrue("the outline is still drawn", again.sameAs(first));
        // The page is then allowed to finish processing before teardown.
        ScannerTestSupport.waitFor("the page", 20000, () -> activity.scannedFiles.size() == 1
                && !activity.presenter.processing && !activity.allClicksDisabled);
    }

    /** A finger taps the mode strip's item at position. */
    private static void tapMode(ScannerActivity activity, int position) {
        ocr.scan.anim.update.WheelPicker<?> strip = activity.mHorizontalSelectedView;
        int size = strip.getItemSize();
        // This is the centre x of the item at position: the current item sits in the middle of the
        // strip, and the others follow at one item width each. Example: width 1000, size 200,
        // currentIndex 2 and position 0 give 400 + (0 - 2 + 0.5) × 200 = 100, the middle of the
        // first item.
        float x = (strip.getWidth() - size) / 2f + (position - strip.currentIndex + 0.5f) * size;
        long t = SystemClock.uptimeMillis();
        ScannerTestSupport.userPause();
        // A down and an up 60 ms apart at the same point at mid-height, with no movement between
        // them.
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, strip.getHeight() / 2f, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, strip.getHeight() / 2f, 0));
        ScannerTestSupport.userPause();
    }

    @Test
    public void switchingModeWithAPageTakenAsksFirst() {
        controller = Robolectric.buildActivity(ScannerActivity.class, ScannerTestSupport.fromHome(R.id.fragment_home_doc_scant_layout)).setup();
        ScannerActivity activity = controller.get();
        ScannerTestSupport.waitFor("the camera", 5000, () -> activity.presenter.imageCapture != null);
        ScannerTestSupport.userPause();
        activity.shootButton.performClick();
        ScannerTestSupport.waitFor("the page", 20000, () -> activity.scannedFiles.size() == 1
                && !activity.presenter.processing && !activity.allClicksDisabled);

        // PPT on the strip: the scanner asks; cancel keeps the page and the document mode
        tapMode(activity, 0);
        assertTrue("the scanner asks", ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ScannerTestSupport.userPause();
        assertEquals(2, activity.mHorizontalSelectedView.currentIndex);
        assertEquals("doc_scan", activity.documentType);
        assertEquals(1, activity.scannedFiles.size());

        // asked again and confirmed: the page is dropped and the scanner is in PPT mode
        tapMode(activity, 0);
        ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // Confirming switches the mode to PPT, drops the taken page and hides the
        // completed-pictures layout.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ScannerTestSupport.userPause();
        assertEquals(0, activity.mHorizontalSelectedView.currentIndex);
        assertEquals("doc_ppt", activity.documentType);
        assertEquals(0, activity.scannedFiles.size());
        assertEquals(View.INVISIBLE, activity.completedPicLayout.getVisibility());
    }
}
