/*
 * Shoots two pages in the scanner's PPT mode and stores them as the document "Slides". It then
 * routes to the PPT preview as the scan flow would. A server is started before each test and
 * stopped after, and any files left in the PPT folder are deleted so they don't show as office
 * documents in later tests. The first test expects both slide previews, a two-slide Slides.pptx in
 * the PPT folder and a row for it in the office documents list. The second points the client at a
 * closed port and expects a retry bar for both pages, the generation error, no file and a dimmed
 * save/share.
 */
package com.dorrador.bigbang.ocr.file.ppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import app.folder.FolderBusiness;
import app.folder.FolderListUtils;
import app.network.NetworkRepository;
import app.network.RetrofitClient;

import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.ui.activity.OfficeTransformFolderActivity;
import com.dorrador.bigbang.ocr.file.recognition.RecognitionTestSupport;
import com.dorrador.bigbang.ocr.file.ui.activity.PPTPreviewActivity;
import com.dorrador.bigbang.ocr.scan.R;
import com.dorrador.bigbang.ocr.scan.ScannerTestSupport;
import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;
import com.dorrador.bigbang.ocr.ui.FilesTabTest;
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
import java.util.zip.ZipFile;

import standin.server.StandInServer;

/**
 * Two pages shot in the scanner's PPT mode, stored as a document and previewed as PPT: the
 * server's slide previews show, the .pptx is generated into the app's PPT folder and the office
 * documents list shows it; without the server no file is made and the failed pages offer a retry.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PptPreviewTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Started in setUp and stopped in tearDown for every test.
     */
    private StandInServer server;
    /**
     * Built only by previewOfTwoShotPages, so it stays null if a test fails before that; tearDown
     * checks for this.
     */
    private ActivityController<ScannerActivity> scanner;

    @Before
    public void setUp() throws Exception {
        ScannerTestSupport.boot();
        server = RecognitionTestSupport.startServer();
        File jpeg = ScannerTestSupport.saveJpeg(ScannerTestSupport.pagePhoto(1200, 1600, 760, 1040, 4f, null), tmp.getRoot(), "page.jpg");
        // Set before the scanner is built; the scanner is built inside each test, after this.
        System.setProperty("camera.image", jpeg.getAbsolutePath());
        // online on Wi-Fi: the preview asks nothing before it calls the server
        RecognitionTestSupport.network(true, true);
    }

    @After
    public void tearDown() {
        if (scanner != null) scanner.pause().stop().destroy();
        RecognitionTestSupport.stopServer(server);
        // the file would show as an office document in later tests
        File[] made = new File(FolderListUtils.PPT_DIR).listFiles();
        // listFiles returns null when the folder doesn't exist, so that case becomes an empty
        // loop.
        for (File f : made == null ? new File[0] : made) f.delete();
    }

    /** Shoots pages in the scanner's PPT mode and returns the route it opens the PPT editor with. */
    static Intent shootToPptEditor(ScannerActivity activity, int count) {
        ScannerTestSupport.waitFor("the camera", 5000, () -> activity.presenter.imageCapture != null);
        for (int shot = 1; shot <= count; shot++) {
            // The lambda needs an effectively final copy of the loop counter.
            final int pages = shot;
            ScannerTestSupport.userPause();
            activity.shootButton.performClick();
            ScannerTestSupport.waitFor("page " + shot, 20000, () -> activity.scannedFiles.size() == pages
                    && !activity.presenter.processing && !activity.allClicksDisabled);
        }
        ScannerTestSupport.userPause();
        activity.thumbnailView.performClick();
        ScannerTestSupport.waitFor("the editor", 20000, () -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Two pages shot in PPT mode, stored as the document "Slides", and the preview the PPT editor's finish opens for them. */
    private PPTPreviewActivity previewOfTwoShotPages() {
        scanner = Robolectric.buildActivity(ScannerActivity.class, ScannerTestSupport.fromHome(R.id.fragment_home_ppt_scant_layout)).setup();
        // The page list is read from the editor intent's extra rather than from the scanner's own
        // fields.
        ArrayList<ScanFile> shot = shootToPptEditor(scanner.get(), 2).getParcelableArrayListExtra("path_data_list");
        // The name "Slides" gives the expected file name Slides.pptx checked below.
        Folder folder = FolderBusiness.createFolder(shot, scanner.get(), "Slides");
        // from_scan_process is true here, unlike the list editor's route, which passes false.
        Router.with(scanner.get()).host("file").path("ppt_preview_activity")
                .putBoolean("from_scan_process", true)
                .putSerializable("folder", folder)
                .putParcelableArrayList("path_data_list", shot)
                .forward();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent route = shadowOf(scanner.get()).getNextStartedActivity();
        assertEquals(PPTPreviewActivity.class.getName(), route.getComponent().getClassName());
        return Robolectric.buildActivity(PPTPreviewActivity.class, route).setup().get();
    }

    @Test
    public void twoPagesArePreviewedGeneratedAndListedAsAnOfficeDocument() throws Exception {
        PPTPreviewActivity preview = previewOfTwoShotPages();
        // pptFilePath becomes non-empty once the file is generated.
        ScannerTestSupport.waitFor("the PPT file", 30000, () -> preview.pptFilePath != null && !preview.pptFilePath.isEmpty());
        // Each page in the preview adapter must report a result before the checks go on.
        ScannerTestSupport.waitFor("both slide previews", 30000, () -> preview.previewAdapter != null
                && preview.previewAdapter.pages.stream().allMatch(p -> p.hasResult()));
        File pptx = new File(preview.pptFilePath);
        // Canonical paths make the comparison ignore differences such as relative parts or links
        // in PPT_DIR.
        assertEquals(new File(FolderListUtils.PPT_DIR, "Slides.pptx").getCanonicalPath(), pptx.getCanonicalPath());
        // A .pptx is a zip archive. slide2.xml present and slide3.xml absent means two slides for
        // the two pages.
        try (ZipFile zip = new ZipFile(pptx)) {
            assertNotNull(zip.getEntry("ppt/slides/slide2.xml"));
            assertEquals(null, zip.getEntry("ppt/slides/slide3.xml"));
        }

        // the office documents list
        Router.with(preview).host("file").path("office_transform_folder").forward();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        OfficeTransformFolderActivity office = Robolectric.buildActivity(OfficeTransformFolderActivity.class,
                shadowOf(preview).getNextStartedActivity()).setup().get();
        // The row is matched by folder_name text against the file name, using that id's own R
        // class.
        ScannerTestSupport.waitFor("the row of Slides.pptx", 10000, () -> FilesTabTest.row(office.fileListRecycler,
                com.jalteza.scanner.R.id.folder_name, "Slides.pptx") != null);
    }

    @Test
    public void withoutTheServerNoFileIsMadeAndBothPagesOfferARetry() throws Exception {
        // no server answers at this address
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        System.setProperty("server.base", "http://127.0.0.1:" + closed.getLocalPort());
        closed.close();
        // Clearing both instance fields keeps clients built earlier in the process from being
        // reused with the old address.
        RetrofitClient.instance = null;
        NetworkRepository.instance = null;
        PPTPreviewActivity preview = previewOfTwoShotPages();
        ScannerTestSupport.waitFor("the failure bar", 30000, () -> preview.mRequestFailedLayout.getVisibility() == View.VISIBLE);
        // The retry tip is filled with "2", one for each failed page.
        assertEquals(preview.getString(com.dorrador.bigbang.ocr.file.R.string.preview_failed_retry_tip_template, "2"),
                preview.mPreviewFailedRetryTip.getText().toString());
        // The generation's end is marked by a value in errorLiveData, which must be the "PPT
        // generate failed" string.
        ScannerTestSupport.waitFor("the generation's end", 30000, () -> preview.viewModel.errorLiveData.getValue() != null);
        assertEquals(preview.getString(com.dorrador.bigbang.ocr.file.R.string.ppt_generate_failed), preview.viewModel.errorLiveData.getValue());
        assertTrue(preview.pptFilePath == null || preview.pptFilePath.isEmpty());
        // Save/share is dimmed to alpha 0.3, within 0.01, because no file exists.
        assertEquals(0.3f, preview.mTvSaveShare.getAlpha(), 0.01f);
    }
}
