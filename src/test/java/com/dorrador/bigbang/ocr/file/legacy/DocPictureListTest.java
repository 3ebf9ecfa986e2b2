/*
 * Checks the document picture list on a three-page document. openList routes the document the way
 * the archive tab does, from a bare activity, and waits until the grid shows the three pictures
 * followed by the add tile. The tests then delete a selected picture and check the store, open a
 * tapped picture in the detail page, and open the scanner from the add tile with the existing
 * pages. Starts are read through Robolectric's recorded intents, and the two screens actually
 * opened are built from those intents.
 */
package com.dorrador.bigbang.ocr.file.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import com.dorrador.bigbang.ocr.R;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.share.ShareTestSupport;
import com.dorrador.bigbang.ocr.file.ui.activity.DocPictureListActivity;
import com.dorrador.bigbang.ocr.file.ui.activity.PictureDetailActivity;
import com.dorrador.bigbang.ocr.scan.ScannerTestSupport;
import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;
import com.xiaojinzi.component.impl.Router;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/**
 * The old document picture list (file/doc_list_activity) on a document the scanner saved: delete a
 * chosen picture; a tapped picture opens in the picture detail page; the add tile opens the scanner.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DocPictureListTest {
    /**
     * Holds the document's picture files for one test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Set by openList so the tests can read the same document back from the store.
     */
    private Folder folder;

    /** The saved document routed as the archive tab opens a scanned document, its pictures shown. */
    private DocPictureListActivity openList() throws Exception {
        folder = ShareTestSupport.threePageDocument(tmp.getRoot());
        // A bare activity is enough as the route's launching context, and its shadow records the
        // start.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // as the archive tab opens a scanned document
        Router.with(from).host("file").path("doc_list_activity").putInt("from_activity", 1)
                .putSerializable("folder", folder).forward();
        // Runs queued main-thread work so the route's start has been recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(DocPictureListActivity.class.getName(), intent.getComponent().getClassName());
        DocPictureListActivity page = Robolectric.buildActivity(DocPictureListActivity.class, intent).setup().get();
        RecyclerView grid = page.findViewById(R.id.recycler_view);
        // Both the adapter's file count and a bound first view holder are needed before the
        // holders can be tapped.
        ScannerTestSupport.waitFor("the pictures", 10000, () -> page.adapter.scanFiles.size() == 3
                && grid.findViewHolderForAdapterPosition(0) != null);
        assertEquals(folder.getName(), page.titleView.getText().toString());
        assertEquals("three pictures and the add tile", 4, page.adapter.getItemCount());
        ImageView first = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.doc_detail_cover);
        // Waits until the first cover image has loaded as well, not just the grid's layout.
        ScannerTestSupport.waitFor("the first picture", 10000, () -> first.getDrawable() != null);
        return page;
    }

    @Test
    public void showsTheDocumentsPicturesAndDeletesTheOneChosen() throws Exception {
        DocPictureListActivity page = openList();
        RecyclerView grid = page.findViewById(R.id.recycler_view);

        // The second file is captured before the delete, so its id can be checked against what is
        // left.
        ScanFile second = page.scanFiles.get(1);
        ScannerTestSupport.userPause();
        // Selection mode must be on first; without it a tap on a picture would open it instead of
        // selecting it.
        page.selectButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ScannerTestSupport.userPause();
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(1, page.adapter.getSelectedFiles().size());
        ScannerTestSupport.userPause();
        page.deleteView.performClick();
        assertNotNull(page.deleteDialog);
        // The delete runs only once the dialog's positive button is pressed.
        page.deleteDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ScannerTestSupport.waitFor("the deletion", 10000, () -> page.adapter.scanFiles.size() == 2);

        // The store is checked as well as the adapter, so a picture removed only from the screen
        // would fail the test.
        List<ScanFile> kept = AppUtils.getImageService().getScanFilesByFolderId(folder.getId());
        assertEquals(2, kept.size());
        for (ScanFile file : kept) {
            org.junit.Assert.assertNotEquals(second.fileId, file.fileId);
        }
    }

    @Test
    public void aTappedPictureOpensInTheDetailPage() throws Exception {
        DocPictureListActivity page = openList();
        RecyclerView grid = page.findViewById(R.id.recycler_view);
        ScannerTestSupport.userPause();
        // The tap must land on the doc_detail_item child, not on the whole row.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.doc_detail_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(PictureDetailActivity.class.getName(), intent.getComponent().getClassName());
        PictureDetailActivity detail = Robolectric.buildActivity(PictureDetailActivity.class, intent).setup().get();
        // Adapter position 1 is the second of three pictures, so the detail page shows the
        // one-based "2/3".
        assertEquals("2/3", detail.tvIndex.getText().toString());
        assertEquals(folder.getName(), detail.tvDocName.getText().toString());
    }

    @Test
    public void theAddTileOpensTheScannerToAddPages() throws Exception {
        DocPictureListActivity page = openList();
        RecyclerView grid = page.findViewById(R.id.recycler_view);
        ScannerTestSupport.userPause();
        // The add tile comes after the three pictures, at position 3.
        grid.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.doc_add_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(ScannerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("type_add", intent.getStringExtra("type"));
        // The scanner receives the document's three existing pages along with the "type_add" mode.
        assertEquals(3, intent.getParcelableArrayListExtra("path_data_list").size());
    }
}
