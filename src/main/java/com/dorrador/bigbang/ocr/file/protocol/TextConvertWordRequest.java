/*
 * Describes a single HTTP call: the constructor sets the method to POST and getUrl returns
 * ModuleConfig.Api.textConvertWordUrl, with the rest inherited from BaseHttpLogicRequest.
 */
package com.dorrador.bigbang.ocr.file.protocol;

import com.dorrador.bigbang.ocr.common.base.constant.ModuleConfig;
import com.dorrador.bigbang.ocr.core.oldfrmwk.logicmanager.http.protocol.BaseHttpLogicRequest;

/**
 * 纯文本转换Word
 */
public class TextConvertWordRequest extends BaseHttpLogicRequest {
    public TextConvertWordRequest() {
        setmRequestMethod("POST");
    }

    @Override
    public String getUrl() {
        return ModuleConfig.Api.textConvertWordUrl;
    }
}
