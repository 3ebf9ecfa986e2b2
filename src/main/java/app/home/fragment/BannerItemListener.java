/*
 * Listener carrying its HomeFragment; BannerClickListener casts the adapter's listener to this
 * type to reach the fragment's banner list and navigation.
 */
package app.home.fragment;

import com.dorrador.bigbang.ocr.main.ui.adapter.HomeBannerAdapter;
import com.dorrador.bigbang.ocr.main.ui.fragment.HomeFragment;

/** Banner 点击回调，持有所属的 HomeFragment。 */
public final class BannerItemListener implements HomeBannerAdapter.BannerClickListener {
    public final HomeFragment fragment;

    public BannerItemListener(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
