package app.ui.splash;

import android.view.View;

/**
 * A click listener that does nothing.
 */
public final class EmptyClickListener implements View.OnClickListener {

    /**
     * Holds no state, so one shared instance serves every view.
     */
    public static final EmptyClickListener INSTANCE = new EmptyClickListener();

    /**
     * do nothing
     */
    @Override
    public final void onClick(View view) {
    }

}
