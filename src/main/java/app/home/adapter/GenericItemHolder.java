package app.home.adapter;

import app.mvp.presenter.BasePresenter;

/**
 * Adds nothing to BasePresenter; the type parameter is Object.
 */
public class GenericItemHolder extends BasePresenter<Object> {
}
