/*
 * Pushes response-mode changes down a view tree, using the RxuiAttrs kept in each view's tag under
 * R.id.tag_rxui_response_attrs. onResponseShow and onResponseHide force a mode on views whose
 * attrs are not responsive. onResponsiveChanged lets responsive attrs derive the mode from a
 * DeviceInfo and acts only when that mode changes. In both walks a true result from
 * ViewResponseFactory stops the descent at that view; otherwise children are visited depth first.
 */
package com.vivo.responsivecore.rxuiattrs.impl.view;

import android.view.View;
import android.view.ViewGroup;

import com.dorrador.bigbang.ocr.core.record.log.LogUtils;

import com.vivo.libresponsive.R;
import com.vivo.responsivecore.DeviceInfo;
import com.vivo.responsivecore.OnDisplayListener;
import com.vivo.responsivecore.rxuiattrs.RxuiAttrs;
import com.vivo.responsivecore.rxuiattrs.api.IResponseView;

public class ResponseAttrsView implements IResponseView {
    private final String TAG = "ResponseAttrsView";

    /**
     * Responsive attrs are skipped here, so only onResponsiveChanged changes their mode. For a
     * view with no RxuiAttrs tag the walk simply continues into its children.
     */
    private void onResponseChanged(View view, boolean responseMode) {
        if (view != null) {
            Object tag = view.getTag(R.id.tag_rxui_response_attrs);
            if (tag instanceof RxuiAttrs) {
                RxuiAttrs rxuiAttrs = (RxuiAttrs) tag;
                if (!rxuiAttrs.isResponsive()) {
                    LogUtils.d(TAG, "onResponseChanged parent : " + view + ", rxuiAttrs:" + rxuiAttrs);
                    rxuiAttrs.setResponse(responseMode);
                    // A true result, e.g. from RecyclerViewResponse, means the view handled its
                    // own content and its children are not visited; false falls through to the
                    // child loop.
                    if (ViewResponseFactory.onResponseChanged(view, responseMode, rxuiAttrs)) {
                        return;
                    }
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                onResponseChanged(viewGroup.getChildAt(i), responseMode);
            }
        }
    }

    @Override
    public void onResponseHide(View view) {
        if (view != null) {
            onResponseChanged(view, false);
        }
    }

    @Override
    public void onResponseShow(View view) {
        if (view != null) {
            onResponseChanged(view, true);
        }
    }

    @Override
    public void onResponsiveChanged(View view, DeviceInfo deviceInfo) {
        // A null deviceInfo makes the whole call a no-op, children included.
        if (view != null && deviceInfo != null) {
            // OnDisplayListener views are notified on every call, whatever their tag holds.
            if (view instanceof OnDisplayListener) {
                ((OnDisplayListener) view).onDisplayChanged(deviceInfo);
            }
            Object tag = view.getTag(R.id.tag_rxui_response_attrs);
            if (tag instanceof RxuiAttrs) {
                RxuiAttrs rxuiAttrs = (RxuiAttrs) tag;
                if (rxuiAttrs.isResponsive()) {
                    // The mode derived from deviceInfo is compared with the stored one, so
                    // repeated calls with the same device info apply nothing again.
                    boolean isResponse = rxuiAttrs.isResponse(deviceInfo);
                    LogUtils.d(TAG, "onResponsiveChanged view : " + view + ", rxuiAttrs:" + rxuiAttrs + ",response:" + isResponse);
                    if (rxuiAttrs.isResponse() != isResponse) {
                        rxuiAttrs.setResponse(isResponse);
                        if (ViewResponseFactory.onResponseChanged(view, isResponse, rxuiAttrs)) {
                            return;
                        }
                    }
                }
            }
            // Children are visited when the view has no attrs, non-responsive attrs, an unchanged
            // mode, or a handler that returned false.
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    onResponsiveChanged(viewGroup.getChildAt(i), deviceInfo);
                }
            }
        }
    }
}
