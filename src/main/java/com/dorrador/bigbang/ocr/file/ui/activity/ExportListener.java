package com.dorrador.bigbang.ocr.file.ui.activity;

import app.share2.ShareHandler;

/**
 * A name entered in the share sheet's rename box: the export and the document take it.
 */
public final class ExportListener implements ShareHandler.LocalSaveCallback {
    public final RecognitionResultActivity activity;

    public ExportListener(RecognitionResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPathReady(String name) {
        activity.wordExportTask.setFileName(name);
        if (activity.folder != null) {
            activity.folder.setName(name);
        }
    }
}
