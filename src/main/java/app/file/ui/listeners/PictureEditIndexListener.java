/*
 * Signature-controller listener that turns an index change into a pager scroll and an index update
 * on PictureEditActivity. It uses the adapter's own file list both to validate the index and to
 * find the position.
 */
package app.file.ui.listeners;

import android.util.Log;

import app.edit.recognize.SignatureMarker;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.ui.activity.PictureEditActivity;

import java.util.ArrayList;

public class PictureEditIndexListener implements SignatureMarker {
    public final PictureEditActivity<?> activity;

    public PictureEditIndexListener(PictureEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndexChange(int index) {
        ArrayList<ScanFile> sourceList = activity.pagerAdapter.scanFileList.getAll();
        if (AppUtils.isValidIndex(index, sourceList)) {
            ScanFile scanFile = AppUtils.getOrNull(index, sourceList, null);
            if (scanFile != null) {
                // Because the file comes from the same list, position equals index unless an equal
                // file appears earlier in the list, since indexOf returns the first match.
                int position = sourceList.indexOf(scanFile);
                if (activity.mPagerRecyclerView != null && activity.isValidPosition(position)) {
                    activity.currentPosition = position;
                    activity.mPagerRecyclerView.smoothScrollToPosition(position);
                    LogUtils.logTagged(Log.DEBUG, "PictureEditActivity", "onIndexChange from SignatureController: index = [" + index + "]");
                }
            }
            // updateIndex runs for every valid index, even when the pager is null or the position
            // is rejected.
            activity.updateIndex(index, sourceList);
        }
    }
}
