// Host-side stand-in for Bugly's upgrade check (Beta, served, but it answers only after Bugly.init has reached Tencent's servers, which are not reachable here): a Robolectric shadow.
package com.tencent.bugly.beta;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * No upgrade server answers here, so the check knows of no new version.
 */
@Implements(value = Beta.class, isInAndroidSdk = false)
public class ShadowBeta {
    @Implementation
    protected static UpgradeInfo getUpgradeInfo() {
        return null;
    }
}
