/*
 * Runs the ID card flow under Robolectric with native graphics. A ScannerActivity is started from
 * Home's card entrance and shoots two card photos, one per side, each written as a JPEG whose path
 * is put in the camera.image property. Its thumbnail then routes to A4ScanEditActivity. open
 * builds that route and the editor, waiting on polled conditions, and keeps a copy of the routed
 * sides so tests can find the front and back by fileId. One test finishes the editor and checks
 * what is stored; the other checks the extras of the route that retakes the back.
 */
package com.dorrador.bigbang.ocr.file.edit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import app.bitmap.util.BitmapUtil;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.activity.A4ScanEditActivity;
import com.dorrador.bigbang.ocr.file.viewmodel.PictureScanEditModel;
import com.dorrador.bigbang.ocr.scan.ScannerTestSupport;
import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** The card editor as Home's ID card entrance opens it, with the front and the back of a card. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardScanEditTest {
    /**
     * Holds the JPEG written for each shot; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Assigned only in open; tearDown destroys it without a null check, so every test reaches open
     * first.
     */
    private ActivityController<ScannerActivity> scanner;
    /**
     * Stays null if open fails before the editor is built, which is why tearDown checks it.
     */
    private ActivityController<A4ScanEditActivity> controller;
    /**
     * Index 0 is the side shot first (front), index 1 the second (back), as the tests read them.
     */
    private ArrayList<ScanFile> sides;

    @After
    public void tearDown() {
        // Cleared so the next test does not shoot this test's photo.
        System.clearProperty("camera.image");
        if (controller != null) controller.pause().stop().destroy();
        scanner.pause().stop().destroy();
    }

    /**
     * side is 1 or 2 and is also the number of scanned files to wait for, so calls go in that
     * order: the second call waits for scannedFiles.size() == 2.
     */
    private void shoot(ScannerActivity activity, int side) throws Exception {
        System.setProperty("camera.image", ScannerTestSupport.saveJpeg(ScannerTestSupport.cardPhoto(1200, 1600, 980, 6f, side),
                tmp.getRoot(), "side" + side + ".jpg").getAbsolutePath());
        ScannerTestSupport.userPause();
        activity.shootButton.performClick();
        // Waiting also for processing to end and clicks to be enabled again means the next click
        // finds the scanner idle.
        ScannerTestSupport.waitFor("side " + side, 20000, () -> activity.scannedFiles.size() == side
                && !activity.presenter.processing && !activity.allClicksDisabled);
    }

    /** Home's ID card entrance, the front and the back shot: the route opens the card editor. */
    private A4ScanEditActivity open() throws Exception {
        ScannerTestSupport.boot();
        scanner = Robolectric.buildActivity(ScannerActivity.class,
                ScannerTestSupport.fromHome(com.dorrador.bigbang.ocr.scan.R.id.fragment_home_card_scant_layout)).setup();
        ScannerActivity activity = scanner.get();
        // Shooting waits until the scanner's presenter has an ImageCapture.
        ScannerTestSupport.waitFor("the camera", 5000, () -> activity.presenter.imageCapture != null);
        shoot(activity, 1);
        shoot(activity, 2);
        ScannerTestSupport.userPause();
        activity.thumbnailView.performClick();
        // peek leaves the intent queued; the next line's get takes it off the queue.
        ScannerTestSupport.waitFor("the editor", 20000, () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent route = shadowOf(activity).getNextStartedActivity();
        assertEquals(A4ScanEditActivity.class.getName(), route.getComponent().getClassName());
        // a copy: the scan flow clears its own list when it ends
        sides = new ArrayList<>(route.<ScanFile>getParcelableArrayListExtra("path_data_list"));
        // The editor is built from the very intent the scanner started, extras included.
        controller = Robolectric.buildActivity(A4ScanEditActivity.class, route).setup();
        A4ScanEditActivity editor = controller.get();
        PictureScanEditModel model = editor.viewModel;
        // One transformation per side: two entries mean both sides are ready.
        ScannerTestSupport.waitFor("the sides' transformations", 20000, () -> model.transformMap.size() == 2);
        // Runs posted main-thread work so the editor's views are current before any click.
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    @Test
    public void finishingStoresTheCardAsOneA4Page() throws Exception {
        A4ScanEditActivity editor = open();
        ScannerTestSupport.userPause();
        editor.findViewById(R.id.tv_bottom_bar_edit).performClick();
        ScannerTestSupport.waitFor("scan complete", 20000, () -> shadowOf(editor).peekNextStartedActivity() != null);
        Folder folder = (Folder) shadowOf(editor).getNextStartedActivity().getSerializableExtra("folder");
        List<ScanFile> stored = AppUtils.getImageService().getScanFilesByFolderId(folder.getId());
        // the two sides, and an ID card's copy of each side as it was shot
        assertEquals(4, stored.size());
        // get() throws if no stored file has the side's fileId, so a missing side fails the test
        // here.
        ScanFile front = stored.stream().filter(f -> f.fileId.equals(sides.get(0).fileId)).findFirst().get();
        ScanFile back = stored.stream().filter(f -> f.fileId.equals(sides.get(1).fileId)).findFirst().get();
        // both sides carry the one A4 sheet they were laid out on
        assertEquals(front.a4ImgPath, back.a4ImgPath);
        Bitmap sheet = BitmapUtil.decodeFile(front.a4ImgPath);
        // A4 portrait is 297 by 210 mm, about 1.414; e.g. a 2480 by 3508 sheet gives 1.4145,
        // inside the 0.01 tolerance.
        assertEquals(297f / 210f, sheet.getHeight() / (float) sheet.getWidth(), 0.01f);
    }

    @Test
    public void retakingTheBackOpensTheScannerForTheSecondSide() throws Exception {
        A4ScanEditActivity editor = open();
        ScannerTestSupport.userPause();
        editor.findViewById(R.id.tv_retake).performClick();
        // Drains the looper so the retake dialog is showing before its view is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        // the card's two sides: the editor asks which to retake
        editor.retakePageDialog.findViewById(R.id.tv_second_page).performClick();
        ScannerTestSupport.waitFor("the scanner", 20000, () -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent retake = shadowOf(editor).getNextStartedActivity();
        assertEquals(ScannerActivity.class.getName(), retake.getComponent().getClassName());
        assertEquals("type_retake", retake.getStringExtra("type"));
        assertEquals("select_second_page", retake.getStringExtra("retake_select_page"));
        assertEquals(sides.get(1).fileId, retake.<ScanFile>getParcelableExtra("retake").fileId);
        // The back's zero-based position; the default -1 makes a missing extra fail.
        assertEquals(1, retake.getIntExtra("retake_pos", -1));
    }
}
