/*
 * Finishes a table recognition run on the UI thread, where RecognizeTask posts it. A null result
 * list ends the run as failed; otherwise the table results are first written into the files and
 * the run ends as succeeded.
 */
package app.file.task;

import app.util.AppUtils;

import com.dorrador.bigbang.ocr.file.viewmodel.PictureEditModel;

import java.util.ArrayList;
import java.util.List;

public final class TableResultTask implements Runnable {

    public final ArrayList results;
    public final PictureEditModel viewModel;
    public final List tableResults;

    @Override
    public final void run() {
        PictureEditModel viewModel = this.viewModel;
        List tableResults = this.tableResults;
        ArrayList results = this.results;

        if (tableResults == null) {
            viewModel.finishRecognition(false, "tableResults is null ", "table", results, "table_recognition_", viewModel.pendingFilesLiveData, "table");
        } else {
            // Because the results are applied before finishRecognition, the files it receives
            // already carry their table data.
            AppUtils.applyTableResults(tableResults, results);
            viewModel.finishRecognition(true, "table recognition succeed ", "table", results, "table_recognition_", viewModel.pendingFilesLiveData, "table");
        }
    }

    public TableResultTask(PictureEditModel viewModel, List tableResults, ArrayList results) {
        this.viewModel = viewModel;
        this.tableResults = tableResults;
        this.results = results;
    }
}
