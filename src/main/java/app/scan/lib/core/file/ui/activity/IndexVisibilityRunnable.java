package app.scan.lib.core.file.ui.activity;


import com.dorrador.bigbang.ocr.file.ui.activity.A4DetailActivity;

/** After layout: the page index row shows for more than one page. */
public final class IndexVisibilityRunnable implements Runnable {
    public final A4DetailActivity activity;

    public IndexVisibilityRunnable(A4DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateIndexVisibility();
    }
}
