/*
 * Builds a one-page Excel export: only the page at the fragment's current index goes in the list,
 * and Excel is the only share type this task adds. The handler is stored on the fragment before it
 * is shown, so later callbacks such as SaveFileObserver can reach it through shareHandler.
 */
package app.ocr.module.base.file.ui.fragment;

import app.file.share.ResultListener;
import app.file.share.ShareItemListener;
import app.share2.ShareHandler;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.bean.ShareType;
import com.dorrador.bigbang.ocr.file.ui.fragment.SlideRecognitionResultFragment;

import java.util.ArrayList;

/**
 * The share sheet for the current page's table as Excel (InitExportTask does all pages).
 */
public final class ExportCurrentPageTask implements Runnable {
    public final SlideRecognitionResultFragment fragment;

    public ExportCurrentPageTask(SlideRecognitionResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ArrayList<ScanFile> page = new ArrayList<>();
        page.add(fragment.files.get(fragment.getCurrentIndex()));
        ShareHandler handler = fragment.createExportHelper();
        fragment.shareHandler = handler;
        handler.shareTypes.add(ShareType.EXCEL);
        handler.excelCallback = new ShareItemListener(fragment);
        handler.excelFiles = page;
        handler.setImages(page, new ResultListener(fragment));
        handler.show();
    }
}
