/*
 * Wraps a native library that computes request-signing data. fetchAuthInfo passes the app id and
 * key, the HTTP method, the URL and a header string to a native call. That call returns an error
 * code and fills timestamp, nonce, signHeaders and signature into StringBuffer out-parameters. A
 * nonzero code yields null; otherwise the buffer contents, plus appId, become an AuthInfo. The
 * library is loaded when the class initializes, so if it is missing the first use of the class
 * fails with UnsatisfiedLinkError.
 */
package com.vivo.vivoauth;

import androidx.annotation.NonNull;

/**
 * \brief 封装计算签名的接口.
 */
public class AuthManager {

    /**
     * 加载所需的本地库。
     */
    static {
        System.loadLibrary("vivoauth");
    }

    /**
     * 鉴权信息的一个封装。
     */
    public static class AuthInfo {

        /**
         *  appId。
         */
        public String appId;

        /**
         *  timestamp。
         */
        public String timestamp;

        /**
         *  nonce。
         */
        public String nonce;

        /**
         * signature。
         */
        public String signature;


        /**
         * signHeaders。
         */
        public String signHeaders;

        @NonNull
        @Override
        public String toString() {
            // One field per line; any null field prints as "null".
            return String.format("appId: %s\ntimestamp: %s\nnonce: %s\nsignHeaders: %s\nsignature: %s",
                    appId, timestamp, nonce, signHeaders, signature);
        }

        /**
         * Arguments come in the order appId, timestamp, nonce, signHeaders, signature, which
         * differs from the order the fields are declared in.
         */
        public AuthInfo(String a, String t, String n, String s, String si) {
            appId = a;
            timestamp = t;
            nonce = n;
            signHeaders = s;
            signature = si;
        }

        public AuthInfo() {

        }
    }


    /**
     * 计算签名并返回鉴权信息，本地计算失败时返回 null。
     *
     * @param[in]   appId            APP 的 ID。
     * @param[in]   appKey           APP 的密钥。
     * @param[in]   httpMethod       HTTP 请求方法。
     * @param[in]   httpUrl          HTTP 请求 URL。
     * @param[in]   headers          需要参与签名的 header。
     */
    public static AuthInfo fetchAuthInfo(@NonNull  String appId, @NonNull String appKey, @NonNull String httpMethod,
                                         @NonNull String httpUrl, @NonNull String headers) {

        // Java strings are immutable, so these buffers are passed to the native code to fill and
        // are read back afterwards.
        StringBuffer timestamp =  new StringBuffer();
        StringBuffer nonce =  new StringBuffer();
        StringBuffer signHeaders =  new StringBuffer();
        StringBuffer signature =  new StringBuffer();
        int errorCode = getAuthInfoInternal(appId, appKey, httpMethod, httpUrl, headers, timestamp, nonce, signHeaders, signature);
        // Only 0 counts as success; on any other code, whatever the buffers hold is dropped.
        if (errorCode != 0) {
            return null;
        }

        return new AuthInfo(appId, timestamp.toString(), nonce.toString(), signHeaders.toString(), signature.toString());
    }

    private static native int getAuthInfoInternal(String appId, String appKey, String httpMethod,
                                                  String httpUrl, String headers,
                                                  StringBuffer timestamp, StringBuffer nonce, StringBuffer signHeaders, StringBuffer signature);

    /**
     * Variant that takes timestamp and nonce as inputs and returns authorization and date through
     * buffers.
     */
    private native static int getAuthInfoInternal2(String appId, String appKey, String httpMethod,
                                                    String httpUrl, String headers,
                                                    String timestamp, String nonce, StringBuffer authorization, StringBuffer date);


    /**
     * Variant that builds and returns the AuthInfo object directly from native code.
     */
    private native static AuthInfo getAuthInfo2(String appId, String appKey, String httpMethod,
                                                   String httpUrl, String headers);
}
