/*
 * Click handler for one share target that passes its ShareBean and position to the adapter's
 * listener.
 */
package app.file.ui.adapter.listener;

import android.view.View;

import com.dorrador.bigbang.ocr.common.model.ShareBean;
import com.dorrador.bigbang.ocr.file.ui.adapter.ShareTargetAdapter;

public class ShareTargetClickListener implements View.OnClickListener {
    public final ShareTargetAdapter adapter;

    public final ShareBean shareBean;

    public final int position;

    public ShareTargetClickListener(ShareTargetAdapter shareTargetAdapter, ShareBean shareBean, int position) {
        this.adapter = shareTargetAdapter;
        this.shareBean = shareBean;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The listener is not null-checked, so it must be set on the adapter before any target can
        // be clicked.
        this.adapter.listener.onShareTargetClick(this.shareBean, this.position);
    }
}
