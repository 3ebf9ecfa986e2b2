/*
 * Holds fixed int identifiers for XML resources as static constants, read directly without
 * creating an instance.
 */
package com.dorrador.bigbang.ocr.lib.api;

public final class R$xml {
    /**
     * Private, so code outside this class cannot create an instance.
     */
    private R$xml() {
    }

    public static final int standalone_badge = 2131951618;
    public static final int standalone_badge_gravity_bottom_end = 2131951619;
    public static final int standalone_badge_gravity_bottom_start = 2131951620;
    public static final int standalone_badge_gravity_top_start = 2131951621;
    public static final int upgrade_file_paths = 2131951622;
}
