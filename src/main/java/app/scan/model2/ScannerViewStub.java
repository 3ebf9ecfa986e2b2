/*
 * An empty Model implementation that declares no members of its own.
 */
package app.scan.model2;

import app.mvp.model.Model;

public class ScannerViewStub implements Model {
}
