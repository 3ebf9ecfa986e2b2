/*
 * Describes an HTTP POST request whose endpoint is the user activation report URL read from
 * ModuleConfig.Api.
 */
package com.dorrador.bigbang.ocr.main.protocol;

import com.dorrador.bigbang.ocr.common.base.constant.ModuleConfig;
import com.dorrador.bigbang.ocr.common.base.framework.logicmanager.http.protocol.BaseHttpLogicRequest;

public class UserActivateReportRequest extends BaseHttpLogicRequest {

    public UserActivateReportRequest(){
        // Set in the constructor so every instance uses POST.
        setmRequestMethod("POST");
    }
    @Override
    public String getUrl() {
        return ModuleConfig.Api.userActivateReportUrl;
    }
}
