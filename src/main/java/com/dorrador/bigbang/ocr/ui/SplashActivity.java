/*
 * Decides where a launch goes and reports how the app was started. onCreate wraps super.onCreate
 * with the skin factory's two inject calls. If the device brand is not the expected one and the
 * user has not opted out, it shows a single-button warning dialog and returns. Otherwise it
 * classifies the caller with resolveCallingPackage, then opens the agreement screen on first entry
 * or the main screen after that, and finishes. nightMode holds the dark-mode state from creation,
 * and onConfigurationChanged compares against it so it re-skins only on a real change.
 */
package com.dorrador.bigbang.ocr.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.skin.cache.SkinFactory;
import app.network.tip.SingleButtonDelegateClickListener;
import app.common.ui.AppInfo;
import app.common.ui.DensityUtils;
import app.storage.MmkvStore;
import app.fileops.VCodeIntentReflection;
import app.fileops.VCodeTracker;
import app.ui.splash.AgreementDialogCallback;
import app.ui.splash.DismissFinisher;

import com.jalteza.scanner.R;
import com.dorrador.bigbang.ocr.common.ui.dialog.SingleButtonDialog;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class SplashActivity extends AppCompatActivity {

    /**
     * 换肤
     */
    public SkinFactory presenter;

    private static final String TAG = "SplashActivity";
    /**
     * Set only on the brand-warning path and null otherwise, so onDestroy and onBackPressed check
     * it before dismissing.
     */
    public SingleButtonDialog dialog;
    public boolean nightMode;

    /**
     * Finds the launching package through the reflection handles in VCodeIntentReflection and maps
     * it to a launch type. A name containing "appstore" gives 4, "launcher" gives 1 and "search"
     * gives 2. Otherwise intent flags exactly equal to the constant give 3, and anything else
     * gives 5. A null or empty caller also counts as 1. The checks run in that order, so
     * "x.appstore.launcher" gives 4. A cold-start event is then sent only after first entry is
     * over.
     */
    public final void resolveCallingPackage() {
        Object activityManager = VCodeIntentReflection.serviceBinder;
        String callingPackage = null;
        // 通过反射获取启动本页面的调用方包名
        if (activityManager != null && VCodeIntentReflection.launchedFromPackageMethod != null) {
            Method getActivityTokenMethod = VCodeIntentReflection.activityTokenMethod;
            if (getActivityTokenMethod != null) {
                try {
                    // The activity token taken from this activity is the argument passed to the
                    // launched-from-package method on the service object.
                    IBinder token = (IBinder) getActivityTokenMethod.invoke(this);
                    callingPackage = (String) VCodeIntentReflection.launchedFromPackageMethod
                            .invoke(VCodeIntentReflection.serviceBinder, token);
                } catch (Exception e) {
                    // Any reflection failure is logged and swallowed, which again leaves
                    // callingPackage null.
                    LogUtils.logTagged(Log.ERROR, "VCodeIntentFromCall", "getCallingPackage: " + e.toString());
                }
            }
        }
        LogUtils.logTagged(Log.DEBUG, TAG, "vCodeEvent: callPack = " + callingPackage);
        int type = 0;
        if (!TextUtils.isEmpty(callingPackage)) {
            if (callingPackage.contains("appstore")) {
                type = 4;
            } else if (callingPackage.contains("launcher")) {
                type = 1;
            } else if (callingPackage.contains("search")) {
                type = 2;
            } else if (getIntent().getFlags() == 808452096) {
                type = 3;
            } else {
                type = 5;
            }
        } else {
            type = 1;
        }
        LogUtils.logTagged(Log.DEBUG, TAG, "vCodeEvent: type = " + type);
        // The default of true means an empty store counts as first entry, so nothing is reported
        // until the agreement screen stores false.
        boolean isFirstEntryApp = MmkvStore.instance.getBoolean("is_first_entry_app", true);
        if (!isFirstEntryApp) {
            VCodeTracker tracker = VCodeTracker.INSTANCE;
            if (MmkvStore.instance.getBoolean("_cold_start", false) && type > 0) {
                tracker.type = type;
                // setColdStart(false) is called only when sendEvent returns true.
                if (tracker.sendEvent("A553|1|1|7", new HashMap<>())) {
                    DensityUtils.setColdStart(false);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // injectBeforeOnCreate must run before super.onCreate and injectAfterOnCreate right after
        // it; the agreement screen keeps the same order.
        presenter = new SkinFactory(this, getLayoutInflater());
        presenter.injectBeforeOnCreate();
        super.onCreate(savedInstanceState);
        presenter.injectAfterOnCreate();
        setContentView(R.layout.activity_splash);
        boolean isOtherBrandConfirmed = MmkvStore.instance.getBoolean("other_brand_not_show_dialog_again", false);
        String deviceBrand = Build.BRAND;
        AppInfo.refreshDarkMode();
        nightMode = AppInfo.darkMode;
        // The brand match ignores case. The early return below skips all navigation, so after this
        // point leaving the screen depends on the dialog's listeners.
        if (!"vivo".equalsIgnoreCase(deviceBrand) && !isOtherBrandConfirmed) {
            SingleButtonDialog.Builder builder = new SingleButtonDialog.Builder(SplashActivity.this);
            builder.titleView.setText(DensityUtils.getString(R.string.warm_prompt));
            builder.messageView.setText(DensityUtils.getString(R.string.dialog_content_ev_not_match_continue_do));
            String noRemindersText = DensityUtils.getString(R.string.no_more_reminders);
            // An empty "no more reminders" text hides the checkbox row. Otherwise the row is shown
            // with that text and the message is left-aligned.
            if (TextUtils.isEmpty(noRemindersText)) {
                View noRemindersLayout = builder.checkboxLayout;
                if (noRemindersLayout != null) {
                    noRemindersLayout.setVisibility(View.GONE);
                }
            } else {
                View noRemindersLayout = builder.checkboxLayout;
                if (noRemindersLayout != null) {
                    noRemindersLayout.setVisibility(View.VISIBLE);
                }
                TextView noRemindersView = builder.checkboxText;
                if (noRemindersView != null) {
                    noRemindersView.setText(noRemindersText);
                }
                builder.messageView.setGravity(Gravity.LEFT);
            }
            String positiveText = DensityUtils.getString(R.string.sure);
            AgreementDialogCallback callback = new AgreementDialogCallback(this);
            builder.positiveButton.setText(positiveText);
            builder.checkListener = callback;
            builder.dialog.dismiss();
            builder.positiveButton.setOnClickListener(new SingleButtonDelegateClickListener(builder));
            dialog = builder.dialog;
            final Window window = dialog.getWindow();
            // The window is given no animation, the dialog's fixed width, wrap-content height,
            // centred gravity and a transparent background, so only the dialog's own layout is
            // drawn.
            window.setWindowAnimations(com.dorrador.bigbang.ocr.common.lib.R.style.NullAnimationDialog);
            final WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = dialog.getFixedWidth();
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.gravity = Gravity.CENTER;
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setAttributes(attributes);
            dialog.show();
            // Dismiss handling is passed to DismissFinisher with this activity as its argument.
            dialog.setOnDismissListener(new DismissFinisher(this));
            return;
        }

        // Both branches resolve the caller before navigating. On first entry,
        // resolveCallingPackage only logs the type and sends no event.
        if (MmkvStore.instance.getBoolean("is_first_entry_app", true)) {
            resolveCallingPackage();
            startActivity(new Intent(SplashActivity.this, WidgetToTrackActivity.class));
            finish();
        } else {
            resolveCallingPackage();
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // The skin factory's views are cleared before the superclass tears the activity down.
        if (presenter != null) {
            presenter.clearViews();
        }
        super.onDestroy();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onBackPressed();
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

        // Only the night bits of uiMode are kept. UI_MODE_NIGHT_YES gives true, while NIGHT_NO or
        // NIGHT_UNDEFINED gives false.
        int mask = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        boolean isNightModeNow = mask == Configuration.UI_MODE_NIGHT_YES ? true : false;
        LogUtils.logTagged(Log.INFO, TAG, "isNightModeNow:" + nightMode + ",isNightModeCurConfig:" + isNightModeNow);

        //夜间模式改变
        if (nightMode != isNightModeNow) {
            // nightMode is updated only when a presenter exists. Without one the mismatch
            // persists, and later configuration changes reset the background again.
            if (presenter != null) {
                nightMode = isNightModeNow;
                presenter.changeSkin(isNightModeNow);
                AppInfo.updateDarkMode(newConfig);
            }
            //修改windowbackground
            android.view.Window window = getWindow();
            if (window != null) {
                // The drawable is reloaded after the configuration change, so the variant for the
                // new mode is picked.
                window.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.lanuncher));
            }
        }
    }
}
