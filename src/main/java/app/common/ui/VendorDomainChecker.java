/*
 * Tells whether a url is https with a host in one of the vendor domains. It relies on
 * UrlDomainMatcher.matchesDomain, which compares the host prefixed with a dot against each domain
 * prefixed with a dot.
 */
package app.common.ui;

import android.util.Log;

import java.util.ArrayList;

/** Vendor domain util. */
public class VendorDomainChecker {
    public static final ArrayList<String> vendorDomains = new ArrayList<>();

    static {
        vendorDomains.add("vendor-cn.example");
        vendorDomains.add("vendor.example");
    }

    /**
     * is Vendor Domain.
     *
     * @param url url.
     * @return isVendorDomain.
     */
    public static boolean isVendorDomain(String url) {
        boolean result;
        try {
            result = UrlDomainMatcher.matchesDomain(url, vendorDomains);
        } catch (Exception e) {
            result = false;
            Log.e("DomainUtils", "isVendorDomain throw exception: " + e);
        }
        return result;
    }
}
