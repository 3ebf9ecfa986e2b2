// Stand-in for com.vivo.responsivecore.rxuiattrs.impl.view.GridViewResponse (vivo responsive SDK, not served): a GridView takes the response column count.
package com.vivo.responsivecore.rxuiattrs.impl.view;

import android.view.View;
import android.widget.GridView;

import com.vivo.responsivecore.rxuiattrs.RxuiAttrs;
import com.vivo.responsivecore.rxuiattrs.api.IViewResponse;

public class GridViewResponse implements IViewResponse {
    @Override
    public boolean onResponseChanged(View view, boolean responseMode, RxuiAttrs rxuiAttrs) {
        if (view instanceof GridView && rxuiAttrs.getCurNumColumns() > 0) {
            ((GridView) view).setNumColumns(rxuiAttrs.getCurNumColumns());
            return true;
        }
        return false;
    }
}
