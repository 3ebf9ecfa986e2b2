package app.mvp.presenter;

import app.mvp.view.View2;

public abstract class BasePresenter<V extends View2> {

    public V view;

    /**
     * Clears the view reference, so code using view afterwards must check for null.
     */
    public void detachView() {
        this.view = null;
    }
}
