/*
 * Pairs an IResponseStrategy, which decides whether the response state is on, with an
 * IResponseView that applies that state to views. The strategy needs onInit or onDisplayChanged
 * before isResponse means anything. After that, onDisplayChanged refreshes the view registered
 * through setContentView whenever the strategy reports a change.
 */
package com.vivo.responsivecore.rxuiattrs.impl;

import android.app.Activity;
import android.view.View;

import com.dorrador.bigbang.ocr.core.record.log.LogUtils;

import com.vivo.responsivecore.DeviceInfo;
import com.vivo.responsivecore.rxuiattrs.api.IDeviceStrategy;
import com.vivo.responsivecore.rxuiattrs.api.IResponseStrategy;
import com.vivo.responsivecore.rxuiattrs.api.IResponseView;
import com.vivo.responsivecore.rxuiattrs.impl.strategy.FoldableStrategy;
import com.vivo.responsivecore.rxuiattrs.impl.strategy.ResponseStrategy;
import com.vivo.responsivecore.rxuiattrs.impl.view.ResponseAttrsView;

/**
 * 支持响应式（Response State）状态分发
 *  委托响应策略和视图更新组件
 */
public class ResponseDispatcher implements IResponseStrategy, IResponseView {
    private static final String TAG = "ResponseDispatcher";
    /**
     * Views are always updated by the ResponseAttrsView created here, and only the strategy comes
     * from outside.
     */
    private IResponseView iResponseView = new ResponseAttrsView();
    private IResponseStrategy responseStrategy = null;
    /**
     * This is the root view that onDisplayChanged updates, and it stays null until setContentView
     * is called.
     */
    private View parent = null;

    public ResponseDispatcher(IResponseStrategy strategy) {
        LogUtils.d(TAG, "ResponseDispatcher response:" + strategy);
        responseStrategy = strategy;
    }

    public static ResponseDispatcher createResponseDispatcher(IDeviceStrategy strategy) {
        if (strategy != null) {
            return new ResponseDispatcher(new ResponseStrategy(strategy));
        }
        // A null device strategy falls back to FoldableStrategy, wrapped in ResponseStrategy just
        // like a supplied one.
        return new ResponseDispatcher(new ResponseStrategy(new FoldableStrategy()));
    }

    @Override
    public boolean isResponse() {
        if (responseStrategy != null) {
            return responseStrategy.isResponse();
        }
        return false;
    }

    /**
     * 显示属性变化
     *
     * @param info 显示属性
     */
    @Override
    public boolean onDisplayChanged(DeviceInfo info) {
        if(responseStrategy != null) {
            // With ResponseStrategy this is true only when the state flips, so repeated identical
            // display events update no views. A flip to true calls onResponseShow and a flip to
            // false calls onResponseHide.
            if (responseStrategy.onDisplayChanged(info)) {
                // 变更View类型判断
                if (isResponse()) {
                    onResponseShow(parent);
                } else {
                    onResponseHide(parent);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void onInit(Activity activity) {
        if (responseStrategy != null) {
            responseStrategy.onInit(activity);
        }
    }

    @Override
    public void onResponseHide(View parent) {
        iResponseView.onResponseHide(parent);
    }

    @Override
    public void onResponseShow(View parent) {
        iResponseView.onResponseShow(parent);
    }

    @Override
    public void onResponsiveChanged(View parent, DeviceInfo info) {
        iResponseView.onResponsiveChanged(parent, info);
    }

    public void setContentView(View parent) {
        this.parent = parent;
    }
}
