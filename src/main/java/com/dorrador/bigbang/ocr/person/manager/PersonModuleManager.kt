/*
 * Implements the person module's calls on top of BaseComponentManager.sendRequest. unBindPhone and
 * getUserInfo send a request, parse the JSON body into an RspMsg with the lazy Gson and a
 * TypeToken subclass, and then call the caller's success or failure callback depending on whether
 * the body's code is zero. Transport failures pass straight through unchanged. getUserInfo also
 * caches the parsed user data in MmkvStore under "_login_data". checkAppNewVersion makes no
 * request and only reads Bugly Beta's upgrade info.
 */
package com.dorrador.bigbang.ocr.person.manager

import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.tencent.bugly.beta.Beta
import com.dorrador.bigbang.ocr.core.net.bean.RspMsg as BaseData
import app.storage.MmkvStore
import com.dorrador.bigbang.ocr.common.base.framework.callback.ComponentCallback
import com.dorrador.bigbang.ocr.common.base.framework.logicmanager.http.BaseComponentManager
import app.common.ui.ToastUtils
import com.dorrador.bigbang.ocr.core.record.log.LogUtils
import com.dorrador.bigbang.ocr.person.R
import com.dorrador.bigbang.ocr.person.model.AppData
import com.dorrador.bigbang.ocr.person.protocol.CheckAppNewVersionRequest
import com.dorrador.bigbang.ocr.person.protocol.UnBindPhoneRequest
import com.dorrador.bigbang.ocr.person.protocol.UserInfoRequest
import com.dorrador.bigbang.ocr.service.api.PersonCallbacks
import com.dorrador.bigbang.ocr.service.person.IPersonModule

class PersonModuleManager
    : BaseComponentManager(), IPersonModule {

    // One Gson instance, built on first use, parses the replies for both requests.
    private val gson: Gson by lazy { Gson() }

    override fun unBindPhone(
        unBindPhoneRequest: UnBindPhoneRequest,
        unBindPhoneCallback: IPersonModule.UnBindPhoneCallback
    ) {
        super.sendRequest(
            unBindPhoneRequest, object : ComponentCallback {
                override fun onSuccess(errorCode: Int, content: String) {
                    val loginOut: BaseData<Any> =
                        gson.fromJson(
                            content,
                            LoginOutTypeToken().type
                        )
                    // A non-zero code in the body counts as failure even though the transport
                    // succeeded. The caller receives the transport errorCode and the body's msg,
                    // not the body's code.
                    if (loginOut.code != 0) {
                        unBindPhoneCallback.onFailure(errorCode, loginOut.msg)
                    } else {
                        unBindPhoneCallback.onSuccess(errorCode, loginOut.msg)
                    }
                }

                override fun onFailure(errorCode: Int, content: String) {
                    unBindPhoneCallback.onFailure(errorCode, content)
                }

            }
        )
    }

    override fun checkAppNewVersion(newVersionRequest: CheckAppNewVersionRequest,callBack: PersonCallbacks.CheckVersionCallback) {
        val info = Beta.getUpgradeInfo()
        // An update counts only when Bugly returns info with a non-empty apkUrl. Null info or an
        // empty URL falls to the no-update branch.
        if (info != null && !TextUtils.isEmpty(info.apkUrl)) {
            callBack.onNewVersion(info)
        }else {
            // Automatic checks stay silent when nothing is found, so only a check the user starts
            // shows the toast.
            if (!newVersionRequest.isAutoCheck) {
                ToastUtils.show(R.string.person_app_no_new_version)
            }
        }
    }


    // 获取用户详细信息
    override fun getUserInfo(
        userInfoRequest: UserInfoRequest,
        userInfoCallback: PersonCallbacks.UserInfoCallback
    ) {
        super.sendRequest(
            userInfoRequest, object : ComponentCallback {
                override fun onSuccess(errorCode: Int, content: String) {
                    val userInfoBaseData: BaseData<AppData> =
                        gson.fromJson(
                            content,
                            UserInfoTypeToken().type
                        )
                    // Here the failure callback gets the body's own code, so a body with code 1
                    // reports 1. unBindPhone instead passes the transport errorCode.
                    if (userInfoBaseData.code != 0) {
                        userInfoCallback.onFailure(userInfoBaseData.code, userInfoBaseData.msg)
                    } else {
                        val appData: AppData = userInfoBaseData.result
                        // The callback runs before the data is logged and stored, so reading
                        // "_login_data" inside onSuccess still gives the earlier stored value.
                        userInfoCallback.onSuccess(userInfoBaseData.code, appData)
                        LogUtils.log(Log.DEBUG, "onSuccess: appData = ${appData.toString()}")
                        // The stored string is AppData serialized again, not the raw response
                        // body.
                        MmkvStore.instance.putString("_login_data", Gson().toJson(appData))
                    }
                }

                override fun onFailure(errorCode: Int, content: String) {
                    userInfoCallback.onFailure(errorCode, content)
                }

            }
        )
    }
}
