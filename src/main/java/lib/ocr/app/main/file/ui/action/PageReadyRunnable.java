package lib.ocr.app.main.file.ui.action;

import com.dorrador.bigbang.ocr.file.ui.activity.DocumentEditActivity;

/**
 * The pages of the document edit page are loaded: the shown page'\''s select-all button follows it.
 */
public final class PageReadyRunnable implements Runnable {
    public final DocumentEditActivity activity;

    public PageReadyRunnable(DocumentEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.currentFile != null) {
            DocumentEditActivity.updateSelectAllButton(activity);
        }
    }
}
