/*
 * Inflates layouts and records response attributes on each view it creates, then pushes show or
 * hide updates through AppBizResponsive. onCreateView resolves bare tag names against a fixed list
 * of framework packages and passes each created view to initViewRxuiAttrs, which stores the parsed
 * RxuiAttrs as a view tag. The static update methods fetch AppBizResponsive from the
 * DisplayManager singleton at call time. They ask it to show or hide views according to the
 * response state for an activity.
 */
package com.vivo.responsivecore.rxuiattrs.impl;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.dorrador.bigbang.ocr.core.record.log.LogUtils;

import com.vivo.libresponsive.R;
import com.vivo.responsivecore.AppBizResponsive;
import com.vivo.responsivecore.DisplayManager;
import com.vivo.responsivecore.rxuiattrs.RxuiAttrs;

/**
 * 处理rxui标签，包括view属性添加和催更新
 * 功能:解析RXUI文件中定义的节点包含的属性
 */
public class BasicRxuiInflater extends LayoutInflater{
    private static final String TAG = "BasicRxuiInflater";
    /**
     * Packages are tried in this order, and the first class found wins.
     */
    private static final String[] CLASS_PREFIX_LIST = {
            "android.widget.",
            "android.webkit.",
            "android.app."
    };

    public BasicRxuiInflater(Context context) {
        super(context);
    }

    private BasicRxuiInflater(LayoutInflater original, Context newContext) {
        super(original, newContext);
    }

    @Override
    public LayoutInflater cloneInContext(Context newContext) {
        // Cloning keeps this subclass, so inflaters made for other contexts still run the
        // attribute parsing in onCreateView.
        return new BasicRxuiInflater(this, newContext);
    }

    @Override
    public View onCreateView(String name, AttributeSet attrs) throws ClassNotFoundException {
        View view = null;
        for (String prefix : CLASS_PREFIX_LIST) {
            try {
                // A ClassNotFoundException only moves on to the next prefix: for "WebView" the
                // android.widget attempt fails and android.webkit succeeds.
                view = createView(name, prefix, attrs);
                if(null != view) {
                    initViewRxuiAttrs(view, attrs);
                    return view;
                }
            } catch (ClassNotFoundException e) {
                //not do any
            }
        }
        // This line is reached only when no prefix produced a view, and views from this fallback
        // do not pass through initViewRxuiAttrs.
        return super.onCreateView(name, attrs);
    }

    /**
     * 初始化View的属性定义
     *
     */
    public static void initViewRxuiAttrs(View inflatedView, AttributeSet attrs) {
        if (inflatedView == null || attrs == null) {
            return;
        }
        // 255 is the default for a missing attribute, so a value of 255, whether absent or written
        // out, leaves tag_responsive_status unset.
        int status = attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "responsive_status", 255);
        // The response flag is read from a different namespace than responsive_status, and only a
        // true value makes an RxuiAttrs from the same AttributeSet.
        boolean hasAttr = attrs.getAttributeBooleanValue("http://schemas.android.com/apk/rxui", "response", false);
        if (status != 255) {
            inflatedView.setTag(R.id.tag_responsive_status, status);
        }
        if(hasAttr) {
            RxuiAttrs rxuiAttrs = new RxuiAttrs(attrs, false);
            LogUtils.i(TAG, "initViewRxuiAttrs view:" + inflatedView + " getRxuiAttrs :" + rxuiAttrs.toString());
            inflatedView.setTag(R.id.tag_rxui_response_attrs, rxuiAttrs);
        }
    }

    /**
     * 更新View的属性定义
     *
     */
    public static void updateViewResponse(View inflatedView, Activity activity) {
        if (inflatedView == null || activity == null) {
            return;
        }
        LogUtils.i(TAG, "updateViewResponse view:" + inflatedView + " activity :" + activity);
        AppBizResponsive appBizResponsive = DisplayManager.getInstance().getApplicationBizResponsive();
        // The change notification always comes before the show or hide call, and the branch then
        // depends on isResponse for this activity.
        appBizResponsive.onResponsiveChanged(inflatedView, activity);
        if(appBizResponsive.isResponse(activity)) {
            appBizResponsive.updateResponseShow(inflatedView);
        } else {
            appBizResponsive.updateResponseHide(inflatedView);
        }
    }

    /**
     * 更新View的隐藏逻辑
     *
     */
    public static void updateResponseHide(View inflatedView) {
        if (inflatedView == null) {
            return;
        }
        LogUtils.i(TAG, "updateViewResponse view:" + inflatedView);
        DisplayManager.getInstance().getApplicationBizResponsive().updateResponseHide(inflatedView);
    }

    /**
     * 更新View的显示逻辑
     *
     */
    public static void updateResponseShow(View inflatedView) {
        if (inflatedView == null) {
            return;
        }
        LogUtils.i(TAG, "updateViewResponse view:" + inflatedView);
        DisplayManager.getInstance().getApplicationBizResponsive().updateResponseShow(inflatedView);
    }

    /**
     * Attaches a ready-made RxuiAttrs instead of parsing XML, then follows the same
     * notify-then-show-or-hide sequence as updateViewResponse.
     */
    public static void initViewRxuiAttrs(View view, RxuiAttrs rxuiAttrs, Activity activity) {
        if (view == null || rxuiAttrs == null) {
            return;
        }
        LogUtils.i(TAG, "initViewRxuiAttrs view:" + view + " rxuiAttrs :" + rxuiAttrs);
        view.setTag(R.id.tag_rxui_response_attrs, rxuiAttrs);
        AppBizResponsive appBizResponsive = DisplayManager.getInstance().getApplicationBizResponsive();
        appBizResponsive.onResponsiveChanged(view, activity);
        if(appBizResponsive.isResponse(activity)) {
            appBizResponsive.updateResponseShow(view);
        } else {
            appBizResponsive.updateResponseHide(view);
        }
    }
}
