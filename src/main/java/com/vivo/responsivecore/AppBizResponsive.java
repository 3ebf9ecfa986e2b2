/*
 * Installs itself as the Factory2 of the application context's LayoutInflater, so views inflated
 * through it pass through onCreateView. The constructor builds a ResponseDispatcher from the
 * device strategy and stores the caller's factories. It hands any Factory2 already installed to a
 * LayoutFactory, which serves as the fallback. Each view comes from the first custom factory that
 * returns one, or else from the fallback, and BasicRxuiInflater.initViewRxuiAttrs is then run on
 * it. The remaining public methods forward activity and view events to the one shared dispatcher.
 */
package com.vivo.responsivecore;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.dorrador.bigbang.ocr.core.record.log.LogUtils;

import com.vivo.responsivecore.rxuiattrs.api.IDeviceStrategy;
import com.vivo.responsivecore.rxuiattrs.impl.BasicRxuiInflater;
import com.vivo.responsivecore.rxuiattrs.impl.ResponseDispatcher;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class AppBizResponsive implements LayoutInflater.Factory2 {
    private static final String TAG = "AppBizResponsive";
    private List<LayoutInflater.Factory2> mFactory2List;
    private Application mApplication;
    private LayoutFactory mCreateFactory = new LayoutFactory();
    private ResponseDispatcher mResponseDispatcher = null;

    public AppBizResponsive(Application application, List<LayoutInflater.Factory2> list, IDeviceStrategy iDeviceStrategy) {
        this.mApplication = application;
        this.mResponseDispatcher = ResponseDispatcher.createResponseDispatcher(iDeviceStrategy);
        setFactory2List(list);
        LayoutInflater from = LayoutInflater.from(this.mApplication.getApplicationContext());
        LogUtils.d(TAG, "AppBizResponsive layoutInflater:" + from);
        LayoutInflater.Factory2 factory2 = from.getFactory2();
        // The previous factory is recorded before this object replaces it, so views it used to
        // create are still reachable through the fallback.
        this.mCreateFactory.setFactory(factory2);
        // LayoutInflater accepts setFactory2 only once, so the public setter is used only when no
        // factory is set yet; otherwise the private mFactory2 field is overwritten by reflection.
        if (factory2 == null) {
            from.setFactory2(this);
            return;
        }
        try {
            Field declaredField = LayoutInflater.class.getDeclaredField("mFactory2");
            declaredField.setAccessible(true);
            declaredField.set(from, this);
        } catch (Throwable th) {
            LogUtils.e(TAG, "BizResponsive", th);
        }
    }

    /**
     * Appends rather than replaces; a null list leaves mFactory2List null, which onCreateView
     * treats as having no custom factories.
     */
    private void setFactory2List(List<LayoutInflater.Factory2> list) {
        if (list == null) {
            LogUtils.w(TAG, "setFactory2List customFactory2List is null");
            return;
        }
        if (this.mFactory2List == null) {
            this.mFactory2List = new ArrayList<>();
        }
        this.mFactory2List.addAll(list);
    }

    public boolean isResponse(Activity activity) {
        // onInit runs with the given activity before every query, so the answer reflects that
        // activity.
        this.mResponseDispatcher.onInit(activity);
        return this.mResponseDispatcher.isResponse();
    }

    @Override // android.view.LayoutInflater.Factory2
    public View onCreateView(View view, String name, Context context, AttributeSet attributeSet) {
        // The parent view is dropped; creation does not depend on where the view is attached.
        return onCreateView(name, context, attributeSet);
    }

    @Override // android.view.LayoutInflater.Factory
    public View onCreateView(String name, Context context, AttributeSet attributeSet) {
        // Example: with factories A and B, if A returns null and B returns a view, B's view gets
        // rxui attributes and is returned, and the fallback is never called.
        List<LayoutInflater.Factory2> list = this.mFactory2List;
        if (list != null && list.size() > 0) {
            // Factories are consulted in order. The first non-null view is returned; otherwise
            // the previously installed factory is tried.
            for (int i = 0; i < this.mFactory2List.size(); i++) {
                LayoutInflater.Factory2 factory2 = this.mFactory2List.get(i);
                if (factory2 != null) {
                    View factoryView = factory2.onCreateView(name, context, attributeSet);
                    if (factoryView != null) {
                        BasicRxuiInflater.initViewRxuiAttrs(factoryView, attributeSet);
                        return factoryView;
                    }
                }
            }
        }
        // Reached when the list is absent or empty, or when every factory returned null.
        View view = this.mCreateFactory.onCreateView(name, context, attributeSet);
        BasicRxuiInflater.initViewRxuiAttrs(view, attributeSet);
        return view;
    }

    public void onResponsiveChanged(View view, Activity activity) {
        // Current device info for the activity is looked up through the DisplayManager singleton
        // and passed to the dispatcher together with the view.
        this.mResponseDispatcher.onResponsiveChanged(view, DisplayManager.getInstance().getDeviceInfo(activity));
    }

    public void updateResponseHide(View view) {
        this.mResponseDispatcher.onResponseHide(view);
    }

    public void updateResponseShow(View view) {
        this.mResponseDispatcher.onResponseShow(view);
    }
}
