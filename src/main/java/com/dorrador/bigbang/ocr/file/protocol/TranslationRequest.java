/*
 * Describes a single HTTP call: the constructor sets the method to POST and getUrl returns
 * ModuleConfig.Api.translationUrl, with the rest inherited from BaseHttpLogicRequest.
 */
package com.dorrador.bigbang.ocr.file.protocol;

import com.dorrador.bigbang.ocr.common.base.constant.ModuleConfig;
import com.dorrador.bigbang.ocr.core.oldfrmwk.logicmanager.http.protocol.BaseHttpLogicRequest;

/**
 * 翻译
 */
public class TranslationRequest extends BaseHttpLogicRequest {
    public TranslationRequest() {
        setmRequestMethod("POST");
    }

    @Override
    public String getUrl() {
        return ModuleConfig.Api.translationUrl;
    }
}
