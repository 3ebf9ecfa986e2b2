/*
 * Single-method callback interface that hands its receiver one long id.
 */
package app.dao;

public interface IdCallback {
    void onIdReceived(long id);
}
