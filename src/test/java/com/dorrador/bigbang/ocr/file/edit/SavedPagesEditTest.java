/*
 * Opens a stored three-page document in its page grid, taps the first page to follow the route
 * into the list editor, picks the gray entry in the colour panel and backs out. The test then
 * reads the database: the tapped page must have colour 3 and a picture that samples gray, and each
 * other page must keep the colour recorded before the editor opened. The grid and the colour list
 * are both given a size and laid out by hand before their holders are looked up.
 */
package com.dorrador.bigbang.ocr.file.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.bitmap.util.BitmapUtil;
import app.common.ui.DensityUtils;
import app.edit.recognize.ColorEditPanel;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.R;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.share.ShareTestSupport;
import com.dorrador.bigbang.ocr.file.ui.activity.DocA4ListEditActivity;
import com.dorrador.bigbang.ocr.file.ui.activity.ScanFileListActivity;
import com.dorrador.bigbang.ocr.file.viewmodel.PictureListEditModel;
import com.dorrador.bigbang.ocr.scan.ScannerTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** The pages of a saved document, opened again from its page grid in the list editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SavedPagesEditTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Measures with exact specs and lays the view out at the origin; a RecyclerView creates no
     * view holders until it is laid out, so findViewHolderForAdapterPosition would return null
     * without this.
     */
    private static void layOut(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    /**
     * Same sampling as the page test: every 37th pixel on both axes, false at the first pixel
     * whose three channels differ.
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

    /** The user taps page one in the grid: the route opens the list editor on that document's pages. */
    private DocA4ListEditActivity openFirstPage(Folder folder) throws Exception {
        ShareTestSupport.freshTaps();
        ScanFileListActivity grid = Robolectric.buildActivity(ScanFileListActivity.class,
                ShareTestSupport.withFolder(ScanFileListActivity.class, folder)).setup().get();
        // The wait asks for all three of the document's pages before the grid is laid out and
        // tapped.
        ScannerTestSupport.waitFor("the pages", 10000, () -> grid.scanFileList != null && grid.scanFileList.size() == 3);
        layOut(grid.mRecyclerView, 1080, 1800);
        ScannerTestSupport.userPause();
        grid.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.doc_detail_item).performClick();
        // peek leaves the started intent queued; the following get consumes it.
        ScannerTestSupport.waitFor("the editor", 10000, () -> shadowOf(grid).peekNextStartedActivity() != null);
        Intent route = shadowOf(grid).getNextStartedActivity();
        assertEquals(DocA4ListEditActivity.class.getName(), route.getComponent().getClassName());
        DocA4ListEditActivity editor = Robolectric.buildActivity(DocA4ListEditActivity.class, route).setup().get();
        PictureListEditModel model = editor.viewModel;
        // The filter is picked only once page one has its transformations; idling the looper then
        // runs any work already posted to the main thread.
        ScannerTestSupport.waitFor("page one's transformations", 20000,
                () -> model.transformMap.containsKey(model.scanFileList.getItem(0).fileId));
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    @Test
    public void grayFilterOnASavedPageIsStoredWhenTheEditorCloses() throws Exception {
        Folder folder = ShareTestSupport.threePageDocument(tmp.getRoot());
        // Colours keyed by fileId, read before the editor opens, so the untouched pages can be
        // compared afterwards.
        java.util.Map<String, Integer> colorsBefore = new java.util.HashMap<>();
        for (ScanFile page : AppUtils.getImageService().getScanFilesByFolderId(folder.getId())) {
            colorsBefore.put(page.fileId, page.color);
        }
        DocA4ListEditActivity editor = openFirstPage(folder);
        assertEquals(folder.getName(), editor.mTvEditlistDocName.getText().toString());

        // the colour list under the page: the sixth entry is gray
        RecyclerView colors = ((ColorEditPanel) editor.colorPanel).colorList;
        layOut(colors, 1080, 200);
        ScannerTestSupport.userPause();
        colors.findViewHolderForAdapterPosition(5).itemView.performClick();
        PictureListEditModel model = editor.viewModel;
        String pageId = model.scanFileList.getItem(0).fileId;
        // Without this check, the later colour assertion could pass on a page that was already
        // gray.
        assertTrue("page one was not gray before", colorsBefore.get(pageId) != 3);
        // The filter is applied asynchronously; the test waits for the page's id to enter
        // recognitionSet before leaving the editor.
        ScannerTestSupport.waitFor("the filter", 20000, () -> model.recognitionSet.contains(pageId));

        // Leaving the editor is what stores the edit, so the database is read only once the
        // activity is finishing.
        editor.onBackPressed();
        ScannerTestSupport.waitFor("the editor to close", 20000, editor::isFinishing);
        // The result intent carries the document back as a Folder under the folder extra.
        assertEquals(folder.getId(), ((Folder) shadowOf(editor).getResultIntent().getSerializableExtra("folder")).getId());
        List<ScanFile> stored = AppUtils.getImageService().getScanFilesByFolderId(folder.getId());
        ScanFile page = stored.stream().filter(f -> f.fileId.equals(pageId)).findFirst().get();
        assertEquals(3, page.color);
        assertTrue("the stored picture is gray", allGray(BitmapUtil.decodeFile(DensityUtils.getResultPath(page))));
        for (ScanFile other : stored) {
            // Unboxing the Integer leaves only the long overload of assertEquals applicable; with
            // an Integer and an int, the Object overload applies as well and the call is
            // ambiguous.
            if (!other.fileId.equals(pageId)) assertEquals("pages not edited keep their colour", (int) colorsBefore.get(other.fileId), other.color);
        }
    }
}
