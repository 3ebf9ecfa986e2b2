/*
 * Bean subtype whose constructor ignores its isOk argument and stores nothing.
 */
package app.scan.stub;

import app.model.PlaceholderBean;

public class ScanOptions extends PlaceholderBean {
    public ScanOptions(boolean isOk) {}
}
