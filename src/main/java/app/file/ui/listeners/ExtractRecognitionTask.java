/*
 * Runs after the mobile-data prompt and starts extraction of the given scan files into either
 * Excel or text. The chosen task is wrapped in a ViewModelErrorRunnable and posted to the view
 * model's async operation thread, with a recognizing message set first. Batches over ten files are
 * refused with a toast. Cancelling the prompt does nothing.
 */
package app.file.ui.listeners;

import app.common.ui.ToastUtils;
import app.file.task.ExtractExcelTask;
import app.file.task.ExtractTextTask;
import app.loading.viewmodel.ViewModelErrorRunnable;
import app.network.tip.MobileDataTip;

import com.dorrador.bigbang.ocr.common.base.ui.mvvm.viewmodel.BaseViewModel;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.activity.ScanFileListActivity;
import com.dorrador.bigbang.ocr.file.viewmodel.ScanFileListViewModel;

import java.util.List;

public class ExtractRecognitionTask extends MobileDataTip.MobileDataTipListener {
    public final ScanFileListActivity activity;
    public final ScanFileListActivity.ExtractType extractType;
    public final List files;

    public ExtractRecognitionTask(ScanFileListActivity activity, ScanFileListActivity.ExtractType extractType, List files) {
        this.activity = activity;
        this.extractType = extractType;
        this.files = files;
    }

    @Override
    public void onProceed() {
        // Extract types other than EXCEL and TEXT fall through without starting anything.
        ScanFileListActivity.ExtractType type = extractType;
        // maxCount only fills the toast text. The size checks below compare against the literal
        // 10, so both must change together.
        Integer maxCount = 10;
        if (type == ScanFileListActivity.ExtractType.EXCEL) {
            ScanFileListViewModel viewModel = activity.viewModel;
            List list = files;
            // A null list does nothing. An empty list passes the size check, so a task is posted
            // for it.
            if (list != null) {
                // Example: 11 files shows the table limit toast and posts no task; 10 files
                // proceeds.
                if (list.size() > 10) {
                    ToastUtils.show(viewModel.appContext.getResources()
                            .getString(R.string.photo_transfer_table_max_number_tips, maxCount));
                } else {
                    ExtractExcelTask task = new ExtractExcelTask(viewModel, list, "recognition_result_edit_activity");
                    // The loading message is set before posting, so it is in place while the task
                    // runs.
                    viewModel.setLoadingMessage(viewModel.getString(R.string.recognizing));
                    BaseViewModel.AsyncOperationThread.getHandler().post(new ViewModelErrorRunnable(viewModel, task));
                }
            }
        } else if (type == ScanFileListActivity.ExtractType.TEXT) {
            ScanFileListViewModel viewModel = activity.viewModel;
            List list = files;
            if (list != null) {
                // Same limit as the Excel branch, but with the text-specific tip string.
                if (list.size() > 10) {
                    ToastUtils.show(viewModel.appContext.getResources()
                            .getString(R.string.photo_transfer_text_max_number_tips, maxCount));
                } else {
                    ExtractTextTask task = new ExtractTextTask(viewModel, list, "recognition_result_edit_activity");
                    viewModel.setLoadingMessage(viewModel.getString(R.string.recognizing));
                    BaseViewModel.AsyncOperationThread.getHandler().post(new ViewModelErrorRunnable(viewModel, task));
                }
            }
        }
    }

    /**
     * Declining the mobile-data prompt starts no extraction.
     */
    @Override
    public void onCancel() {
    }
}
