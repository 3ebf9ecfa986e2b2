/*
 * Keeps the recognition result edit screen in step when a page is selected. It updates the
 * one-based current index and the start page, sets the previous/next arrow states and the
 * "n/total" text, and syncs the slide list. It reports a flip unless a scroll was requested and
 * records a read position code. Finally it resets edit state, updates padding and sets the
 * watermark button for the new page.
 */
package app.file.ui.listeners;

import android.text.TextUtils;

import app.file.scan.ScanFileBusiness;
import app.fileops.VCodeTracker;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.ui.activity.RecognitionResultEditActivity;
import com.dorrador.bigbang.ocr.file.ui.callback.RvViewPageChangeListener;
import com.dorrador.bigbang.ocr.file.ui.fragment.SlideRecognitionResultFragment;

import java.util.ArrayList;
import java.util.Objects;

/**
 * 功    能：识别结果编辑页翻页监听。
 */
public class RecognitionPageChangeListener implements RvViewPageChangeListener.PageSelectedListener {
    public final RecognitionResultEditActivity activity;

    @Override
    public void onPageSelected(int position) {
        // 更新当前索引
        activity.currentIndex = position + 1;
        // startPage moves up by at most one per selection, and only when the new index passes it;
        // going from page 1 straight to 4 with startPage 1 leaves startPage at 2.
        if (activity.startPage < activity.currentIndex) {
            activity.startPage++;
        }
        // 根据当前页和起始页更新按钮状态
        if (activity.currentIndex == 1 && activity.startPage == 1) {
            // Each call pairs an alpha with a flag twice. The first page gets 0.25/false then
            // 1.0/true, the last page gets the reverse, and other pages get 1.0/true for both.
            activity.setNavArrowsState(0.25f, false, 1.0f, true);
        } else if (activity.currentIndex == 1 && activity.startPage != activity.currentIndex) {
            activity.setNavArrowsState(0.25f, false, 1.0f, true);
        } else if (activity.currentIndex == activity.scanFiles.size()) {
            activity.setNavArrowsState(1.0f, true, 0.25f, false);
        } else if (activity.startPage == activity.currentIndex && activity.currentIndex != activity.scanFiles.size()) {
            activity.setNavArrowsState(1.0f, true, 1.0f, true);
        } else {
            activity.setNavArrowsState(1.0f, true, 1.0f, true);
        }
        // 更新页码文本
        activity.tvIndex.setText(activity.currentIndex + "/" + activity.scanFiles.size());

        // Unless isFlipping is set, the slide fragment is scrolled to the matching zero-based
        // position. When isFlipping is set, the flag is only cleared, so each flip skips one
        // scroll.
        if (!activity.isFlipping) {
            final int index = activity.currentIndex - 1;
            final SlideRecognitionResultFragment slideFragment = activity.slideFragment;
            if (slideFragment != null) {
                slideFragment.scrollToPosition(index, false);
            }
        } else {
            activity.isFlipping = false;
        }
        // 上报埋点
        final int currentIndex = activity.currentIndex;
        // The flip event is reported only when isScrollRequested is false, and the flag is cleared
        // afterwards either way.
        if (!activity.isScrollRequested) {
            VCodeTracker.INSTANCE.reportTapWithExtras("slide_flipover", activity.buildTrackParams());
        }
        activity.isScrollRequested = false;
        // 记录翻页状态
        if (position >= 0) {
            ScanFileBusiness scanFileBusiness = activity.presenter;
            ArrayList<ScanFile> scanFiles = activity.scanFiles;
            Objects.requireNonNull(scanFileBusiness);
            String pos;
            if (scanFiles != null) {
                // readStat gets "0" for the first of several pages, "1" for a middle page, "2" for
                // the last or only page, and "0" when the list is null. For example, position 4 of
                // 5 pages gives "2".
                if (scanFiles.size() > 1) {
                    if (position == 0) {
                        pos = "0";
                    } else if (position != scanFiles.size() - 1) {
                        pos = "1";
                    } else {
                        pos = "2";
                    }
                } else {
                    pos = "2";
                }
            } else {
                pos = "0";
            }
            activity.readStat = pos;
        }
        // 重置编辑状态
        if (activity.isCropMode) {
            activity.resetEditState();
        } else {
            if (activity.needRefresh) {
                activity.resetEditState();
            } else {
                activity.resetEditState();
            }
        }
        // 更新间距
        activity.updateScrollPadding();

        // currentIndex - 1 maps back to the zero-based position, and a non-empty watermark on that
        // file turns the button on.
        activity.setWatermarkButton(!TextUtils.isEmpty(activity.scanFiles.get(activity.currentIndex - 1).watermark));
    }

    public RecognitionPageChangeListener(RecognitionResultEditActivity activity) {
        this.activity = activity;
    }
}
