package com.dorrador.bigbang.ocr.core.net.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Result of get_device_id: the id the server issued to this phone.
 */
public class GetDeviceIdResult {

    @SerializedName("device_id")
    public String deviceId;
}
