package app.main.ocr.scan.file.ui.fragment;

import com.dorrador.bigbang.ocr.file.ui.fragment.SlideTableResultItem;

/**
 * Runs after the focused table's H5 content has been saved on a screen change: the table keeps
 * its focus (reading the content cleared it).
 */
public final class TableContentReceiver implements Runnable {

    public final SlideTableResultItem table;

    public TableContentReceiver(SlideTableResultItem table) {
        this.table = table;
    }

    @Override
    public void run() {
        if (table != null) {
            table.h5Focused = true;
        }
    }
}
