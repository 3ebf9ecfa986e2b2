/*
 * When run, restores the content view on the activity held by the zip callback passed at
 * construction.
 */
package app.file.ui.listeners;

public final class ScanCompleteTask implements Runnable {
    public final ScanCompleteZipCallback target;

    @Override
    public final void run() {
        target.activity.showContent();
    }

    public ScanCompleteTask(ScanCompleteZipCallback target) {
        this.target = target;
    }
}
