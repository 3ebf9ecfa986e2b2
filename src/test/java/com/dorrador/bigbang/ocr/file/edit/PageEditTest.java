/*
 * Drives one photographed page from the scanner into a PictureScanEditModel, then tests edits that
 * no editor screen reaches: the stored page reopened in a PictureListEditModel, given a colour
 * setting and saved, and a repair sent to an address where nothing listens. setUp shoots the page,
 * builds the scan model and waits for the page's transformations. Each test then calls the tasks'
 * run() directly on the test thread. The camera.image and server.base system properties and the
 * two network singletons are shared process state, so tearDown clears them all before the activity
 * is torn down.
 */
package com.dorrador.bigbang.ocr.file.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import app.bitmap.util.BitmapUtil;
import app.common.ui.DensityUtils;
import app.file.task.ApplyPictureSettingsTask;
import app.file.task.RepairPicturesTask;
import app.file.task.SaveModifiedFilesTask;
import app.util.AppUtils;
import app.network.NetworkRepository;
import app.network.RetrofitClient;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.viewmodel.PictureListEditModel;
import com.dorrador.bigbang.ocr.file.viewmodel.PictureScanEditModel;
import com.dorrador.bigbang.ocr.scan.R;
import com.dorrador.bigbang.ocr.scan.ScannerTestSupport;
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

/**
 * A page photographed through the scanner, edited with the editors' model and tasks where no
 * screen of the scan editors leads: a saved page reopened in the list model, and a repair the
 * server does not answer (DocScanEditTest edits the page through the document editor).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PageEditTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    /**
     * Kept so tearDown can take the scanner activity through pause, stop and destroy.
     */
    private ActivityController<ScannerActivity> controller;
    private PictureScanEditModel model;
    /**
     * The first page in the scan model's list; both tests edit this same object.
     */
    private ScanFile page;

    @Before
    public void setUp() throws Exception {
        app = ScannerTestSupport.boot();
        Bitmap photo = ScannerTestSupport.pagePhoto(1200, 1600, 760, 1040, 9f, null);
        // The property names the JPEG written into the temporary folder, which JUnit deletes after
        // each test; it is set before the scanner activity is built and cleared in tearDown.
        System.setProperty("camera.image", ScannerTestSupport.saveJpeg(photo, tmp.getRoot(), "page.jpg").getAbsolutePath());
        controller = Robolectric.buildActivity(ScannerActivity.class, ScannerTestSupport.fromHome(R.id.fragment_home_doc_scant_layout)).setup();
        ScannerActivity activity = controller.get();
        Intent editor = ScannerTestSupport.shootToEditor(activity);
        model = new PictureScanEditModel(app);
        // initFromIntent fills scanFileList from the editor intent the scanner produced, so the
        // page is read only after this call.
        model.initFromIntent(editor);
        page = model.scanFileList.getItem(0);
        // the editor's model builds each page's transformations off the main thread
        ScannerTestSupport.waitFor("the page's transformations", 20000, () -> model.transformMap.containsKey(page.fileId));
    }

    @After
    public void tearDown() {
        // Only the repair test sets server.base; resetting both singletons here keeps a client
        // built for that dead address out of the next test.
        System.clearProperty("server.base");
        RetrofitClient.instance = null;
        NetworkRepository.instance = null;
        System.clearProperty("camera.image");
        controller.pause().stop().destroy();
    }

    /**
     * Samples every 37th pixel on both axes and returns false at the first one whose red, green
     * and blue differ. For a 100x100 bitmap that checks x and y at 0, 37 and 74, nine pixels in
     * all. A zero-size bitmap passes with no pixel checked.
     */
    private static boolean allGray(Bitmap saved) {
        for (int y = 0; y < saved.getHeight(); y += 37) {
            for (int x = 0; x < saved.getWidth(); x += 37) {
                int c = saved.getPixel(x, y);
                if (Color.red(c) != Color.green(c) || Color.green(c) != Color.blue(c)) return false;
            }
        }
        return true;
    }

    /** Sampled pixels that differ by more than JPEG re-encoding does. */
    private static int differingPixels(Bitmap a, Bitmap b) {
        // Samples every 7th pixel of a and reads b at the same coordinates, so b must be at least
        // as large as a or getPixel throws. The threshold applies to the summed channel
        // differences: (100,100,100) against (115,110,105) sums to 30 and is not counted, while
        // against (130,115,100) it sums to 45 and is.
        int n = 0;
        for (int y = 0; y < a.getHeight(); y += 7) {
            for (int x = 0; x < a.getWidth(); x += 7) {
                int p = a.getPixel(x, y), q = b.getPixel(x, y);
                if (Math.abs(Color.red(p) - Color.red(q)) + Math.abs(Color.green(p) - Color.green(q)) + Math.abs(Color.blue(p) - Color.blue(q)) > 40) n++;
            }
        }
        return n;
    }

    private Bitmap save() {
        // Writes the page's current file state into its final picture, requires success, then
        // decodes the written file; the repair test calls it before and after the repair so both
        // pictures come through the same path.
        assertTrue(model.getFileState(page).applyToFinal(page, null));
        return BitmapUtil.decodeFile(DensityUtils.getResultPath(page));
    }

    @Test
    public void savedPageEditedAgainIsStoredWithTheChange() {
        // the page as a document keeps it, opened again in the list editor's model
        page.parentFileId = "doc-1";
        // parentFileId is the value that getScanFilesByFolderId matches below, so the stored copy
        // is found under doc-1.
        AppUtils.getImageService().insertScanFile(page);
        // The list model reads its pages from the path_data_list extra, here a one-page list.
        Intent reopen = new Intent().putParcelableArrayListExtra("path_data_list", new java.util.ArrayList<>(java.util.Collections.singletonList(page)));
        PictureListEditModel listModel = new PictureListEditModel(app);
        listModel.initFromIntent(reopen);
        ScanFile stored = listModel.scanFileList.getItem(0);
        // As in setUp, the list model builds transformations asynchronously, so the settings task
        // runs only once the stored page has them.
        ScannerTestSupport.waitFor("the page's transformations", 20000, () -> listModel.transformMap.containsKey(stored.fileId));
        new ApplyPictureSettingsTask(listModel, java.util.Collections.singletonList(stored), 3, false).run();
        // One null per page in the list model, so the list passed matches scanFileList in size.
        new SaveModifiedFilesTask(listModel, java.util.Collections.nCopies(listModel.scanFileList.size(), null)).run();
        ScanFile saved = AppUtils.getImageService().getScanFilesByFolderId("doc-1").get(0);
        // The stored colour field must carry the 3 passed to the settings task, and the stored
        // picture must sample as gray.
        assertEquals(3, saved.color);
        assertTrue(allGray(BitmapUtil.decodeFile(DensityUtils.getResultPath(saved))));
    }

    @Test
    public void failedRepairLeavesThePageAsItWas() throws Exception {
        // no server answers at this address
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        // Port 0 lets the OS pick a free port; the socket is closed once its port is read, so
        // connections to that port are refused.
        System.setProperty("server.base", "http://127.0.0.1:" + closed.getLocalPort());
        closed.close();
        // Reset after the property is set, so clients created earlier with another base are not
        // reused.
        RetrofitClient.instance = null;
        NetworkRepository.instance = null;
        // Saved before the repair as the baseline for the pixel comparison.
        Bitmap before = save();
        new RepairPicturesTask(model, java.util.Collections.singletonList(page), 1).run();
        assertEquals("the repair flag is put back", 0, page.repairFlag);
        assertEquals("the page is as it was", 0, differingPixels(before, save()));
    }
}
