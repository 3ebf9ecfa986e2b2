/*
 * Holds three request addresses. Each is computed once through ServerConfig.url when the class
 * first loads, and the constant keeps that result from then on.
 */
package com.dorrador.bigbang.ocr.login.api;

import app.network.ServerConfig;

/** The sign-in server's code, login and default-token addresses. */
public final class PhoneNumberLoginApi {
    public static final String GET_CODE = ServerConfig.url("https://app-api.example/login/get_code");
    public static final String PHONE_NUMBER_LOGIN = ServerConfig.url("https://app-api.example/login/phone_login");
    public static final String GET_DEFAULT_TOKEN = ServerConfig.url("https://app-api.example/login/default_token");
}
