/*
 * Two server addresses, each built once through ServerConfig.url. The private constructor means
 * the class can't be instantiated.
 */
package com.dorrador.bigbang.ocr.service.api;

import app.network.ServerConfig;

/** The person server's user-info and unbind addresses. */
public final class PersonUrls {
    public static final String userInfoUrl = ServerConfig.url("https://app-api.example/person/user_info");

    private PersonUrls() {
    }

    /**
     * As a nested class, its address is computed only when UnBindPhone is first used.
     */
    public static final class UnBindPhone {
        public static final String url = ServerConfig.url("https://app-api.example/person/unbind_phone");
    }
}
