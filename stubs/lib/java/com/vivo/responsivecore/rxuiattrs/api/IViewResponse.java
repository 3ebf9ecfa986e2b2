// Stand-in for com.vivo.responsivecore.rxuiattrs.api.IViewResponse (vivo responsive SDK, not served): applies a view's response attrs; true stops the tree walk.
package com.vivo.responsivecore.rxuiattrs.api;

import android.view.View;

import com.vivo.responsivecore.rxuiattrs.RxuiAttrs;

public interface IViewResponse {
    boolean onResponseChanged(View view, boolean responseMode, RxuiAttrs rxuiAttrs);
}
