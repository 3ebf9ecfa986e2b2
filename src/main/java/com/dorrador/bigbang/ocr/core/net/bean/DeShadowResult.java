/*
 * Holds the single field Gson fills from a response's deshadow_url key.
 */
package com.dorrador.bigbang.ocr.core.net.bean;

import com.google.gson.annotations.SerializedName;

public class DeShadowResult {

    @SerializedName("deshadow_url")
    public String deshadowUrl;
}
