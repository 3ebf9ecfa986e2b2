package app.network;

import com.dorrador.bigbang.ocr.core.ModuleApplication;

import app.sysinfo.DeviceIdHelper;

/**
 * App 全局常量类。
 */
public class AppConstants {

    /**
     * 以 "hupo_" 为前缀拼接设备标识。
     */
    public static final String cachePrefix = "hupo_" + DeviceIdHelper.getDeviceId(ModuleApplication.getApplication());
}
