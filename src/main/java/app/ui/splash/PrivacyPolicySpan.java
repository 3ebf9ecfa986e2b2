/*
 * Clickable link span that flags the protocol as visible and opens the bundled privacy policy
 * page, drawn in the splash link colour without underline.
 */
package app.ui.splash;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jalteza.scanner.R;
import com.dorrador.bigbang.ocr.ui.WidgetToTrackActivity;

public class PrivacyPolicySpan extends ClickableSpan {
    public final WidgetToTrackActivity activity;

    public PrivacyPolicySpan(WidgetToTrackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        activity.setProtocolVisible(true);
        WidgetToTrackActivity.showUserAgreement(activity, "file:///android_asset/privacy_policy_local.html",
                activity.getString(R.string.person_policy_agreement));
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super applies the default link look first, so the colour and underline set below must
        // follow it or be replaced.
        super.updateDrawState(ds);
        ds.setColor(activity.getColor(R.color.splash_link));
        ds.setUnderlineText(false);
    }
}
