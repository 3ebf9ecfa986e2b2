package app.mvp.model;

/**
 * Marker interface for the model held by a presenter.
 */
public interface Model {
}
