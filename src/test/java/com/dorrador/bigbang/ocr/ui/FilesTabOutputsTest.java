package com.dorrador.bigbang.ocr.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import app.folder.FolderListUtils;

import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.file.share.ShareTestSupport;
import com.dorrador.bigbang.ocr.file.ui.activity.OfficeTransformFolderActivity;
import com.dorrador.bigbang.ocr.file.ui.fragment.FileFolderFragment;
import com.dorrador.bigbang.ocr.file.ui.fragment.FileHomeFragment;
import com.dorrador.bigbang.ocr.scan.ScannerTestSupport;
import com.jalteza.scanner.R;
import com.lowagie.text.pdf.PdfReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;

/**
 * The Files tab's outputs on documents photographed through Home's document entrance: the back
 * key in a folder, print (the PDF made opens), and renaming in the office documents list.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilesTabOutputsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        AppStart.startServer();
        // a new process: FileProvider reads its roots (this test's storage folders) afresh
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void tearDown() {
        AppStart.stopServer();
        // made files would show the office documents card above the rows of later tests
        for (String dir : new String[]{FolderListUtils.PDF_DIR, app.common.ui.DensityUtils.getPathProvider().getPdfDir()}) {
            File[] files = new File(dir).listFiles();
            for (int i = 0; files != null && i < files.length; i++) files[i].delete();
        }
    }

    @Test
    public void backKeyInAFolderGoesUpAsTheToolbarDoes() {
        MainActivity main = AppStart.firstLaunchToMain();
        FileHomeFragment home = FilesTabTest.openFilesTab(main);
        FilesTabTest.mkdir(home, "Alpha");
        AppStart.tap(FilesTabTest.row(home.getView().findViewById(R.id.rv), R.id.tvName, "Alpha"));
        assertNotNull("folder page", FilesTabTest.find(main.getSupportFragmentManager(), FileFolderFragment.class));

        main.onBackPressed();
        AppStart.frames(main.getWindow().getDecorView());
        assertNull("back in a folder goes up", FilesTabTest.find(main.getSupportFragmentManager(), FileFolderFragment.class));
        assertNotNull(FilesTabTest.find(main.getSupportFragmentManager(), FileHomeFragment.class));
        assertNotEquals(main.getString(R.string.back_again_exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void printOpensThePdfMadeOfTheDocument() throws Exception {
        Folder doc = ShareTestSupport.threePageDocument(tmp.getRoot());
        MainActivity main = secondLaunch();
        FileHomeFragment home = FilesTabTest.openFilesTab(main);
        select(home, doc);
        AppStart.tap(home.getView().findViewById(R.id.tvPrint));
        ScannerTestSupport.waitFor("the viewer", 30000, () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("com.dorrador.bigbang.ocr.fileProvider", view.getData().getAuthority());
        assertEquals(3, pages(main, view.getData()));
    }

    @Test
    public void renameInTheOfficeListKeepsTheFileInItsFolder() throws Exception {
        OfficeDocumentsTest.put(FolderListUtils.PDF_DIR, "Board Minutes.pdf");
        OfficeTransformFolderActivity office = OfficeDocumentsTest.openOfficeList();
        View row = FilesTabTest.row(office.fileListRecycler, R.id.folder_name, "Board Minutes.pdf");
        assertNotNull(row);
        row.performLongClick();
        OfficeDocumentsTest.settle(office);
        AppStart.tap(office.renameFileTv);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.edit_rename)).setText("Board Minutes 2026");
        AppStart.tap(rename.findViewById(R.id.edit_dialog_conform));
        OfficeDocumentsTest.settle(office);
        assertTrue(new File(FolderListUtils.PDF_DIR, "Board Minutes 2026.pdf").isFile());
        assertFalse(new File(FolderListUtils.PDF_DIR, "Board Minutes.pdf").exists());
        assertNotNull("renamed row", FilesTabTest.row(office.fileListRecycler, R.id.folder_name, "Board Minutes 2026.pdf"));
    }

    /** The app started again after the documents were made: splash, brand notice, main screen. */
    private static MainActivity secondLaunch() {
        SplashActivity splash = AppStart.launch();
        if (splash.dialog != null && splash.dialog.isShowing()) AppStart.confirmBrand(splash, false);
        return AppStart.follow(splash, MainActivity.class);
    }

    /** A long press on the document's card starts multi-select with it. */
    private static void select(FileHomeFragment home, Folder doc) {
        View card = FilesTabTest.row(home.getView().findViewById(R.id.rv), R.id.folder_name, doc.getName());
        assertNotNull("card of " + doc.getName(), card);
        card.performLongClick();
        FilesTabTest.settle(home);
    }





    private static int pages(Activity main, Uri pdf) throws Exception {
        try (InputStream in = main.getContentResolver().openInputStream(pdf)) {
            return new PdfReader(in).getNumberOfPages();
        }
    }
}
