/*
 * Runs the consent screen shown on first entry. initView builds an intro text with two clickable
 * spans, one for the user agreement and one for the privacy policy, and wires the two buttons.
 * Agree stores that first entry is over, enables tracking, reports the click and opens the main
 * screen. Disagree finishes and removes every app task. showUserAgreement adds a
 * UserAgreementFragment into widget_layout and keeps it in fields, so back can remove it and
 * restore the agreement layout. Skinning, dark-mode handling and status-bar style follow the same
 * pattern as the splash screen.
 */
package com.dorrador.bigbang.ocr.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.skin.cache.SkinFactory;
import app.common.ui.AppInfo;
import app.common.ui.DensityUtils;
import app.storage.MmkvStore;
import app.fileops.VCodeTracker;
import app.ui.splash.UserAgreementSpan;
import app.ui.splash.PrivacyPolicySpan;

import com.jalteza.scanner.R;
import com.vivo.responsivecore.DeviceInfo;
import com.vivo.vcode.TrackerConfig;
import com.dorrador.bigbang.ocr.common.base.ui.BaseActivity;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.main.ui.fragment.UserAgreementFragment;

import java.util.List;

/**
 * 协议界面
 */
public class WidgetToTrackActivity extends BaseActivity implements View.OnClickListener {
    public static final int NO_FLAGS = 0;
    public View mWidgetContent;
    public View mWidgetAgreement;
    public TextView mWidgetIntroduce;
    public Button mRejectBtn; //拒绝按钮
    public Button mConfirmBtn; //同意按钮
    public boolean nightMode;
    //换肤相关实例
    public SkinFactory presenter;

    //协议Fragment
    public UserAgreementFragment mUserAgreementFragment;
    /**
     * fm and t are first set in showUserAgreement. onBackPressed uses them, so it relies on that
     * method having run whenever the agreement layout is hidden.
     */
    public FragmentManager fm;
    public FragmentTransaction t;

    /**
     * Show_User_Agreement
     */
    public static void showUserAgreement(WidgetToTrackActivity widgetToTrackActivity, String webViewUrl, String title) {
        widgetToTrackActivity.mUserAgreementFragment = new UserAgreementFragment();
        Bundle args = new Bundle();
        args.putString("user_agreement_url", webViewUrl);
        args.putString("title", title);
        widgetToTrackActivity.mUserAgreementFragment.setArguments(args);
        widgetToTrackActivity.fm = widgetToTrackActivity.getSupportFragmentManager();
        widgetToTrackActivity.t = widgetToTrackActivity.fm.beginTransaction();
        widgetToTrackActivity.t.add(R.id.widget_layout, widgetToTrackActivity.mUserAgreementFragment);
        widgetToTrackActivity.t.commit();
    }

    @Override
    public void onScreenStateChanged(DeviceInfo deviceInfo, boolean nowInSplitWindow, boolean isLargeScreenNow) {
        updateTextPadding();
    }

    /**
     * setSystemUiVisibility replaces the whole flag set on each call. Both modes lay out under the
     * status bar; light mode adds dark status-bar icons, and night mode adds LAYOUT_STABLE
     * instead.
     */
    public final void setSystemUiStyle(Activity activity, boolean nightMode) {
        View decorView = activity.getWindow().getDecorView();
        if (nightMode) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Passing true shows the content layout and hides the agreement layout, and false does the
     * reverse, so after a call exactly one of them is visible.
     */
    public final void setProtocolVisible(boolean isProtocolVisible) {
        //内容布局
        mWidgetContent.setVisibility(isProtocolVisible ? View.VISIBLE : View.GONE);
        //协议布局
        mWidgetAgreement.setVisibility(isProtocolVisible ? View.GONE : View.VISIBLE);
    }

    public final void updateTextPadding() {
        if (mWidgetIntroduce != null) {
            // isLargeScreen comes from the base class and gives 100dp at each side on large
            // screens, 40dp otherwise. Top and bottom padding are kept. Relative padding follows
            // the layout direction.
            mWidgetIntroduce.setPaddingRelative(DensityUtils.dp2px(isLargeScreen ? 100f : 40f),
                    mWidgetIntroduce.getPaddingTop(),
                    DensityUtils.dp2px(isLargeScreen ? 100f : 40f),
                    mWidgetIntroduce.getPaddingBottom());
        }
    }

    @Override
    public void onBackPressed() {
        // A hidden agreement layout means the agreement fragment is on screen, so back closes it
        // instead of leaving.
        if (mWidgetAgreement.getVisibility() == View.GONE) {
            setProtocolVisible(false);
            t = fm.beginTransaction();
            t.remove(mUserAgreementFragment);
            t.commit();
        } else {
            // Sends the user to the home screen before the default back handling finishes this
            // activity.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        presenter = new SkinFactory(this, getLayoutInflater());
        presenter.injectBeforeOnCreate();
        super.onCreate(savedInstanceState);
        presenter.injectAfterOnCreate();
        setContentView(R.layout.activity_widget_to_track);
        AppInfo.refreshDarkMode();
        nightMode = AppInfo.darkMode;
        // The status-bar style is applied from the mode captured at creation, before the views are
        // set up.
        setSystemUiStyle(this, nightMode);
        initView();
    }

    @Nullable
    @Override
    public View getContentView() {
        return null;
    }

    private void initView() {
        mWidgetAgreement = findViewById(R.id.widget_protocol);
        mWidgetContent = findViewById(R.id.widget_layout);
        mWidgetIntroduce = findViewById(R.id.widget_permission_introduce);
        mRejectBtn = findViewById(R.id.bt_disagree);
        mConfirmBtn = findViewById(R.id.bt_agree);
        updateTextPadding();
        try {
            // Each span is placed by finding its link text in the full text. For example, a link
            // of length 4 found at index 10 gets the span [10, 14). If a link text is missing,
            // indexOf returns -1, setSpan throws, and the catch below leaves the text unset.
            int agreementLength = getString(R.string.user_dervice_agreement).length();
            int policyLength = getString(R.string.policy_agreement).length();
            int agreementStart = getString(R.string.permission_content_all).indexOf(getString(R.string.user_dervice_agreement));
            int policyStart = getString(R.string.permission_content_all).indexOf(getString(R.string.policy_agreement));
            SpannableStringBuilder spannableString = new SpannableStringBuilder();
            spannableString.append(getString(R.string.permission_content_all));

            spannableString.setSpan(new UserAgreementSpan(this), agreementStart, agreementStart + agreementLength,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new PrivacyPolicySpan(this), policyStart, policyStart + policyLength,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Clickable spans only receive taps when the TextView uses LinkMovementMethod.
            mWidgetIntroduce.setMovementMethod(LinkMovementMethod.getInstance());
            mWidgetIntroduce.setText(spannableString);
            // A fully transparent highlight means tapping a link leaves no coloured background
            // behind.
            mWidgetIntroduce.setHighlightColor(Color.parseColor("#00000000"));
        } catch (Exception e) {
            LogUtils.logTagged(Log.ERROR, "WidgetToTrackActivity", "Content-length calculation error:" + e.toString());
        }
        // The listeners are set outside the try block so the buttons still work when span setup
        // fails.
        mRejectBtn.setOnClickListener(this);
        mConfirmBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_agree:
                // Storing false makes the splash screen open the main screen next time and lets it
                // report cold-start events.
                MmkvStore.instance.putBoolean("is_first_entry_app", false);
                // Tracking is configured and enabled only on this consent path.
                TrackerConfig.setIdentifier("<VCODE_MODULE_ID>", 250);
                TrackerConfig.setTrackerEnable(true);
                VCodeTracker tracker = VCodeTracker.INSTANCE;
                tracker.firstEntry = false;
                tracker.reportClick("dialog_usragr_note_positive", "", false);
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            case R.id.bt_disagree:
                // Removing every app task closes the app. The stored first-entry flag stays true,
                // so this screen appears again on the next launch.
                ActivityManager activityManager = (ActivityManager) this.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.AppTask> tasks = activityManager.getAppTasks();
                for (final ActivityManager.AppTask task : tasks) {
                    task.finishAndRemoveTask();
                }
                break;
        }
    }

    /**
     * 配置发生改变
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig == null) {
            return;
        }
        int mask = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        boolean isNightModeNow = mask == Configuration.UI_MODE_NIGHT_YES ? true : false;
        LogUtils.logTagged(Log.INFO, "WidgetToTrackActivity", "isNightModeNow:" + nightMode + ",isNightModeCurConfig:" + isNightModeNow);
        // Unlike the skin change, the status-bar style is reapplied on every configuration change,
        // even when the mode is unchanged.
        setSystemUiStyle(this, isNightModeNow);

        //夜间模式改变
        if (nightMode != isNightModeNow) {
            // As on the splash screen, nightMode is updated only when a presenter exists.
            if (presenter != null) {
                nightMode = isNightModeNow;
                presenter.changeSkin(isNightModeNow);
                AppInfo.updateDarkMode(newConfig);
            }
            //修改windowbackground
            android.view.Window window = getWindow();
            if (window != null) {
                window.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.lanuncher));
            }
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.clearViews();
        }
        super.onDestroy();
    }
}
