/*
 * Keeps the current response state and recomputes it from DeviceInfo through an IDeviceStrategy.
 * onInit seeds the state from DisplayManager's info for the activity. onDisplayChanged recomputes
 * it on later display events and reports true only when the boolean flips.
 */
package com.vivo.responsivecore.rxuiattrs.impl.strategy;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.dorrador.bigbang.ocr.core.record.log.LogUtils;

import com.vivo.responsivecore.DeviceInfo;
import com.vivo.responsivecore.DisplayManager;
import com.vivo.responsivecore.rxuiattrs.api.IDeviceStrategy;
import com.vivo.responsivecore.rxuiattrs.api.IResponseStrategy;

/**
 *@Describe 公共响应策略
 */
public class ResponseStrategy implements IResponseStrategy {
    private final String TAG = "ResponseStrategy";
    private IDeviceStrategy iDeviceStrategy;
    public DeviceInfo mDeviceInfo = null;
    /**
     * This starts false, so a first check that also gives false reports no change.
     */
    private boolean mResponseState;

    public ResponseStrategy(IDeviceStrategy iDeviceStrategy) {
        this.iDeviceStrategy = iDeviceStrategy;
    }

    private boolean updateResponseState(boolean currentState) {
        LogUtils.d(TAG, "updateResponseState from :"+ this.mResponseState + ", to "+ currentState);
        // True is returned only on a transition, false to true or true to false, and never for the
        // same value.
        if (this.mResponseState != currentState) {
            this.mResponseState = currentState;
            return true;
        }
        return false;
    }

    public boolean checkResponse(DeviceInfo deviceInfo) {
        if (iDeviceStrategy != null) {
            return iDeviceStrategy.checkResponse(deviceInfo);
        }
        return false;
    }

    @Override
    public boolean isResponse() {
        return mResponseState;
    }

    @Override
    public boolean onDisplayChanged(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            LogUtils.w(TAG, "onDisplayChanged deviceInfo null");
            return false;
        }
        // Events matching the stored rotation, device state and device type are dropped before any
        // check. A new rotation with an unchanged check result still replaces mDeviceInfo but
        // returns false.
        if (mDeviceInfo != null &&
                mDeviceInfo.getRotation() == deviceInfo.getRotation() &&
                mDeviceInfo.getDeviceState() == deviceInfo.getDeviceState() &&
                TextUtils.equals(mDeviceInfo.getDeviceType(), deviceInfo.getDeviceType())) {
            LogUtils.e(TAG, "onDisplayChanged is not changed!");
            return false;
        }
        LogUtils.d(TAG, "onDisplayChanged deviceInfo:" + deviceInfo.toString());
        mDeviceInfo = deviceInfo;
        return updateResponseState(checkResponse(deviceInfo));
    }

    @Override
    public void onInit(Activity activity) {
        // mDeviceInfo is replaced here without comparison and the change result is discarded, so a
        // following onDisplayChanged with the same values is ignored.
        mDeviceInfo = DisplayManager.getInstance().getDeviceInfo((Context) activity);
        updateResponseState(checkResponse(mDeviceInfo));
    }
}
