/*
 * Delivers a table recognition result to the result view. A null tableResults list is reported as
 * a failure, and the three lists go to the view unchanged. Otherwise AppUtils.applyTableResults is
 * given the results and cellsList first, and the view then gets a success with the lists. Nothing
 * reaches the view when it is detached.
 */
package app.file.scan;

import app.mvp.presenter.BaseModelPresenter;
import app.mvp.view.LoadingView;
import app.util.AppUtils;
import ocr.file.contract.ScanResultView;

import java.util.ArrayList;
import java.util.List;

public final class TableRecognizeTask implements Runnable {
    public final ScanFileBusiness presenter;
    public final List tableResults;
    public final ArrayList cellsList;
    public final ArrayList textsList;
    public final ArrayList boxesList;

    public TableRecognizeTask(ScanFileBusiness presenter, List results,
            ArrayList cellsList, ArrayList textsList, ArrayList boxesList) {
        this.presenter = presenter;
        this.tableResults = results;
        this.cellsList = cellsList;
        this.textsList = textsList;
        this.boxesList = boxesList;
    }

    @Override
    public final void run() {
        BaseModelPresenter presenter = this.presenter;
        List tableResults = this.tableResults;
        ArrayList cellsList = this.cellsList;
        ArrayList textsList = this.textsList;
        ArrayList boxesList = this.boxesList;
        if (tableResults == null) {
            LoadingView view = presenter.view;
            if (view != null) {
                ((ScanResultView) view).showScanResult(false, "tableResults is null", cellsList,
                        textsList, boxesList);
            }
        } else {
            // This runs before showScanResult, so whatever it writes into cellsList is what the
            // view is shown.
            AppUtils.applyTableResults(tableResults, cellsList);
            LoadingView view = presenter.view;
            if (view != null) {
                ((ScanResultView) view).showScanResult(true, "table recognition succeed ", cellsList,
                        textsList, boxesList);
            }
        }
    }
}
