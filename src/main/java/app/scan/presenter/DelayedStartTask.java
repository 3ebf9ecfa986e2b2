/*
 * Runnable that, when run, calls the presenter's processPhoto with a first argument of 0 and the
 * delay it was built with.
 */
package app.scan.presenter;

/* 延时开启 */
public final class DelayedStartTask implements Runnable {

    private final ScannerPresenter presenter;
    private final long delayMillis;

    public DelayedStartTask(ScannerPresenter presenter, long delayMillis) {
        this.presenter = presenter;
        this.delayMillis = delayMillis;
    }

    @Override
    public final void run() {
        presenter.processPhoto(0, delayMillis);
    }
}
