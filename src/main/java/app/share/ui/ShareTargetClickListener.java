/*
 * Handles taps on share targets in the share dialog. TapThrottle, keyed by the view id with a 1000
 * ms window, filters repeated taps. If ShareRequestTask has not yet stored share data, a network
 * error toast is shown; otherwise the ShareTarget kept in the view's tag is read along with the
 * share data.
 */
package app.share.ui;

import android.view.View;

import app.common.ui.DensityUtils;
import app.common.ui.TapThrottle;
import app.common.ui.ToastUtils;

import com.dorrador.bigbang.ocr.common.lib.R;
import com.dorrador.bigbang.ocr.share.dialog.ShareAppDialog;
import com.dorrador.bigbang.ocr.core.net.bean.ShareAppBean;

import java.util.Objects;

public final class ShareTargetClickListener implements View.OnClickListener {
    public final ShareAppDialog.ShareTargetAdapter adapter;

    public ShareTargetClickListener(ShareAppDialog.ShareTargetAdapter shareTargetAdapter) {
        this.adapter = shareTargetAdapter;
    }

    @Override
    public final void onClick(View view) {
        ShareAppDialog.ShareTargetAdapter shareTargetAdapter = this.adapter;
        Objects.requireNonNull(shareTargetAdapter);
        if (!TapThrottle.isRepeatedKey(1000L, String.valueOf(view.getId()))) {
            if (shareTargetAdapter.owner.shareBean == null) {
                ToastUtils.show(DensityUtils.getString(R.string.network_error));
            } else if (view.getTag() instanceof ShareAppDialog.ShareTarget) {
                ShareAppDialog.ShareTarget shareTarget = (ShareAppDialog.ShareTarget) view.getTag();
                ShareAppBean shareAppBean = shareTargetAdapter.owner.shareBean;
            }
        }
    }
}
