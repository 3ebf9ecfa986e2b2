// Stand-in for com.vivo.upgradelibrary.common.bean.Identifier (vivo upgrade SDK, not served): the device ids the app lends the SDK.
package com.vivo.upgradelibrary.common.bean;

public class Identifier {
    public String getImei() {
        return "";
    }

    public String getVaid() {
        return "";
    }
}
