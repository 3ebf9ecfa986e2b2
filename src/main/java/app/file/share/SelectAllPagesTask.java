/*
 * Builds an index array that covers every file in the view model, from 0 through size minus 1, and
 * posts a CopyTableTask for it as a heavy task.
 */
package app.file.share;

import com.dorrador.bigbang.ocr.file.ui.fragment.SlideRecognitionResultFragment;
import com.dorrador.bigbang.ocr.file.viewmodel.SlideRecognitionResultViewModel;
import app.file.task.CopyTableTask;

// 为全部页构建下标数组，交给 ViewModel 执行 CopyTableTask
public final class SelectAllPagesTask implements Runnable {
    public final SlideRecognitionResultFragment fragment;

    public SelectAllPagesTask(SlideRecognitionResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        SlideRecognitionResultViewModel vm = fragment.viewModel;
        // With 3 files the array is {0, 1, 2}. With no files it is empty, and the task is still
        // posted.
        int[] tableIds = new int[vm.scanFiles.size()];
        for (int i = 0; i < vm.scanFiles.size(); i++) {
            tableIds[i] = i;
        }
        CopyTableTask task = new CopyTableTask(vm, tableIds);
        vm.postHeavyTask(task);
    }
}
