/*
 * Applies size, background, padding and margins from RxuiAttrs to any view. Each value starts from
 * getAndroidAttrs() and is replaced by the getResponseAttrs() value when responseMode is true and
 * that value is set. Positive sizes, margins and paddings are dimension resource ids resolved with
 * getDimensionPixelSize, and the results are then written to the view and its layout params. Both
 * exits return false, so the result passed back by ViewResponseFactory comes from the
 * class-specific handler.
 */
package com.vivo.responsivecore.rxuiattrs.impl.view;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.dorrador.bigbang.ocr.core.record.log.LogUtils;

import com.vivo.responsivecore.rxuiattrs.RxuiAttrs;
import com.vivo.responsivecore.rxuiattrs.api.IViewResponse;

public class ViewResponse implements IViewResponse {
    private final String TAG = "ViewResponse";

    @Override
    public boolean onResponseChanged(View view, boolean responseMode, RxuiAttrs rxuiAttrs) {
        Resources resources = view.getContext().getResources();
        // Positive sizes are dimension resource ids, negative ones are MATCH_PARENT / WRAP_CONTENT
        int layoutWidth = rxuiAttrs.getAndroidAttrs().getLayoutWidth() != 0 ? rxuiAttrs.getAndroidAttrs().getLayoutWidth() > 0 ? resources.getDimensionPixelSize(rxuiAttrs.getAndroidAttrs().getLayoutWidth()) : rxuiAttrs.getAndroidAttrs().getLayoutWidth() : 0;
        int layoutHeight = rxuiAttrs.getAndroidAttrs().getLayoutHeight() != 0 ? rxuiAttrs.getAndroidAttrs().getLayoutHeight() > 0 ? resources.getDimensionPixelSize(rxuiAttrs.getAndroidAttrs().getLayoutHeight()) : rxuiAttrs.getAndroidAttrs().getLayoutHeight() : 0;
        // The background stays a drawable resource id and is not resolved here; 0 or a negative
        // value means no background change.
        int background = rxuiAttrs.getAndroidAttrs().getBackground() > 0 ? rxuiAttrs.getAndroidAttrs().getBackground() : 0;
        // For margins and paddings, 0 means unset; only positive values are resolved as dimension
        // ids.
        int layoutMargin = 0;
        if (rxuiAttrs.getAndroidAttrs().getLayoutMargin() > 0) {
            layoutMargin = resources.getDimensionPixelSize(rxuiAttrs.getAndroidAttrs().getLayoutMargin());
        }
        int layoutMarginTop = 0;
        if (rxuiAttrs.getAndroidAttrs().getLayoutMarginTop() > 0) {
            layoutMarginTop = resources.getDimensionPixelSize(rxuiAttrs.getAndroidAttrs().getLayoutMarginTop());
        }
        int layoutMarginStart = 0;
        if (rxuiAttrs.getAndroidAttrs().getLayoutMarginStart() > 0) {
            layoutMarginStart = resources.getDimensionPixelSize(rxuiAttrs.getAndroidAttrs().getLayoutMarginStart());
        }
        int layoutMarginBottom = 0;
        if (rxuiAttrs.getAndroidAttrs().getLayoutMarginBottom() > 0) {
            layoutMarginBottom = resources.getDimensionPixelSize(rxuiAttrs.getAndroidAttrs().getLayoutMarginBottom());
        }
        int layoutMarginEnd = 0;
        if (rxuiAttrs.getAndroidAttrs().getLayoutMarginEnd() > 0) {
            layoutMarginEnd = resources.getDimensionPixelSize(rxuiAttrs.getAndroidAttrs().getLayoutMarginEnd());
        }
        int padding = 0;
        if (rxuiAttrs.getAndroidAttrs().getPadding() > 0) {
            padding = resources.getDimensionPixelSize(rxuiAttrs.getAndroidAttrs().getPadding());
        }
        int paddingTop = 0;
        if (rxuiAttrs.getAndroidAttrs().getPaddingTop() > 0) {
            paddingTop = resources.getDimensionPixelSize(rxuiAttrs.getAndroidAttrs().getPaddingTop());
        }
        int paddingStart = 0;
        if (rxuiAttrs.getAndroidAttrs().getPaddingStart() > 0) {
            paddingStart = resources.getDimensionPixelSize(rxuiAttrs.getAndroidAttrs().getPaddingStart());
        }
        int paddingBottom = 0;
        if (rxuiAttrs.getAndroidAttrs().getPaddingBottom() > 0) {
            paddingBottom = resources.getDimensionPixelSize(rxuiAttrs.getAndroidAttrs().getPaddingBottom());
        }
        int paddingEnd = 0;
        if (rxuiAttrs.getAndroidAttrs().getPaddingEnd() > 0) {
            paddingEnd = resources.getDimensionPixelSize(rxuiAttrs.getAndroidAttrs().getPaddingEnd());
        }
        // In response mode the response attributes override the default ones
        if (responseMode) {
            if (rxuiAttrs.getResponseAttrs().getLayoutWidth() != 0) {
                layoutWidth = rxuiAttrs.getResponseAttrs().getLayoutWidth() > 0 ? resources.getDimensionPixelSize(rxuiAttrs.getResponseAttrs().getLayoutWidth()) : rxuiAttrs.getResponseAttrs().getLayoutWidth();
            }
            if (rxuiAttrs.getResponseAttrs().getLayoutHeight() != 0) {
                layoutHeight = rxuiAttrs.getResponseAttrs().getLayoutHeight() > 0 ? resources.getDimensionPixelSize(rxuiAttrs.getResponseAttrs().getLayoutHeight()) : rxuiAttrs.getResponseAttrs().getLayoutHeight();
            }
            if (rxuiAttrs.getResponseAttrs().getBackground() > 0) {
                background = rxuiAttrs.getResponseAttrs().getBackground();
            }
            if (rxuiAttrs.getResponseAttrs().getLayoutMargin() > 0) {
                layoutMargin = resources.getDimensionPixelSize(rxuiAttrs.getResponseAttrs().getLayoutMargin());
            }
            if (rxuiAttrs.getResponseAttrs().getLayoutMarginTop() > 0) {
                layoutMarginTop = resources.getDimensionPixelSize(rxuiAttrs.getResponseAttrs().getLayoutMarginTop());
            }
            if (rxuiAttrs.getResponseAttrs().getLayoutMarginStart() > 0) {
                layoutMarginStart = resources.getDimensionPixelSize(rxuiAttrs.getResponseAttrs().getLayoutMarginStart());
            }
            if (rxuiAttrs.getResponseAttrs().getLayoutMarginBottom() > 0) {
                layoutMarginBottom = resources.getDimensionPixelSize(rxuiAttrs.getResponseAttrs().getLayoutMarginBottom());
            }
            if (rxuiAttrs.getResponseAttrs().getLayoutMarginEnd() > 0) {
                layoutMarginEnd = resources.getDimensionPixelSize(rxuiAttrs.getResponseAttrs().getLayoutMarginEnd());
            }
            if (rxuiAttrs.getResponseAttrs().getPadding() > 0) {
                padding = resources.getDimensionPixelSize(rxuiAttrs.getResponseAttrs().getPadding());
            }
            if (rxuiAttrs.getResponseAttrs().getPaddingTop() > 0) {
                paddingTop = resources.getDimensionPixelSize(rxuiAttrs.getResponseAttrs().getPaddingTop());
            }
            if (rxuiAttrs.getResponseAttrs().getPaddingStart() > 0) {
                paddingStart = resources.getDimensionPixelSize(rxuiAttrs.getResponseAttrs().getPaddingStart());
            }
            if (rxuiAttrs.getResponseAttrs().getPaddingBottom() > 0) {
                paddingBottom = resources.getDimensionPixelSize(rxuiAttrs.getResponseAttrs().getPaddingBottom());
            }
            if (rxuiAttrs.getResponseAttrs().getPaddingEnd() > 0) {
                paddingEnd = resources.getDimensionPixelSize(rxuiAttrs.getResponseAttrs().getPaddingEnd());
            }
        }
        // With no background id the view keeps its current background.
        if (background > 0) {
            view.setBackgroundResource(background);
        }
        // A uniform padding wins over the per-side values, e.g. padding 8px with paddingTop 4px
        // gives 8px on every side. Otherwise the four sides are always written, so unset sides
        // become 0.
        if (padding > 0) {
            view.setPaddingRelative(padding, padding, padding, padding);
        } else {
            view.setPaddingRelative(paddingStart, paddingTop, paddingEnd, paddingBottom);
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Any positive margin needs MarginLayoutParams, so this branch builds or reuses them.
        if (layoutMargin > 0 || layoutMarginTop > 0 || layoutMarginStart > 0 || layoutMarginBottom > 0 || layoutMarginEnd > 0) {
            if (layoutParams == null) {
                layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // Params that are not MarginLayoutParams are replaced by a fresh WRAP_CONTENT
            // instance, which drops their width and height unless both are set just below.
            ViewGroup.MarginLayoutParams marginLayoutParams = layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams : new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (!(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
                LogUtils.i(TAG, "onResponseChanged change layoutParams:" + layoutParams);
            }
            // Width and height are applied only as a pair: width -1 with height 0 changes neither.
            if (!(layoutWidth == 0 || layoutHeight == 0)) {
                marginLayoutParams.width = layoutWidth;
                marginLayoutParams.height = layoutHeight;
            }
            // A uniform margin sets all four sides; otherwise only positive per-side margins
            // overwrite, and the other sides keep their current values.
            if (layoutMargin > 0) {
                marginLayoutParams.setMarginStart(layoutMargin);
                marginLayoutParams.setMarginEnd(layoutMargin);
                marginLayoutParams.topMargin = layoutMargin;
                marginLayoutParams.bottomMargin = layoutMargin;
            } else {
                if (layoutMarginStart > 0) {
                    marginLayoutParams.setMarginStart(layoutMarginStart);
                }
                if (layoutMarginEnd > 0) {
                    marginLayoutParams.setMarginEnd(layoutMarginEnd);
                }
                if (layoutMarginTop > 0) {
                    marginLayoutParams.topMargin = layoutMarginTop;
                }
                if (layoutMarginBottom > 0) {
                    marginLayoutParams.bottomMargin = layoutMarginBottom;
                }
            }
            view.setLayoutParams(marginLayoutParams);
            // Returns here so that the plain size path below does not overwrite the margin params
            // just set.
            return false;
        }
        // Without margins, the size pair goes into the existing params, or into new plain
        // LayoutParams when the view has none.
        if (!(layoutWidth == 0 || layoutHeight == 0)) {
            if (layoutParams != null) {
                layoutParams.width = layoutWidth;
                layoutParams.height = layoutHeight;
            } else {
                layoutParams = new ViewGroup.LayoutParams(layoutWidth, layoutHeight);
            }
        }
        // When the view has no params and no size pair was set, setLayoutParams is skipped;
        // otherwise the params are reassigned, which requests a new layout.
        if (layoutParams != null) {
            view.setLayoutParams(layoutParams);
        }
        return false;
    }
}
