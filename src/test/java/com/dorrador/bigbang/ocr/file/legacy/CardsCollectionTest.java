/*
 * Drives the card page end to end: the scanner is opened in card mode, two photos are shot as the
 * two sides, and the sides the scanner hands to its editor are routed to the card page. Each test
 * opens the page through openCards and then works its controls: the gray filter on both sides, a
 * watermark set and then cleared, and a rename that clashes with another document's name and then
 * succeeds. The scanner and card page controllers are kept in fields so tearDown can close
 * whichever ones a test built. The "camera.image" property set before each shot is cleared in
 * tearDown.
 */
package com.dorrador.bigbang.ocr.file.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import app.bitmap.util.BitmapUtil;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.R;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.ui.activity.CardsCollectionActivity;
import com.dorrador.bigbang.ocr.scan.ScannerTestSupport;
import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;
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
import java.util.List;

/**
 * The old card page (file/cards_collection_activity) on the two sides of an ID card the scanner
 * shot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardsCollectionTest {
    /**
     * A fresh directory for each test holds the photos saved as JPEGs; the rule deletes it after
     * the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Kept so tearDown can close the screens; either one stays null if openCards fails before
     * building it.
     */
    private ActivityController<ScannerActivity> scanner;
    private ActivityController<CardsCollectionActivity> cards;

    @Before
    public void setUp() {
        ScannerTestSupport.boot();
    }

    @After
    public void tearDown() {
        // Clearing the property keeps one test's photo path from reaching the next test's scanner.
        System.clearProperty("camera.image");
        // The null checks cover a test that failed before the card page or the scanner was built.
        if (cards != null) {
            cards.pause().stop().destroy();
        }
        if (scanner != null) {
            scanner.pause().stop().destroy();
        }
    }

    /**
     * count is the number of scanned files expected once this shot is done, so the second side is
     * shot with count 2.
     */
    private void shoot(ScannerActivity activity, Bitmap photo, String name, int count) throws Exception {
        File jpeg = ScannerTestSupport.saveJpeg(photo, tmp.getRoot(), name);
        // The property points at the saved photo before the shoot tap is made.
        System.setProperty("camera.image", jpeg.getAbsolutePath());
        ScannerTestSupport.userPause();
        activity.shootButton.performClick();
        // Waits until the list has reached count, the presenter is no longer processing and clicks
        // are enabled again, so the next shot never starts while this one is still running.
        ScannerTestSupport.waitFor("side " + count, 20000, () -> activity.scannedFiles.size() == count
                && !activity.presenter.processing && !activity.allClicksDisabled);
    }

    /** Both sides of an ID card, shot in the scanner's card mode, opened on the card page by its route. */
    private CardsCollectionActivity openCards() throws Exception {
        // The scanner is opened as the home screen's card tile opens it, and setup() runs it
        // through create, start and resume.
        scanner = Robolectric.buildActivity(ScannerActivity.class, ScannerTestSupport.fromHome(R.id.fragment_home_card_scant_layout)).setup();
        ScannerActivity activity = scanner.get();
        // Shooting is only possible once the presenter has an image capture.
        ScannerTestSupport.waitFor("the camera", 5000, () -> activity.presenter.imageCapture != null);
        // The two sides are built with different arguments, so they are separate pictures.
        shoot(activity, ScannerTestSupport.cardPhoto(1200, 1600, 980, 6f, 1), "front.jpg", 1);
        shoot(activity, ScannerTestSupport.cardPhoto(1200, 1600, 980, -4f, 2), "back.jpg", 2);
        ScannerTestSupport.userPause();
        activity.thumbnailView.performClick();
        // peek leaves the editor intent queued; getNextStartedActivity then takes it off the
        // queue, so the next read below returns the route's intent and not the editor's.
        ScannerTestSupport.waitFor("the editor", 20000, () -> shadowOf(activity).peekNextStartedActivity() != null);
        ArrayList<ScanFile> sides = shadowOf(activity).getNextStartedActivity().getParcelableArrayListExtra("path_data_list");

        // The sides the scanner gave the editor are forwarded to the card route with card_type 1.
        Router.with(activity).host("file").path("cards_collection_activity")
                .putParcelableArrayList("path_data_list", sides).putInt("card_type", 1).forward();
        // Runs any work queued on the main looper, so the route's start is recorded before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the route opens a screen", intent);
        assertEquals(CardsCollectionActivity.class.getName(), intent.getComponent().getClassName());
        // The routed intent is replayed into a real controller, because Robolectric only records a
        // started activity and does not launch it.
        cards = Robolectric.buildActivity(CardsCollectionActivity.class, intent).setup();
        CardsCollectionActivity page = cards.get();
        // The page is ready only when both covers are drawn and it has created its folder, and the
        // tests read that folder.
        ScannerTestSupport.waitFor("the covers", 10000, () -> page.ivCardCover1.getDrawable() != null
                && page.ivCardCover2.getDrawable() != null && page.folder != null);
        ScannerTestSupport.userPause();
        return page;
    }

    @Test
    public void theSidesShowAsOneKeptDocumentAndTurnGray() throws Exception {
        CardsCollectionActivity page = openCards();
        // both sides on the page, kept as one document named after the card
        assertEquals(View.VISIBLE, page.llCardCover1.getVisibility());
        assertEquals(View.VISIBLE, page.llCardCover2.getVisibility());
        assertEquals(View.GONE, page.llCardCover3.getVisibility());
        String name = page.tvName.getText().toString();
        assertTrue(name, name.startsWith(page.getString(R.string.id_card)));
        // The page's folder is read back from the store, so the name and the page count are
        // checked on what was saved rather than on the screen.
        Folder folder = AppUtils.getScanService().findFolderById(page.folder.getId());
        assertEquals(name, folder.getName());
        assertEquals(2, AppUtils.getImageService().getScanFilesByFolderId(folder.getId()).size());

        // The colour button shows the filter bar, and the bar hides again when the filter has been
        // applied, which is what the wait below watches.
        page.findViewById(R.id.tv_color).performClick();
        assertEquals(View.VISIBLE, page.llFilter.getVisibility());
        ScannerTestSupport.userPause();
        page.findViewById(R.id.filter_gray_btn).performClick();
        ScannerTestSupport.waitFor("the gray cards", 20000, () -> page.llFilter.getVisibility() == View.GONE);

        // Each stored side must record colour 3 after the gray tap.
        assertTrue(page.mGray.isSelected());
        List<ScanFile> stored = AppUtils.getImageService().getScanFilesByFolderId(folder.getId());
        for (ScanFile side : stored) {
            assertEquals(3, side.color);
            Bitmap shown = BitmapUtil.decodeFile(side.ocrFilePath);
            // One centre pixel is enough here, because the whole card has been filtered.
            int pixel = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
            // A pixel counts as gray when red is within 8 of both blue and green: (120, 124, 118)
            // passes, while (120, 140, 120) fails because 20 is not below 8.
            assertTrue("gray", Math.abs(Color.red(pixel) - Color.blue(pixel)) < 8 && Math.abs(Color.red(pixel) - Color.green(pixel)) < 8);
        }
    }

    @Test
    public void aWatermarkIsAddedThenCleared() throws Exception {
        CardsCollectionActivity page = openCards();
        page.findViewById(R.id.tv_watermark).performClick();
        // The watermark tap opens a dialog; the newest dialog is taken to be the one it opened.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) dialog.findViewById(R.id.edit_rename)).setText("COPY");
        dialog.findViewById(R.id.edit_dialog_conform).performClick();
        // Only the first stored side is polled for the saved text.
        ScannerTestSupport.waitFor("the stored watermark", 5000, () ->
                "COPY".equals(AppUtils.getImageService().getScanFilesByFolderId(page.folder.getId()).get(0).watermark));
        // The overlay is found by its "watermark" tag under the activity's content view.
        View shown = ((android.view.ViewGroup) page.findViewById(android.R.id.content)).findViewWithTag("watermark");
        assertNotNull("the watermark shows over the page", shown);

        ScannerTestSupport.userPause();
        // A second tap, with no dialog this time, is expected to clear the watermark that is set.
        page.findViewById(R.id.tv_watermark).performClick();
        ScannerTestSupport.waitFor("the cleared watermark", 5000, () ->
                AppUtils.getImageService().getScanFilesByFolderId(page.folder.getId()).get(0).watermark.isEmpty());
        // Once cleared, no view with that tag is left on the page.
        assertEquals(null, ((android.view.ViewGroup) page.findViewById(android.R.id.content)).findViewWithTag("watermark"));
    }

    @Test
    public void renameRefusesAnotherDocumentsName() throws Exception {
        CardsCollectionActivity page = openCards();
        // A second folder named "Passport" is stored, so that name is already taken when the
        // rename is tried.
        Folder other = com.dorrador.bigbang.ocr.core.db.dao.FilesDatabase.createFolder("Passport", 0, "");
        AppUtils.getScanService().insertFolder(other);
        String name = page.tvName.getText().toString();

        page.findViewById(R.id.rename_iv).performClick();
        // The wait also checks for the rename field, so it is not satisfied by a dialog left open
        // from earlier.
        ScannerTestSupport.waitFor("the rename dialog", 5000, () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.edit_rename) != null);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) dialog.findViewById(R.id.edit_rename)).setText("Passport");
        dialog.findViewById(R.id.edit_dialog_conform).performClick();
        // Lets the toast that the confirm queues be posted before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page.getString(R.string.folder1_name_already_exists), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The refused name leaves the title as it was, and the same dialog stays in use for the
        // second attempt.
        assertEquals(name, page.tvName.getText().toString());

        ((android.widget.EditText) dialog.findViewById(R.id.edit_rename)).setText("ID card 2026");
        dialog.findViewById(R.id.edit_dialog_conform).performClick();
        // The title changes at once, while the stored folder name is polled because it is saved
        // afterwards.
        assertEquals("ID card 2026", page.tvName.getText().toString());
        ScannerTestSupport.waitFor("the stored name", 5000, () ->
                "ID card 2026".equals(AppUtils.getScanService().findFolderById(page.folder.getId()).getName()));
    }
}
