package app.file.ui.listeners;

public final class ScanCompleteRetryTask implements Runnable {
    public final ScanCompleteCallback2 target;

    /**
     * Shows the completion screen's content again.
     */
    @Override
    public final void run() {
        target.activity.showContent();
    }

    public ScanCompleteRetryTask(ScanCompleteCallback2 target) {
        this.target = target;
    }
}
