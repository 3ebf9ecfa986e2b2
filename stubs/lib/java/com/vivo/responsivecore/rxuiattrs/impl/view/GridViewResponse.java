// Stand-in for the vivo responsive SDK's GridViewResponse (not served): the column count of a GridView.
package com.vivo.responsivecore.rxuiattrs.impl.view;

import android.view.View;
import android.widget.GridView;

import com.vivo.responsivecore.rxuiattrs.RxuiAttrs;
import com.vivo.responsivecore.rxuiattrs.api.IViewResponse;

public class GridViewResponse implements IViewResponse {
    @Override
    public boolean onResponseChanged(View view, boolean response, RxuiAttrs rxuiAttrs) {
        if (!(view instanceof GridView)) {
            return false;
        }
        if (rxuiAttrs.getCurNumColumns() > 0) {
            ((GridView) view).setNumColumns(rxuiAttrs.getCurNumColumns());
        }
        return true;
    }
}
