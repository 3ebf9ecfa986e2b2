package app.file.ui.listeners;

import app.file.task.DocPptListTask;
import app.file.task.DocScanListTask;
import app.file.task.SaveToGalleryTask;
import app.network.tip.MobileDataTip;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.activity.ScanFileListActivity;
import com.dorrador.bigbang.ocr.file.ui.dialog.ScanFileListShowMoreDialog;
import com.dorrador.bigbang.ocr.file.viewmodel.ScanFileListViewModel;

import java.util.List;

/**
 * The page grid's "more" sheet: each action works on the selected pages, or all pages when none
 * is selected. Copies for another document type reach their page through the view model's file
 * list streams (RecognizeRouteObserver opens the route named by the tag).
 */
public class ScanFileListShowMoreListener implements ScanFileListShowMoreDialog.ShowMoreListener {

    public final ScanFileListActivity activity;

    public ScanFileListShowMoreListener(ScanFileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void saveToGallery() {
        ScanFileListViewModel viewModel = activity.viewModel;
        viewModel.postHeavyTask(new SaveToGalleryTask(viewModel, activity.getSelectedOrAllFiles()));
    }

    @Override
    public void handlePictureEdit() {
        ScanFileListViewModel viewModel = activity.viewModel;
        viewModel.postHeavyTask(new DocScanListTask(viewModel, activity.getSelectedOrAllFiles(), "doc_scan_edit_activity"));
    }

    @Override
    public void extractTextRecognition() {
        extract(ScanFileListActivity.ExtractType.TEXT);
    }

    @Override
    public void extractExcelRecognition() {
        extract(ScanFileListActivity.ExtractType.EXCEL);
    }

    @Override
    public void handlePptTransfer() {
        ScanFileListViewModel viewModel = activity.viewModel;
        viewModel.postHeavyTask(new DocPptListTask(viewModel, activity.getSelectedOrAllFiles(), "ppt_preview_activity"));
    }

    /**
     * Recognition goes to the server, so the mobile-data tip comes first.
     */
    public final void extract(ScanFileListActivity.ExtractType type) {
        List<ScanFile> files = activity.getSelectedOrAllFiles();
        MobileDataTip.INSTANCE.showMobileDataTip(activity, activity.getString(R.string.text_extraction),
                new ExtractRecognitionTask(activity, type, files));
    }
}
