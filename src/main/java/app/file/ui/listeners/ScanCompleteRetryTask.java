/*
 * A Runnable that restores the content view on the activity held by the zip callback it was given.
 */
package app.file.ui.listeners;

public final class ScanCompleteRetryTask implements Runnable {
    public final ScanCompleteZipCallback target;

    @Override
    public final void run() {
        target.activity.showContent();
    }

    public ScanCompleteRetryTask(ScanCompleteZipCallback target) {
        this.target = target;
    }
}
