/*
 * Bean subtype adding no fields or methods of its own.
 */
package app.scan.stub;

import app.model.PlaceholderBean;

public class ScanStub extends PlaceholderBean {
}
