package core.app.base.module.file.ui.listener;


import com.dorrador.bigbang.ocr.file.ui.activity.A4AdjustActivity;

/** The recognition panel has kept its results: the pages are stored. */
public final class SlideFinishCallback implements Runnable {
    public final A4AdjustActivity activity;

    public SlideFinishCallback(A4AdjustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.createFolder();
    }
}
