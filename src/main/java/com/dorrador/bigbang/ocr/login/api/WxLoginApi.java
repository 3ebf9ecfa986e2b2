package com.dorrador.bigbang.ocr.login.api;

import app.network.ServerConfig;

/** The sign-in server's exchange of a WeChat identity for an app token. */
public final class WxLoginApi {
    public static final String GET_INFO = ServerConfig.url("https://app-api.example/login/wx_info");
}
