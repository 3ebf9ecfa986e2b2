/*
 * Shoots one page in the scanner's PPT mode and builds the PPT editor from the intent the scanner
 * records. It waits until the editor's model has transformations for that page, then taps the
 * bottom bar's finish. The started intent must be the PPT preview, marked as coming from the scan
 * process, with one page and a folder that already holds one stored page. setUp reports the device
 * as online because finishing needs the network. tearDown clears camera.image and closes the
 * editor before the scanner.
 */
package com.dorrador.bigbang.ocr.file.ppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import app.util.AppUtils;

import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.activity.PPTPreviewActivity;
import com.dorrador.bigbang.ocr.file.ui.activity.PPTScanEditActivity;
import com.dorrador.bigbang.ocr.file.viewmodel.PictureScanEditModel;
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
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.ArrayList;

/** A page shot in the scanner's PPT mode opens the PPT editor; finishing it stores the document and opens the PPT preview. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PptScanEditTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Both controllers are kept so tearDown can close them. Each stays null if the test fails
     * before building it.
     */
    private ActivityController<ScannerActivity> scanner;
    private ActivityController<PPTScanEditActivity> controller;

    @Before
    public void setUp() throws Exception {
        // boot returns the application used below for the connectivity service.
        Application app = ScannerTestSupport.boot();
        System.setProperty("camera.image", ScannerTestSupport.saveJpeg(ScannerTestSupport.pagePhoto(1200, 1600, 760, 1040, 6f, null),
                tmp.getRoot(), "page.jpg").getAbsolutePath());
        // online: finishing needs the network
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The capabilities carry only NET_CAPABILITY_INTERNET and are attached to the active
        // network, which is what the online check reads from the shadowed manager.
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);
    }

    @After
    public void tearDown() {
        System.clearProperty("camera.image");
        // The editor is closed before the scanner that opened it.
        if (controller != null) controller.pause().stop().destroy();
        if (scanner != null) scanner.pause().stop().destroy();
    }

    @Test
    public void finishingThePptEditorOpensThePreview() {
        scanner = Robolectric.buildActivity(ScannerActivity.class,
                ScannerTestSupport.fromHome(com.dorrador.bigbang.ocr.scan.R.id.fragment_home_ppt_scant_layout)).setup();
        // A single shot is enough to reach the editor; the route must name PPTScanEditActivity.
        Intent route = PptPreviewTest.shootToPptEditor(scanner.get(), 1);
        assertEquals(PPTScanEditActivity.class.getName(), route.getComponent().getClassName());
        controller = Robolectric.buildActivity(PPTScanEditActivity.class, route).setup();
        PPTScanEditActivity editor = controller.get();
        PictureScanEditModel model = editor.viewModel;
        // Finish is tapped only once the model's transformMap holds the first page's fileId, so
        // the page's edits are ready when the document is stored.
        ScannerTestSupport.waitFor("the page's transformations", 20000,
                () -> model.transformMap.containsKey(model.scanFileList.getItem(0).fileId));

        ScannerTestSupport.userPause();
        // In this editor the tv_bottom_bar_edit view acts as finish.
        editor.bottomBar.findViewById(R.id.tv_bottom_bar_edit).performClick();
        ScannerTestSupport.waitFor("the PPT preview", 20000, () -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent preview = shadowOf(editor).getNextStartedActivity();
        assertEquals(PPTPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The default is false, so only an explicit true passes.
        assertTrue(preview.getBooleanExtra("from_scan_process", false));
        ArrayList<ScanFile> pages = preview.getParcelableArrayListExtra("path_data_list");
        assertEquals(1, pages.size());
        Folder folder = (Folder) preview.getSerializableExtra("folder");
        // The folder's id is looked up in the database, showing that finishing stored the document
        // with its one page before opening the preview.
        assertEquals(1, AppUtils.getImageService().getScanFilesByFolderId(folder.getId()).size());
    }
}
