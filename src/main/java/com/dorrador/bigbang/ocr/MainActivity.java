/*
 * Runs the app's main screen: a navigation host inside a side drawer whose slide animation scales
 * and shifts the content, plus the drawer's buttons for logout, agreements, feedback and update
 * checks. On first launch it shows the agreement dialog. Agreeing starts the install-activation
 * report, and a next-day retention report follows on a later launch. Both report payloads are
 * cached in MmkvStore when a send fails and are resent at startup. Update info from Bugly flows
 * into MainViewModel LiveData, through permission and network checks, to a download and install.
 * EventBus messages drive selection mode, the drawer, the loading dialog and the rating dialog, so
 * the register in initView must be matched by the unregister in onDestroy.
 */
package com.dorrador.bigbang.ocr;

import app.common.ui.AppInfo;
import app.common.ui.DensityUtils;
import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalteza.scanner.R;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.vivo.identifier.IdentifierManager;
import com.vivo.vcode.TrackerConfig;
import com.dorrador.bigbang.ocr.callback.DefaultTokenCallback;
import com.dorrador.bigbang.ocr.callback.NewVersionCallback;
import com.dorrador.bigbang.ocr.callback.RefreshTokenCallback;
import com.dorrador.bigbang.ocr.common.base.bean.AgreePolicyEvent;
import com.dorrador.bigbang.ocr.common.base.bean.BaseData;
import com.dorrador.bigbang.ocr.common.base.bean.BaseEventBus;
import com.dorrador.bigbang.ocr.common.base.bean.DialogStatus;
import com.dorrador.bigbang.ocr.common.base.bean.DrawerLayoutEventBus;
import com.dorrador.bigbang.ocr.common.base.bean.EvaluateMessage;
import app.event2.EventMessage;
import com.dorrador.bigbang.ocr.common.base.bean.LoginActionEventBus;
import com.dorrador.bigbang.ocr.common.base.bean.OauthPageEventBus;
import com.dorrador.bigbang.ocr.common.base.bean.PrivacyPolicyEvent;
import app.storage.MmkvStore;
import com.dorrador.bigbang.ocr.common.base.constant.ModuleConfig;
import com.dorrador.bigbang.ocr.common.base.network.callback.HttpCallback;
import com.dorrador.bigbang.ocr.common.base.network.client.impl.HttpClientManager;
import com.dorrador.bigbang.ocr.common.base.ui.mvvm.activity.BaseMvvmActivity;
import app.ui.loading.LoadingDialog;
import app.util.AppUtils;
import app.fileops.VCodeTracker;
import com.dorrador.bigbang.ocr.common.ui.dialog.FirstButtonClickListener;
import com.dorrador.bigbang.ocr.common.ui.dialog.SecondButtonClickListener;
import com.dorrador.bigbang.ocr.common.ui.dialog.ThirdButtonClickListener;
import com.dorrador.bigbang.ocr.common.ui.widget.ImgButton;
import app.common.ui.TapThrottle;
import com.dorrador.bigbang.ocr.common.utils.DownloadHelper;
import com.dorrador.bigbang.ocr.common.utils.SpanUtils;
import app.common.ui.ToastUtils;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.databinding.ActivityMainBinding;
import com.dorrador.bigbang.ocr.core.ModuleApplication;
import com.dorrador.bigbang.ocr.file.evaluate.EvaluateNegativeListener;
import com.dorrador.bigbang.ocr.file.evaluate.EvaluateNeutralListener;
import com.dorrador.bigbang.ocr.file.evaluate.EvaluatePositiveListener;
import com.dorrador.bigbang.ocr.fragment.MainFragment;
import com.dorrador.bigbang.ocr.main.api.MainApi;
import com.dorrador.bigbang.ocr.main.api.MainService;
import com.dorrador.bigbang.ocr.main.bean.CpdDataBean;
import com.dorrador.bigbang.ocr.main.protocol.UserActivateReportRequest;
import com.dorrador.bigbang.ocr.main.ui.dialog.AgreementDialog;
import com.dorrador.bigbang.ocr.main.ui.dialog.AgreementNegativeClickListener;
import com.dorrador.bigbang.ocr.main.ui.dialog.AgreementPositiveClickListener;
import com.dorrador.bigbang.ocr.main.ui.dialog.SecondPolicyCheckClickListener;
import com.dorrador.bigbang.ocr.main.ui.dialog.SecondPolicyExitClickListener;
import com.dorrador.bigbang.ocr.main.ui.dialog.SecondPrivacyPolicyDialog;
import com.dorrador.bigbang.ocr.person.model.AppNewVersion;
import com.dorrador.bigbang.ocr.service.login.LoginService;
import com.dorrador.bigbang.ocr.viewModel.MainViewModel;
import com.xiaojinzi.component.anno.RouterAnno;
import com.xiaojinzi.component.impl.service.ServiceManager;


import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.hgj.jetpackmvvm.ext.download.DownloadResultState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Routed under host "Router", path "main_activity". The activity listens for its own drawer menu
 * items, view clicks and EasyPermissions results, and its view model and binding types come from
 * BaseMvvmActivity.
 */
@RouterAnno(host = "Router", path = "main_activity", desc = "应用模块主Activity")
public class MainActivity extends BaseMvvmActivity<MainViewModel, ActivityMainBinding> implements
        EasyPermissions.PermissionCallbacks,
        NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {

    public DrawerLayout             drawerLayout;
    public FrameLayout              navigationContainer;
    public View                     navHeadLayout;
    public ImageView                navHeadIcon;
    public TextView                 navTitleName;
    public View                     loginButton;
    /**
     * Milliseconds timestamp of the last back press on the main fragment; it sets the start of the
     * two-press exit window.
     */
    public long                     lastBackPressTime;
    /**
     * Holds "selectMode" or "cancelSelectedMode", set from EventBus messages. While it equals
     * "selectMode", a back press cancels selection instead of navigating.
     */
    public String                   selectMode;
    public NavController            navController;
    /**
     * Version row in the drawer. The title can gain a red dot, and the name shows either the
     * installed version or the newest one.
     */
    public TextView                 versionTitleView, versionNameView;
    /**
     * Stays null until upgrade info arrives. Whether it is empty decides, in checkAppUpdate,
     * between asking Bugly and starting the download flow.
     */
    public String                   versionText; // APP 新版本名
    /**
     * Kept so that repeated denials reuse one dialog instead of stacking new ones.
     */
    public AlertDialog              permissionDialog;
    public Gson                     gson             = new Gson();
    /**
     * Created on the first update check made off Wi-Fi, then reused.
     */
    public AlertDialog              networkDialog    = null;
    // 上次检测更新的时间
    public long                     lastUpgradeCheckTime = 0L;

    public static final int DEFAULT_VALUE = 0;

    @Override
    public void initView(Bundle savedInstanceState) {
        // Pairs with the unregister in onDestroy; without it none of the Subscribe methods below
        // receive events.
        EventBus.getDefault().register(this);
        drawerLayout = findViewById(R.id.activity_main_drawer_layout);
        // 侧边栏遮罩透明
        drawerLayout.setScrimColor(Color.TRANSPARENT);
        // 设置动画效果
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                // The first child of the DrawerLayout is the main content that gets scaled and
                // shifted.
                final View content = MainActivity.this.drawerLayout.getChildAt(0);
                ImgButton imageView = content.findViewById(R.id.fragment_home_login_head);
                // slideOffset runs from 0 when closed to 1 when open. At 0.5: offset is 0.5,
                // content scale 0.9, drawer scale 0.85, drawer alpha 0.8, and the content shifts
                // by half the drawer width. Fully open gives content scale 0.8, drawer scale 1.0
                // and alpha 1.0. Fully closed returns the content to scale 1 with no shift.
                float offset = 1 - slideOffset;
                float offset2 = 0.2F * offset + 0.8F;
                float scaleFactor = 1 - 0.3F * offset;
                drawerView.setScaleX(scaleFactor);
                drawerView.setScaleY(scaleFactor);
                float showOffset = 1 - offset;
                drawerView.setAlpha(0.4F * showOffset + 0.6F);
                float xPosition = drawerView.getMeasuredWidth() * showOffset;
                // Shifting the content by drawer width times slideOffset keeps its left edge
                // against the drawer's right edge as the drawer opens.
                content.setTranslationX(xPosition);
                content.invalidate();
                content.setScaleX(offset2);
                content.setScaleY(offset2);

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                // Each time the drawer finishes opening, a page view for the "me" page is
                // reported.
                VCodeTracker.INSTANCE.reportPageOnly(ResourceUtils.getString(R.string.vcode_page_me));
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }

        });

        navigationContainer = findViewById(R.id.activity_navigation_view);
        navHeadLayout = findViewById(R.id.nav_head_layout);
        navHeadLayout.setOnClickListener(this);
        navHeadIcon = findViewById(R.id.nav_head_icon);
        navTitleName = findViewById(R.id.nav_title_name);
        loginButton = findViewById(R.id.nav_main_login_btn);
        versionTitleView = findViewById(R.id.person_version_title);
        versionNameView = findViewById(R.id.person_version_name);
        // 用户协议
        findViewById(R.id.all_user_agreement_fragment).setOnClickListener(this);
        // 意见反馈
        findViewById(R.id.user_feedback_fragment).setOnClickListener(this);
        // 检查版本更新
        findViewById(R.id.nav_check_apk_version).setOnClickListener(this);
        loginButton.setOnClickListener(this);
        // May stay null if no host is found; every navigation call below checks it first.
        navController = Navigation.findNavController(this, R.id.host_fragment);
        // Stored in the inherited loadingDialog field, which the new-version observer shows and
        // dismissLoading hides.
        loadingDialog = new LoadingDialog.Builder(this)
            .create();
        // 默认头像
        navHeadIcon.setImageResource(R.drawable.ic_default_avatar_login);
        navTitleName.setText(R.string.personnal_center);
    }

    @Override
    public void onClick(View view) {
        final int res = view.getId();
        // 连续点击过滤
        if (TapThrottle.isRapidTapWithin(100L)) {
            return;
        }

        if (res == R.id.nav_head_layout) {
            // 头像区域点击不做处理
        } else if (res == R.id.nav_main_login_btn) {
            VCodeTracker.INSTANCE.reportClick("person_user_logout");
            // 退出登录
            EventBus.getDefault().post(new EventMessage("loginout_success", 1022));
        } else if (res == R.id.all_user_agreement_fragment) {
            VCodeTracker.INSTANCE.reportClick("person_user_protocol");
            // 全部协议
            navigateToFragment(view.getId(), true);
        } else if (res == R.id.user_feedback_fragment) {
            VCodeTracker.INSTANCE.reportClick("person_user_feedback");
            // 意见反馈fragment
            navigateToFragment(view.getId(), true);
        } else if (res == R.id.nav_check_apk_version) {
            VCodeTracker.INSTANCE.reportClick("person_user_check_version");
            // Takes the same path as the drawer menu item, so it is limited to one real check per
            // minute.
            checkAppUpdate();
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses are handled in this order: an open drawer closes first, then selection mode
        // is cancelled, and only then does normal navigation or exit apply.
        if (drawerLayout != null && drawerLayout.isOpen()) {
            closeDrawer();
        } else if ("selectMode".equalsIgnoreCase(selectMode)) {
            EventBus.getDefault().post(new EventMessage("cancel_select", 1003));
        } else {
            // The nav host's primary navigation fragment is the visible destination. The
            // double-press exit applies only when that fragment is MainFragment; elsewhere the
            // default back handling runs.
            Fragment fragment =
                getSupportFragmentManager().findFragmentById(R.id.host_fragment);
            boolean isTopFragment = false;
            if (fragment != null) {
                Fragment navF = fragment.getChildFragmentManager().getPrimaryNavigationFragment();
                isTopFragment = navF instanceof MainFragment;
            }
            // 双击退出
            if (isTopFragment) {
                long currentTime = System.currentTimeMillis();
                // Example: a first press at t=10000 shows the toast and records the time. A second
                // press at 11500 (1500 ms later) finishes the activity, while one at 12500 shows
                // the toast again and restarts the window.
                if ((currentTime - lastBackPressTime) > 2000) {
                    ToastUtils.show(R.string.swipe_again_exit_app);
                    lastBackPressTime = currentTime;
                } else {
                    finish();
                }
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Builds the JSON array for one conversion type. On Android 10 and later there is one entry
     * carrying the OAID. Below that, IMEI slot 0 is used, and a slot 1 entry is added first when
     * that slot is non-empty, giving the order [slot 1, slot 0].
     */
    public final String buildCpdDataList(String cvType) {
        List<CpdDataBean> list = new ArrayList<>();
        CpdDataBean cpdDataBean = new CpdDataBean();
        // 行为发生的时间戳
        long timestamp = System.currentTimeMillis();
        String time = String.valueOf(timestamp);
        // Every call overwrites this timestamp, including retention builds. onCreate compares the
        // stored value against midnight to decide whether the retention report is due.
        MmkvStore.instance.putLong("cpd_first_send_time", timestamp);
        cpdDataBean.setCvTime(time);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String oaid = IdentifierManager.getOAID(ModuleApplication.getApplication());
            cpdDataBean.setUserIdType("OAID");
            // A null or empty OAID falls back to the id saved by an earlier call.
            cpdDataBean.setUserId(saveUserId(oaid));
        } else {
            // In this branch the SDK is below Android 10, so both ternaries read from
            // TelephonyManager. getImei needs READ_PHONE_STATE, which the agreement flow requests
            // with code 991.
            String imei1 =
                Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ? ((TelephonyManager) com.dorrador.bigbang.ocr.core.ModuleApplication.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).getImei(0) : "";
            String imei2 =
                Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ? ((TelephonyManager) com.dorrador.bigbang.ocr.core.ModuleApplication.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).getImei(1) : "";
            cpdDataBean.setUserIdType("IMEI");
            cpdDataBean.setUserId(saveUserId(imei1));
            if (!TextUtils.isEmpty(imei2)) {
                CpdDataBean cpdDataBean2 = new CpdDataBean();
                cpdDataBean2.setCvTime(time);
                cpdDataBean2.setUserIdType("IMEI");
                cpdDataBean2.setUserId(saveUserId(imei2));
                cpdDataBean2.setCvType(cvType);
                list.add(cpdDataBean2);
            }
        }
        // The type is set after the optional slot 1 entry is added, so every entry in the list
        // carries the same cvType and cvTime.
        cpdDataBean.setCvType(cvType);
        list.add(cpdDataBean);
        Gson gson = new Gson();
        return gson.toJson(list);
    }

    /**
     * 首次安装，CPD数据上报
     */
    public final void uploadFirstCpdData(boolean fromCache) {
        // Sends the activation report, either freshly built or, when fromCache is true, the JSON
        // cached by an earlier failed send. A response code of 0 sets "cpd_first_send_state" and
        // clears the cache. Any other code, or a transport failure, stores this payload so the
        // next onCreate resends it unchanged.
        UserActivateReportRequest request = new UserActivateReportRequest();
        final String cpdDataList = fromCache
                ? MmkvStore.instance.getString("cpd_first_send_data", "")
                : buildCpdDataList("ACTIVATION");
        // The token is read at send time, so a report retried from cache goes out with the current
        // token.
        request.addParamStringValue("token", AppUtils.getToken());
        request.addParamStringValue("dataList", cpdDataList);
        ((MainApi) HttpClientManager.getInstance().createService(MainService.class)).reportUserActivate(request, new HttpCallback() {

            @Override
            public void onSuccess(int code, String body) {
                // The response body is parsed into BaseData with the activity's Gson, and only its
                // code is checked.
                BaseData baseData =
                    gson.fromJson(body, new TypeToken<BaseData>() {}.getType());
                if (baseData.getCode() == 0) {
                    MmkvStore.instance.putBoolean("cpd_first_send_state", true);
                    MmkvStore.instance.putString("cpd_first_send_data", "");
                } else {
                    MmkvStore.instance.putString("cpd_first_send_data", cpdDataList);
                }
            }

            @Override
            public void onFailure(int code, String body) {
                MmkvStore.instance.putString("cpd_first_send_data", cpdDataList);
            }

        });
    }

    /**
     * Same send-and-cache cycle as the activation report, for type "RETENTION_1" under the
     * "cpd_second_*" keys. A fresh build here also moves "cpd_first_send_time" to the current
     * time.
     */
    public final void uploadSecondCpdData(boolean fromCache) {
        UserActivateReportRequest request = new UserActivateReportRequest();
        final String cpdDataList = fromCache
                ? MmkvStore.instance.getString("cpd_second_send_data", "")
                : buildCpdDataList("RETENTION_1");
        request.addParamStringValue("token", AppUtils.getToken());
        request.addParamStringValue("dataList", cpdDataList);
        ((MainApi) HttpClientManager.getInstance().createService(MainService.class)).reportUserActivate(request, new HttpCallback() {

            @Override
            public void onSuccess(int code, String body) {
                BaseData baseData =
                    gson.fromJson(body, new TypeToken<BaseData>() {
                    }.getType());
                if (baseData.getCode() == 0) {
                    MmkvStore.instance.putBoolean("cpd_second_send_state", true);
                    MmkvStore.instance.putString("cpd_second_send_data", "");
                } else {
                    MmkvStore.instance.putString("cpd_second_send_data", cpdDataList);
                }
            }

            @Override
            public void onFailure(int code, String body) {
                MmkvStore.instance.putString("cpd_second_send_data", cpdDataList);
            }

        });
    }

    /**
     * A non-empty id is returned and saved under "user_id". For null or empty input, the saved
     * value is returned, or "" if none was ever saved. Example: an empty IMEI on a later launch
     * still yields the id saved on a prior launch.
     */
    public final String saveUserId(String id) {
        String result;
        if (TextUtils.isEmpty(id)) {
            result = (String) DensityUtils.getPreference(this, "user_id", "");
        } else {
            result = id;
            DensityUtils.savePreference(this, "user_id", id);
        }
        return result;
    }

    /**
     * If the current dialog is missing or hidden, a new tip dialog is built. Its confirm action
     * opens permission settings with requestCode (996 at every call site here), so
     * onActivityResult re-checks on return.
     */
    public final void showPermissionDialog(String title, String content, String negativeBtn,
            int requestCode) {
        if (permissionDialog == null || !permissionDialog.isShowing()) {
            permissionDialog =
                AppUtils.createTipDialog(this, title, content, negativeBtn,
                    new OpenPermissionSettingListener(this, requestCode), PermissionCancelListener.INSTANCE);
        }
        // Keeps show from being called on a dialog already on screen.
        if (!permissionDialog.isShowing()) {
            permissionDialog.show();
        }
    }

    /**
     * 初始化数据
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that views inflated during creation use
        // AppTheme.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Content is laid out under a transparent status bar with dark status icons; the
        // navigation bar takes the primary background colour.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(ContextCompat.getColor(this,
                com.dorrador.bigbang.ocr.common.utils.R.color.Primary_background));
        // 第一次进应用显示协议
        if (MmkvStore.instance.getBoolean("is_first_entry_app", true)) {
            // On first entry no CPD upload runs here; agreeing in the dialog starts the activation
            // report instead.
            showAgreementDialog();
        } else {
            // 首次安装未上报数据
            if (!TextUtils.isEmpty(
                    MmkvStore.instance.getString("cpd_first_send_data", ""))) {
                // A non-empty cache means an earlier activation send did not succeed, so it is
                // resent as stored.
                uploadFirstCpdData(true);
            }
            // 次日留存未上报数据
            if (!TextUtils.isEmpty(
                    MmkvStore.instance.getString("cpd_second_send_data", ""))) {
                // A cached retention payload is resent as stored. Otherwise a new one is built
                // only if retention was never confirmed as sent.
                uploadSecondCpdData(true);
            } else if (!MmkvStore.instance.getBoolean("cpd_second_send_state", false)) {
                long currentSystemTime = System.currentTimeMillis();
                Long firstSendTime = MmkvStore.instance.getLong("cpd_first_send_time", 0L);
                long firstTime = firstSendTime;
                // 判断首次上报时间是否在今天
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                long todayStart = calendar.getTimeInMillis();
                // The retention report goes out only on the calendar day after the first send and
                // within 24 hours of it. Example: first send yesterday at 22:00 and now 09:00
                // today: not today, 11 hours elapsed, so it is sent. At 23:00 today, 25 hours have
                // passed, so it is skipped. A first send made today is also skipped, and a stored
                // time of 0 counts as more than a day old.
                boolean isToday = firstTime >= todayStart && firstTime < todayStart + 86400000L;
                boolean isMoreThanOneDay =
                        (currentSystemTime - firstSendTime) >= 86400000L ? true : false;
                if (!isToday && !isMoreThanOneDay) {
                    // From Android 10 the OAID needs no runtime permission. Below that, the report
                    // is built only if READ_PHONE_STATE is already granted; no prompt is shown
                    // here.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        uploadSecondCpdData(false);
                    } else {
                        if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_PHONE_STATE)) {
                            uploadSecondCpdData(false);
                        }
                    }

                }
            }
        }
        PackageManager packageManager = getPackageManager();
        int packageVersionCode = 0;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            // Any failure logs and returns, skipping the version bookkeeping below.
            packageVersionCode = packageInfo.versionCode;
        } catch (Exception e) {
            LogUtils.log(Log.ERROR, "get package info failed: " + e.toString());
            return;
        }

        // 本地保存的版本号
        long sharedPreferencesVersionCode = MmkvStore.instance.getInt("app_version", 0);
        // 当app发版后，更新本地的版本号，并清空扫描次数，同时取消评分弹窗的限制，重新开始统计，
        if (packageVersionCode > sharedPreferencesVersionCode) {
            // The new code is stored first so this reset runs once per version increase. A fresh
            // install also takes this path, because the stored default is 0.
            MmkvStore.instance.putInt("app_version", packageVersionCode);
            MmkvStore.instance.putInt("scan_number", 0);
            MmkvStore.instance.putBoolean("evaluate_dialog_shown", false);

            LogUtils.log(Log.DEBUG, "initVersionData get version upgrade " + "from "
                    + sharedPreferencesVersionCode + " to " + packageVersionCode);
        }
    }

    /**
     * Builds the first-run consent dialog. Agreeing marks the app as entered, posts
     * AgreePolicyEvent and starts the activation report; below Android 10 it first requests
     * READ_PHONE_STATE with code 991, and onPermissionsGranted continues from there. Declining
     * opens the second privacy dialog after 200 ms. The two link listeners open the agreement page
     * in the nav host with a URL and a title.
     */
    public final void showAgreementDialog() {
        AgreementDialog.Builder agreementBuilder = new AgreementDialog.Builder(this);
        agreementBuilder.positiveButton.setText(getString(R.string.agreement));
        agreementBuilder.positiveListener =
            new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The identifier is set and blocked is cleared before reportClick below, so
                    // this click is reported with the new settings.
                    TrackerConfig.setIdentifier(246);
                    VCodeTracker tracker = VCodeTracker.INSTANCE;
                    tracker.blocked = false;
                    tracker.reportClick("dialog_usragr_note_positive", "", false);
                    // Clearing this flag ends first-run handling, so onCreate and
                    // onOpenPolicyDialog no longer show this dialog.
                    MmkvStore.instance.putBoolean("is_first_entry_app", false);
                    EventBus.getDefault().post(new AgreePolicyEvent());
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        requestPermissions(ModuleConfig.StoragePermissions.READ_PHONE_STATE, 991);
                    } else {
                        uploadFirstCpdData(false);
                    }
                }
            };
        agreementBuilder.negativeButton.setText(getString(R.string.no_agreement));
        agreementBuilder.negativeListener =
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The report and the second dialog run 200 ms after the tap, posted on the
                    // clicked view.
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            VCodeTracker.INSTANCE.reportClick("dialog_usragr_note_negative", "", false);
                            showSecondPrivacyPolicyDialog();
                        }
                    }, 200);
                }
            };

        agreementBuilder.serviceAgreementListener =
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("user_agreement_url", "https://agreement.example/scanner/service");
                    bundle.putString("title",
                        getString(R.string.person_user_service_agreement));
                    // Without a controller the page is not opened, though the click is still
                    // reported.
                    if (navController != null) {
                        navController.navigate(R.id.user_agreement_fragment, bundle);
                    }
                    VCodeTracker.INSTANCE.reportClick("dialog_usragr_note_service_protocol", "", false);
                }
            };
        agreementBuilder.privacyPolicyListener =
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("user_agreement_url", "https://agreement.example/scanner/privacy");
                    bundle.putString("title",
                        getString(R.string.person_policy_agreement));
                    if (navController != null) {
                        navController.navigate(R.id.user_agreement_fragment, bundle);
                    }
                    VCodeTracker.INSTANCE.reportClick("dialog_usragr_note_privacy_protocol", "", false);
                }
            };
        // Both button listeners wrap the builder, and they are attached only after its listener
        // fields are filled in above.
        agreementBuilder.positiveButton.setOnClickListener(new AgreementPositiveClickListener(agreementBuilder));
        agreementBuilder.negativeButton.setOnClickListener(new AgreementNegativeClickListener(agreementBuilder));
        Window window = agreementBuilder.dialog.getWindow();
        DisplayMetrics metrics = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Width comes from a shared dialog dimension, height wraps the content, and the window is
        // centered. The transparent background means only the dialog layout's own background
        // shows.
        attributes.width = getResources().getDimensionPixelSize(com.dorrador.bigbang.ocr.main.R.dimen.common_dialog_width);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.CENTER;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(attributes);
        agreementBuilder.dialog.show();
    }

    /**
     * 第二次展示隐私策略弹窗
     */
    private void showSecondPrivacyPolicyDialog() {
        // Shown after the agreement dialog is declined. Its appearance is reported, then it offers
        // to review the policy again or exit the app through the two listeners.
        VCodeTracker.INSTANCE.reportSubModeClick("usragr_second_note", false);
        SecondPrivacyPolicyDialog.Builder policyBuilder = new SecondPrivacyPolicyDialog.Builder(this);
        policyBuilder.contentView.setText(getString(R.string.dialog_second_privacy_policy_content));
        policyBuilder.checkPolicyButton.setText(getString(R.string.check_policy));
        policyBuilder.checkPolicyListener = new CheckPolicyClickListener(this);
        policyBuilder.exitButton.setText(getString(R.string.exit_app));
        policyBuilder.exitListener = new ExitAppClickListener(this);
        policyBuilder.checkPolicyButton.setOnClickListener(new SecondPolicyCheckClickListener(policyBuilder));
        policyBuilder.exitButton.setOnClickListener(new SecondPolicyExitClickListener(policyBuilder));
        Window window = policyBuilder.dialog.getWindow();
        DisplayMetrics metrics = new DisplayMetrics();
        if (window != null) {
            window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = getResources()
                .getDimensionPixelSize(com.dorrador.bigbang.ocr.main.R.dimen.common_dialog_width);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.CENTER;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(attributes);
        policyBuilder.dialog.show();
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Code 1000 resumes a pending download, 997 continues an update check, 991 sends the
        // activation report, and 994 needs nothing. For 1000 and 997, CAMERA,
        // READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE must all be in the granted list, or
        // nothing happens here.
        if (requestCode == 1000) {
            boolean checkPermission =
                    perms.contains(Manifest.permission.CAMERA) && (perms.contains(Manifest.permission.READ_EXTERNAL_STORAGE)) && (perms.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
            if (checkPermission) {
                // Uses the version still held in newVersionLiveData from when the download was
                // first requested.
                downloadNewVersion(mViewModel.newVersionLiveData.getValue());
            }
        } else if (requestCode == 997) {
            boolean checkPermission =
                    perms.contains(Manifest.permission.CAMERA) && (perms.contains(Manifest.permission.READ_EXTERNAL_STORAGE)) && (perms.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
            if (checkPermission) {
                checkUpgradeWithNetwork();
            }
        } else if(requestCode == 994) {
            // 无需处理
        } else if(requestCode == 991) {
            boolean checkPermission = perms.contains(Manifest.permission.READ_PHONE_STATE);
            if (checkPermission) {
                uploadFirstCpdData(false);
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only the update-related codes lead to the settings dialog. Its code, 996, brings the
        // flow back through onActivityResult.
        if (requestCode == 1000 || requestCode == 997) {
            showPermissionDialog(getString(R.string.permission_login),
                getString(R.string.permission_go_open),
                getString(R.string.permission_cancel),
                996);
        }
    }

    @Override
    public void createObserver() {
        // Each login-state change refetches user info when logged in, then syncs the logout
        // button's visibility.
        mViewModel.loginStateLiveData.observe(this,
                loginState -> {
                    if (loginState) {
                        mViewModel.getUserInfo();
                    }
                    checkUserInfo();
                }
        );
        // 检测更新
        mViewModel.upgradeInfoLiveData.observe(this,
                info -> {
                    // Ignored until initView has bound the drawer views.
                    if (null == navigationContainer) {
                        return;
                    }
                    // With no upgrade info, the title is plain and the name shows the installed
                    // version.
                    if (null == info) {
                        LogUtils.logTagged(Log.DEBUG, "MainActivity", "UpgradeInfo : info is null");
                        // 更新显示当前app版本
                        final String versionName = AppInfo.getVersionName();
                        String current = getString(R.string.person_app_current_version, versionName);
                        SpanUtils spanUtils = new SpanUtils(versionTitleView);
                        spanUtils.append(ResourceUtils.getString(R.string.person_app_new_version))
                                .setForegroundColor(ResourceUtils.getColor(R.color.Secondary_info))
                                .setFontSize(16, true)
                                .create();
                        versionNameView.setText(current);
                    } else {
                        // versionText is set whenever info exists, which later routes
                        // checkAppUpdate to the permission and download path instead of a fresh
                        // Bugly check.
                        versionText = getString(R.string.person_app_current_new_version,
                                info.versionName);
                        LogUtils.logTagged(Log.DEBUG, "MainActivity",
                                "UpgradeInfo : app code =" + AppInfo.getVersionCode());
                        LogUtils.logTagged(Log.DEBUG, "MainActivity",
                                "UpgradeInfo : bugly code =" + info.versionCode);
                        // The red dot is added only when the remote version code is higher than
                        // the installed one; otherwise the title is left as it was.
                        if (info.versionCode > AppInfo.getVersionCode()) {
                            SpanUtils spanUtils = new SpanUtils(versionTitleView);
                            spanUtils.append(ResourceUtils.getString(R.string.person_app_new_version))
                                    .appendImage(R.drawable.red_dot, 3)
                                    .setForegroundColor(ResourceUtils.getColor(R.color.Secondary_info))
                                    .setFontSize(16, true)
                                    .create();
                        }
                        versionNameView.setText(versionText);
                    }
                }
        );

        // 下载文件
        mViewModel.newVersionLiveData.observe(this,
                newVersion -> {
                    // Each new version value shows the loading dialog, unless it is already
                    // showing, and starts the download right away.
                    String loading =
                        getString(R.string.app_new_version_loading);
                    if (loadingDialog != null && !loadingDialog.isShowing()) {
                        loadingDialog.setTipText(loading);
                        loadingDialog.show();
                    }
                    downloadNewVersion(newVersion);
                }
        );

        // app 下载模块
        mViewModel.downloadLibraryViewModel.appDataLiveData.observe(this,
                downloadState -> {
                    // Both outcomes close the loading dialog. Only success installs, using the
                    // DownloadHelper.apkPath set in downloadNewVersion; other states leave the
                    // dialog up.
                    if (downloadState instanceof DownloadResultState.Success) {
                        dismissLoading();
                        DownloadHelper.installApk();
                    } else if (downloadState instanceof DownloadResultState.Error) {
                        dismissLoading();
                    }
                }
        );

        // 评价弹窗
        mViewModel.updateStateLiveData.observe(this,
                updateState -> {
                    // Null or false values do nothing; onReceiveEvaluate posts true to reach the
                    // dialog below.
                    if (updateState == null || !updateState) {
                        return;
                    }
                    // 若应用商店版本小于 5020，则不显示评分弹框
                    PackageManager packageManager = getPackageManager();
                    boolean storeAvailable;
                    // The rating dialog needs the store app at version code 5020 or above. A
                    // missing package or a lower version logs and skips the dialog.
                    try {
                        PackageInfo packageInfo = packageManager.getPackageInfo("com.bbk.appstore", 0);
                        if (packageInfo.versionCode >= 5020) {
                            storeAvailable = true;
                        } else {
                            LogUtils.log(Log.ERROR, "EvaluateControl: app store version is too low:" + packageInfo.versionName);
                            storeAvailable = false;
                        }
                    } catch (Exception e) {
                        LogUtils.log(Log.ERROR, "EvaluateControl: can not find app store:" + e.toString());
                        storeAvailable = false;
                    }
                    if (storeAvailable) {
                        // 弹出评价弹窗
                        LogUtils.log(Log.DEBUG, "EvaluateControl: showEvaluateDialog");
                        Resources resources = getResources();
                        String title = resources.getString(com.dorrador.bigbang.ocr.file.R.string.evaluate_dialog_title);
                        String content = resources.getString(com.dorrador.bigbang.ocr.file.R.string.evaluate_dialog_content);
                        String positiveText = resources.getString(com.dorrador.bigbang.ocr.file.R.string.evaluate_dialog_positive_btn);
                        String negativeText = resources.getString(com.dorrador.bigbang.ocr.file.R.string.evaluate_dialog_negative_btn);
                        String neutralText = resources.getString(com.dorrador.bigbang.ocr.file.R.string.evaluate_dialog_neutral_btn);
                        EvaluatePositiveListener positiveListener = new EvaluatePositiveListener(this);
                        EvaluateNegativeListener negativeListener = new EvaluateNegativeListener(this);
                        EvaluateNeutralListener neutralListener = new EvaluateNeutralListener();
                        // Builds a three-button dialog by hand. The title, the content and each
                        // button appear only when their text is non-empty, and each button
                        // listener is given the dialog along with its action.
                        View view = LayoutInflater.from(this)
                                .inflate(com.dorrador.bigbang.ocr.common.ui.R.layout.dialog_tri_button, null);
                        TextView titleView = (TextView) view.findViewById(com.dorrador.bigbang.ocr.common.ui.R.id.title);
                        if (!TextUtils.isEmpty(title)) {
                            titleView.setVisibility(View.VISIBLE);
                            titleView.setText(title);
                        } else {
                            titleView.setVisibility(View.GONE);
                        }
                        TextView contentView = (TextView) view.findViewById(com.dorrador.bigbang.ocr.common.ui.R.id.content);
                        if (!TextUtils.isEmpty(content)) {
                            contentView.setVisibility(View.VISIBLE);
                            contentView.setText(content);
                        } else {
                            contentView.setVisibility(View.GONE);
                        }
                        AlertDialog dialog = new AlertDialog.Builder(this,
                                com.dorrador.bigbang.ocr.common.ui.R.style.dialog_style).create();
                        // show runs before setContentView because AlertDialog installs its own
                        // content when first shown; setting the view afterwards keeps the custom
                        // layout.
                        dialog.show();
                        dialog.setCancelable(true);
                        dialog.setContentView(view);
                        TextView firstButton = (TextView) view.findViewById(com.dorrador.bigbang.ocr.common.ui.R.id.first_btn);
                        if (!TextUtils.isEmpty(positiveText)) {
                            firstButton.setVisibility(View.VISIBLE);
                            firstButton.setText(positiveText);
                            firstButton.setOnClickListener(new FirstButtonClickListener(positiveListener, dialog));
                        } else {
                            firstButton.setVisibility(View.GONE);
                        }
                        TextView secondButton = (TextView) view.findViewById(com.dorrador.bigbang.ocr.common.ui.R.id.second_btn);
                        if (!TextUtils.isEmpty(negativeText)) {
                            secondButton.setVisibility(View.VISIBLE);
                            secondButton.setText(negativeText);
                            secondButton.setOnClickListener(new SecondButtonClickListener(negativeListener, dialog));
                        } else {
                            secondButton.setVisibility(View.GONE);
                        }
                        TextView thirdButton = (TextView) view.findViewById(com.dorrador.bigbang.ocr.common.ui.R.id.third_btn);
                        if (!TextUtils.isEmpty(neutralText)) {
                            thirdButton.setVisibility(View.VISIBLE);
                            thirdButton.setText(neutralText);
                            thirdButton.setOnClickListener(new ThirdButtonClickListener(neutralListener, dialog));
                        } else {
                            thirdButton.setVisibility(View.GONE);
                        }
                        // Window sizing is left to AppUtils once the content is in place.
                        AppUtils.setupDialogWindow(this, dialog);
                    }
                }
        );
    }

    /**
     * Navigation is skipped when the destination is already current, which avoids pushing a
     * duplicate copy. The drawer is still closed on request, even when navigation is skipped or
     * there is no controller.
     */
    public final void navigateToFragment(int res, boolean isExecuteCloseDrawer) {
        if (navController != null) {
            NavDestination navDestination = navController.getCurrentDestination();
            if (navDestination != null && navDestination.getId() == res) {
                return;
            }
            navController.navigate(res);
        }
        if (isExecuteCloseDrawer) {
            closeDrawer();
        }
    }

    @Override
    public void refreshData() {
        // A default token is requested only when none is stored, with DefaultTokenCallback holding
        // the view model. Bugly's current upgrade info, possibly null, then drives the version
        // row, and user info is refetched.
        MainViewModel viewModel = mViewModel;
        // 本地没有token时请求默认token
        if (TextUtils.isEmpty(AppUtils.getToken())) {
            ServiceManager.get(LoginService.class).requestDefaultToken(AppUtils.getUniqueId(),
                    new DefaultTokenCallback(viewModel));
        } else {
            LogUtils.log(Log.DEBUG, "getDefaultToken: token already exists");
        }
        mViewModel.upgradeInfoLiveData.setValue(Beta.getUpgradeInfo());
        mViewModel.getUserInfo();
    }

    /**
     * 检测用户信息
     */
    private void checkUserInfo() {
        // The logout button is visible only while logged in, and visibility is changed only when
        // it differs.
        if (ServiceManager.get(LoginService.class).isLogin()) {
            if (loginButton.getVisibility() != View.VISIBLE) {
                loginButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (loginButton.getVisibility() != View.GONE) {
                loginButton.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(BaseEventBus eventBus) {
        if (eventBus == null) {
            return;
        }

        // Types are compared ignoring case; any other type leaves selectMode unchanged.
        if (eventBus instanceof EventMessage) {
            EventMessage message = (EventMessage) eventBus;
            if ("select_MODE".equalsIgnoreCase(message.getType())) {
                selectMode = "selectMode";
            } else if ("cancel_select".equalsIgnoreCase(message.getType())) {
                selectMode = "cancelSelectedMode";
            }

        } else if (eventBus instanceof DrawerLayoutEventBus) {
            // 打开或关闭侧边栏
            boolean isOpen = ((DrawerLayoutEventBus) eventBus).isOpen();
            // An open request is honoured only when a drawer exists. A close request, or a missing
            // drawer, goes to closeDrawer, which is null-safe.
            if ((isOpen) && (drawerLayout != null)) {
                drawerLayout.open();
            } else {
                closeDrawer();
            }

        } else if (eventBus instanceof OauthPageEventBus) {
            // 无需处理

        } else if (eventBus instanceof LoginActionEventBus) {
            // 无需处理
        } else if (eventBus instanceof DialogStatus) {
            // Only a close status dismisses the loading dialog.
            boolean isClose = ((DialogStatus) eventBus).isClose();
            if (isClose) {
                // 关闭Dialog
                dismissLoading();
            }
        }
    }

    /**
     * Receives every String posted on EventBus, including the fragmentId values from
     * handleFragmentIntent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(String event) {
        if ("login".equals(event)) {
        }
    }

    /**
     * With no thread mode given, EventBus delivers on the posting thread, so posters must be on
     * the main thread because this builds a dialog.
     */
    @Subscribe
    public void onOpenPolicyDialog(PrivacyPolicyEvent event) {
        // 第一次进应用显示协议
        if (MmkvStore.instance.getBoolean("is_first_entry_app", true)) {
            showAgreementDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvaluate(EvaluateMessage message) {
        LogUtils.log(Log.DEBUG, "receive EvaluateMessage");
        // Setting true triggers the rating observer registered in createObserver.
        mViewModel.updateStateLiveData.setValue(true);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        // The update item runs checkAppUpdate and leaves the drawer open.
        if (menuItem.getItemId() == R.id.nav_check_apk_version) {
            checkAppUpdate();
            return false;
        }
        if (navController != null) {
            NavDestination navDestination = navController.getCurrentDestination();
            // Picking the current destination does nothing and the drawer stays open. Otherwise
            // NavigationUI navigates and the drawer closes. Returning false leaves items unchecked
            // in the menu.
            if (navDestination != null && isNavMenuItemIdEqCurrentDestinationId(menuItem.getItemId(),
                navDestination)) {
                return false;
            }
            NavigationUI.onNavDestinationSelected(menuItem, navController);
        }
        closeDrawer();
        return false;
    }

    @Override
    public void onStart() {
        // Bugly upgrade setup runs once, guarded by App.instance.initialized. It checks
        // automatically after 1000 ms, stores downloads in the public Downloads folder, and shows
        // its upgrade dialog only on MainActivity with the custom layout.
        super.onStart();
        // 首次进入时初始化 Bugly 升级组件
        App app = App.instance;
        if (!app.initialized) {
            app.initialized = true;
            Context applicationContext = app.getApplicationContext();
            Object lock = e.h.a.p.c;
            AppUtils.context = applicationContext.getApplicationContext();
            e.h.a.j0.g_2.a_4 = true;
            Beta.autoInit = true;
            Beta.autoCheckUpgrade = true;
            Beta.initDelay = 1000L;
            Beta.largeIconId = R.mipmap.ic_launcher;
            Beta.smallIconId = R.mipmap.ic_launcher;
            Beta.defaultBannerId = R.mipmap.ic_launcher;
            Beta.storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            Beta.showInterruptedStrategy = false;
            Beta.canShowUpgradeActs.add(MainActivity.class);
            Beta.upgradeDialogLayoutId = R.layout.dialog_app_update_layout;
            // The same toast text is reused by checkAppUpdate when checks come too quickly.
            Beta.strToastYourAreTheLatestVersion = app.getString(R.string.latest_version);
            Bugly.init(app.getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        }
        // Runs on every start with getIntent, so a launch URI's fragmentId is posted again each
        // time the activity restarts.
        handleFragmentIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Intents delivered while the activity exists go through the same handling as the launch
        // intent.
        super.onNewIntent(intent);
        handleFragmentIntent(intent);
    }

    /**
     * Reads the "fragmentId" query parameter from the Intent's data URI and posts its value as a
     * String event; a null intent or URI only logs. Example: data ending in "?fragmentId=scan"
     * posts "scan", while an empty parameter posts nothing.
     */
    public final void handleFragmentIntent(Intent intent) {
        if (intent == null) {
            LogUtils.logTagged(Log.DEBUG, "MainActivity", "sendFragmentId : intent is null !");
            return;
        }
        Uri uri = intent.getData();
        if (null == uri) {
            LogUtils.logTagged(Log.DEBUG, "MainActivity", "sendFragmentId : intent.getData() data is null !");
            return;
        }
        String fragmentId = uri.getQueryParameter("fragmentId");
        if (!TextUtils.isEmpty(fragmentId)) {
            LogUtils.logTagged(Log.DEBUG, "MainActivity", "fragmentId=" + fragmentId);
            EventBus.getDefault().post(fragmentId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 未登录时按需刷新token并获取用户信息
        if (!mViewModel.loginService.isLogin()) {
            MainViewModel viewModel = mViewModel;
            String refreshToken = AppUtils.getToken();
            long lastSaveTime = MmkvStore.instance.getLong("_server_token_save_last_time", 0L);
            boolean isTime = Math.abs(System.currentTimeMillis() - lastSaveTime) >= 86400000L;
            LogUtils.log(Log.DEBUG, "reFreshToken: lastSaveTime = " + lastSaveTime
                    + "    System.currentTimeMillis() = " + System.currentTimeMillis()
                    + "  isTime = " + isTime);
            if (!TextUtils.isEmpty(refreshToken) && isTime) {
                ServiceManager.get(LoginService.class).refreshToken(refreshToken,
                        new RefreshTokenCallback(viewModel));
            }
            mViewModel.getUserInfo();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 996 marks the return from the settings screen. If permissions are still missing the
        // dialog shows again; otherwise a pending version is downloaded, or the update check
        // resumes.
        if (requestCode == 996) {
            boolean isGrantPermission = EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            if (!isGrantPermission) {
                showPermissionDialog(getString(R.string.permission_setting),
                    getString(R.string.permission_go_open),
                    getString(R.string.permission_cancel),
                    996);
            } else if (mViewModel.newVersionLiveData.getValue() != null) {
                downloadNewVersion(mViewModel.newVersionLiveData.getValue());
            } else {
                checkUpgradeWithNetwork();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions turns raw results into onPermissionsGranted and
        // onPermissionsDenied calls.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 检测升级
     */
    public final void checkAppUpdate() {
        // Example: a check at t=0 records the time. A second one 30 s later shows the
        // latest-version toast without checking, and one 61 s later checks again. Without
        // versionText Bugly is asked; with it, permissions are requested with 997, which leads to
        // checkUpgradeWithNetwork.
        long result = Math.abs(System.currentTimeMillis() - lastUpgradeCheckTime);
        if (result >= 60000L) {
            lastUpgradeCheckTime = System.currentTimeMillis();
            // 如果未获取到最新版本信息
            if (TextUtils.isEmpty(versionText)) {
                Beta.checkUpgrade();
            } else {
                requestPermissions(ModuleConfig.StoragePermissions.CAMERA_AND_STORAGE, 997);
            }
        } else {
            ToastUtils.show(Beta.strToastYourAreTheLatestVersion);
        }
    }

    /**
     * 检测是否有网络
     * 1. 无网络提示没有网络
     * 2.网络类型为数据网络提示有风险
     */
    public final void checkUpgradeWithNetwork() {
        // 无网络
        if (!ResourceUtils.isNetworkConnected()) {
            // Without a connection, only a toast is shown.
            ToastUtils.show(ResourceUtils.getString(R.string.network_error));
            return;
        }
        // On Wi-Fi the version check starts immediately, with NewVersionCallback holding the view
        // model.
        if (ResourceUtils.isWifiConnected()) {
            MainViewModel viewModel = mViewModel;
            viewModel.appVersionModel.checkNewVersion(true, new NewVersionCallback(viewModel));
            return;
        }

        // On other networks, a confirm dialog, created once and reused, asks before continuing;
        // NetworkConfirmListener handles the confirmation.
        if (networkDialog == null) {
            networkDialog =
                AppUtils.createConfirmDialog(this, getString(R.string.network_state_content),
                    getString(R.string.yes),
                    getString(R.string.no), 1, new NetworkConfirmListener(this), null);
        }
        if (!networkDialog.isShowing()) {
            networkDialog.show();
        }
    }

    /**
     * The local path is DownloadHelper.downloadDir plus the URL from its last "/". For a URL
     * ending in files/app.apk the suffix is "/app.apk". apkPath is set before the download so
     * installApk finds the file once the observer sees success. newVersion must be non-null with a
     * url.
     */
    public final void downloadNewVersion(AppNewVersion newVersion) {
        String downloadUrl = newVersion.url;
        int startIndex = downloadUrl.lastIndexOf("/");
        StringBuilder builder = new StringBuilder();
        builder.append(DownloadHelper.downloadDir).append(downloadUrl.substring(startIndex));
        String localPath = builder.toString();
        DownloadHelper.apkPath = localPath;
        mViewModel.downloadLibraryViewModel.download(localPath, downloadUrl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register in initView; "_login_tip" is then set true on every destroy.
        EventBus.getDefault().unregister(this);
        MmkvStore.instance.putBoolean("_login_tip", true);
    }

    @Override
    public void onDestinationChanged(NavDestination navDestination) {
        // The drawer can be swiped only on the main fragment and is locked closed everywhere else.
        if (navDestination != null && null != drawerLayout) {
            int destId = navDestination.getId();
            if (destId == R.id.mainfragment) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            } else {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
        }
    }

    private boolean isNavMenuItemIdEqCurrentDestinationId(int itemId,
                                                          @NonNull NavDestination currentDestination) {
        return currentDestination.getId() == itemId;
    }

    /**
     * Null-safe close used by back handling, navigation and drawer events.
     */
    public void closeDrawer() {
        if (drawerLayout != null) {
            drawerLayout.close();
        }
    }

    @Override
    public int getStartDestinationId() {
        // The start destination is also the only one where the drawer is unlocked.
        return R.id.mainfragment;
    }

    @Override
    public int layoutId() {
        return R.layout.activity_main;
    }

    @Override
    public int getNavHostId() {
        // The same host id is used by initView for the NavController and by onBackPressed to find
        // the visible fragment.
        return R.id.host_fragment;
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }
}
