package app.mvvm.portal;

import app.mvvm.contract.DataLoadListener;

/**
 * Both DataLoadListener callbacks do nothing here; a subclass overrides the ones it needs.
 */
public abstract class AbstractHttpManager implements DataLoadListener {
    @Override
    public void onDataLoaded() {
    }

    @Override
    public void onDataFailed() {
    }
}
