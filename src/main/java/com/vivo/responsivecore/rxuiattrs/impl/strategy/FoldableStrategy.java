/*
 * Decides whether a device counts as responsive. Only the "foldable_unfold" device type with one
 * of four listed device-state values gives true, while a null DeviceInfo, any other type or any
 * other state gives false.
 */
package com.vivo.responsivecore.rxuiattrs.impl.strategy;

import android.text.TextUtils;

import com.dorrador.bigbang.ocr.core.record.log.LogUtils;

import com.vivo.responsivecore.DeviceInfo;
import com.vivo.responsivecore.rxuiattrs.api.IDeviceStrategy;

/**
 *@Describe foldable策略
 */
public class FoldableStrategy implements IDeviceStrategy {
    private final String TAG = "FoldableStrategy";

    @Override
    public boolean checkResponse(DeviceInfo deviceInfo) {
        if (deviceInfo != null) {
            LogUtils.d(TAG, "checkResponse getDeviceState :" + deviceInfo.getDeviceState() + ", deviceType :" + deviceInfo.getDeviceType());
            if (TextUtils.equals(deviceInfo.getDeviceType(), "foldable_unfold")) {
                // States outside these four cases fall through to false, so type foldable_unfold
                // with state 2 returns false.
                switch (deviceInfo.getDeviceState()) {
                case 1:
                case 16:
                case 240:
                case 15:
                    return true;
                default:
                    break;
                }
            }
        }
        return false;
    }
}
