/*
 * Click handler tied to one pager page that passes its stored position to the adapter's page click
 * listener, and does nothing when no listener is registered.
 */
package app.file.ui.adapter.listener;

import android.view.View;

import com.dorrador.bigbang.ocr.file.ui.adapter.FeatureDelPicPagerAdapter;
import com.dorrador.bigbang.ocr.file.ui.adapter.PicturePagerAdapter;

public final class FeatureDelPicClickListener implements View.OnClickListener {
    public final FeatureDelPicPagerAdapter adapter;

    public final int position;

    public FeatureDelPicClickListener(FeatureDelPicPagerAdapter featureDelPicPagerAdapter, int position) {
        this.adapter = featureDelPicPagerAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // This assignment compiles only because FeatureDelPicPagerAdapter is a
        // PicturePagerAdapter, so the listener comes from the inherited pageListener field.
        PicturePagerAdapter pagerAdapter = this.adapter;
        int position = this.position;
        PicturePagerAdapter.PageClickListener pageClickListener = pagerAdapter.pageListener;
        if (pageClickListener != null) {
            pageClickListener.onPageClick(position);
        }
    }
}
