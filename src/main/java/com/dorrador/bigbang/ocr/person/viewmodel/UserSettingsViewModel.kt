/*
 * Loads the Wi-Fi auto-upload and cloud sync toggles from MMKV at construction and writes changes
 * back. Both the store and the LiveData are updated only while a login token exists.
 */
package com.dorrador.bigbang.ocr.person.viewmodel

import androidx.lifecycle.MutableLiveData

import app.storage.MmkvStore
import app.util.AppUtils

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * 个人设置页面
 */
class UserSettingsViewModel : BaseViewModel() {

    var wifiAutoUpload = MutableLiveData<Boolean>()

    var cloudSync = MutableLiveData<Boolean>()

    /**
     * Defaults are false for Wi-Fi upload and true for cloud sync. When logged out the setters do
     * nothing, so both LiveData stay unset.
     */
    init {
        setWifiAutoUpload(MmkvStore.instance.getBoolean("settings_wifi_auto_upload", false))
        setCloudSync(MmkvStore.instance.getBoolean("settings_cloud_sync", true))
    }

    fun isLoggedIn(): Boolean {
        // A null or empty token counts as logged out.
        return !AppUtils.getLoginToken().isNullOrEmpty()
    }

    fun setWifiAutoUpload(value : Boolean) {
        // When logged out, the call is ignored, and neither MMKV nor observers see the new value.
        if (isLoggedIn()) {
            MmkvStore.instance.putBoolean("settings_wifi_auto_upload", value)
            wifiAutoUpload.value = value
        }
    }

    fun setCloudSync(value : Boolean){
        if (isLoggedIn()) {
            MmkvStore.instance.putBoolean("settings_cloud_sync", value)
            cloudSync.value = value
        }
    }
}
