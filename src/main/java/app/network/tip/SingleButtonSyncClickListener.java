/*
 * Toggles a checkbox-like layout on click: its tag holds a Boolean checked state, which is
 * flipped, and the builder's icon switches between the unselected drawable and a tinted selected
 * one.
 */
package app.network.tip;

import android.content.res.ColorStateList;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dorrador.bigbang.ocr.common.lib.R;
import com.dorrador.bigbang.ocr.common.ui.dialog.SingleButtonDialog;

public final class SingleButtonSyncClickListener implements View.OnClickListener {
    public final SingleButtonDialog.Builder buttonHolder;

    public SingleButtonSyncClickListener(SingleButtonDialog.Builder builder) {
        this.buttonHolder = builder;
    }

    @Override
    public final void onClick(View view) {
        // With no checkbox layout the click does nothing.
        if (buttonHolder.checkboxLayout != null) {
            Object tagObj = buttonHolder.checkboxLayout.getTag();
            // A missing tag counts as unchecked, and any other tag must be a Boolean or the cast
            // fails; for example, a null tag gives false, so true is stored and the selected icon
            // is shown.
            boolean initialState = tagObj != null && (boolean) tagObj;
            buttonHolder.checkboxLayout.setTag(!initialState);
            if (initialState) {
                buttonHolder.checkboxIcon.setImageDrawable(
                        buttonHolder.context.getDrawable(R.drawable.sync_remind_select_no));
                // Clearing the tint lets the unselected drawable show its own colors.
                buttonHolder.checkboxIcon.setImageTintList(null);
            } else {
                buttonHolder.checkboxIcon.setImageDrawable(
                        buttonHolder.context.getDrawable(R.drawable.sync_remind_select));
                buttonHolder.checkboxIcon.setImageTintList(
                        ColorStateList.valueOf(ContextCompat.getColor(
                                buttonHolder.context, R.color.Brand_function)));
            }
        }
    }
}
