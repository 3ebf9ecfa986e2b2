/*
 * Clickable span for the user agreement link: a click flags the protocol as visible, then shows
 * the local user agreement HTML titled with the user service agreement string.
 */
package app.ui.splash;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jalteza.scanner.R;
import com.dorrador.bigbang.ocr.ui.WidgetToTrackActivity;

public class UserAgreementSpan extends ClickableSpan {
    public final WidgetToTrackActivity activity;

    public UserAgreementSpan(WidgetToTrackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        activity.setProtocolVisible(true);
        WidgetToTrackActivity.showUserAgreement(activity, "file:///android_asset/user_agreement_local.html",
                activity.getString(R.string.person_user_service_agreement));
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // This replaces the colour set by super with splash_link and drops the default underline.
        ds.setColor(activity.getColor(R.color.splash_link));
        ds.setUnderlineText(false);
    }
}
