/*
 * Describes a single HTTP call: the constructor sets the method to POST and getUrl returns
 * ModuleConfig.Api.imgConvertWordUrl, with the rest inherited from BaseHttpLogicRequest.
 */
package com.dorrador.bigbang.ocr.file.protocol;

import com.dorrador.bigbang.ocr.common.base.constant.ModuleConfig;
import com.dorrador.bigbang.ocr.core.oldfrmwk.logicmanager.http.protocol.BaseHttpLogicRequest;

/**
 * 图片结果转换Word
 */
public class ImgConvertWordRequest extends BaseHttpLogicRequest {
    public ImgConvertWordRequest() {
        setmRequestMethod("POST");
    }

    @Override
    public String getUrl() {
        return ModuleConfig.Api.imgConvertWordUrl;
    }
}
