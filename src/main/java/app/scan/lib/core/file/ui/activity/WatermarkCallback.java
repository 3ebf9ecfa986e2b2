/*
 * Watermark cache callback that refreshes the changed file's page at once and then stores that
 * file in the background.
 */
package app.scan.lib.core.file.ui.activity;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import app.scan.lib.core.file.viewmodel.SaveResultsTask;

import java.util.Collections;

import com.dorrador.bigbang.ocr.file.ui.activity.A4DetailActivity;

/** A picture got a watermark: it is shown and stored. */
public final class WatermarkCallback implements ext.ocr.app.base.file.ui.helper.WatermarkCache.Callback {
    public final A4DetailActivity activity;

    public WatermarkCallback(A4DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWatermarkChanged(ScanFile file) {
        activity.notifyDataItemChanged(file);
        // SaveResultsTask gets a one-element list, so only this file is written; the list is
        // immutable, which is fine because the task only converts it to an array.
        activity.viewModel.postHeavyTask(new SaveResultsTask(Collections.singletonList(file)));
    }
}
