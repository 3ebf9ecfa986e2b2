/*
 * Walks the ID-card path of ScannerActivity, opened as if from Home's card entrance. Before each
 * shutter click, look() writes a generated card JPEG and records its path in camera.image, once
 * for the front and once for the back. The pair must count as one photo and reach the editor
 * intent as two ScanFile entries, each straightened to card proportions with cut corners. CardPage
 * then lays both sides out and PageRenderer draws them, and the test checks the A4 ratio, that
 * each side's middle holds content and that a white margin remains. tearDown clears the property
 * and winds the activity down.
 */
package com.dorrador.bigbang.ocr.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.Size;

import app.bitmap.util.BitmapUtil;
import app.cardlayout.CardPage;
import app.share2.PageRenderer;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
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
import java.util.ArrayList;

/**
 * The ID card entrance: the front and then the back of a card give one page, which goes to the
 * A4 editor and lays out as one A4 sheet holding both sides with rounded corners.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TwoSidedCardTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    /**
     * Kept in a field so tearDown can pause, stop and destroy the activity even when an assertion
     * fails partway.
     */
    private ActivityController<ScannerActivity> controller;

    @Before
    public void setUp() {
        app = ScannerTestSupport.boot();
    }

    @After
    public void tearDown() {
        System.clearProperty("camera.image");
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Each shot needs its own picture named before its shutter click; the file lives in the
     * temporary folder.
     */
    private void look(Bitmap photo, String name) throws Exception {
        File jpeg = ScannerTestSupport.saveJpeg(photo, tmp.getRoot(), name);
        System.setProperty("camera.image", jpeg.getAbsolutePath());
    }

    @Test
    public void frontAndBackMakeOneA4Page() throws Exception {
        // Home's ID card entrance: certificate mode, the card menu's second entry (the ID card)
        controller = Robolectric.buildActivity(ScannerActivity.class, ScannerTestSupport.fromHome(R.id.fragment_home_card_scant_layout)).setup();
        ScannerActivity activity = controller.get();
        // The card type set by this entrance; the editor intent must carry the same 9.
        assertEquals(9, activity.cardType);
        assertTrue(activity.isTwoSidedCard);
        ScannerTestSupport.waitFor("the camera", 5000, () -> activity.presenter.imageCapture != null);

        // The back uses a different picture from the front, so the pair is two distinct shots.
        look(ScannerTestSupport.cardPhoto(1200, 1600, 980, 6f, 1), "front.jpg");
        ScannerTestSupport.userPause();
        activity.shootButton.performClick();
        // A shot is done only when the file list has grown, the presenter is idle and clicks are
        // enabled again.
        ScannerTestSupport.waitFor("the front", 20000, () -> activity.scannedFiles.size() == 1
                && !activity.presenter.processing && !activity.allClicksDisabled);
        // After the front only one side is counted; the photo count waits for the back.
        assertEquals(1, activity.certificateSideCount);

        look(ScannerTestSupport.cardPhoto(1200, 1600, 980, -4f, 2), "back.jpg");
        ScannerTestSupport.userPause();
        activity.shootButton.performClick();
        ScannerTestSupport.waitFor("the back", 20000, () -> activity.scannedFiles.size() == 2
                && !activity.presenter.processing && !activity.allClicksDisabled);
        // Two sides make one photo, so the counter reads 1, not 2.
        ScannerTestSupport.waitFor("the pair counted", 5000, () -> "1".equals(activity.picCountView.getText().toString()));
        assertEquals(1, activity.getCurrentPhotoCount());

        ScannerTestSupport.userPause();

        activity.thumbnailView.performClick();
        ScannerTestSupport.waitFor("the editor", 20000, () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals("certificate", editor.getStringExtra("document_type"));
        assertEquals(9, editor.getIntExtra("card_type", 0));
        ArrayList<ScanFile> sides = editor.getParcelableArrayListExtra("path_data_list");
        assertEquals(2, sides.size());

        for (ScanFile side : sides) {
            Bitmap card = BitmapUtil.decodeFile(side.tempPath);
            // rectified: the card lies landscape at the ID card's proportions
            float ratio = card.getWidth() / (float) card.getHeight();
            // An ID card measures about 85.6 x 54 mm, a ratio near 1.59, and the band 1.45 to 1.75
            // leaves room for straightening error.
            assertTrue("card proportions " + ratio, ratio > 1.45f && ratio < 1.75f);
            // rounded: the very corner is cut away, the card's edge next to it is card
            double corner = ScannerTestSupport.meanBrightness(card, new RectF(0, 0, 0.008f, 0.012f));
            double edge = ScannerTestSupport.meanBrightness(card, new RectF(0.3f, 0.004f, 0.4f, 0.02f));
            assertTrue("corner " + corner + " edge " + edge, corner < edge - 80);
            // The decoded bitmap is attached so the renderer has pixels for each side.
            side.tempBitmap = card;
        }

        // laid out as the A4 editor lays a two-sided card: one A4 sheet with both sides on it
        CardPage page = new CardPage("A4", new Size(1050, 0), editor.getIntExtra("card_type", 0), sides);
        Bitmap sheet = PageRenderer.renderPage(page, sides, 1);
        // A4 is 210 by 297 mm, so height over width must be about 1.414, to within 0.01.
        assertEquals(297f / 210f, sheet.getHeight() / (float) sheet.getWidth(), 0.01f);
        int covered = 0;
        for (ScanFile side : sides) {
            // Each side's bounds are looked up by fileId, and the middle 40% of them in both
            // directions must average below 250, so the area is not blank white.
            CardPage.CardBounds bounds = page.boundsByFileId.get(side.fileId);
            RectF inside = new RectF((bounds.left + bounds.width * 0.3f) / sheet.getWidth(), (bounds.top + bounds.height * 0.3f) / sheet.getHeight(),
                    (bounds.left + bounds.width * 0.7f) / sheet.getWidth(), (bounds.top + bounds.height * 0.7f) / sheet.getHeight());
            assertTrue(ScannerTestSupport.meanBrightness(sheet, inside) < 250);
            covered += bounds.width * bounds.height;
        }
        // Together the sides cover less than the whole sheet, and the top-left pixel stays white,
        // so the cards sit inside a white margin.
        assertTrue(covered < sheet.getWidth() * sheet.getHeight());
        assertEquals(Color.WHITE, sheet.getPixel(2, 2));
    }
}
