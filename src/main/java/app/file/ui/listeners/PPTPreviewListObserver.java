/*
 * Receives the page list for the PPT preview screen. Every emission stores the pages on the
 * activity. Only an emission that arrives while no adapter exists also builds and fills the
 * adapter, sets 16 dp side padding, picks a grid layout and divider, and installs the touch
 * listener.
 */
package app.file.ui.listeners;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ui.DensityUtils;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.file.ui.activity.PPTPreviewActivity;
import com.dorrador.bigbang.ocr.file.ui.adapter.PPTPreviewAdapter;
import com.dorrador.bigbang.ocr.file.views.SharePreviewDividerItemDecoration;

import java.util.List;

public final class PPTPreviewListObserver implements Observer {
    public final PPTPreviewActivity activity;

    @Override
    public final void onChanged(Object data) {
        PPTPreviewActivity activity = this.activity;
        List value = (List) data;
        activity.pageItems = value;
        // Later emissions only update pageItems; the adapter's pages are not refreshed here, so
        // this setup runs at most once per adapter.
        if (activity.previewAdapter == null) {
            activity.previewAdapter = new PPTPreviewAdapter(activity, activity);
            activity.mPreviewRv.setAdapter(activity.previewAdapter);
            PPTPreviewAdapter adapter = activity.previewAdapter;
            adapter.pages.clear();
            adapter.pages.addAll(value);
            adapter.notifyDataSetChanged();
            int margin = DensityUtils.dp2px(16.0F);
            activity.mPreviewRv.setPaddingRelative(margin, activity.mPreviewRv.getPaddingTop(), margin, activity.mPreviewRv.getPaddingBottom());
            // Two columns are used only on a foldable device with more than one page. A foldable
            // with 3 pages gets 2 columns; a foldable with 1 page, or any other device, gets 1.
            int spanCount = AppUtils.isFoldable(activity.getDeviceInfo(activity)) && value.size() > 1 ? 2 : 1;
            GridLayoutManager mGridLayoutManager = new GridLayoutManager(activity, spanCount);
            activity.mPreviewRv.setLayoutManager(mGridLayoutManager);
            // The divider decoration is given the same span count as the grid it decorates.
            RecyclerView.ItemDecoration mItemDecoration = new SharePreviewDividerItemDecoration(spanCount);
            activity.mPreviewRv.addItemDecoration(mItemDecoration);
            activity.mPreviewRv.setOnTouchListener(new PPTPreviewTouchListener(activity));
        }
    }

    public PPTPreviewListObserver(PPTPreviewActivity activity) {
        super();
        this.activity = activity;
    }
}
