package app.file.share;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.bean.ShareType;
import com.dorrador.bigbang.ocr.file.ui.fragment.SlideRecognitionResultFragment;

import java.util.ArrayList;

import app.share2.ShareHandler;

/**
 * Builds the Excel export handler for this fragment and shows it.
 */
public final class InitExportTask implements Runnable {

    public final SlideRecognitionResultFragment fragment;

    public InitExportTask(SlideRecognitionResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ShareHandler handler = fragment.createShareHandler();
        // Stored on the fragment first, since the listeners made below read fragment.exportHelper.
        fragment.exportHelper = handler;
        ArrayList<ScanFile> list = fragment.scanFiles;
        ShareItemListener listener = new ShareItemListener(fragment);
        handler.shareTypes.add(ShareType.EXCEL);
        handler.shareItemListener = listener;
        handler.scanFiles = list;
        fragment.exportHelper.setExportListener(new ExportListener(fragment));
        fragment.exportHelper.initExport(fragment.scanFiles, new ResultListener(fragment));
        ShareHandler current = fragment.exportHelper;
        // Set after initExport and before show.
        current.exportType = 2;
        current.show();
    }
}
