/*
 * Three requests that return nothing. Each takes a request object and answers through a callback
 * object passed alongside it.
 */
package com.dorrador.bigbang.ocr.service.person;

import com.dorrador.bigbang.ocr.person.protocol.CheckAppNewVersionRequest;
import com.dorrador.bigbang.ocr.person.protocol.UnBindPhoneRequest;
import com.dorrador.bigbang.ocr.person.protocol.UserInfoRequest;
import com.dorrador.bigbang.ocr.service.api.PersonCallbacks;

/**
 * The person module's requests: unbind a phone, check for a new version, the user's info.
 */
public interface IPersonModule {
    void unBindPhone(UnBindPhoneRequest unBindPhoneRequest, UnBindPhoneCallback unBindPhoneCallback);

    /**
     * CheckVersionCallback has only onNewVersion, so no answer is defined for being up to date or
     * for a failed check.
     */
    void checkAppNewVersion(CheckAppNewVersionRequest newVersionRequest, PersonCallbacks.CheckVersionCallback callBack);

    void getUserInfo(UserInfoRequest userInfoRequest, PersonCallbacks.UserInfoCallback userInfoCallback);

    /**
     * Both outcomes of an unbind carry a numeric code and a message.
     */
    interface UnBindPhoneCallback {
        void onSuccess(int code, String msg);

        void onFailure(int code, String msg);
    }
}
