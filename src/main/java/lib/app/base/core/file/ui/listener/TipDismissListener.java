package lib.app.base.core.file.ui.listener;

import android.widget.PopupWindow;

import com.dorrador.bigbang.ocr.file.ui.adapter.DocListAdapter;

/**
 * A tip on the document's picture grid closed: the next queued tip is shown.
 */
public final class TipDismissListener implements PopupWindow.OnDismissListener {
    public final DocListAdapter adapter;

    public TipDismissListener(DocListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDismiss() {
        adapter.tipPopups.remove(0);
        adapter.showNextTip();
    }
}
