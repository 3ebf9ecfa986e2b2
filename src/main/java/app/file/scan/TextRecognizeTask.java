/*
 * Delivers a text recognition result to the result view. A null textResults list is reported as a
 * failure, and the three lists go to the view unchanged. Otherwise AppUtils.applyParagraphResults
 * is given the results and pointsList first, and the view then gets a success with the lists.
 * Nothing reaches the view when it is detached.
 */
package app.file.scan;

import app.mvp.presenter.BaseModelPresenter;
import app.mvp.view.LoadingView;
import app.util.AppUtils;
import ocr.file.contract.ScanResultView;

import java.util.ArrayList;
import java.util.List;

public final class TextRecognizeTask implements Runnable {
    public final ScanFileBusiness presenter;
    public final List textResults;
    public final ArrayList pointsList;
    public final ArrayList textsList;
    public final ArrayList scoresList;

    public TextRecognizeTask(ScanFileBusiness presenter, List results,
            ArrayList pointsList, ArrayList textsList, ArrayList scoresList) {
        this.presenter = presenter;
        this.textResults = results;
        this.pointsList = pointsList;
        this.textsList = textsList;
        this.scoresList = scoresList;
    }

    @Override
    public final void run() {
        BaseModelPresenter presenter = this.presenter;
        List textResults = this.textResults;
        ArrayList pointsList = this.pointsList;
        ArrayList textsList = this.textsList;
        ArrayList scoresList = this.scoresList;
        if (textResults == null) {
            LoadingView view = presenter.view;
            if (view != null) {
                ((ScanResultView) view).showScanResult(false, "textResults is null ", pointsList,
                        textsList, scoresList);
            }
        } else {
            // This runs before showScanResult, so whatever it writes into pointsList is what the
            // view is shown.
            AppUtils.applyParagraphResults(textResults, pointsList);
            LoadingView view = presenter.view;
            if (view != null) {
                ((ScanResultView) view).showScanResult(true, "text recognition succeed ", pointsList,
                        textsList, scoresList);
            }
        }
    }
}
