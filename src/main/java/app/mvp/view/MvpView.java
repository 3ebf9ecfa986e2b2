package app.mvp.view;

/**
 * Marker interface for the view held by a presenter.
 */
public interface MvpView {
}
