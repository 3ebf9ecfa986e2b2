package ext.ocr.app.module.file.ui.action;

import com.dorrador.bigbang.ocr.file.ui.activity.ColorAdjustActivity;
import com.xiaojinzi.component.impl.Router;

/**
 * The add tile's action once the colour adjust page's pictures are kept: the scanner opens to add
 * pages to them.
 */
public final class PendingAddAction implements Runnable {
    public final ColorAdjustAddListener listener;

    public PendingAddAction(ColorAdjustAddListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ColorAdjustActivity activity = listener.activity;
        Router.with(activity)
                .hostAndPath("scan/main")
                .putString("type", "type_add")
                .putString("document_type", activity.documentType)
                .putInt("card_type", activity.cardType)
                .putParcelableArrayList("path_data_list", activity.scanFiles)
                .forward();
    }
}
