/*
 * Runs an action on a view's first global layout and then stops listening.
 */
package app.common.ui;

import android.view.View;
import android.view.ViewTreeObserver;

public final class OnceGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;
    public final Runnable action;

    @Override
    public void onGlobalLayout() {
        // The listener is removed before the action runs, so a layout triggered by the action
        // can't run it again.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        action.run();
    }

    public OnceGlobalLayoutListener(View view, Runnable action) {
        this.view = view;
        this.action = action;
    }
}
