package core.app.base.module.file.ui.listener;


import com.dorrador.bigbang.ocr.file.ui.activity.A4AdjustActivity;

/** The pictures are read: the colour bar may act on them. */
public final class LoadFileCallback implements Runnable {
    public final A4AdjustActivity activity;

    public LoadFileCallback(A4AdjustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mColorEditController.setDataLoaded(true);
    }
}
