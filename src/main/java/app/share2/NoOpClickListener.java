/*
 * Shared stateless listener for a button that needs a listener but no action, such as
 * ShowSaveDialogTask's finish button.
 */
package app.share2;

import android.view.View;

/**
 * Click listener that does nothing.
 */
public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public void onClick(View view) {
    }
}
