package com.dorrador.bigbang.ocr.login.api;

import app.network.ServerConfig;

/** The sign-in server's token refresh address. */
public final class RefreshTokenApi {
    public static final String REFRESH_TOKEN = ServerConfig.url("https://app-api.example/login/refresh_token");
}
