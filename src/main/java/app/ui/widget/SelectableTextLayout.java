/*
 * A LinearLayout whose background shows the bg_selected_text drawable while selected and is
 * removed when not.
 */
package app.ui.widget;

import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.dorrador.bigbang.ocr.common.lib.R;
import com.dorrador.bigbang.ocr.common.ui.widget.SelectableTextButton;

public class SelectableTextLayout extends LinearLayout {
    @Override
    public void setSelected(boolean selected) {
        // The superclass call runs first, so the selected state is stored before the background
        // changes.
        super.setSelected(selected);
        if (selected){
            setBackgroundResource(R.drawable.bg_selected_text);
        }else {
            setBackgroundDrawable(null);
        }
    }

    /**
     * Returns null, as does getProgressBar, so callers need a null check.
     */
    public SelectableTextButton getSelectableTextButton() {
        return null;
    }

    public ProgressBar getProgressBar() {
        return null;
    }

    protected SelectableTextLayout() {
        super(null);
    }
}
