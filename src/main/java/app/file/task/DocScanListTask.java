package app.file.task;

import android.util.Pair;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.viewmodel.ScanFileListViewModel;

import java.util.List;

/**
 * Handles business logic for doc scan list.
 * Copies the files for document scanning and posts them with the tag.
 */
public final class DocScanListTask implements Runnable {
    public final ScanFileListViewModel viewModel;
    public final List<ScanFile> files;
    public final String tag;

    public DocScanListTask(ScanFileListViewModel viewModel, List<ScanFile> files, String tag) {
        this.viewModel = viewModel;
        this.files = files;
        this.tag = tag;
    }

    @Override
    public final void run() {
        // Copies made under the "doc_scan" label go to firstFileListData paired with tag, while
        // ExtractTextTask posts to secondFileListData.
        List<ScanFile> copyFiles = viewModel.copyFilesForFolder(files, "doc_scan");
        viewModel.firstFileListData.postValue(new Pair<>(tag, copyFiles));
    }
}
