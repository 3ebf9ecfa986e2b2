// Stand-in for the vivo responsive SDK's LinearLayoutResponse (not served): the orientation of a LinearLayout.
package com.vivo.responsivecore.rxuiattrs.impl.view;

import android.view.View;
import android.widget.LinearLayout;

import com.vivo.responsivecore.rxuiattrs.RxuiAttrs;
import com.vivo.responsivecore.rxuiattrs.api.IViewResponse;

/** Orientation 1 is vertical, 0 horizontal; in response mode the response attribute wins, otherwise the default one. */
public class LinearLayoutResponse implements IViewResponse {
    @Override
    public boolean onResponseChanged(View view, boolean response, RxuiAttrs rxuiAttrs) {
        if (!(view instanceof LinearLayout)) {
            return false;
        }
        com.vivo.responsivecore.rxuiattrs.ResponseAttrs attrs = response ? rxuiAttrs.getResponseAttrs() : rxuiAttrs.getAndroidAttrs();
        int orientation = attrs == null ? -1 : attrs.getOrientation();
        if (orientation == LinearLayout.HORIZONTAL || orientation == LinearLayout.VERTICAL) {
            ((LinearLayout) view).setOrientation(orientation);
        }
        return false;
    }
}
