/*
 * Reacts to the picture editor's pager settling on a new page. It moves the activity's position,
 * refreshes the page, reports the flip, records where the page sits in the document, and keeps the
 * recognition result panel in step. Selecting the page that is already current does nothing. A
 * flip is reported only when shouldTrackSlide was already true before the call; the flag is then
 * set true, so every later change is reported.
 */
package app.file.ui.listeners;

import app.fileops.VCodeTracker;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.ui.activity.PictureEditActivity;
import com.dorrador.bigbang.ocr.file.ui.callback.RvViewPageChangeListener;
import com.dorrador.bigbang.ocr.file.ui.fragment.SlideRecognitionResultFragment;

import java.util.ArrayList;

public final class PictureEditPageListener implements RvViewPageChangeListener.PageSelectedListener {

    public final PictureEditActivity activity;

    @Override
    public final void onPageSelected(int it) {
        int previousIndex = activity.currentPosition;
        if (it != previousIndex) {
            // onPageIndexChanged runs while currentPosition still holds the old index;
            // refreshCurrentPage runs after the new index is stored.
            activity.onPageIndexChanged(it);
            activity.currentPosition = it;
            activity.refreshCurrentPage();
            if (activity.shouldTrackSlide) {
                VCodeTracker.INSTANCE.reportTapExtras("slide_flipover", activity.getStatParams());
            }
            activity.shouldTrackSlide = true;
            // lastSelectedIndex is updated on every change, so the flag is set on any forward move.
            // With 5 pages, page 0 is "0", page 4 is "2", others "1". One page gives "2"; a null
            // list gives "0".
            if (it > activity.lastSelectedIndex) {
                ArrayList pageList = activity.getAllFiles();
                // "0": 首页, "1": 中间页, "2": 末页或只有一页
                String flag;
                if (pageList != null) {
                    if (pageList.size() > 1) {
                        if (it == 0) {
                            flag = "0";
                        } else if (it != pageList.size() - 1) {
                            flag = "1";
                        } else {
                            flag = "2";
                        }
                    } else {
                        flag = "2";
                    }
                } else {
                    flag = "0";
                }
                activity.pagePositionFlag = flag;
            }
            activity.lastSelectedIndex = it;
            // Syncing the result panel needs both the fragment and the resultFiles list.
            if (activity.resultFragment != null && activity.resultFiles != null) {
                // Gathers, in page order, the resultFiles index of every file on the new page.
                ArrayList lastPosList = new ArrayList();

                ArrayList files = activity.getCurrentFiles();
                if (files != null) {
                    for (ScanFile file : (ArrayList<ScanFile>) files) {
                        // The page's files are mapped to positions in resultFiles. Files not
                        // found (-1) are skipped.
                        int index = activity.resultFiles.indexOf(file);
                        if (index >= 0 && index < activity.resultFiles.size()) {
                            lastPosList.add(index);
                        }
                    }
                }
                // Only the first gathered index is scrolled to: with positions [3, 4], the panel
                // scrolls to 3 unless the fragment already sits at 3 or 4.
                if (!lastPosList.isEmpty()) {
                    SlideRecognitionResultFragment fragment = activity.resultFragment;
                    // 当前页已显示时不再滚动
                    boolean alreadyShown = false;
                    for (Object pos : lastPosList) {
                        int index = (Integer) pos;
                        if (index >= 0 && index < fragment.files.size() && index == fragment.currentPosition) {
                            alreadyShown = true;
                            break;
                        }
                    }
                    if (!alreadyShown) {
                        fragment.scrollToPosition((Integer) lastPosList.get(0), false);
                    }
                } else {
                    // When none of the page's files appear in resultFiles, the panel slides down
                    // instead of scrolling.
                    activity.resultFragment.slideDownPanelIfNeeded();
                }
            }
            // onPageChanged comes last, after position, flag and result panel are all updated.
            activity.onPageChanged(it);
        }
    }

    public PictureEditPageListener(PictureEditActivity activity) {
        this.activity = activity;
    }
}
