/*
 * Reads the checked state from a weakly held layout's Boolean tag and passes it to onToggle; if no
 * layout is set or it has been collected, the click is ignored.
 */
package app.network.tip;

import android.view.View;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;

public abstract class TaggedClickListener implements View.OnClickListener {
    public WeakReference<LinearLayout> layoutRef;

    @Override
    public void onClick(View view) {
        if (layoutRef == null) return;
        LinearLayout layout = layoutRef.get();
        if (layout == null) return;
        Object tagObj = layout.getTag();
        boolean isChecked = tagObj != null && (boolean) tagObj;
        onToggle(view, isChecked);
    }

    public abstract void onToggle(View view, boolean wasChecked);
}
