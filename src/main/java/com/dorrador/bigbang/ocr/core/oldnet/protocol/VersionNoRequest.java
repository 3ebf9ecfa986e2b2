/*
 * Describes an HTTP POST request whose target address is the ApiConfig.USER_VER_URL constant.
 */
package com.dorrador.bigbang.ocr.core.oldnet.protocol;

import app.api.ApiConfig;

import com.dorrador.bigbang.ocr.core.oldfrmwk.logicmanager.http.protocol.BaseHttpLogicRequest;

public class VersionNoRequest extends BaseHttpLogicRequest {

    public VersionNoRequest() {
        setmRequestMethod("POST");
    }

    @Override
    public String getUrl() {
        return ApiConfig.USER_VER_URL;
    }
}
