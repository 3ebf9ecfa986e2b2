/*
 * View contract for showing and hiding a screen's content.
 */
package app.mvp.view;

public interface LoadingView {
    void showContent();

    void hideContent();
}
