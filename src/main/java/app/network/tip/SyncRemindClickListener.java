/*
 * Flips a checked state stored as a Boolean tag on the given layout and updates the icon to match,
 * using the activity to load the drawables and the tint color.
 */
package app.network.tip;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.dorrador.bigbang.ocr.common.lib.R;

public final class SyncRemindClickListener implements View.OnClickListener {
    public final LinearLayout toggleView;
    public final ImageView iconView;
    public final Activity activity;

    public SyncRemindClickListener(LinearLayout toggleLayout, ImageView icon, Activity act) {
        this.toggleView = toggleLayout;
        this.iconView = icon;
        this.activity = act;
    }

    @Override
    public final void onClick(View v) {
        LinearLayout layout = toggleView;
        ImageView icon = iconView;
        Activity act = activity;

        Object tagObj = layout.getTag();
        // No tag means unchecked, so the first click stores true and shows the tinted selected
        // icon; a tag that is not a Boolean would fail the cast.
        boolean initialState = tagObj != null && (boolean) tagObj;
        layout.setTag(!initialState);

        if (initialState) {
            icon.setImageDrawable(act.getDrawable(R.drawable.sync_remind_select_no));
            // Removes the tint that the checked branch applies.
            icon.setImageTintList(null);
        } else {
            icon.setImageDrawable(act.getDrawable(R.drawable.sync_remind_select));
            icon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(act, R.color.Brand_function)));
        }
    }
}
