/*
 * Drives the old recognition result page the way the document edit page opens it for a "recognize"
 * document with three pages, of which only the first gets a text. A shared helper goes through the
 * edit page's next and builds the result page. Each test then starts from it. One copies the shown
 * text to the clipboard. One goes to crop again, runs the edit page's next and hands its result
 * back with receiveResult. One saves, which must open the stored document in the picture list and
 * close the page.
 */
package com.dorrador.bigbang.ocr.file.legacy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import app.util.AppUtils;

import com.dorrador.bigbang.ocr.R;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.share.ShareTestSupport;
import com.dorrador.bigbang.ocr.file.ui.activity.DocPictureListActivity;
import com.dorrador.bigbang.ocr.file.ui.activity.DocumentEditActivity;
import com.dorrador.bigbang.ocr.file.ui.activity.RecognizeResultActivity;
import com.dorrador.bigbang.ocr.scan.ScannerTestSupport;
import com.xiaojinzi.component.impl.Router;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

/**
 * The old recognition result page (file/recognize_result_activity), opened as the old document edit
 * page opens it after Next on a text-recognition document: each page's text shown, and copied; crop
 * again on the document edit page, whose "next" hands the pages back; save stores the document,
 * opens it and closes the page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecognizeResultTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Asks the snap helper which item view is snapped in the recycler's layout manager and reads
     * that item's EditText. It returns null when nothing is snapped, so the waits keep going.
     */
    private static String shownText(RecognizeResultActivity page) {
        View snap = page.snapHelper.findSnapView(page.recyclerView.getLayoutManager());
        return snap == null ? null : ((EditText) snap.findViewById(R.id.et_recognize_result)).getText().toString();
    }

    /** A three-page text-recognition document's "next" on the document edit page: the result page it opens. */
    private RecognizeResultActivity openResultPage() throws Exception {
        Folder folder = ShareTestSupport.threePageDocument(tmp.getRoot());
        ArrayList<ScanFile> pages = new ArrayList<>(AppUtils.getImageService().getScanFilesByFolderId(folder.getId()));
        pages.get(0).recognize = "Invoice 42";
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The "recognize" document_type is what makes the edit page's next lead to the result page
        // in this flow.
        Router.with(from).host("file").path("doc_edit_activity").putString("document_type", "recognize")
                .putParcelableArrayList("path_data_list", pages).forward();
        shadowOf(Looper.getMainLooper()).idle();
        DocumentEditActivity edit = Robolectric.buildActivity(DocumentEditActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        ScannerTestSupport.userPause();
        edit.nextView.performClick();
        // The start is watched on the application's shadow, because that is where this start is
        // recorded, not on from or edit. The 30000 ms covers the edit page's processing.
        ScannerTestSupport.waitFor("the result page", 30000,
                () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RecognizeResultActivity.class.getName(), intent.getComponent().getClassName());

        RecognizeResultActivity page = Robolectric.buildActivity(RecognizeResultActivity.class, intent).setup().get();
        ScannerTestSupport.waitFor("the first page's text", 10000, () -> "Invoice 42".equals(shownText(page)));
        // The literacy bar must be visible, since the copy and crop-again tests click views inside
        // it.
        assertEquals(View.VISIBLE, page.literacyLayout.getVisibility());
        // One adapter item per page: three pages passed, three items.
        assertEquals(3, page.adapter.getItemCount());
        return page;
    }

    @Test
    public void showsThePagesTextsAndCopiesTheShownOne() throws Exception {
        RecognizeResultActivity page = openResultPage();

        ScannerTestSupport.userPause();
        page.literacyCopy.performClick();
        // Idling lets any clipboard work queued on the main looper finish before the clip is read.
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip holds the snapped page's text, "Invoice 42", read from its first item.
        assertEquals("Invoice 42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void cropAgainReturnsThePagesToTheResultPage() throws Exception {
        RecognizeResultActivity page = openResultPage();
        ScannerTestSupport.userPause();
        page.literacyCrop.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The intent is taken with its request code, so receiveResult below can route the answer
        // to the handler that expects it.
        ShadowActivity.IntentForResult crop = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(DocumentEditActivity.class.getName(), crop.intent.getComponent().getClassName());

        DocumentEditActivity edit = Robolectric.buildActivity(DocumentEditActivity.class, crop.intent).setup().get();
        ScannerTestSupport.userPause();
        edit.nextView.performClick();
        // The edit page hands its pages back by finishing with a result, so isFinishing marks the
        // moment the result can be read.
        ScannerTestSupport.waitFor("the edit page closed", 30000, edit::isFinishing);
        ShadowActivity returned = shadowOf(edit);
        // All three pages come back in path_data_list.
        assertEquals(3, returned.getResultIntent().getParcelableArrayListExtra("path_data_list").size());

        // Feeds the edit page's own result code and intent to the result page, as if it had
        // returned. The idle that follows runs what that handling queues.
        shadowOf(page).receiveResult(crop.intent, returned.getResultCode(), returned.getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // The reloaded adapter still has three items and snaps back to the first page's text.
        assertEquals(3, page.adapter.getItemCount());
        ScannerTestSupport.waitFor("the first page's text", 10000, () -> "Invoice 42".equals(shownText(page)));
    }

    @Test
    public void saveStoresTheDocumentOpensItAndCloses() throws Exception {
        RecognizeResultActivity page = openResultPage();
        ScannerTestSupport.userPause();
        page.actionButton.performClick();
        // Save counts as done only when the page is finishing, and the started intent is read
        // after that.
        ScannerTestSupport.waitFor("the page closed", 20000, page::isFinishing);
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(DocPictureListActivity.class.getName(), opened.getComponent().getClassName());
        Folder saved = (Folder) opened.getSerializableExtra("folder");
        // The folder id comes from the opened intent and is checked against the database, so the
        // three pages were really stored under that document.
        assertEquals(3, AppUtils.getImageService().getScanFilesByFolderId(saved.getId()).size());
    }
}
