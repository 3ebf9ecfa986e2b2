package app.home.adapter;

import app.mvp.presenter.BasePresenter;
import app.mvp.view.View2;

/**
 * Adds nothing to BasePresenter; its view is any View2.
 */
public class GenericItemHolder extends BasePresenter<View2> {
}
