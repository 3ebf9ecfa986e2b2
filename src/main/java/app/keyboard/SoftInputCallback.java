/*
 * Declares an empty interface with no methods to implement.
 */
package app.keyboard;

public interface SoftInputCallback {
}
