/*
 * Checks ScanFileListActivity on a folder of three pages made by
 * ShareTestSupport.threePageDocument: reordering by drag, sharing as a PDF or as images, saving to
 * the gallery and printing. setUp records the page ids in the order getScanFilesByFolderId returns
 * them, and the tests compare later orders and counts against that list. open builds a new
 * activity each time, waits for the three pages, and lays out the RecyclerView so its view holders
 * exist. RecordingPrintManager is installed as a shadow, so print jobs land in its static jobs
 * list instead of a print service.
 */
package com.dorrador.bigbang.ocr.file.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrador.bigbang.ocr.R;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.ui.activity.ScanFileListActivity;
import com.dorrador.bigbang.ocr.scan.ScannerTestSupport;
import com.lowagie.text.pdf.PdfReader;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** The page grid of a document of three photographed pages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = RecordingPrintManager.class)
public class PageGridTest {
    /**
     * Holds the page photos of the document that setUp builds.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Folder folder;
    /**
     * pageIds.get(i) is the id of the page at position i when the test starts.
     */
    private List<String> pageIds = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        folder = ShareTestSupport.threePageDocument(tmp.getRoot());
        for (ScanFile page : app.util.AppUtils.getImageService().getScanFilesByFolderId(folder.getId())) {
            pageIds.add(page.fileId);
        }
    }

    private ScanFileListActivity open() throws ReflectiveOperationException {
        // Called before every build, including the second open in the drag test.
        ShareTestSupport.freshTaps();
        ScanFileListActivity grid = Robolectric.buildActivity(ScanFileListActivity.class,
                ShareTestSupport.withFolder(ScanFileListActivity.class, folder)).setup().get();
        ScannerTestSupport.waitFor("the pages", 10000, () -> grid.scanFileList != null && grid.scanFileList.size() == 3);
        // Without a measure and a layout the RecyclerView has no children, and
        // findViewHolderForAdapterPosition would return null.
        grid.mRecyclerView.measure(0, 0);
        grid.mRecyclerView.layout(0, 0, 1080, 1800);
        ScannerTestSupport.userPause();
        return grid;
    }

    @Test
    public void dragPageThreeToFirstKeepsTheOrder() throws Exception {
        ScanFileListActivity grid = open();
        RecyclerView rv = grid.mRecyclerView;
        // Action state 2 is ItemTouchHelper.ACTION_STATE_DRAG; then two adjacent moves act like a
        // real drag: [p0, p1, p2] becomes [p0, p2, p1], then [p2, p0, p1]; clearView ends the
        // drag.
        grid.itemTouchHelper.callback.onSelectedChanged(rv.findViewHolderForAdapterPosition(2), 2);
        grid.itemTouchHelper.callback.onMove(rv, rv.findViewHolderForAdapterPosition(2), rv.findViewHolderForAdapterPosition(1));
        grid.itemTouchHelper.callback.onMove(rv, rv.findViewHolderForAdapterPosition(1), rv.findViewHolderForAdapterPosition(0));
        grid.itemTouchHelper.callback.clearView(rv, rv.findViewHolderForAdapterPosition(0));
        // Waits until the stored order puts the third page first, so the drop has been saved
        // before the grid is reopened.
        ScannerTestSupport.waitFor("the saved order", 10000, () -> pageIds.get(2).equals(
                app.util.AppUtils.getImageService().getScanFilesByFolderId(folder.getId()).get(0).fileId));

        // A new activity reads the order back from storage rather than from the dragged adapter.
        ScanFileListActivity again = open();
        assertEquals(pageIds.get(2), again.scanFileList.getItem(0).fileId);
        assertEquals(pageIds.get(0), again.scanFileList.getItem(1).fileId);
        assertEquals(pageIds.get(1), again.scanFileList.getItem(2).fileId);
    }

    @Test
    public void shareAsPdfSendsAThreePagePdf() throws Exception {
        ScanFileListActivity grid = open();
        grid.mShareTv.performClick();
        // Picks share option 0 with the share_more target, which leads to a system chooser.
        ShareTestSupport.pick(grid.shareHelper.shareDialog, 0, grid.getString(R.string.share_more));
        ScannerTestSupport.waitFor("the chooser", 30000, () -> shadowOf(grid).peekNextStartedActivity() != null);
        // The chooser intent carries the actual send intent in EXTRA_INTENT.
        Intent send = shadowOf(grid).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri pdf = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The PDF is handed over as a content URI, and it is read back through the activity's
        // content resolver.
        assertEquals("content", pdf.getScheme());
        try (InputStream in = grid.getContentResolver().openInputStream(pdf)) {
            // Three photographed pages must give exactly three PDF pages.
            assertEquals(3, new PdfReader(in).getNumberOfPages());
        }
    }

    @Test
    public void shareAsImagesSendsThreePictures() throws Exception {
        ScanFileListActivity grid = open();
        grid.mShareTv.performClick();
        ShareTestSupport.pick(grid.shareHelper.shareDialog, 1, grid.getString(R.string.share_more));
        ScannerTestSupport.waitFor("the chooser", 30000, () -> shadowOf(grid).peekNextStartedActivity() != null);
        Intent send = shadowOf(grid).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Multiple streams go in an ACTION_SEND_MULTIPLE intent, one URI per page.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals(3, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
    }

    @Test
    public void saveToGalleryAddsThreePictures() throws Exception {
        ScanFileListActivity grid = open();
        // Enters choose mode and selects all three pages before opening the more menu.
        grid.toolBarTitleView.findViewById(R.id.iv_toolbar_choose_file).performClick();
        ScannerTestSupport.userPause();
        grid.toolBarTitleView.findViewById(R.id.all_select_tv).performClick();
        ScannerTestSupport.userPause();
        grid.mMoreTv.performClick();
        grid.showMoreDialog.findViewById(R.id.tv_save_to_gallery).performClick();
        // Counts the content-resolver inserts into the external images collection; exactly three
        // means one per page and no duplicates.
        ScannerTestSupport.waitFor("the gallery", 30000, () -> shadowOf(grid.getContentResolver())
                .getInsertStatements().stream().filter(s -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(s.getUri())).count() == 3);
        String saved = grid.getString(R.string.save_to_gallery_success);
        ScannerTestSupport.waitFor("the message", 10000, () -> saved.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void printHandsThePdfToThePrintService() throws Exception {
        // jobs is static, so entries left by an earlier test are cleared first.
        RecordingPrintManager.jobs.clear();
        ScanFileListActivity grid = open();
        grid.mPrintTv.performClick();
        ScannerTestSupport.waitFor("the print job", 30000, () -> !RecordingPrintManager.jobs.isEmpty());
        // the name's colons become hyphens in the file name
        assertEquals(folder.getName().replace(":", "-") + ".pdf", RecordingPrintManager.jobs.get(0));
    }
}
