/*
 * Checks each scan mode's page limit. open builds a fresh scanner from one of Home's entrances,
 * first taking down the one before. albumRoom taps the album and reads how many pictures the photo
 * picker is offered. Document, PPT, card and text modes are checked through the album alone. Table
 * mode is then filled with ten shots, after which the album launches nothing and an eleventh shot
 * leaves ten pages and a tip naming the limit.
 */
package com.dorrador.bigbang.ocr.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;


import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;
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

/**
 * Each mode's page limit, opened from Home's entrances: a document takes 30 pages, PPT, card, text
 * and table scans 10. The album
 * offers no more than the room left, and at the limit the shutter takes nothing and says why.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ModeLimitTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private ActivityController<ScannerActivity> controller;

    @Before
    public void setUp() throws Exception {
        app = ScannerTestSupport.boot();
        // A photo of a page turned 5 degrees, which the scanner's camera reads through the
        // camera.image property.
        File jpeg = ScannerTestSupport.saveJpeg(ScannerTestSupport.pagePhoto(1200, 1600, 760, 1040, 5f, null), tmp.getRoot(), "page.jpg");
        System.setProperty("camera.image", jpeg.getAbsolutePath());
    }

    @After
    public void tearDown() {
        // The property is process-wide, so it is cleared for whatever runs next.
        System.clearProperty("camera.image");
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private ScannerActivity open(int homeEntrance) {
        // Only one scanner lives at a time; the previous one goes through pause, stop and destroy
        // first.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        controller = Robolectric.buildActivity(ScannerActivity.class, ScannerTestSupport.fromHome(homeEntrance)).setup();
        ScannerActivity activity = controller.get();
        ScannerTestSupport.waitFor("the camera", 5000, () -> activity.presenter.imageCapture != null);
        ScannerTestSupport.userPause();
        return activity;
    }

    private int albumRoom(ScannerActivity activity) {
        activity.scanAlbumLayout.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // The album launch was started for result; this also drains it from the plain
        // started-activity queue, so the later null check sees only new launches.
        shadowOf(activity).getNextStartedActivity();
        // An intent without EXTRA_COUNT yields -1, which fails any expected limit.
        return picker.intent.getIntExtra(EasyPhotosActivity.EXTRA_COUNT, -1);
    }

    @Test
    public void eachModeHoldsItsLimit() {
        assertEquals(30, albumRoom(open(R.id.fragment_home_doc_scant_layout)));
        assertEquals(10, albumRoom(open(R.id.fragment_home_ppt_scant_layout)));
        // 10 ID cards, each two pictures (front and back)
        assertEquals(20, albumRoom(open(R.id.fragment_home_card_scant_layout)));
        assertEquals(10, albumRoom(open(R.id.fragment_home_text_scant_layout)));

        ScannerActivity activity = open(R.id.fragment_home_table_scant_layout);
        assertEquals("table", activity.documentType);
        assertEquals(10, activity.photoLimit);
        for (int shot = 1; shot <= 10; shot++) {
            // A final copy of the loop counter, for use inside the lambda.
            final int pages = shot;
            ScannerTestSupport.userPause();
            activity.shootButton.performClick();
            // A shot counts as done once its page is in scannedFiles, the presenter is no longer
            // processing and clicks are enabled again; the next shot waits for all three.
            ScannerTestSupport.waitFor("page " + shot, 20000, () -> activity.scannedFiles.size() == pages
                    && !activity.presenter.processing && !activity.allClicksDisabled);
        }
        // no room left: the album does not open
        ScannerTestSupport.userPause();
        activity.scanAlbumLayout.performClick();
        // With ten pages taken, the album click starts no activity at all.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        ScannerTestSupport.userPause();
        // the eleventh shot takes nothing and shows the limit
        activity.shootButton.performClick();
        ScannerTestSupport.waitFor("the limit tip", 5000, () -> activity.tvScanTips.getVisibility() == View.VISIBLE);
        // Two more seconds of main-looper time let any late capture land before the page count is
        // checked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(10, activity.scannedFiles.size());
        assertTrue(activity.tvScanTips.getText().toString(), activity.tvScanTips.getText().toString().contains("10"));
    }
}
