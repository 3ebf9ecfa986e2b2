/*
 * Shows a list of scan files on the attached ScanCompleteView by building a ScanFileList from it.
 * Nothing happens when the presenter has no view.
 */
package app.file.scan;

import com.dorrador.bigbang.ocr.common.model.ScanFileList;
import com.dorrador.bigbang.ocr.file.ui.presenter.ScanCompletePresenter;
import ocr.file.contract.ScanCompleteView;
import app.mvp.presenter.BaseModelPresenter;

import java.util.ArrayList;
import java.util.List;

public final class ScanListUpdater implements Runnable {
    public final ScanCompletePresenter presenter;
    public final List items;

    public ScanListUpdater(ScanCompletePresenter presenter, List items) {
        this.presenter = presenter;
        this.items = items;
    }

    @Override
    public void run() {
        BaseModelPresenter presenter = this.presenter;
        List list = items;
        if (presenter.view != null) {
            // generate receives a fresh ArrayList copy, so it never works on the caller's list
            // object.
            ScanFileList fileList = ScanFileList.generate(new ArrayList<>(list));
            ((ScanCompleteView) presenter.view).showScanFiles(fileList);
        }
    }
}
