/*
 * Starts the older card colour activity with an explicit intent carrying a stored document's
 * pages, opens its colour menu and picks the fifth entry for the first page. The test waits for
 * the page's colour field to reach 3 with the loading dialog closed, then checks that the centre
 * of the picture at ocrFilePath is gray. It then confirms and finishes. It passes once the
 * database holds colour 3 for that page, the activity is finishing and its next started activity
 * is DocPictureListActivity.
 */
package com.dorrador.bigbang.ocr.file.legacy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import app.bitmap.util.BitmapUtil;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.R;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.share.ShareTestSupport;
import com.dorrador.bigbang.ocr.file.ui.activity.A4ColorAdjustActivity;
import com.dorrador.bigbang.ocr.file.ui.activity.DocPictureListActivity;
import com.dorrador.bigbang.ocr.scan.ScannerTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

/**
 * The older card colour page (no route names it; it takes the pages as the old pages hand them on)
 * on a document the scanner saved: the first page turned gray and stored on "finish", which opens
 * the document in the picture list and closes the page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class A4ColorAdjustTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Clicks a view by id, then idles the main looper so posted work runs before the caller
     * continues.
     */
    private static void tap(A4ColorAdjustActivity page, int id) {
        ScannerTestSupport.userPause();
        page.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void turnsTheFirstPageGrayAndStoresIt() throws Exception {
        Folder folder = ShareTestSupport.threePageDocument(tmp.getRoot());
        ArrayList<ScanFile> pages = new ArrayList<>(AppUtils.getImageService().getScanFilesByFolderId(folder.getId()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), A4ColorAdjustActivity.class)
                .putParcelableArrayListExtra("path_data_list", pages).putExtra("type", "certificate").putExtra("card_type", 1);
        A4ColorAdjustActivity page = Robolectric.buildActivity(A4ColorAdjustActivity.class, intent).setup().get();
        // Holders exist only once the pager has been bound and laid out, which happens after
        // setup.
        ScannerTestSupport.waitFor("the pages shown", 10000, () -> page.recyclerView.findViewHolderForAdapterPosition(0) != null);
        assertEquals("1/3", page.tvIndex.getText().toString());

        tap(page, R.id.tv_color);
        // The menu's list fills after the tap, so the wait asks for the fifth holder before
        // clicking it.
        ScannerTestSupport.waitFor("the colour menu", 5000, () -> page.rvColor.findViewHolderForAdapterPosition(4) != null);
        ScannerTestSupport.userPause();
        page.rvColor.findViewHolderForAdapterPosition(4).itemView.performClick();
        ScanFile first = page.scanFiles.get(0);
        // The filter runs asynchronously; the wait needs both the colour field at 3 and the
        // loading dialog closed before the file is read.
        ScannerTestSupport.waitFor("the filter", 20000, () -> first.color == 3 && !page.loadingDialog.isShowing());
        Bitmap shown = BitmapUtil.decodeFile(first.ocrFilePath);
        // A single centre pixel stands for the picture: gray means equal red, green and blue.
        int pixel = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        assertEquals(Color.red(pixel), Color.green(pixel));
        assertEquals(Color.green(pixel), Color.blue(pixel));

        // The colour is confirmed first, then the page is finished; the store check follows.
        tap(page, R.id.iv_color_sure);
        tap(page, R.id.tv_color_edit_finish);
        // Polled because the store completes after the tap; the wait stays false until the first
        // page is found with colour 3.
        ScannerTestSupport.waitFor("the store", 10000, () -> {
            for (ScanFile file : AppUtils.getImageService().getScanFilesByFolderId(folder.getId())) {
                if (file.fileId.equals(first.fileId)) {
                    return file.color == 3;
                }
            }
            return false;
        });
        // the stored document opens in the picture list, and the page closes
        ScannerTestSupport.waitFor("the page closed", 10000, page::isFinishing);
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(DocPictureListActivity.class.getName(), opened.getComponent().getClassName());
    }
}
