/*
 * Request base for the logic layer; it runs the addBaseParams or addHeadParams hook each time the
 * data or header map is read, and leaves getUrl to subclasses.
 */
package com.dorrador.bigbang.ocr.core.oldfrmwk.logicmanager.http.protocol;

import com.dorrador.bigbang.ocr.core.oldfrmwk.basenetwork.http.BaseHttpRequest;

import java.util.Map;

public abstract class BaseHttpLogicRequest extends BaseHttpRequest {

    @Override
    public Map<String, Object> getmDataParams() {
        // The hook runs on every call, so a subclass hook runs again each time the map is fetched;
        // both branches below return the same map.
        addBaseParams();
        if (getmRequestMethod().equals(HTTP_GET)) {
            return mDataParams;
        }
        return mDataParams;
    }

    @Override
    public Map<String, String> getmHeadParams() {
        addHeadParams();
        return super.getmHeadParams();
    }

    public void addHeadParams() {

    }

    public void addBaseParams() {

    }

    @Override
    public abstract String getUrl();

}
