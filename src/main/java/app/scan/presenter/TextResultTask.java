/*
 * Reports a text recognition outcome on the UI thread after RecognizeTask posts it. A null result
 * list means failure and leaves the files as they were. Otherwise the paragraph results are
 * applied to the scan files before the success notice, so the view never sees files without
 * results.
 */
package app.scan.presenter;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/* 文本识别结果回调 */
public final class TextResultTask implements Runnable {

    private final ScannerPresenter presenter;
    private final List textResults;
    private final ArrayList scanFiles;
    private final String tag;

    public TextResultTask(ScannerPresenter presenter, List textResults, ArrayList scanFiles, String tag) {
        this.presenter = presenter;
        this.textResults = textResults;
        this.scanFiles = scanFiles;
        this.tag = tag;
    }

    @Override
    public final void run() {
        ScannerPresenter presenter = this.presenter;
        List textResults = this.textResults;
        ArrayList scanFiles = this.scanFiles;
        String tag = this.tag;

        // 1. 判空处理
        if (textResults == null) {
            presenter.notifyView(false, "textResults is null ", scanFiles, tag);
        } else {

            // Applying must come before notifyView, or the view would get files without text.
            AppUtils.applyParagraphResults(textResults, scanFiles);

            // 通知界面更新
            presenter.notifyView(true, "text recognition succeed ", scanFiles, tag);
        }
    }
}
