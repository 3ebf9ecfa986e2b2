/*
 * Checks connectivity before opening the recognition dialog. Offline, it posts a DetectRetryTask
 * that wraps this task to the presenter's handler. Online, it casts the presenter's view to
 * ScannerView and shows the recognize dialog with the stored photos, scan type, source activity
 * and output tag.
 */
package app.scan.presenter;

import com.dorrador.bigbang.ocr.common.utils.ResourceUtils;
import app.mvp.view.LoadingView;
import scan.view.ScannerView;
import app.util.AppUtils;

import java.util.ArrayList;

/**
 * 裁剪任务
 */
public class CropTask implements Runnable {
    public final ScannerPresenter presenter;
    public final ArrayList photos;
    public final String scanType;
    public final String sourceActivity;
    public final String outputTag;
    public CropTask(ScannerPresenter presenter, ArrayList photos, String scanType, String sourceActivity, String outputTag) {
        this.presenter = presenter;
        this.photos = photos;
        this.scanType = scanType;
        this.sourceActivity = sourceActivity;
        this.outputTag = outputTag;
    }
    @Override
    public void run() {
        if (!ResourceUtils.isNetworkConnected()) {
            presenter.handler.post(new DetectRetryTask(this));
        } else {
            LoadingView loadingView = presenter.view;
            // A null view leaves nothing to show the dialog on, so this step is skipped.
            if (loadingView != null) {
                ((ScannerView) loadingView).showRecognizeDialog(photos, scanType, sourceActivity, outputTag);
            }
        }
    }
}
