package com.dorrador.bigbang.ocr.common.base.bean;

/** Posted to ask the sign-in page under this one to close (true). */
public class OauthPageEventBus {
    public boolean finish;

    public OauthPageEventBus(boolean finish) {
        this.finish = finish;
    }
}
