package com.dorrador.bigbang.ocr.common.base.framework.callback;

/**
 * The answer of one request of the old framework: the HTTP status and the body as text, or the
 * failure's code and message.
 */
public interface ComponentCallback {
    void onSuccess(int errorCode, String content);

    void onFailure(int errorCode, String content);
}
