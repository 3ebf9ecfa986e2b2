/*
 * Attaches responsive behaviour to a single activity by installing itself as the Factory2 of the
 * window's LayoutInflater. The FrameLayout whose id is content or side_content is replaced with a
 * ResponsiveLayout, which is registered with the ResponseDispatcher. Other views come from the
 * caller's factories in order, or else from the previously installed factory. Views marked with
 * the rxui response attribute get an RxuiAttrs tag and a posted dispatcher call. The dispatcher is
 * created and initialised once in the constructor and shared by every view this factory creates.
 */
package com.vivo.responsivecore;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.dorrador.bigbang.ocr.core.record.log.LogUtils;

import com.vivo.libresponsive.R;
import com.vivo.responsivecore.rxuiattrs.RxuiAttrs;
import com.vivo.responsivecore.rxuiattrs.api.IDeviceStrategy;
import com.vivo.responsivecore.rxuiattrs.impl.ResponseDispatcher;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class BizResponsive implements LayoutInflater.Factory2 {
    private static final String TAG = "BizResponsive";
    private List<LayoutInflater.Factory2> mFactory2List;
    private Activity mActivity;
    private ResponsiveLayout mResponsiveLayout;
    private LayoutFactory mCreateFactory = new LayoutFactory();
    private ResponseDispatcher mResponseDispatcher = null;

    public BizResponsive(Activity activity, List<LayoutInflater.Factory2> list, IDeviceStrategy iDeviceStrategy) {
        this.mActivity = activity;
        setFactory2List(list);
        LayoutInflater layoutInflater = activity.getWindow().getLayoutInflater();
        LayoutInflater.Factory2 factory2 = layoutInflater.getFactory2();
        // The previous factory is kept as the fallback before this object takes its place.
        this.mCreateFactory.setFactory(factory2);
        // setFactory2 is allowed only once per LayoutInflater, so an existing factory is replaced
        // through the private mFactory2 field by reflection; a failure is only logged.
        if (factory2 == null) {
            layoutInflater.setFactory2(this);
        } else {
            try {
                Field declaredField = LayoutInflater.class.getDeclaredField("mFactory2");
                declaredField.setAccessible(true);
                declaredField.set(layoutInflater, this);
            } catch (Throwable th) {
                LogUtils.e(TAG, "BizResponsive", th);
            }
        }
        ResponseDispatcher createResponseDispatcher = ResponseDispatcher.createResponseDispatcher(iDeviceStrategy);
        this.mResponseDispatcher = createResponseDispatcher;
        // onInit runs only here, so isResponse answers for this activity for the whole lifetime of
        // the factory.
        createResponseDispatcher.onInit(this.mActivity);
    }

    private boolean isContent(String name, Context context, AttributeSet attributeSet) {
        // Any tag other than FrameLayout returns before any resource lookup.
        if (!TextUtils.equals(name, "FrameLayout")) {
            return false;
        }
        try {
            // Example: a FrameLayout whose android:id entry name is content returns true; a
            // missing id gives -1, getResourceEntryName throws, and the catch returns false.
            int attributeResourceValue = attributeSet.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "id", -1);
            String resourceEntryName = context.getResources().getResourceEntryName(attributeResourceValue);
            boolean contentFrame = TextUtils.equals(resourceEntryName, "content") || TextUtils.equals(resourceEntryName, "side_content");
            LogUtils.d(TAG, "isContent result:" + contentFrame + "," + resourceEntryName);
            return contentFrame;
        } catch (Throwable th) {
            LogUtils.e(TAG, "isContent " + th.getMessage());
            return false;
        }
    }

    private void parseRxuiAttrs(View view, AttributeSet attributeSet) {
        // Only views declaring response=true in the rxui namespace are processed; a null view or
        // null attributes skip this step.
        if (view != null && attributeSet != null && attributeSet.getAttributeBooleanValue("http://schemas.android.com/apk/rxui", "response", false)) {
            // The attributes are parsed with the dispatcher's response state at inflation time and
            // stored as a tag on the view.
            RxuiAttrs rxuiAttrs = new RxuiAttrs(attributeSet, this.mResponseDispatcher.isResponse());
            view.setTag(R.id.tag_rxui_response_attrs, rxuiAttrs);
            // The dispatcher call is posted to the view's queue, so it runs after the factory has
            // returned the view rather than during inflation.
            if (rxuiAttrs.isResponsive()) {
                view.post(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        BizResponsive.this.mResponseDispatcher.onResponsiveChanged(view, DisplayManager.getInstance().getDeviceInfo(BizResponsive.this.mActivity));
                    }
                });
            } else if (this.mResponseDispatcher.isResponse()) {
                view.post(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        BizResponsive.this.mResponseDispatcher.onResponseShow(view);
                    }
                });
            }
        }
    }

    /**
     * Appends to the list; a null argument leaves it null, and onCreateView then skips the custom
     * factories.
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

    @Override // android.view.LayoutInflater.Factory2
    public View onCreateView(View view, String name, Context context, AttributeSet attributeSet) {
        // The parent view is ignored; creation depends only on the name, context and attributes.
        return onCreateView(name, context, attributeSet);
    }

    @Override // android.view.LayoutInflater.Factory
    public View onCreateView(String name, Context context, AttributeSet attributeSet) {
        // A new ResponsiveLayout is built from the same attributes and overwrites
        // mResponsiveLayout. It becomes the dispatcher's content view, and parseRxuiAttrs is not
        // applied to it.
        if (isContent(name, context, attributeSet)) {
            ResponsiveLayout responsiveLayout = new ResponsiveLayout(context, attributeSet);
            this.mResponsiveLayout = responsiveLayout;
            responsiveLayout.setActivity(this.mActivity, this.mResponseDispatcher);
            this.mResponseDispatcher.setContentView(this.mResponsiveLayout);
            return this.mResponsiveLayout;
        }
        List<LayoutInflater.Factory2> list = this.mFactory2List;
        if (list != null && list.size() > 0) {
            // The factories are consulted in order. The first non-null view is returned;
            // otherwise the original factory is tried.
            for (int i = 0; i < this.mFactory2List.size(); i++) {
                LayoutInflater.Factory2 factory2 = this.mFactory2List.get(i);
                if (factory2 != null) {
                    View factoryView = factory2.onCreateView(name, context, attributeSet);
                    if (factoryView != null) {
                        parseRxuiAttrs(factoryView, attributeSet);
                        return factoryView;
                    }
                }
            }
        }
        // Reached when no custom factory produced a view; the fallback result also goes through
        // parseRxuiAttrs.
        View view = this.mCreateFactory.onCreateView(name, context, attributeSet);
        parseRxuiAttrs(view, attributeSet);
        return view;
    }
}
