/*
 * Robolectric test of the Files tab's filter sheet, run on a 2000dp-high screen. It starts the
 * app's server, launches to the main screen, and stores two root documents. One of them is retyped
 * to "doc_ppt" and saved again. The test then picks the sheet row that shows the ppt_scan label,
 * submits, and checks that only that document's card is still listed. Teardown clears the shared
 * filter so that later tests start unfiltered.
 */
package com.dorrador.bigbang.ocr.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.view.View;

import app.util.AppUtils;

import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.file.ui.fragment.FileHomeFragment;
import com.dorrador.bigbang.ocr.file.viewmodel.BaseFileMainViewModel;
import com.jalteza.scanner.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The Files tab's filter sheet: only the documents of the chosen type stay listed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class FileFilterTest {
    @Before
    public void setUp() throws Exception {
        AppStart.startServer();
    }

    @After
    public void tearDown() {
        // The chosen filter is kept process-wide (a companion LiveData) and would outlive this test.
        BaseFileMainViewModel.Companion.getFilterInfo().setValue(null);
        AppStart.stopServer();
        // the chosen types are kept in a static field, which a new process starts without
        com.dorrador.bigbang.ocr.file.viewmodel.BaseFileMainViewModel.Companion.getFilterInfo().setValue(null);
    }

    @Test
    public void filterByTypeKeepsOnlyThatType() throws Exception {
        MainActivity main = AppStart.firstLaunchToMain();
        FilesTabTest.document("", "Receipt");
        Folder slides = FilesTabTest.document("", "Slides");
        // Only Slides gets this type; Receipt keeps the "doc_scan" type that document() gives it,
        // so the filter should drop it.
        slides.setType("doc_ppt");
        // The type change is written back to the database so the Files tab loads Slides with its
        // new type.
        AppUtils.getScanService().updateFolder(slides);
        FileHomeFragment home = FilesTabTest.openFilesTab(main);
        View list = home.getView().findViewById(R.id.rv);
        // Receipt is listed before filtering, so its absence at the end comes from the filter and
        // not from a missing card.
        assertNotNull(FilesTabTest.row(list, R.id.folder_name, "Receipt"));

        AppStart.tap(home.getView().findViewById(R.id.dataFilter));
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The row is found by its shown label, so the assertion that follows fails if the sheet
        // has not listed the ppt_scan type.
        View ppt = FilesTabTest.row(sheet.findViewById(R.id.rv), R.id.tvContent, home.getString(R.string.ppt_scan));
        assertNotNull("the sheet lists the types", ppt);
        AppStart.tap(ppt);
        AppStart.tap(sheet.findViewById(R.id.ivSubmit));
        // Lets the filtered list reload and redraw before its rows are read again.
        FilesTabTest.settle(home);
        assertNotNull(FilesTabTest.row(list, R.id.folder_name, "Slides"));
        assertNull(FilesTabTest.row(list, R.id.folder_name, "Receipt"));
    }
}
