/*
 * Describes a single HTTP call: the constructor sets the method to POST and getUrl returns
 * ModuleConfig.Api.versionNoUrl, with the rest inherited from BaseHttpLogicRequest.
 */
package com.dorrador.bigbang.ocr.file.protocol;

import com.dorrador.bigbang.ocr.common.base.constant.ModuleConfig;
import com.dorrador.bigbang.ocr.core.oldfrmwk.logicmanager.http.protocol.BaseHttpLogicRequest;

/**
 * 版本号获取
 */
public class VersionNoRequest extends BaseHttpLogicRequest {
    public VersionNoRequest() {
        setmRequestMethod("POST");
    }

    @Override
    public String getUrl() {
        return ModuleConfig.Api.versionNoUrl;
    }
}
