/*
 * Abstract presenter holding a model and a LoadingView, with release left for subclasses.
 */
package app.mvp.presenter;

import app.mvp.model.Model;
import app.mvp.view.LoadingView;

public abstract class BaseModelPresenter<M extends Model, V extends LoadingView> {
    public M model;
    public V view;
    /**
     * Evaluated per instance from the runtime class, so it holds the subclass name.
     */
    public final String tag = this.getClass().getSimpleName();

    public BaseModelPresenter(M model, V view) {
        this.model = model;
        this.view = view;
    }

    /**
     * Leaves model and view null until assigned.
     */
    public BaseModelPresenter() {

    }

    public abstract void release();
}
