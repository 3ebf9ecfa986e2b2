// Stand-in for the vivo responsive SDK's ViewPagerResponse (not served): a ViewPager rebuilds its pages.
package com.vivo.responsivecore.rxuiattrs.impl.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.vivo.responsivecore.rxuiattrs.RxuiAttrs;
import com.vivo.responsivecore.rxuiattrs.api.IViewResponse;

public class ViewPagerResponse implements IViewResponse {
    @Override
    public boolean onResponseChanged(View view, boolean response, RxuiAttrs rxuiAttrs) {
        if (!(view instanceof ViewPager)) {
            return false;
        }
        ViewPager pager = (ViewPager) view;
        if (pager.getAdapter() != null) {
            pager.getAdapter().notifyDataSetChanged();
        }
        return false;
    }
}
