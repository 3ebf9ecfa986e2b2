/*
 * Two callbacks that tell a listener whether a data load succeeded or failed.
 */
package app.mvvm.contract;

public interface DataLoadListener {

    void onDataLoaded();

    void onDataFailed();
}
