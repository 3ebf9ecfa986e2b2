/*
 * Presenter base holding an MvpView that detachView sets to null.
 */
package app.mvp.presenter;

import app.mvp.view.MvpView;

public abstract class BasePresenter<V extends MvpView> {

    public V view;

    public void detachView() {
        this.view = null;
    }
}
