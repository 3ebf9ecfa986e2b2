/*
 * Checks the document edit page on a three-page document opened by its route as a document scan.
 * The test waits until the first page's crop view has a picture, taps "select all" on that page
 * and then Next. It reads the colour adjust intent that is started: the first page must be cropped
 * to its whole picture, while later pages must keep the smaller outline the scanner found.
 */
package com.dorrador.bigbang.ocr.file.legacy;

import static com.dorrador.bigbang.ocr.file.legacy.LegacyTestSupport.open;
import static com.dorrador.bigbang.ocr.file.legacy.LegacyTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;

import app.bitmap.util.BitmapUtil;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.R;
import com.dorrador.bigbang.ocr.common.ui.views.CropImageView;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.share.ShareTestSupport;
import com.dorrador.bigbang.ocr.file.ui.activity.ColorAdjustActivity;
import com.dorrador.bigbang.ocr.file.ui.activity.DocumentEditActivity;
import com.dorrador.bigbang.ocr.scan.ScannerTestSupport;
import com.xiaojinzi.component.impl.Router;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

/**
 * The old document edit page (file/doc_edit_activity) on a document's scanned pages: the first page
 * set to its whole picture with "select all", then Next crops the pages and hands them to the colour
 * adjust page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DocumentEditTest {
    /**
     * Holds the document's picture files for this test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void nextCropsThePagesAndOpensTheColourPage() throws Exception {
        Folder folder = ShareTestSupport.threePageDocument(tmp.getRoot());
        ArrayList<ScanFile> pages = new ArrayList<>(AppUtils.getImageService().getScanFilesByFolderId(folder.getId()));
        DocumentEditActivity page = open(DocumentEditActivity.class, from -> Router.with(from).host("file").path("doc_edit_activity")
                .putString("document_type", "doc_scan").putParcelableArrayList("path_data_list", pages));
        // The crop view is reached through the adapter's primary page, and it must have a drawable
        // before "select all" can act on it.
        ScannerTestSupport.waitFor("the first page", 10000, () -> page.adapter.primaryView != null
                && ((CropImageView) page.adapter.primaryView.findViewById(R.id.iv_content)).getDrawable() != null);
        // The counter is one-based: the first of three pages shows "1/3".
        assertEquals("1/3", page.indexView.getText().toString());

        // "Select all" changes only the page shown, which is the first.
        tap(page.selectAllView);
        tap(page.nextView);
        // Next crops all three pages before starting the colour page, so this wait is longer than
        // the others.
        ScannerTestSupport.waitFor("the colour page", 30000, () -> shadowOf(page).peekNextStartedActivity() != null);
        // The intent is only recorded by Robolectric, so its extras are read directly and no
        // colour page is built.
        Intent colour = shadowOf(page).getNextStartedActivity();
        assertEquals(ColorAdjustActivity.class.getName(), colour.getComponent().getClassName());
        ArrayList<ScanFile> cropped = colour.getParcelableArrayListExtra("path_data_list");
        assertEquals(3, cropped.size());
        Bitmap original = BitmapUtil.decodeFile(cropped.get(0).path);
        Bitmap shown = BitmapUtil.decodeFile(cropped.get(0).tempPath);
        // The first page's cropped file matches its original's size, so it was not trimmed.
        assertEquals(original.getWidth(), shown.getWidth());
        assertEquals(original.getHeight(), shown.getHeight());
        // the other pages keep the page the scanner found: smaller than the photograph
        assert BitmapUtil.decodeFile(cropped.get(1).tempPath).getWidth() < original.getWidth();
    }
}
