package app.ocr.core.lib.file.ui.activity;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.ui.activity.DocPictureListActivity;

import androidx.lifecycle.ViewModelProvider;

import com.dorrador.bigbang.ocr.file.viewmodel.SlideRecognitionResultViewModel;

import java.util.ArrayList;
import java.util.List;

import app.file.task.GenerateExcelTask;

import app.share2.ShareHandler;

/**
 * Excel chosen in the share sheet of the document's picture list (offered when a picture holds a
 * table result): the tables go to the server's Excel generation, as the recognition panel sends
 * them, and the file made goes to the chosen target.
 */
public final class ExcelShareCallback implements ShareHandler.CompressCallback {
    public final DocPictureListActivity activity;
    public final List<ScanFile> files;

    public ExcelShareCallback(DocPictureListActivity activity, List<ScanFile> files) {
        this.activity = activity;
        this.files = files;
    }

    @Override
    public void onCompressResult(boolean needCompress) {
        SlideRecognitionResultViewModel viewModel = new ViewModelProvider(activity).get(SlideRecognitionResultViewModel.class);
        viewModel.saveFileData.removeObservers(activity);
        Object stale = viewModel.saveFileData.getValue();
        viewModel.saveFileData.observe(activity, path -> {
            if (path != stale) {
                activity.shareTask.shareCurrent(path);
            }
        });
        viewModel.postHeavyTask(new GenerateExcelTask(viewModel, new ArrayList<>(files), activity.shareTask.getFileName()));
    }
}
