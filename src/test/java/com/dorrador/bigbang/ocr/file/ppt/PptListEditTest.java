/*
 * Shoots two pages in the scanner's PPT mode, stores them as a document and closes the scanner. It
 * then opens the document's page grid and taps its first page. That tap must start the PPT list
 * editor, and the editor's "generate PPT" must start the preview. The preview must be marked as
 * not coming from the scan process and must carry the same folder and both pages. The scanner is
 * used only to produce realistic pages, and the camera.image property is set before it is built
 * and cleared right after it is torn down.
 */
package com.dorrador.bigbang.ocr.file.ppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.folder.FolderBusiness;

import com.dorrador.bigbang.ocr.R;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.share.ShareTestSupport;
import com.dorrador.bigbang.ocr.file.ui.activity.PPTListEditActivity;
import com.dorrador.bigbang.ocr.file.ui.activity.PPTPreviewActivity;
import com.dorrador.bigbang.ocr.file.ui.activity.ScanFileListActivity;
import com.dorrador.bigbang.ocr.scan.ScannerTestSupport;
import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

/** A saved PPT document's page opens the PPT list editor; its "generate PPT" opens the preview with the document's pages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PptListEditTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void generatePptFromTheSavedPagesOpensThePreview() throws Exception {
        ScannerTestSupport.boot();
        System.setProperty("camera.image", ScannerTestSupport.saveJpeg(ScannerTestSupport.pagePhoto(1200, 1600, 760, 1040, 3f, null),
                tmp.getRoot(), "page.jpg").getAbsolutePath());
        ActivityController<ScannerActivity> scanner = Robolectric.buildActivity(ScannerActivity.class,
                ScannerTestSupport.fromHome(com.dorrador.bigbang.ocr.scan.R.id.fragment_home_ppt_scant_layout)).setup();
        // The pages come from the path_data_list extra of the intent the scanner would open the
        // PPT editor with; that editor is never built here.
        ArrayList<ScanFile> shot = new ArrayList<>(PptPreviewTest.shootToPptEditor(scanner.get(), 2).<ScanFile>getParcelableArrayListExtra("path_data_list"));
        Folder folder = FolderBusiness.createFolder(shot, scanner.get(), "");
        // The scanner is torn down before the grid is opened, so its activity takes no part in the
        // rest of the test.
        scanner.pause().stop().destroy();
        System.clearProperty("camera.image");

        ShareTestSupport.freshTaps();
        ScanFileListActivity grid = Robolectric.buildActivity(ScanFileListActivity.class,
                ShareTestSupport.withFolder(ScanFileListActivity.class, folder)).setup().get();
        // scanFileList is null until the grid has loaded. The wait also requires exactly the two
        // stored pages.
        ScannerTestSupport.waitFor("the pages", 10000, () -> grid.scanFileList != null && grid.scanFileList.size() == 2);
        View list = grid.mRecyclerView;
        // A RecyclerView creates its item holders only during layout. This measures and lays it
        // out at 1080x1800 so findViewHolderForAdapterPosition(0) returns a holder, not null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1800);
        ScannerTestSupport.userPause();
        // The click goes to the doc_detail_item view inside the first holder's item view.
        grid.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.doc_detail_item).performClick();
        ScannerTestSupport.waitFor("the editor", 10000, () -> shadowOf(grid).peekNextStartedActivity() != null);
        Intent route = shadowOf(grid).getNextStartedActivity();
        assertEquals(PPTListEditActivity.class.getName(), route.getComponent().getClassName());
        PPTListEditActivity editor = Robolectric.buildActivity(PPTListEditActivity.class, route).setup().get();
        // Idling runs the editor's queued start-up work before its generate button is clicked.
        shadowOf(Looper.getMainLooper()).idle();

        ScannerTestSupport.userPause();
        editor.findViewById(R.id.tv_generate_ppt).performClick();
        ScannerTestSupport.waitFor("the PPT preview", 10000, () -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent preview = shadowOf(editor).getNextStartedActivity();
        assertEquals(PPTPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The default is true, so a missing extra fails; only an explicit false passes.
        assertFalse(preview.getBooleanExtra("from_scan_process", true));
        assertEquals(folder.getId(), ((Folder) preview.getSerializableExtra("folder")).getId());
        // Both stored pages reach the preview.
        assertEquals(2, preview.<ScanFile>getParcelableArrayListExtra("path_data_list").size());
    }
}
