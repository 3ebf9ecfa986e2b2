/*
 * CameraX analyzer that decides which preview frames reach the presenter's document processing.
 * Frames are dropped while the presenter is busy or has no view or preview view. In check mode
 * only some frames are processed; otherwise every frame is processed unless the view is capturing,
 * in which case the overlay is cleared.
 */
package app.scan.presenter;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;


/* 帧分析器 */
public final class FrameAnalyzer implements ImageAnalysis.Analyzer {

    private final ScannerPresenter presenter;

    public FrameAnalyzer(ScannerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void analyze(ImageProxy imageProxy) {
        ScannerPresenter presenter = this.presenter;

        if (presenter.processing) {
            imageProxy.close();
        } else if (presenter.view == null) {
            imageProxy.close();
        } else if (presenter.view.getPreviewView() == null) {
            imageProxy.close();
        } else {
            if (presenter.checkDocument) {
                presenter.lastActionTime++;

                // lastActionTime counts frames here; if pageLimit were 5, only frames 5, 10, 15
                // and so on would be processed.
                if (presenter.lastActionTime % ScannerPresenter.pageLimit == 0) {
                    presenter.processImage(imageProxy);
                }
            } else if (!presenter.view.isCapturing()) {
                presenter.processImage(imageProxy);
            } else {
                // 在拍摄状态就立即清除画布
                presenter.clearCanvas();
            }
            // The frame is released after processImage returns, so processImage must be done with
            // the image by then.
            imageProxy.close();
        }
    }

}
