/*
 * Drives the colour adjust page on a three-page document saved through ShareTestSupport, opened by
 * the same route extras the picture list uses for "modify". One test picks the gray filter for the
 * first page and checks that only that page is stored as gray once the page is finished. The other
 * picks soft, ticks the batch box and checks that all pages are stored with soft. Both tests open
 * the page through the private open, which waits until the pictures are loaded and the colour menu
 * is laid out.
 */
package com.dorrador.bigbang.ocr.file.legacy;

import static com.dorrador.bigbang.ocr.file.legacy.LegacyTestSupport.open;
import static com.dorrador.bigbang.ocr.file.legacy.LegacyTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;

import app.bitmap.util.BitmapUtil;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.R;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.share.ShareTestSupport;
import com.dorrador.bigbang.ocr.file.ui.activity.ColorAdjustActivity;
import com.dorrador.bigbang.ocr.scan.ScannerTestSupport;
import com.xiaojinzi.component.impl.Router;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

/**
 * The old colour adjust page (file/color_filter_activity) on a saved document, routed as the old
 * picture list's "modify" routes it: the gray filter chosen for the page shown, then finish stores
 * it; the batch box gives every page the shown page's colour.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColorAdjustTest {
    /**
     * Holds the document's picture files for this test only.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void grayFilterChosenIsStoredOnFinish() throws Exception {
        Folder folder = ShareTestSupport.threePageDocument(tmp.getRoot());
        ArrayList<ScanFile> pages = new ArrayList<>(AppUtils.getImageService().getScanFilesByFolderId(folder.getId()));
        // This calls the private two-argument open below, not the statically imported
        // LegacyTestSupport.open, which takes a class and a route.
        ColorAdjustActivity page = open(folder, pages);

        // Menu item 4 is the filter the test expects to store colour 3 (gray).
        tap(page.rvColor.findViewHolderForAdapterPosition(4).itemView);
        ScanFile first = page.scanFiles.get(0);
        // The first page's colour changes before the progress dialog closes, so the wait needs
        // both conditions before the next tap.
        ScannerTestSupport.waitFor("the gray filter", 20000, () -> first.color == 3 && !page.progressDialog.isShowing());
        assertTrue(page.colorItems.get(4).selected);

        tap(page.findViewById(R.id.tv_bottom_bar_edit));
        ScannerTestSupport.waitFor("the page closed", 20000, page::isFinishing);
        // The page is expected to finish with result code 301.
        assertEquals(301, shadowOf(page).getResultCode());
        for (ScanFile file : AppUtils.getImageService().getScanFilesByFolderId(folder.getId())) {
            // the other pages keep the colour the scanner gave them
            assertEquals(file.fileId.equals(first.fileId) ? 3 : pages.get(2).color, file.color);
        }
        Bitmap shown = BitmapUtil.decodeFile(first.ocrFilePath);
        int pixel = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 3);
        // Here the channels must be exactly equal, unlike the card test, which allows a difference
        // of up to 8.
        assertEquals(Color.red(pixel), Color.green(pixel));
        assertEquals(Color.green(pixel), Color.blue(pixel));
    }

    @Test
    public void batchBoxGivesEveryPageTheShownPagesColour() throws Exception {
        Folder folder = ShareTestSupport.threePageDocument(tmp.getRoot());
        ArrayList<ScanFile> pages = new ArrayList<>(AppUtils.getImageService().getScanFilesByFolderId(folder.getId()));
        ColorAdjustActivity page = open(folder, pages);

        // soft on the first page, then the batch box
        tap(page.rvColor.findViewHolderForAdapterPosition(1).itemView);
        // Menu item 1 is expected to store colour 4 on the page shown.
        ScannerTestSupport.waitFor("the soft filter", 20000, () -> page.scanFiles.get(0).color == 4 && !page.progressDialog.isShowing());
        tap(page.findViewById(R.id.btn_color_checkbox));
        // The wait watches the last page, because the batch only counts as done once it reaches
        // that page.
        ScannerTestSupport.waitFor("the batch", 20000, () -> page.scanFiles.get(2).color == 4 && !page.progressDialog.isShowing());

        Thread.sleep(400); // the page takes no tap within 400 ms of the one before
        tap(page.findViewById(R.id.tv_bottom_bar_edit));
        ScannerTestSupport.waitFor("the page closed", 20000, page::isFinishing);
        for (ScanFile file : AppUtils.getImageService().getScanFilesByFolderId(folder.getId())) {
            // All three pages must end with the shown page's colour 4, not the colours the scanner
            // gave them.
            assertEquals(4, file.color);
        }
    }

    /** The page on its route over the document's pages, pictures and colour menu shown. */
    private static ColorAdjustActivity open(Folder folder, ArrayList<ScanFile> pages) throws Exception {
        // The string extra carries its own key as its value, and retake_pos 0 makes the first page
        // the one shown.
        ColorAdjustActivity page = LegacyTestSupport.open(ColorAdjustActivity.class, from -> Router.with(from).host("file").path("color_filter_activity")
                .putString("from_doc_list_activity", "from_doc_list_activity")
                .putInt("retake_pos", 0).putSerializable("folder", folder).putBoolean("is_single_shoot", false)
                .putParcelableArrayList("path_data_list", pages));
        // Waits until the first page's picture has been decoded before the menu is used.
        ScannerTestSupport.waitFor("the pictures", 10000, () -> page.scanFiles.get(0).tempBitmap != null);
        // Position 4 has no view holder until the colour menu's RecyclerView has been laid out,
        // and both tests tap through that holder.
        ScannerTestSupport.waitFor("the colour menu", 5000, () -> page.rvColor.findViewHolderForAdapterPosition(4) != null);
        return page;
    }
}
