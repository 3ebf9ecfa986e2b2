/*
 * Checks the single-page crop screen on a page shot in the scanner's document mode. setUp saves a
 * photo and points "camera.image" at it; shootPage then shoots it and takes the first page handed
 * to the editor; openCrop routes that page to the crop screen; finish taps done and reads the page
 * from the result intent. One test confirms that "select all" crops to the whole photo. The other
 * confirms that a second tap brings back the outline the scanner found, so only the page is kept.
 */
package com.dorrador.bigbang.ocr.file.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Looper;

import app.bitmap.util.BitmapUtil;

import com.dorrador.bigbang.ocr.R;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.model.CropInfo;
import com.dorrador.bigbang.ocr.file.ui.activity.CropSingleActivity;
import com.dorrador.bigbang.ocr.scan.ScannerTestSupport;
import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;
import com.google.gson.Gson;
import com.xiaojinzi.component.impl.Router;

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
import java.util.ArrayList;

/**
 * The old single-page crop screen (file/crop_list_activity) on a page the scanner saved.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropSingleTest {
    /**
     * Holds the page JPEG only for the current test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Both controllers are closed in tearDown if a test built them.
     */
    private ActivityController<ScannerActivity> scanner;
    private ActivityController<CropSingleActivity> crop;

    @Before
    public void setUp() throws Exception {
        ScannerTestSupport.boot();
        // The page photo is made before every test, so it is ready when shootPage shoots.
        Bitmap photo = ScannerTestSupport.pagePhoto(1200, 1600, 760, 1040, 9f, null);
        File jpeg = ScannerTestSupport.saveJpeg(photo, tmp.getRoot(), "page.jpg");
        System.setProperty("camera.image", jpeg.getAbsolutePath());
    }

    @After
    public void tearDown() {
        // Keeps this photo path from reaching later tests.
        System.clearProperty("camera.image");
        if (crop != null) {
            crop.pause().stop().destroy();
        }
        if (scanner != null) {
            scanner.pause().stop().destroy();
        }
    }

    /** One page shot in document mode, as the scanner hands it to the editor. */
    private ScanFile shootPage() {
        scanner = Robolectric.buildActivity(ScannerActivity.class, ScannerTestSupport.fromHome(R.id.fragment_home_doc_scant_layout)).setup();
        ScannerActivity activity = scanner.get();
        // shootToEditor returns the editor's intent, and its page list holds the single page that
        // was shot.
        ArrayList<ScanFile> pages = ScannerTestSupport.shootToEditor(activity).getParcelableArrayListExtra("path_data_list");
        return pages.get(0);
    }

    /** The route the old screens take to the crop screen, then the screen with its picture shown. */
    private CropSingleActivity openCrop(ScanFile page) {
        // The scanner activity is used as the launching context so its shadow records the started
        // intent.
        Activity from = scanner.get();
        Router.with(from).host("file").path("crop_list_activity").putParcelable("path_data", page).forward();
        // Runs work queued on the main looper so the route's start is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("the route opens a screen", intent);
        assertEquals(CropSingleActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records a started activity, so the recorded intent is built into a live
        // controller here.
        crop = Robolectric.buildActivity(CropSingleActivity.class, intent).setup();
        CropSingleActivity activity = crop.get();
        ScannerTestSupport.waitFor("the picture", 10000, () -> activity.ivContent.getDrawable() != null);
        ScannerTestSupport.userPause();
        return activity;
    }

    private ScanFile finish(CropSingleActivity activity) {
        ScannerTestSupport.userPause();
        activity.findViewById(R.id.doc_edit_finish).performClick();
        ScannerTestSupport.waitFor("the crop", 20000, activity::isFinishing);
        // The screen returns the cropped page under the same "path_data" key it was opened with.
        return shadowOf(activity).getResultIntent().getParcelableExtra("path_data");
    }

    @Test
    public void selectingTheWholePictureCropsThePageToAll() {
        ScanFile page = shootPage();
        Bitmap original = BitmapUtil.decodeFile(page.path);
        CropSingleActivity activity = openCrop(page);
        // the page found is shown as the crop
        Point[] found = new Gson().fromJson(page.coords, CropInfo.class).points;
        assertEquals(found[0], activity.ivContent.getCropPoints()[0]);

        activity.findViewById(R.id.doc_edit_select_all).performClick();
        // After "select all" the button's label changes to the auto option, which a second tap
        // uses to go back.
        assertEquals(activity.getString(R.string.select_auto), activity.docEditSelectAll.getText().toString());
        ScanFile result = finish(activity);

        Point[] chosen = new Gson().fromJson(result.cropCoords, CropInfo.class).points;
        // Corner index 2 must sit at the photo's full width and height, which is the far corner of
        // a whole-picture crop.
        assertEquals(new Point(original.getWidth(), original.getHeight()), chosen[2]);
        Bitmap cropped = BitmapUtil.decodeFile(result.tempPath);
        // The cropped file matches the original's size on both axes, so nothing was trimmed.
        assertEquals(original.getWidth(), cropped.getWidth());
        assertEquals(original.getHeight(), cropped.getHeight());
    }

    @Test
    public void aSecondTapGoesBackToThePageFound() {
        ScanFile page = shootPage();
        CropSingleActivity activity = openCrop(page);
        activity.findViewById(R.id.doc_edit_select_all).performClick();
        ScannerTestSupport.userPause();
        activity.findViewById(R.id.doc_edit_select_all).performClick();
        assertEquals(activity.getString(R.string.select_all), activity.docEditSelectAll.getText().toString());
        ScanFile result = finish(activity);

        // Going back stores the found outline unchanged as the crop.
        assertEquals(page.coords, result.cropCoords);
        Bitmap cropped = BitmapUtil.decodeFile(result.tempPath);
        Bitmap original = BitmapUtil.decodeFile(result.path);
        // The crop must cover under three quarters of the original's area: a 1000 by 1000 original
        // allows fewer than 750000 pixels.
        assertTrue("only the page is kept", cropped.getWidth() * cropped.getHeight() < original.getWidth() * original.getHeight() * 0.75);
    }
}
