/*
 * Asks the presenter to recognize the activity's scan files and create a folder for them, using
 * the application context, the showTips flag and the slide fragment's folder name, or null when
 * there is no slide fragment.
 */
package app.file.ui.listeners;

import com.dorrador.bigbang.ocr.file.ui.activity.RecognitionResultEditActivity;

public final class RecognitionSaveRunnable implements Runnable {

    public final boolean showTips;
    public final RecognitionResultEditActivity activity;

    @Override
    public final void run() {
        activity.presenter.recognizeAndCreateFolder(activity.scanFiles, activity.getApplicationContext(), showTips, activity.slideFragment != null ? activity.slideFragment.getFolderName() : null);
    }

    public RecognitionSaveRunnable(RecognitionResultEditActivity activity, boolean showTips) {
        this.activity = activity;
        this.showTips = showTips;
    }
}
