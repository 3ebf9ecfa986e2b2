// Stand-in for the vivo responsive SDK's ListViewResponse (not served): a ListView lays its rows out again.
package com.vivo.responsivecore.rxuiattrs.impl.view;

import android.view.View;
import android.widget.ListView;

import com.vivo.responsivecore.rxuiattrs.RxuiAttrs;
import com.vivo.responsivecore.rxuiattrs.api.IViewResponse;

public class ListViewResponse implements IViewResponse {
    @Override
    public boolean onResponseChanged(View view, boolean response, RxuiAttrs rxuiAttrs) {
        if (!(view instanceof ListView)) {
            return false;
        }
        view.requestLayout();
        return true;
    }
}
