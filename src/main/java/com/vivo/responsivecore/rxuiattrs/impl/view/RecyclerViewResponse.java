/*
 * Applies a response-mode change to a RecyclerView. When both the response column count and the
 * current column count are positive, a vertical GridLayoutManager or StaggeredGridLayoutManager
 * gets its span count set to the current count. An adapter that implements OnResponseListener is
 * then told to show or hide, and the adapter is re-attached. Any Throwable is logged and turned
 * into false.
 */
package com.vivo.responsivecore.rxuiattrs.impl.view;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dorrador.bigbang.ocr.core.record.log.LogUtils;

import com.vivo.responsivecore.rxuiattrs.RxuiAttrs;
import com.vivo.responsivecore.rxuiattrs.api.IViewResponse;
import com.vivo.responsivecore.rxuiattrs.api.OnResponseListener;

public class RecyclerViewResponse implements IViewResponse {
    private final String TAG = "RecyclerViewResponse";

    @Override
    public boolean onResponseChanged(View view, boolean responseMode, RxuiAttrs rxuiAttrs) {
        try {
            if (view instanceof RecyclerView) {
                RecyclerView recyclerView = (RecyclerView) view;
                // Both counts must be positive before a span count is touched; with a current
                // count of 0 the layout manager is left as it was.
                if (rxuiAttrs.getResponseAttrs().getNumColumns() > 0 && rxuiAttrs.getCurNumColumns() > 0) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // Grid is tested first, then staggered grid; any other manager, such as a
                    // plain LinearLayoutManager, is only logged. Orientation 1 is vertical, so
                    // horizontal grids keep their span, and the span is only set when it differs,
                    // e.g. span 2 with current count 3 gives setSpanCount(3).
                    if (!(layoutManager instanceof GridLayoutManager)) {
                        if (!(layoutManager instanceof StaggeredGridLayoutManager)) {
                            LogUtils.d(TAG, "updateRecyclerViewLayoutManager not support :");
                        } else if (((StaggeredGridLayoutManager) layoutManager).getOrientation() == 1 && ((StaggeredGridLayoutManager) layoutManager).getSpanCount() != rxuiAttrs.getCurNumColumns()) {
                            ((StaggeredGridLayoutManager) layoutManager).setSpanCount(rxuiAttrs.getCurNumColumns());
                        }
                    } else if (((GridLayoutManager) layoutManager).getOrientation() == 1 && ((GridLayoutManager) layoutManager).getSpanCount() != rxuiAttrs.getCurNumColumns()) {
                        ((GridLayoutManager) layoutManager).setSpanCount(rxuiAttrs.getCurNumColumns());
                    }
                }
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                // The listener is notified before the adapter is re-attached, so its show or hide
                // step happens before items are bound again.
                if (adapter instanceof OnResponseListener) {
                    OnResponseListener onResponseListener = (OnResponseListener) adapter;
                    if (responseMode) {
                        onResponseListener.onResponseShow();
                    } else {
                        onResponseListener.onResponseHide();
                    }
                }
                // Re-attach the adapter so that every item is laid out again
                recyclerView.setAdapter(null);
                recyclerView.setAdapter(adapter);
                // True tells ResponseAttrsView that this RecyclerView is handled, so its children
                // are not walked.
                return true;
            }
        } catch (Throwable th) {
            LogUtils.e(TAG, "onResponseChanged t : " + th.getMessage());
        }
        return false;
    }
}
