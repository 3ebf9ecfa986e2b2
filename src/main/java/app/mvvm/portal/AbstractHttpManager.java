package app.mvvm.portal;

import app.mvvm.contract.DataLoadListener;

/**
 * Both DataLoadListener callbacks are left to concrete subclasses to implement.
 */
public abstract class AbstractHttpManager implements DataLoadListener {
}
