/*
 * Empty class with no fields or methods.
 */
package app.scan.stub;

public class ScanMarker {
}
