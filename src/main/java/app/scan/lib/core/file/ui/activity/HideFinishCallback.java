/*
 * Runnable that ends the detail activity through finishWithResult when it runs, holding no state
 * besides the activity it was built for.
 */
package app.scan.lib.core.file.ui.activity;


import com.dorrador.bigbang.ocr.file.ui.activity.A4DetailActivity;

/** The result panel is hidden: the page closes. */
public final class HideFinishCallback implements Runnable {
    public final A4DetailActivity activity;

    public HideFinishCallback(A4DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finishWithResult();
    }
}
