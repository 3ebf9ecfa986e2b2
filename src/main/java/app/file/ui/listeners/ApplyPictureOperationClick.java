/*
 * Handles a tap that applies the picture setting at a fixed position to the files in the picture
 * editor. It logs the click, queues a background task with a loading state through the editor's
 * view model, and adds the file count to one of six running totals chosen by the selected color
 * index. It then realigns the index bar. The activity and position are fixed at construction, so
 * each listener instance is tied to one option.
 */
package app.file.ui.listeners;

import android.view.View;

import app.common.ui.DensityUtils;
import app.fileops.VCodeTracker;
import app.file.task.ApplyPictureSettingsTask;

import com.dorrador.bigbang.ocr.file.ui.activity.PictureEditActivity;
import com.dorrador.bigbang.ocr.file.viewmodel.PictureEditModel;

import java.util.List;
import java.util.Objects;

public final class ApplyPictureOperationClick implements View.OnClickListener {
    public final int position;
    public final PictureEditActivity activity;

    @Override
    public final void onClick(View view) {
        PictureEditActivity activity = this.activity;
        int value = position;
        Objects.requireNonNull(activity);
        // The click is reported before any work, so it is logged even when there are no files to
        // apply the setting to.
        VCodeTracker.INSTANCE.reportClickWithSubMode("define", true, activity.getStatParams());
        PictureEditModel model = (PictureEditModel) activity.viewModel;
        List files = activity.getAllFiles();
        Objects.requireNonNull(model);
        // An empty list posts no task, but for indices 0 to 5 the matching total still changes,
        // growing by zero.
        if (files != null && !files.isEmpty()) {
            // 为文件应用图片设置
            ApplyPictureSettingsTask task = new ApplyPictureSettingsTask(model, files, value, true);
            model.postHeavyTaskWithLoading(task);
        }

        // Indices outside 0 to 5 leave lastCount and every total untouched. For example, 4 files
        // with index 2 set lastCount to 4 and raise sumC by 4.
        switch (activity.selectedColorIndex) {
            case 0:
                // Each branch first stores the applied count, the number of files, and then adds
                // it to that operation's total.
                activity.lastCount = activity.getAllFiles().size();
                activity.sumA += activity.lastCount;
                break;
            case 1:
                activity.lastCount = activity.getAllFiles().size();
                activity.sumB += activity.lastCount;
                break;
            case 2:
                activity.lastCount = activity.getAllFiles().size();
                activity.sumC += activity.lastCount;
                break;
            case 3:
                activity.lastCount = activity.getAllFiles().size();
                activity.sumD += activity.lastCount;
                break;
            case 4:
                activity.lastCount = activity.getAllFiles().size();
                activity.sumE += activity.lastCount;
                break;
            case 5:
                activity.lastCount = activity.getAllFiles().size();
                activity.sumF += activity.lastCount;
        }

        // The index layout is laid out again for the current orientation.
        DensityUtils.alignIndexBar(activity.mLlIndex, activity.mColorApplyAll, PictureEditActivity.INDEX_MARGIN, activity.isLandscapeLayout());
    }

    public ApplyPictureOperationClick(PictureEditActivity activity, int position) {
        super();
        this.activity = activity;
        this.position = position;
    }

}
