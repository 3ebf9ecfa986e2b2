/*
 * Sends a response-mode change to per-class handlers. Handlers are created lazily on an exact
 * class match and cached in a static map, one instance per class. ViewResponse runs first for
 * every view, and then the handler for view.getClass() decides the returned result. Because
 * matching is exact, a subclass such as a custom RecyclerView gets no class-specific handler, and
 * the call returns false.
 */
package com.vivo.responsivecore.rxuiattrs.impl.view;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorrador.bigbang.ocr.core.record.log.LogUtils;

import com.vivo.responsivecore.rxuiattrs.RxuiAttrs;
import com.vivo.responsivecore.rxuiattrs.api.IViewResponse;

import java.util.HashMap;

public class ViewResponseFactory {
    private static final String TAG = "ResponseViewFactory";
    /**
     * Keyed by exact Class; only non-null handlers are stored, so classes without a handler go
     * through createViewResponse again on each lookup.
     */
    private static HashMap<Class<?>, IViewResponse> viewResponseHashMap = new HashMap<>();

    /**
     * Compares with ==, so subclasses of the listed classes get null.
     */
    private static IViewResponse createViewResponse(Class<?> cls) {
        if (cls != null) {
            if (cls == View.class) {
                return new ViewResponse();
            }
            if (cls == ListView.class) {
                return new ListViewResponse();
            }
            if (cls == GridView.class) {
                return new GridViewResponse();
            }
            if (cls == RecyclerView.class) {
                return new RecyclerViewResponse();
            }
            if (cls == ViewPager.class) {
                return new ViewPagerResponse();
            }
            if (cls == LinearLayout.class) {
                return new LinearLayoutResponse();
            }
        }
        return null;
    }

    private static IViewResponse getIViewResponse(Class<?> cls) {
        if (cls != null) {
            if (viewResponseHashMap.containsKey(cls)) {
                return viewResponseHashMap.get(cls);
            }
            IViewResponse createViewResponse = createViewResponse(cls);
            if (createViewResponse != null) {
                LogUtils.i(TAG, "getIViewResponse viewClass : " + cls + ", iViewResponse:" + createViewResponse);
                viewResponseHashMap.put(cls, createViewResponse);
                return createViewResponse;
            }
        }
        return null;
    }

    /**
     * A null view or null attrs returns false without calling any handler.
     */
    public static boolean onResponseChanged(View view, boolean responseMode, RxuiAttrs rxuiAttrs) {
        if (view == null || rxuiAttrs == null) {
            return false;
        }
        // The generic View response is always applied; the class-specific one decides the result
        IViewResponse iViewResponse = getIViewResponse(View.class);
        if (iViewResponse != null) {
            iViewResponse.onResponseChanged(view, responseMode, rxuiAttrs);
        }
        // For a plain View, getClass() is View.class, so the cached ViewResponse runs a second
        // time and its false becomes the result.
        IViewResponse iViewResponse2 = getIViewResponse(view.getClass());
        if (iViewResponse2 != null) {
            return iViewResponse2.onResponseChanged(view, responseMode, rxuiAttrs);
        }
        return false;
    }
}
