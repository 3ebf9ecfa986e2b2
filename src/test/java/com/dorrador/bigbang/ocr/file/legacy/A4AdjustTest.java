/*
 * Routes a stored three-page document to the card adjust activity through the
 * file/a4_color_filter_activity path and builds that activity from the intent the router started.
 * The test then taps rotate on the first page and then finish. It passes once the database shows
 * that page's angle moved on by 270 degrees.
 */
package com.dorrador.bigbang.ocr.file.legacy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import app.util.AppUtils;

import com.dorrador.bigbang.ocr.R;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.share.ShareTestSupport;
import com.dorrador.bigbang.ocr.file.ui.activity.A4AdjustActivity;
import com.dorrador.bigbang.ocr.scan.ScannerTestSupport;
import com.xiaojinzi.component.impl.Router;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

/**
 * The card adjust page (file/a4_color_filter_activity, as the document editor routes card pages to
 * it) on a document the scanner saved: the first page turned and the pages stored on "finish".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class A4AdjustTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Clicks a view by id, then idles the main looper so work the click posted runs before the
     * next assertion.
     */
    private static void tap(A4AdjustActivity page, int id) {
        ScannerTestSupport.userPause();
        page.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void turnsTheFirstPageAndStoresItOnFinish() throws Exception {
        Folder folder = ShareTestSupport.threePageDocument(tmp.getRoot());
        ArrayList<ScanFile> pages = new ArrayList<>(AppUtils.getImageService().getScanFilesByFolderId(folder.getId()));
        // A bare activity serves as the caller; the router starts the target from it, and
        // Robolectric records the intent instead of launching anything.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Router.with(from).host("file").path("a4_color_filter_activity").putString("type", "certificate")
                .putInt("retake_pos", 0).putInt("card_type", 1).putParcelableArrayList("path_data_list", pages).forward();
        // Idled so that anything the forward posted has run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(A4AdjustActivity.class.getName(), intent.getComponent().getClassName());
        A4AdjustActivity page = Robolectric.buildActivity(A4AdjustActivity.class, intent).setup().get();
        ScannerTestSupport.waitFor("the pages shown", 10000,
                () -> page.mPagerRecyclerView.findViewHolderForAdapterPosition(0) != null);
        // The index text counts from one: position 0 of three shows 1/3.
        assertEquals("1/3", page.mTvIndex.getText().toString());

        ScanFile first = page.scanFiles.get(0);
        int angle = first.angle;
        tap(page, R.id.tv_rotate);
        // One rotate tap adds 270 modulo 360, so 0 becomes 270 and 90 becomes 0.
        assertEquals((angle + 270) % 360, first.angle);

        tap(page, R.id.tv_color_edit_finish);
        // Storing finishes after the tap returns, so the database is polled until the first page's
        // angle matches; if that page is not found, the wait stays false.
        ScannerTestSupport.waitFor("the store", 10000, () -> {
            for (ScanFile file : AppUtils.getImageService().getScanFilesByFolderId(folder.getId())) {
                if (file.fileId.equals(first.fileId)) {
                    return file.angle == (angle + 270) % 360;
                }
            }
            return false;
        });
    }
}
