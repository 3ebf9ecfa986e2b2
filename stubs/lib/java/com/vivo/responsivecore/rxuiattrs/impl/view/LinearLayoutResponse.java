// Stand-in for com.vivo.responsivecore.rxuiattrs.impl.view.LinearLayoutResponse (vivo responsive SDK, not served): a LinearLayout has no response attribute of its own beyond the generic ones.
package com.vivo.responsivecore.rxuiattrs.impl.view;

import android.view.View;

import com.vivo.responsivecore.rxuiattrs.RxuiAttrs;
import com.vivo.responsivecore.rxuiattrs.api.IViewResponse;

public class LinearLayoutResponse implements IViewResponse {
    /**
     * Nothing specific to apply; false lets the walk go on to the children.
     */
    @Override
    public boolean onResponseChanged(View view, boolean responseMode, RxuiAttrs rxuiAttrs) {
        return false;
    }
}
