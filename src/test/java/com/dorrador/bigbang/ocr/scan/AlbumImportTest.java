/*
 * Imports two album pictures into ScannerActivity under native graphics, so real bitmaps are
 * decoded and processed. Synthetic page photos are saved as JPEGs in a temporary folder. The test
 * taps the album entry, answers the picker's request with the two files as the picker's result,
 * and waits until both pages are processed. It then taps the thumbnail and checks every page in
 * the editor intent: corners inside the picture, and a corrected picture that is upright, smaller
 * than the original and has straight lines. It also checks that an OCR file exists.
 */
package com.dorrador.bigbang.ocr.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;

import app.bitmap.util.BitmapUtil;
import app.storage.MmkvStore;

import com.dorrador.bigbang.ocr.common.model.PointList;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;
import com.google.gson.Gson;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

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
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * The album entry opens the picker; two pictures picked there become two pages, found and
 * straightened like shots, and the thumbnail opens the editor with them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumImportTest {
    /**
     * The temporary folder and the JPEGs in it are deleted after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private ActivityController<ScannerActivity> controller;

    @Before
    public void setUp() {
        app = ScannerTestSupport.boot();
        MmkvStore.instance.putBoolean("single_photo_select", false);
    }

    @After
    public void tearDown() {
        // The controller is still null if the test failed before building the activity.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void twoPicturesGiveTwoPages() throws Exception {
        File first = ScannerTestSupport.saveJpeg(ScannerTestSupport.pagePhoto(1200, 1600, 800, 1100, 6f, null), tmp.getRoot(), "IMG_0001.jpg");
        // Two different photos, so the two pages can be told apart by path later.
        File second = ScannerTestSupport.saveJpeg(ScannerTestSupport.pagePhoto(1200, 1600, 700, 980, -10f, null), tmp.getRoot(), "IMG_0002.jpg");

        controller = Robolectric.buildActivity(ScannerActivity.class, ScannerTestSupport.fromHome(R.id.fragment_home_doc_scant_layout)).setup();
        ScannerActivity activity = controller.get();
        // Waits up to 5000 ms for the presenter to hold an ImageCapture, that is, for the camera
        // to be bound, before anything is tapped.
        ScannerTestSupport.waitFor("the camera", 5000, () -> activity.presenter.imageCapture != null);

        ScannerTestSupport.userPause();

        activity.scanAlbumLayout.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(EasyPhotosActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The picker request is also recorded as an ordinary start, with the same intent.
        assertEquals(picker.intent, shadowOf(activity).getNextStartedActivity());
        // The picker lets up to 30 pictures be chosen.
        assertEquals("room for a document's 30 pages", 30, picker.intent.getIntExtra(EasyPhotosActivity.EXTRA_COUNT, 0));

        // the user picks the two pictures
        ArrayList<Photo> picked = new ArrayList<>();
        picked.add(new Photo(first.getName(), Uri.fromFile(first), first.getAbsolutePath()));
        picked.add(new Photo(second.getName(), Uri.fromFile(second), second.getAbsolutePath()));
        // Delivers RESULT_OK with the photos under EasyPhotos.RESULT_PHOTOS, as the picker would
        // return them.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS, picked));
        // Both pages exist and the presenter has stopped processing before the counter and
        // thumbnail are used.
        ScannerTestSupport.waitFor("the imported pages", 30000, () -> activity.scannedFiles.size() == 2 && !activity.presenter.processing);
        ScannerTestSupport.waitFor("the counter", 5000, () -> "2".equals(activity.picCountView.getText().toString()));

        ScannerTestSupport.userPause();

        activity.thumbnailView.performClick();
        ScannerTestSupport.waitFor("the editor", 20000, () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent editor = shadowOf(activity).getNextStartedActivity();
        // The pages travel to the editor as ScanFile parcelables under path_data_list.
        ArrayList<ScanFile> pages = editor.getParcelableArrayListExtra("path_data_list");
        assertEquals(2, pages.size());
        // Each picture was saved to its own file.
        assertNotEquals(pages.get(0).path, pages.get(1).path);
        for (ScanFile page : pages) {
            Point[] corners = new Gson().fromJson(page.coords, PointList.class).getPoints();
            Bitmap original = BitmapUtil.decodeFile(page.path);
            for (Point p : corners) {
                // Every corner lies more than 20 px inside each edge, so the page itself was found
                // rather than the picture's frame.
                assertTrue(p.x > 20 && p.x < original.getWidth() - 20 && p.y > 20 && p.y < original.getHeight() - 20);
            }
            Bitmap corrected = BitmapUtil.decodeFile(page.tempPath);
            assertTrue(corrected.getHeight() > corrected.getWidth());
            // The straightened page must cover less than 75 percent of the original's pixel count.
            assertTrue(corrected.getWidth() * corrected.getHeight() < original.getWidth() * original.getHeight() * 0.75);
            assertTrue(ScannerTestSupport.hasHorizontalLines(corrected));
            assertTrue(new File(page.ocrFilePath).isFile());
        }
    }
}
