package app.ui.splash;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.upgrade.UpgradeInfo;
import app.util.AppUtils;
import com.dorrador.bigbang.ocr.common.utils.ResourceUtils;

import com.jalteza.scanner.R;
import com.dorrador.bigbang.ocr.common.utils.SpanUtils;
import com.dorrador.bigbang.ocr.ui.MainActivity;

/**
 * Shows the current version and the new-version hint on the main activity when upgrade info changes.
 */
public final class VersionObserver implements Observer {

    public final MainActivity activity;

    public VersionObserver(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * The cast assumes every emitted value is an UpgradeInfo; anything else throws
     * ClassCastException.
     */
    @Override
    public final void onChanged(Object o) {
        MainActivity activity = this.activity;
        UpgradeInfo info = (UpgradeInfo) o;
        // The flag is cleared first so an update without a new version resets it, even while
        // the drawer is still null.
        activity.hasNewVersion = false;
        if (activity.navigationContainer != null) {
            if (info.hasUpdate) {
                // Only this branch stores the text in pendingTitle; the other branch leaves the
                // previous value in place.
                activity.pendingTitle = activity.getString(R.string.person_app_current_new_version, info.versionName);
                activity.hasNewVersion = true;
                TextView newVersionView = activity.versionTitleText;
                SpanUtils utils = new SpanUtils(newVersionView);
                utils.append(ResourceUtils.getString(R.string.person_app_new_version));
                // followed by a red dot image
                utils.flush();
                // These settings describe the image segment added after flush(), so they must stay
                // after it.
                utils.type = 1;
                utils.imageResourceId = R.drawable.red_dot;
                utils.alignImage = 3;
                utils.foregroundColor = ResourceUtils.getColor(R.color.Secondary_info);
                utils.fontSize = 16;
                utils.fontSizeIsDp = true;
                utils.create();
                activity.versionNameText.setText(activity.pendingTitle);
            } else {
                // The same label is built here but without the red dot.
                String text = activity.getString(R.string.person_app_current_version, info.versionName);
                TextView newVersionView = activity.versionTitleText;
                SpanUtils utils = new SpanUtils(newVersionView);
                utils.append(ResourceUtils.getString(R.string.person_app_new_version));
                utils.foregroundColor = ResourceUtils.getColor(R.color.Secondary_info);
                utils.fontSize = 16;
                utils.fontSizeIsDp = true;
                utils.create();
                activity.versionNameText.setText(text);
            }
        }
    }

}
