/*
 * Holds the single field Gson fills from a response's demoire_url key.
 */
package com.dorrador.bigbang.ocr.core.net.bean;

import com.google.gson.annotations.SerializedName;

public class DeMoireResult {

    @SerializedName("demoire_url")
    public String demoireUrl;
}
