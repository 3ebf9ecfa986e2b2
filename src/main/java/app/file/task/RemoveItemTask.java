/*
 * Removes the page at a position from the edit list: it releases the page's resources first, then
 * removes it and posts a refresh.
 */
package app.file.task;

import com.dorrador.bigbang.ocr.common.base.ui.mvvm.viewmodel.BaseViewModel;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.viewmodel.PictureEditModel;

public final class RemoveItemTask implements Runnable {
    public final int position;
    public final PictureEditModel viewModel;

    @Override
    public final void run() {
        PictureEditModel viewModel = this.viewModel;
        int position = this.position;

        // The item is fetched before removal so the release applies to the page being removed, not
        // the one that shifts into its place.
        ScanFile scanFile = viewModel.scanFileList.getItem(position);
        viewModel.releaseFile(scanFile);
        viewModel.scanFileList.remove(position);
        viewModel.refreshLiveData.postValue(BaseViewModel.lock);
    }

    public RemoveItemTask(PictureEditModel viewModel, int position) {
        this.viewModel = viewModel;
        this.position = position;
    }
}
