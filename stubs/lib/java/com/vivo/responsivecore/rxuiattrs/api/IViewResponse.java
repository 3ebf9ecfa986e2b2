// Stand-in for com.vivo.responsivecore.rxuiattrs.api.IViewResponse (vivo responsive SDK, not served): applies a response state to one view.
package com.vivo.responsivecore.rxuiattrs.api;

import android.view.View;

import com.vivo.responsivecore.rxuiattrs.RxuiAttrs;

public interface IViewResponse {
    /** Returns true when the view was handled and its children need no walk. */
    boolean onResponseChanged(View view, boolean response, RxuiAttrs rxuiAttrs);
}
