package app.home.adapter;

import app.mvp.presenter.BasePresenter;
import app.mvp.view.MvpView;

/**
 * Adds nothing to BasePresenter; its view is any MvpView.
 */
public class GenericItemHolder extends BasePresenter<MvpView> {
}
