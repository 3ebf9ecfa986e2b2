// Host-side stand-in for libvivoauth (not served): a Robolectric shadow signing AI-gateway requests with HMAC-SHA256.
package com.vivo.vivoauth;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs with the appKey the caller passes (AiGatewayInterceptor reads it from the system property
 * "vivoauth.key"). The signature is Base64(HMAC-SHA256(key, text)) over these lines, joined by '\n':
 * method, url, headers (the caller's fifth argument, as given), then
 * "x-ai-gateway-app-id:" appId, "x-ai-gateway-nonce:" nonce, "x-ai-gateway-timestamp:" timestamp
 * (milliseconds); signHeaders names those three headers, separated by ';'.
 */
@Implements(value = AuthManager.class, isInAndroidSdk = false)
public class ShadowAuthManager {
    public static final String SIGNED_HEADERS = "x-ai-gateway-app-id;x-ai-gateway-nonce;x-ai-gateway-timestamp";

    /** No native library to load. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static int getAuthInfoInternal(String appId, String appKey, String httpMethod, String httpUrl,
                                             String headers, StringBuffer timestamp, StringBuffer nonce,
                                             StringBuffer signHeaders, StringBuffer signature) {
        String key = appKey;
        if (appId == null || key == null || key.isEmpty() || httpMethod == null || httpUrl == null) return 1;
        String ts = Long.toString(System.currentTimeMillis());
        String once = UUID.randomUUID().toString().replace("-", "");
        String text = httpMethod + "\n" + httpUrl + "\n" + (headers == null ? "" : headers) + "\n"
                + "x-ai-gateway-app-id:" + appId + "\n"
                + "x-ai-gateway-nonce:" + once + "\n"
                + "x-ai-gateway-timestamp:" + ts;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            signature.append(Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            return 2;
        }
        timestamp.append(ts);
        nonce.append(once);
        signHeaders.append(SIGNED_HEADERS);
        return 0;
    }
}
