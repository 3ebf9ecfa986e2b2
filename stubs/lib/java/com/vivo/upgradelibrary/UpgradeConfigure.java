// Stand-in for com.vivo.upgradelibrary.UpgradeConfigure (vivo upgrade SDK, not served): options of a query the user asked for.
package com.vivo.upgradelibrary;

public final class UpgradeConfigure {
    private UpgradeConfigure() {
    }

    /** A query made with a configure is the user's own; one made with null is a background check. */
    public static UpgradeConfigure getConfigure(int flags) {
        return new UpgradeConfigure();
    }
}
