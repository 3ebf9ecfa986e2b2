/*
 * Builds and shows the export sheet for the fragment. It creates a ShareHandler and registers it
 * on the fragment, adds an Excel option backed by the fragment's files, attaches a progress
 * listener for images, and finally shows the sheet.
 */
package app.file.share;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.bean.ShareType;
import com.dorrador.bigbang.ocr.file.ui.fragment.SlideRecognitionResultFragment;

import java.util.ArrayList;

import app.share2.ShareHandler;

public final class InitExportTask implements Runnable {

    public final SlideRecognitionResultFragment fragment;

    public InitExportTask(SlideRecognitionResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ShareHandler handler = fragment.createExportHelper();
        // Stored on the fragment first, since the listeners made below read fragment.shareHandler.
        fragment.shareHandler = handler;
        ArrayList<ScanFile> list = fragment.files;
        ShareItemListener listener = new ShareItemListener(fragment);
        // Excel is added next to whatever share types createExportHelper already set. The same
        // files list feeds both the Excel export and the images.
        handler.shareTypes.add(ShareType.EXCEL);
        handler.excelCallback = listener;
        handler.excelFiles = list;
        fragment.shareHandler.setImages(fragment.files, new ResultListener(fragment));
        ShareHandler current = fragment.shareHandler;
        // show is called last, after every callback and list is attached.
        current.show();
    }
}
