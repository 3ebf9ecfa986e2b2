/*
 * Copies the given files into the doc_ppt folder through the view model and posts the copies,
 * paired with the caller's tag, to fourthFileListData.
 */
package app.file.task;

import android.util.Pair;

import com.dorrador.bigbang.ocr.file.viewmodel.ScanFileListViewModel;

import java.util.ArrayList;
import java.util.List;

public final class DocPptListTask implements Runnable {
    public final List files;
    public final String tag;
    public final ScanFileListViewModel viewModel;

    @Override
    public final void run() {
        ScanFileListViewModel viewModel = this.viewModel;
        List files = this.files;
        String tag = this.tag;
        ArrayList filesForFolder = viewModel.copyFilesForFolder(files, "doc_ppt");
        // The tag travels with the list so the observer can match the posted copies to the request
        // that produced them.
        viewModel.fourthFileListData.postValue(new Pair<>(tag, filesForFolder));
    }

    public DocPptListTask(ScanFileListViewModel viewModel, List files, String tag) {
        this.viewModel = viewModel;
        this.files = files;
        this.tag = tag;
    }
}
