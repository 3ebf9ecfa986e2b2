/*
 * Checks which buttons RecognizeBottomBar shows for a given source path and page count. bar()
 * builds the bar without a layout: it adds children carrying the ids the bar looks up, then calls
 * onFinishInflate to bind them. The test initializes the bar with a counting click listener, then
 * changes the source path, page count and result mode, checking visibilities after each change.
 */
package com.dorrador.bigbang.ocr.file.ui.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrador.bigbang.ocr.file.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The recognition result bar: which page actions show for where the results were opened from. */
@RunWith(RobolectricTestRunner.class)
public class RecognizeBottomBarTest {
    private final int[] ids = {R.id.tv_recognize_multi_again, R.id.tv_recognize_multi_copy,
            R.id.tv_recognize_multi_export, R.id.tv_recognize_multi_more, R.id.tv_recognize_multi_translate,
            R.id.tv_recognize_multi_retake, R.id.tv_recognize_multi_add, R.id.tv_recognize_multi_delete,
            R.id.tv_recognize_multi_complete, R.id.tv_delete_first_floor};

    /**
     * Each id becomes a plain TextView child, and bottom_bar_second_line a LinearLayout, in place
     * of an inflated layout.
     */
    private RecognizeBottomBar bar() {
        RecognizeBottomBar bar = new RecognizeBottomBar(RuntimeEnvironment.getApplication(), null);
        for (int id : ids) {
            TextView v = new TextView(bar.getContext());
            v.setId(id);
            bar.addView(v);
        }
        LinearLayout second = new LinearLayout(bar.getContext());
        second.setId(R.id.bottom_bar_second_line);
        bar.addView(second);
        // Called by hand because nothing is inflated. It binds the button fields the test reads.
        bar.onFinishInflate();
        return bar;
    }

    @Test
    public void pageActionsFollowTheSourceAndThePageCount() {
        RecognizeBottomBar bar = bar();
        int[] clicks = {0};
        // The one-element array lets the lambda increment a counter the test can read afterwards.
        bar.initialize(v -> clicks[0]++, "file/scan_file_list_activity", false);
        bar.setCurrentFilesSize(1);
        // With one page opened from the edit path, again, retake and delete are hidden.
        bar.updateForSourcePath("recognize_from_edit");
        assertEquals(View.GONE, bar.againButton.getVisibility());
        assertEquals(View.GONE, bar.retakeButton.getVisibility());
        assertEquals(View.GONE, bar.deleteButton.getVisibility());
        bar.setCurrentFilesSize(2);
        // With two pages from the file source, delete and again show.
        bar.updateForSourcePath("file");
        assertEquals(View.VISIBLE, bar.deleteButton.getVisibility());
        assertEquals(View.VISIBLE, bar.againButton.getVisibility());

        bar.setFromActivityPath("scan/main");
        // The scan/main source shows retake and complete.
        bar.updateForSourcePath("scan/main");
        assertEquals(View.VISIBLE, bar.retakeButton.getVisibility());
        assertEquals(View.VISIBLE, bar.completeButton.getVisibility());

        // false hides the second line and shows the first-floor delete button.
        bar.updateForResultMode(false);
        assertEquals(View.GONE, bar.bottomBarSecondLine.getVisibility());
        assertEquals(View.VISIBLE, bar.deleteFirstFloorButton.getVisibility());
        bar.getCropButton().performClick();
        bar.copyButton.performClick();
        // The crop click and the copy click both reach the listener given to initialize, so the
        // counter reads 2.
        assertEquals(2, clicks[0]);
    }
}
