/*
 * Rewrites each outgoing OkHttp request with device identification headers and, when AuthManager
 * returns auth info, gateway signature headers. The signature input is the original request's
 * method, encoded path and encoded query, read before any header is added. The rebuilt request is
 * then passed on with chain.proceed.
 */
package app.network

import android.os.Build
import app.storage.MmkvStore
import app.util.AppUtils
import app.common.ui.AppInfo
import app.deviceid.PhoneIdManager
import com.vivo.vivoauth.AuthManager
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds device info headers and, when available, the AI gateway signature headers.
 */
class AiGatewayInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // Null-safe reads fall back to empty strings, so the signer always receives a non-null
        // method, path and query.
        val method = chain.request()?.method() ?: ""
        val path = chain.request()?.url()?.encodedPath() ?: ""
        val query = chain.request()?.url()?.encodedQuery() ?: ""
        val authInfo = AuthManager.fetchAuthInfo(appID, appKey, method, path, query)
        // addHeader appends, so a same-named header already on the incoming request is kept as
        // well.
        val request = chain.request().newBuilder().apply {
            var deviceId = PhoneIdManager.cachedDeviceId
            deviceId = deviceId ?: ""
            addHeader("X-device-id", deviceId)
            addHeader("X-phone-id", PhoneIdManager.getPhoneId())
            addHeader("X-phone-os", "android")
            addHeader("X-ver", AppConstants.cachePrefix)
            addHeader("X-phone-name", Build.MODEL)
            addHeader("X-brand", Build.BRAND)
            addHeader("X-package-name", AppInfo.app.packageName)
            addHeader("X-channel", AppUtils.getChannelName())
            // Read from the MMKV store under identifier_vaid; a missing or null value becomes an
            // empty header.
            var vaid = MmkvStore.instance.getString("identifier_vaid", "")
            vaid = vaid ?: ""
            addHeader("X-vaid", vaid)
        }.also {
            // With no auth info the request still proceeds, just without these five headers.
            if (authInfo != null) {
                it.addHeader("X-AI-GATEWAY-APP-ID", authInfo.appId)
                it.addHeader("X-AI-GATEWAY-TIMESTAMP", authInfo.timestamp)
                it.addHeader("X-AI-GATEWAY-NONCE", authInfo.nonce)
                it.addHeader("X-AI-GATEWAY-SIGNED-HEADERS", authInfo.signHeaders)
                it.addHeader("X-AI-GATEWAY-SIGNATURE", authInfo.signature)
            }
        }.build()
        return chain.proceed(request)
    }

    private val appID
        get() = "YOUR_APP_ID"

    // The signing key is a setting (system property vivoauth.key), not a constant; unset, the
    // placeholder is passed.
    private val appKey
        get() = System.getProperty("vivoauth.key", "YOUR_APP_KEY")
}
