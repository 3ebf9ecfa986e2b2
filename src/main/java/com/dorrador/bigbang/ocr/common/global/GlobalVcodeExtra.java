package com.dorrador.bigbang.ocr.common.global;

/**
 * Values the analytics events carry across pages.
 */
public final class GlobalVcodeExtra {

    /**
     * How the current scan started; SCAN_ADD is a scan that adds pages to a document.
     */
    public enum ScanType {
        SCAN_ADD
    }
}
