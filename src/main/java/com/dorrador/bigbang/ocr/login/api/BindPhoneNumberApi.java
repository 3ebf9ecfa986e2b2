package com.dorrador.bigbang.ocr.login.api;

import app.network.ServerConfig;

/** The sign-in server's addresses for binding a phone number to a WeChat sign-in. */
public final class BindPhoneNumberApi {
    public static final String GET_CODE = ServerConfig.url("https://app-api.example/login/bind_get_code");
    public static final String BIND_PHONE_NUMBER = ServerConfig.url("https://app-api.example/login/bind_phone");
}
