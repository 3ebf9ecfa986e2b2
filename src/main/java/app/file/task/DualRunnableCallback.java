/*
 * Adapts a MobileDataTip prompt to two plain Runnables: choosing to proceed runs firstAction and
 * cancelling runs secondAction. Both actions run directly on the thread that delivers the listener
 * call.
 */
package app.file.task;

import app.network.tip.MobileDataTip;

import com.dorrador.bigbang.ocr.file.viewmodel.PPTPreviewModel;

public class DualRunnableCallback extends MobileDataTip.MobileDataTipListener {
    public final Runnable firstAction;
    public final Runnable secondAction;

    public DualRunnableCallback(
            final PPTPreviewModel model,
            final Runnable firstAction,
            final Runnable secondAction
    ) {
        super();
        this.firstAction = firstAction;
        this.secondAction = secondAction;
    }

    @Override
    public void onProceed() {
        firstAction.run();
    }

    @Override
    public void onCancel() {
        secondAction.run();
    }
}
