/*
 * Turns any Runnable into a click listener; each click runs it once on the calling thread, and the
 * clicked view is ignored.
 */
package app.file.ui.listeners;

import android.view.View;

public final class RunnableClickListener implements View.OnClickListener {

    public final Runnable clickAction;

    @Override
    public final void onClick(View it) {
        clickAction.run();
    }

    public RunnableClickListener(Runnable clickAction) {
        this.clickAction = clickAction;
    }
}
