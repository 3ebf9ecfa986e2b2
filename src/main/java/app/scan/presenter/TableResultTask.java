/*
 * Reports a table recognition outcome on the UI thread after RecognizeTask posts it. A null result
 * list is reported as a failure with the files unchanged. Otherwise the results are written into
 * the scan files first and then reported as a success, so the view receives the updated files.
 */
package app.scan.presenter;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/* 表格识别结果回调 */
public final class TableResultTask implements Runnable {

    private final ScannerPresenter presenter;
    private final List tableResults;
    private final ArrayList scanFiles;
    private final String tag;

    public TableResultTask(ScannerPresenter presenter, List tableResults, ArrayList scanFiles, String tag) {
        this.presenter = presenter;
        this.tableResults = tableResults;
        this.scanFiles = scanFiles;
        this.tag = tag;
    }

    @Override
    public final void run() {
        ScannerPresenter presenter = this.presenter;
        List tableResults = this.tableResults;
        ArrayList scanFiles = this.scanFiles;
        String tag = this.tag;

        // 1. 判空处理
        if (tableResults == null) {
            // The message and tag are passed to notifyView together with the original files.
            presenter.notifyView(false, "tableResults is null ", scanFiles, tag);
        } else {
            AppUtils.applyTableResults(tableResults, scanFiles);
            // 通知界面更新
            presenter.notifyView(true, "table recognition succeed ", scanFiles, tag);
        }
    }
}
