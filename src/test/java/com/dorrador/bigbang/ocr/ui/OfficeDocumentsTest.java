/*
 * Checks the office documents list against real files on disk. A file written into
 * FolderListUtils.PDF_DIR must show as a row. Renaming it from the long-press actions must rename
 * the file in place and keep its extension. Each test writes the file first, then opens the list
 * from the Files tab's card and settles it. tearDown deletes both file names because the directory
 * outlives a single test.
 */
package com.dorrador.bigbang.ocr.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import app.folder.FolderListUtils;

import com.dorrador.bigbang.ocr.file.ui.activity.OfficeTransformFolderActivity;
import com.dorrador.bigbang.ocr.file.ui.fragment.FileHomeFragment;
import com.jalteza.scanner.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The office documents list: the files the exports left in the app's export folders (pdf, word, ...). */
@RunWith(RobolectricTestRunner.class)
public class OfficeDocumentsTest {
    @Before
    public void setUp() throws Exception {
        AppStart.startServer();
    }

    @After
    public void tearDown() {
        AppStart.stopServer();
        // the file would show the office documents card above the rows of later tests
        new File(FolderListUtils.PDF_DIR, "report.pdf").delete();
        // summary.pdf exists only after the rename test; delete just returns false when the file
        // is absent.
        new File(FolderListUtils.PDF_DIR, "summary.pdf").delete();
    }

    @Test
    public void theOfficeListShowsAPdfPutInItsFolder() throws Exception {
        put(FolderListUtils.PDF_DIR, "report.pdf");
        OfficeTransformFolderActivity office = openOfficeList();
        assertNotNull("row of report.pdf", FilesTabTest.row(office.fileListRecycler, R.id.folder_name, "report.pdf"));
        // noFile is the empty-state view; with one file listed it must not be visible.
        assertTrue(office.noFile.getVisibility() != View.VISIBLE);
    }

    @Test
    public void aRenamedFileKeepsItsFolderAndExtension() throws Exception {
        put(FolderListUtils.PDF_DIR, "report.pdf");
        OfficeTransformFolderActivity office = openOfficeList();
        // The long click comes before the rename action is tapped, so renameFileTv acts on this
        // row.
        FilesTabTest.row(office.fileListRecycler, R.id.folder_name, "report.pdf").performLongClick();
        settle(office);
        AppStart.tap(office.renameFileTv);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.edit_rename)).setText("summary");
        // The name is typed without an extension. The checks below expect summary.pdf in the same
        // directory and no report.pdf, so the ".pdf" is put back on.
        AppStart.tap(rename.findViewById(R.id.edit_dialog_conform));
        settle(office);
        assertTrue(new File(FolderListUtils.PDF_DIR, "summary.pdf").isFile());
        assertFalse(new File(FolderListUtils.PDF_DIR, "report.pdf").exists());
        assertNotNull("renamed row", FilesTabTest.row(office.fileListRecycler, R.id.folder_name, "summary.pdf"));
    }

    /**
     * Creates the directory if needed and writes a PDF header line, so the file is non-empty; an
     * existing file of that name is overwritten.
     */
    static void put(String dir, String name) throws IOException {
        new File(dir).mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            out.write("%PDF-1.4\n".getBytes());
        }
    }

    /** Files tab, then the office documents card the home list puts first. */
    static OfficeTransformFolderActivity openOfficeList() {
        MainActivity main = AppStart.firstLaunchToMain();
        FileHomeFragment home = FilesTabTest.openFilesTab(main);
        // The card is matched by its title from resources, so the lookup follows whatever text the
        // current locale gives.
        String title = home.getString(R.string.folder_transform);
        View card = FilesTabTest.row(home.getView().findViewById(R.id.rv), R.id.tvName, title);
        assertNotNull("office documents card", card);
        AppStart.tap(card);
        OfficeTransformFolderActivity office = AppStart.follow(main, OfficeTransformFolderActivity.class);
        settle(office);
        return office;
    }

    static void settle(OfficeTransformFolderActivity office) {
        for (int i = 0; i < 5; i++) {
            AppStart.idle();
            try { Thread.sleep(100); } catch (InterruptedException e) { throw new RuntimeException(e); }
            AppStart.frames(office.getWindow().getDecorView());
        }
    }
}
