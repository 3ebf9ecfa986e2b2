package scanner.lib.app.core.file.ui.action;

import com.dorrador.bigbang.ocr.file.ui.activity.CardsCollectionActivity;
import com.dorrador.bigbang.ocr.file.views.ShareFileDialog;

import scanner.lib.app.core.file.model.ShareTarget;

/**
 * The share sheet's choice goes to the card page's share listener with the page's cards.
 */
public class ShareDialogItemClickListener implements ShareFileDialog.OnItemClickListener {
    public final CardsCollectionActivity activity;

    public ShareDialogItemClickListener(CardsCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(ShareTarget target) {
        activity.shareTargetListener.shareTo(target, activity.scanFiles);
    }
}
