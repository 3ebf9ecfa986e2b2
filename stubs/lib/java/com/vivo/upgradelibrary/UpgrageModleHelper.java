// Stand-in for com.vivo.upgradelibrary.UpgrageModleHelper (vivo upgrade SDK, not served): answers "no newer version" unless -Dupgrade.version offers one.
package com.vivo.upgradelibrary;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vivo.upgradelibrary.common.bean.Identifier;
import com.vivo.upgradelibrary.common.interfaces.OnUpgradeButtonOnClickListener;
import com.vivo.upgradelibrary.common.interfaces.OnUpgradeQueryListener;
import com.vivo.upgradelibrary.common.interfaces.ToastListener;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;
import com.vivo.upgradelibrary.vivostyledialog.widget.CompatDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * The upgrade server here is the system property upgrade.version, "versionCode:versionName"
 * (e.g. -Dupgrade.version=999:9.9.9). A query answers 210 with that version when it is newer than
 * the installed one, otherwise 200. The upgrade dialog shows on the resumed activity; there is no
 * package to download, so "upgrade" reports a network error (message code 1).
 */
public final class UpgrageModleHelper {
    public static final String PROPERTY = "upgrade.version";
    private static final long QUERY_MILLIS = 300;
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    private static final UpgrageModleHelper INSTANCE = new UpgrageModleHelper();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Builder builder = new Builder();
    private Context context;
    private Activity resumed;
    private ToastListener toastListener;
    private Runnable pendingQuery;
    private boolean userQuery;
    private CompatDialog dialog;

    private UpgrageModleHelper() {
    }

    public static UpgrageModleHelper getInstance() {
        return INSTANCE;
    }

    public Builder getBuilder() {
        return builder;
    }

    /** The SDK would send the identifier's ids to its server; none is contacted here. */
    public void initialize(Context appContext, Identifier identifier) {
        context = appContext.getApplicationContext();
        ((Application) context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                resumed = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (resumed == activity) {
                    resumed = null;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public void setmToastListener(ToastListener listener) {
        toastListener = listener;
    }

    /** Answers on the main thread a moment later, as a server would; exitCallback is unused (always null). */
    public void doQueryProgress(UpgradeConfigure configure, final OnUpgradeQueryListener listener, Object exitCallback) {
        doStopQuery();
        userQuery = configure != null;
        pendingQuery = () -> {
            pendingQuery = null;
            listener.onUpgradeQueryResult(answer());
        };
        main.postDelayed(pendingQuery, QUERY_MILLIS);
    }

    public void doStopQuery() {
        if (pendingQuery != null) {
            main.removeCallbacks(pendingQuery);
            pendingQuery = null;
        }
    }

    private AppUpdateInfo answer() {
        AppUpdateInfo info = new AppUpdateInfo();
        info.stat = 200;
        String offered = System.getProperty(PROPERTY, "");
        int colon = offered.indexOf(':');
        if (colon > 0 && colon < offered.length() - 1) {
            try {
                int code = Integer.parseInt(offered.substring(0, colon).trim());
                if (code > installedVersionCode()) {
                    info.stat = 210;
                    info.vercode = code;
                    info.vername = offered.substring(colon + 1).trim();
                }
            } catch (NumberFormatException e) {
                // not a version: no update offered
            }
        }
        return info;
    }

    @SuppressWarnings("deprecation")
    private int installedVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return 0;
        }
    }

    /**
     * Shows the upgrade dialog (layout from Builder.setDialoglayoutXml) on the resumed activity.
     * After "later", background checks stay quiet for the ignore days.
     */
    public void doDownloadProgress(AppUpdateInfo info, Object exitCallback, final OnUpgradeButtonOnClickListener buttonListener) {
        Activity activity = resumed;
        int layout = activity == null ? 0 : activity.getResources().getIdentifier(builder.dialogLayout, "layout", activity.getPackageName());
        if (activity == null || layout == 0 || (!userQuery && ignoring())) {
            return;
        }
        final View content = LayoutInflater.from(activity).inflate(layout, null);
        setText(content, "vivo_upgrade_title", text(activity, "vivo_upgrade_app_new_version"));
        setText(content, "vivo_upgrade_version", info.vername);
        final View ok = find(content, "vivo_upgrade_ok");
        final View cancel = find(content, "vivo_upgrade_cancel");
        setText(content, "vivo_upgrade_ok", text(activity, "vivo_upgrade_update_now"));
        setText(content, "vivo_upgrade_cancel", text(activity, "vivo_upgrade_next_time"));
        final CompatDialog shown = new CompatDialog(activity).setView(content).buildDialog();
        final View.OnClickListener download = v -> {
            shown.getDialog().dismiss();
            toast(1);
        };
        final View.OnClickListener later = v -> {
            shown.getDialog().dismiss();
            prefs().edit().putLong("ignored_at", System.currentTimeMillis()).apply();
        };
        final Map<Integer, View.OnClickListener> actions = new HashMap<>();
        actions.put(0, download);
        actions.put(1, later);
        // Level 1: an ordinary, not forced, upgrade.
        if (ok != null) {
            ok.setOnClickListener(v -> {
                if (buttonListener == null || buttonListener.onUpgradeButtonOnClick(1, 0, v, download, actions)) {
                    download.onClick(v);
                }
            });
        }
        if (cancel != null) {
            cancel.setOnClickListener(v -> {
                if (buttonListener == null || buttonListener.onUpgradeButtonOnClick(1, 1, v, later, actions)) {
                    later.onClick(v);
                }
            });
        }
        shown.setOnDismissListener(d -> {
            if (dialog == shown) {
                dialog = null;
            }
        });
        dialog = shown;
        shown.show();
    }

    public boolean isDialogActivityShowing() {
        return dialog != null && dialog.getDialog().isShowing();
    }

    public void hideDialog() {
        if (isDialogActivityShowing()) {
            dialog.getDialog().hide();
        }
    }

    /** Shows again a dialog that was hidden (a dismissed one is forgotten). */
    public void showDialog() {
        if (dialog != null && !dialog.getDialog().isShowing()) {
            dialog.show();
        }
    }

    private boolean ignoring() {
        long ignoredAt = prefs().getLong("ignored_at", 0);
        return System.currentTimeMillis() - ignoredAt < builder.ignoreDays * DAY_MILLIS;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("vivo_upgrade", Context.MODE_PRIVATE);
    }

    private void toast(int code) {
        if (builder.toastEnabled && toastListener != null) {
            toastListener.onShowToast(code);
        }
    }

    private static View find(View root, String idName) {
        int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
        return id == 0 ? null : root.findViewById(id);
    }

    private static void setText(View root, String idName, CharSequence text) {
        View view = find(root, idName);
        if (view instanceof TextView && text != null) {
            ((TextView) view).setText(text);
        }
    }

    private static String text(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }

    public static final class Builder {
        private String dialogLayout = "";
        private int ignoreDays;
        private boolean toastEnabled = true;

        /** The dialog follows the app's theme, night or day. */
        public Builder setSupportNightMode(boolean support) {
            return this;
        }

        public Builder setIgnoreDays(int days) {
            ignoreDays = days;
            return this;
        }

        public Builder setDialoglayoutXml(String layoutName) {
            dialogLayout = layoutName;
            return this;
        }

        public Builder setIsToastEnabled(boolean enabled) {
            toastEnabled = enabled;
            return this;
        }
    }
}
