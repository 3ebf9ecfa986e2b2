/*
 * Forwards a click to the builder's check listener, first giving it a weak reference to the
 * builder's checkbox layout so it can reach that layout without keeping it alive.
 */
package app.network.tip;

import android.view.View;

import com.dorrador.bigbang.ocr.common.ui.dialog.SingleButtonDialog;

import java.lang.ref.WeakReference;

public final class SingleButtonDelegateClickListener implements View.OnClickListener {
    public final SingleButtonDialog.Builder buttonHolder;

    public SingleButtonDelegateClickListener(SingleButtonDialog.Builder builder) {
        this.buttonHolder = builder;
    }

    @Override
    public final void onClick(View view) {
        // Without a check listener the click does nothing.
        if (buttonHolder.checkListener != null) {
            // When the layout is null, the reference is not replaced, so any earlier one stays in
            // place.
            if (buttonHolder.checkboxLayout != null) {
                buttonHolder.checkListener.checkboxLayoutRef =
                        new WeakReference<>(buttonHolder.checkboxLayout);
            }
            buttonHolder.checkListener.onClick(view);
        }
    }
}
