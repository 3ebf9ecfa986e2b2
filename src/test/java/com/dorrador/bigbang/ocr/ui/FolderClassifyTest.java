/*
 * Drives the archive folder tab through the UI under Robolectric. It checks that a folder stored
 * beforehand appears as a row, and that a folder made through the add dialog is listed and saved
 * with tab type 2. The test reaches the main screen first, then attaches the routed fragment to
 * MainActivity's content view and settles it before reading its RecyclerView. Rows are found by
 * the text in R.id.folder_name through FilesTabTest.row. AppStart.startServer and stopServer
 * bracket the test.
 */
package com.dorrador.bigbang.ocr.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.widget.EditText;

import app.util.AppUtils;

import com.dorrador.bigbang.ocr.core.db.dao.FilesDatabase;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.file.ui.fragment.FolderClassifyFragment;
import com.jalteza.scanner.R;
import com.xiaojinzi.component.impl.Router;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The archive tab of the older file home (folder_fragment): its folders, a new folder. */
@RunWith(RobolectricTestRunner.class)
public class FolderClassifyTest {
    @Before
    public void setUp() throws Exception {
        AppStart.startServer();
    }

    @After
    public void tearDown() {
        AppStart.stopServer();
    }

    @Test
    public void listsTheArchiveFoldersAndAddsOne() throws Exception {
        MainActivity main = AppStart.firstLaunchToMain();
        // The folder is stored through the scan service before the tab is attached, so the tab's
        // first load has to pick it up.
        Folder archived = FilesDatabase.createFolder("Old", 2, null);
        archived.setType("normal");
        AppUtils.getScanService().insertFolder(archived);
        // Router resolves the fragment by its route name; a null result means the route is not
        // registered, which the next assertion reports.
        FolderClassifyFragment tab = (FolderClassifyFragment) Router.with("folder_fragment").navigate();
        assertNotNull("folder_fragment registered", tab);
        // commitNow attaches the fragment synchronously, so getView and recyclerView exist before
        // settle uses them.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        settle(tab);
        assertNotNull("archived folder", FilesTabTest.row(tab.recyclerView, R.id.folder_name, "Old"));

        AppStart.tap(tab.getView().findViewById(R.id.add_folder_iv));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_rename)).setText("Alpha");
        AppStart.tap(dialog.findViewById(R.id.edit_dialog_conform));
        settle(tab);
        assertNotNull("new folder listed", FilesTabTest.row(tab.recyclerView, R.id.folder_name, "Alpha"));
        // The folder created from this tab must carry tab type 2, read back by name from the
        // database.
        assertEquals(2, FilesTabTest.folderNamed("Alpha").getTabType());
    }

    /**
     * Loading is asynchronous. Five rounds of idling, 100 ms of real time and drawing frames,
     * about half a second per call, give background work time to post its results. A load slower
     * than that leaves the row lookups returning null.
     */
    static void settle(FolderClassifyFragment tab) {
        for (int i = 0; i < 5; i++) {
            AppStart.idle();
            try { Thread.sleep(100); } catch (InterruptedException e) { throw new RuntimeException(e); }
            AppStart.frames(tab.getView().getRootView());
        }
    }
}
