/*
 * Opens the old recognition result page by its route, as if coming from doc_list_activity, with
 * three saved pages of which the first two get texts only in the parcelled list. It checks that
 * the first page's text shows as "1/3" and that the right arrow moves to the second as "2/3".
 * Finish must close the page with RESULT_OK and the unchanged folder name under "folder_rename".
 * Because the texts were never written to the database by the test, finding both on stored rows
 * shows that the page stored them.
 */
package com.dorrador.bigbang.ocr.file.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.util.AppUtils;

import com.dorrador.bigbang.ocr.R;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.share.ShareTestSupport;
import com.dorrador.bigbang.ocr.file.ui.activity.RecognitionResultActivity;
import com.dorrador.bigbang.ocr.scan.ScannerTestSupport;
import com.xiaojinzi.component.impl.Router;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

/**
 * The old text recognition result page (file/recognition_result_activity) on the recognised pages of
 * a saved document, as the old list pages hand them on: the texts shown page by page, then stored.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecognitionResultTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Reads the text of the page view the activity reports as current. It returns null while no
     * view is current, which the waits treat as not yet.
     */
    private static String shownText(RecognitionResultActivity page) {
        View snap = page.getCurrentSnapView();
        return snap == null ? null : ((TextView) snap.findViewById(R.id.recognize_result_content)).getText().toString();
    }

    @Test
    public void showsEachPagesTextAndStoresThem() throws Exception {
        Folder folder = ShareTestSupport.threePageDocument(tmp.getRoot());
        ArrayList<ScanFile> pages = new ArrayList<>(AppUtils.getImageService().getScanFilesByFolderId(folder.getId()));
        // Only the in-memory list is changed here, so before the page runs, the database rows
        // still hold their earlier recognize values.
        pages.get(0).recognize = "Invoice 42";
        pages.get(1).recognize = "Total 7";

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Router.with(from).host("file").path("recognition_result_activity").putSerializable("folder", folder)
                .putParcelableArrayList("path_data_list", pages).putString("from_activity_path", "doc_list_activity")
                .putInt("current_position", 0).forward();
        // Idling the main looper runs any work the forward queued there before the started intent
        // is read from the shadow.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(RecognitionResultActivity.class.getName(), intent.getComponent().getClassName());
        // The activity is built from the recorded intent itself, so it gets exactly the extras the
        // route put in.
        RecognitionResultActivity page = Robolectric.buildActivity(RecognitionResultActivity.class, intent).setup().get();
        ScannerTestSupport.waitFor("the first page's text", 10000, () -> "Invoice 42".equals(shownText(page)));
        assertEquals("1/3", page.indexTextView.getText().toString());

        ScannerTestSupport.userPause();
        page.findViewById(R.id.iv_right_arrow).performClick();
        ScannerTestSupport.waitFor("the second page's text", 10000, () -> "Total 7".equals(shownText(page)));
        assertEquals("2/3", page.indexTextView.getText().toString());

        ScannerTestSupport.userPause();
        // Finish is judged by isFinishing, and the result code and intent are read only after it
        // turns true.
        page.findViewById(R.id.tv_finish).performClick();
        ScannerTestSupport.waitFor("the page closed", 10000, page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // No rename happens in the test, so the result must carry the folder's own name.
        assertEquals(folder.getName(), shadowOf(page).getResultIntent().getStringExtra("folder_rename"));
        // Counts stored rows whose text matches either given text. Exactly 2 are expected, one per
        // text, so the untouched third page must hold neither.
        int kept = 0;
        for (ScanFile file : AppUtils.getImageService().getScanFilesByFolderId(folder.getId())) {
            if ("Invoice 42".equals(file.recognize) || "Total 7".equals(file.recognize)) {
                kept++;
            }
        }
        assertTrue(kept == 2);
    }
}
