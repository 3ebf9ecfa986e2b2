/*
 * Handles a tap on one home banner slide: it fetches the adapter's click listener, reaches the
 * owning HomeFragment through it, and reduces the slide position modulo the fragment's banner
 * count. For slots 0, 1 and 2 it reports a click event under a slot-specific key to both trackers,
 * then opens the matching web page through navigateToAgreement.
 */
package app.feedback.adapter;

import android.util.Log;
import android.view.View;

import app.common.ui.DensityUtils;
import app.fileops.VCodeTracker;
import app.home.fragment.BannerItemListener;

import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.main.ui.adapter.HomeBannerAdapter;
import com.dorrador.bigbang.ocr.main.ui.fragment.HomeFragment;

/** Banner 点击监听器：根据轮播位置跳转到对应的功能页。 */
public final class BannerClickListener implements View.OnClickListener {
    public final HomeBannerAdapter adapter;
    public final int position;

    public BannerClickListener(HomeBannerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // With no listener registered, the tap is ignored.
        HomeBannerAdapter.BannerClickListener listener = adapter.clickListener;
        if (listener == null) {
            return;
        }
        // The listener must be a BannerItemListener or the cast throws; it is the only route to
        // the fragment here.
        HomeFragment homeFragment = ((BannerItemListener) listener).fragment;
        // bannerItems must be non-empty because its size is the modulus; e.g. position 5 with 3
        // items gives 5 % 3 = 2, the document-scan branch.
        if (position % homeFragment.bannerItems.size() != 0) {
            if (position % homeFragment.bannerItems.size() != 1) {
                if (position % homeFragment.bannerItems.size() != 2) {
                    // Any slot above 2 (possible only with more than three items) is logged and
                    // nothing opens.
                    LogUtils.logTagged(
                            Log.INFO,
                            "HomeFragment",
                            "The index of the homepage carousel jump is abnormal:"
                                    + (position % homeFragment.bannerItems.size()));
                    return;
                }
                DensityUtils.reportClick("bn_scan_document");
                VCodeTracker.INSTANCE.reportBanner("bn_scan_document", "");
                homeFragment.navigateToAgreement("", "https://pages.example/app/20500/index.html#/docScan");
            } else {
                VCodeTracker.INSTANCE.reportBanner("bn_traval_cdscan", "");
                DensityUtils.reportClick("bn_traval_cdscan");
                homeFragment.navigateToAgreement("", "https://pages.example/app/20500/index.html#/cardScan");
            }
        } else {
            VCodeTracker.INSTANCE.reportBanner("bn_book_textrec", "");
            DensityUtils.reportClick("bn_book_textrec");
            homeFragment.navigateToAgreement("", "https://pages.example/app/20500/index.html#/textExtrack");
        }
    }
}
