package app.scan.presenter;

import android.view.View;
import android.widget.TextView;


/* 隐藏拍摄提示组件 */
public final class HideTipTask implements Runnable {

    private final ScannerPresenter presenter;

    public HideTipTask(ScannerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        if (presenter.view != null) {
            TextView tipView = presenter.view.getTipView();
            if (tipView != null) {
                // GONE, so the tip takes no layout space; nothing happens without a view or tip
                // view.
                tipView.setVisibility(View.GONE);
            }
        }
    }
}
