/*
 * Abstract base that leaves both DataLoadListener callbacks for subclasses to implement.
 */
package app.mvvm.base;

import app.mvvm.contract.DataLoadListener;

public abstract class AbstractDataManager implements DataLoadListener {
 
}
