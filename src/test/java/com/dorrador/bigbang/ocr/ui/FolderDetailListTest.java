/*
 * Drives the older folder detail page under Robolectric. Opening it for a folder lists that
 * folder's documents. The add button creates a sub-folder whose parent is the opened folder.
 * Selection mode deletes a chosen sub-folder together with the documents inside it and keeps the
 * opened folder. Each test seeds the database through the scan service, opens the page by its
 * router path with the folder and its id as extras, and follows MainActivity's started intent to
 * the activity. It then settles the page before reading its recyclerView.
 */
package com.dorrador.bigbang.ocr.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import app.util.AppUtils;

import com.dorrador.bigbang.ocr.core.db.dao.FilesDatabase;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.file.ui.activity.FolderDetailListActivity;
import com.dorrador.bigbang.ocr.file.utils.FolderNameValidator;
import com.jalteza.scanner.R;
import com.xiaojinzi.component.impl.Router;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The old archive folder page (file/file_detail_list_activity): a folder's documents, new sub-folder. */
@RunWith(RobolectricTestRunner.class)
public class FolderDetailListTest {
    @Before
    public void setUp() throws Exception {
        AppStart.startServer();
    }

    @After
    public void tearDown() {
        AppStart.stopServer();
    }

    @Test
    public void listsTheFolderAndAddsASubFolder() throws Exception {
        MainActivity main = AppStart.firstLaunchToMain();
        Folder work = FilesDatabase.createFolder("Work", 0, "");
        work.setType("normal");
        // Tab type 2 is set before insertion, the same value the archive tab gives the folders it
        // creates.
        work.setTabType(2);
        AppUtils.getScanService().insertFolder(work);
        // Receipt is a document inside Work, so it must be listed when Work's page opens; its row
        // also uses R.id.folder_name.
        FilesTabTest.document(work.getId(), "Receipt");

        // Both extras describe Work: the folder converted to the scan folder type, and its id as
        // parent_folder_id.
        Router.with(main).host("file").path("file_detail_list_activity")
                .putSerializable("folder", FolderNameValidator.toScanFolderFile(work))
                .putString("parent_folder_id", work.getId())
                .forward();
        FolderDetailListActivity page = AppStart.follow(main, FolderDetailListActivity.class);
        settle(page);
        assertNotNull("document in the folder", FilesTabTest.row(page.recyclerView, R.id.folder_name, "Receipt"));

        AppStart.tap(page.findViewById(R.id.add_folder_iv));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_rename)).setText("Drafts");
        AppStart.tap(dialog.findViewById(R.id.edit_dialog_conform));
        settle(page);
        assertNotNull("new sub-folder listed", FilesTabTest.row(page.recyclerView, R.id.folder_name, "Drafts"));
        // The new sub-folder's parent id must equal Work's, so creation takes the opened folder as
        // parent.
        assertEquals(work.getId(), FilesTabTest.folderNamed("Drafts").getParentFileId());
    }

    @Test
    public void deletesASelectedSubFolderWithItsDocuments() throws Exception {
        MainActivity main = AppStart.firstLaunchToMain();
        Folder work = FilesDatabase.createFolder("Work", 0, "");
        work.setType("normal");
        work.setTabType(2);
        AppUtils.getScanService().insertFolder(work);
        Folder old = FilesDatabase.createFolder("Old", 0, "");
        old.setType("normal");
        // Old sits inside Work and holds Receipt, so deleting Old must also remove Receipt and its
        // scan files.
        old.setParentFileId(work.getId());
        AppUtils.getScanService().insertFolder(old);
        Folder receipt = FilesTabTest.document(old.getId(), "Receipt");

        Router.with(main).host("file").path("file_detail_list_activity")
                .putSerializable("folder", FolderNameValidator.toScanFolderFile(work))
                .putString("parent_folder_id", work.getId())
                .forward();
        FolderDetailListActivity page = AppStart.follow(main, FolderDetailListActivity.class);
        settle(page);
        // Selection mode is switched on first, so the row tap that follows selects Old instead of
        // opening it, as the selectedFiles count of 1 shows.
        AppStart.tap(page.findViewById(R.id.choose_file_iv));
        settle(page);
        AppStart.tap(FilesTabTest.row(page.recyclerView, R.id.folder_name, "Old"));
        assertEquals(1, page.adapter.selectedFiles.size());
        AppStart.tap(page.findViewById(R.id.delete_tv));
        // Nothing is deleted until the confirm dialog's positive button is tapped.
        AppStart.tap(page.confirmDialog.getButton(DialogInterface.BUTTON_POSITIVE));
        settle(page);
        // With Old gone, Work holds nothing, so the empty-state text must show.
        assertEquals("the emptied folder says so", View.VISIBLE, page.noFileTv.getVisibility());
        assertNull(AppUtils.getScanService().findFolderById(old.getId()));
        assertNull(AppUtils.getScanService().findFolderById(receipt.getId()));
        // Receipt's images are looked up by its id; an empty list shows they went with it.
        assertTrue(AppUtils.getImageService().getScanFilesByFolderId(receipt.getId()).isEmpty());
        assertNotNull(AppUtils.getScanService().findFolderById(work.getId()));
    }

    /**
     * Uses the same settle loop as the other page tests, drawing the activity's decor view in each
     * round.
     */
    static void settle(FolderDetailListActivity page) {
        for (int i = 0; i < 5; i++) {
            AppStart.idle();
            try { Thread.sleep(100); } catch (InterruptedException e) { throw new RuntimeException(e); }
            AppStart.frames(page.getWindow().getDecorView());
        }
    }
}
