/*
 * Hosts the main screen: a navigation host whose start destination is the main fragment, wrapped
 * in a side drawer with settings, agreement, feedback, version-check and logout entries. Lifecycle
 * callbacks start background work, such as an upgrade check, permission requests, device and
 * identifier lookups, and default or refreshed login tokens, while EventBus subscriptions let
 * other components open or close the drawer, pick a fragment, or trigger a rating dialog. A rating
 * request flows from an event into the view model's evaluateRequestLiveData, whose observer checks
 * the store app's version before building a three-button dialog. Back presses are routed first to
 * the drawer, then to the file tab's fragment, then to a two-press exit on the main fragment. The
 * activity registers with EventBus in initView and unregisters in onDestroy.
 */
package com.dorrador.bigbang.ocr.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import app.file.ui.adapter.listener.MainFileAdapterHelper;
import app.share2.EvaluateNegativeListener;
import app.share2.EvaluateNeutralListener;
import app.share2.EvaluatePositiveListener;
import app.ui.loading.LoadingDialog;
import app.network.tip.NegativeClickThenDismissListener;
import app.network.tip.PositiveClickThenDismissListener;
import app.network.tip.NeutralClickThenDismissListener;
import app.upgrade.UpgradeManager;
import app.common.ui.AppInfo;
import app.common.ui.DensityUtils;
import app.common.ui.TapThrottle;
import app.common.ui.ToastUtils;
import app.model.PlaceholderBean;
import app.paper.PermissionConstants;
import app.deviceid.PhoneIdManager;
import app.event.PathsChangedEvent;
import app.storage.MmkvStore;
import app.fileops.VCodeTracker;
import app.thread.ThreadPool;
import app.event2.EventMessage;
import app.scan.stub.ScanMarker;
import app.scan.stub.ScanPlaceholder;
import app.scan.stub.ScanStub;
import app.ui.splash.DrawerOpener;
import app.ui.splash.EmptyClickListener;
import vendor.scanner.app.modules.ui.PermissionSettingListener;
import app.ui.splash.VaidFetcher;
import app.ui.splash.VersionObserver;
import app.net.device.DeviceIdTask;
import app.util.AppUtils;
import app.ocr.core.modules.login.service.UserAccountService;
import base.ocr.app.core.common.helper.ViewUtils;
import com.google.gson.Gson;

import com.google.android.material.navigation.NavigationView;
import com.jalteza.scanner.R;
import com.vivo.identifier.IdentifierManager;
import com.dorrador.bigbang.ocr.App;
import com.dorrador.bigbang.ocr.callback.DefaultTokenCallback;
import com.dorrador.bigbang.ocr.common.base.ui.mvvm.activity.BaseMvvmActivity;
import com.dorrador.bigbang.ocr.common.ui.multichoice.MultiChoiceListAdapter;
import com.dorrador.bigbang.ocr.common.utils.SpanUtils;
import com.dorrador.bigbang.ocr.common.utils.ThreadUtils;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.databinding.ActivityMainBinding;
import com.dorrador.bigbang.ocr.file.ui.fragment.BaseFileMainFragment;
import com.dorrador.bigbang.ocr.file.ui.fragment.FileSearchFragment;
import com.dorrador.bigbang.ocr.fragment.MainFragment;
import com.dorrador.bigbang.ocr.lib.api.main.event.DrawerLayoutEventBus;
import com.dorrador.bigbang.ocr.login.protocol.DefaultTokenRequest;
import com.dorrador.bigbang.ocr.login.protocol.RefreshTokenRequest;
import com.dorrador.bigbang.ocr.viewmodel.MainViewModel;
import com.xiaojinzi.component.anno.RouterAnno;
import com.xiaojinzi.component.impl.service.ServiceManager;


import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

@RouterAnno(host = "Router", path = "main_activity", desc = "应用模块主Activity")
public class MainActivity extends BaseMvvmActivity<MainViewModel, ActivityMainBinding> implements
    NavigationView.OnNavigationItemSelectedListener, EasyPermissions.PermissionCallbacks,
    View.OnClickListener {
    public static final int INITIAL_STATE = 0;
    /**
     * Set in initView; every drawer method null-checks it because callbacks such as
     * onDestinationChanged may arrive before the view is set up.
     */
    public DrawerLayout drawerLayout;
    public FrameLayout navigationContainer;
    public View loginButton;
    public AlertDialog permissionDialog;
    public TextView versionTitleText;
    public TextView versionNameText;
    /**
     * Wall-clock time of the last back press that showed the exit toast; starts at 0, so the first
     * press on the main fragment always shows the toast.
     */
    public long lastBackPressTime;
    public NavController navController;
    public String pendingTitle;

    /**
     * Read by onConfigurationChanged to decide whether a red dot follows the new-version title.
     */
    public boolean hasNewVersion = false;

    public MainActivity() {
        new Gson();
    }

    @Override
    public int layoutId() {
        return R.layout.activity_main;
    }

    @Override
    public int getStartDestinationId() {
        return R.id.mainfragment;
    }

    @Override
    public int getNavHostId() {
        return R.id.host_fragment;
    }

    @Override
    public boolean supportsFolding() {
        return true;
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    @Override
    public void onDestinationChanged(@Nullable NavDestination newDestination) {
        if (newDestination == null || drawerLayout == null) {
            return;
        }

        if (newDestination.getId() == R.id.mainfragment) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    @Override
    public void onFirstStart() {
        fetchConfigIfNeeded(false);
    }

    public void closeDrawer() {
        if (drawerLayout != null) {
            drawerLayout.close();
        }
    }

    /**
     * With forceReFetch false this returns while "is_first_entry_app" is still true, and a missing
     * key counts as true. Otherwise a DeviceIdTask runs on a worker thread only when no device id
     * is cached yet, so repeated calls do no extra work once the id exists.
     */
    public void fetchConfigIfNeeded(boolean forceReFetch) {
        if (!forceReFetch && MmkvStore.instance.getBoolean("is_first_entry_app", true)) {
            return;
        }
        if (TextUtils.isEmpty(PhoneIdManager.cachedDeviceId)) {
            ThreadUtils.execute(new DeviceIdTask(mViewModel, this));
        }
    }

    @Nullable
    @Override
    public View getContentView() {
        return null;
    }


    /**
     * Skips navigate() when the current destination already has this id, so repeated taps do not
     * stack copies of the same page. The drawer is still closed when requested, even if
     * navController is null.
     */
    public final void navigateToFragment(int fragmentId, boolean closeDrawer) {
        if (navController != null) {
            NavDestination currentDestination = navController.getCurrentDestination();
            if (currentDestination != null && currentDestination.getId() == fragmentId) {
                // 已经在目标Fragment，不需要导航
                return;
            }
            navController.navigate(fragmentId);
        }
        if(closeDrawer) {
            closeDrawer();
        }
    }

    /**
     * Reads the fragmentId query parameter from the intent's data URI and posts it as a plain
     * String on EventBus, so any String subscriber receives it, including onLogin below. An intent
     * without data, or with an empty parameter, only logs.
     */
    public final void handleFragmentIntent(Intent intent) {
        if (intent == null) {
            LogUtils.logTagged(Log.DEBUG, "MainActivity", "sendFragmentId : intent is null !");
            return;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            LogUtils.logTagged(Log.DEBUG, "MainActivity",
                "sendFragmentId : intent.getData() data is null !");
            return;
        }
        String fragmentId = uri.getQueryParameter("fragmentId");
        if (!TextUtils.isEmpty(fragmentId)) {
            LogUtils.logTagged(Log.DEBUG, "MainActivity", "fragmentId=" + fragmentId);
            EventBus.getDefault().post(fragmentId);
        }
    }

    @Override
    public void createObserver() {
        // VersionObserver reacts to upgrade info published by UpgradeManager for as long as this
        // activity is at least started.
        UpgradeManager.upgradeInfoLiveData
            .observe(this, new VersionObserver(this));
        // Fires when onReceiveEvaluate sets the value to true; null or false values are ignored.
        mViewModel.evaluateRequestLiveData.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean requested) {
                if (requested == null || !requested) {
                    return;
                }
                MainActivity activity = MainActivity.this;
                PackageManager pm = activity.getPackageManager();
                boolean storeVersionSupported = false;
                // The installed store app (MONALISA_PACKAGE_NAME) must report versionCode 5020 or
                // higher. A lower version is logged, and a missing package makes getPackageInfo
                // throw, which is caught and logged; in both cases no dialog is shown.
                try {
                    PackageInfo packageInfo = pm.getPackageInfo(MONALISA_PACKAGE_NAME, 0);
                    if (packageInfo.versionCode >= MIN_STORE_VERSION_CODE) {
                        storeVersionSupported = true;
                    } else {
                        LogUtils.logTagged(Log.ERROR, "EvaluateControl",
                            "EvaluateControl: app store version is too low:" + packageInfo.versionName);
                    }
                } catch (Exception e) {
                    LogUtils.logTagged(Log.ERROR, "EvaluateControl",
                        "EvaluateControl: can not find app store:" + e.toString());
                }
                if (storeVersionSupported) {
                    LogUtils.logTagged(Log.INFO, "EvaluateControl",
                        "EvaluateControl: showEvaluateDialog");

                    // The show time is saved before the dialog is built, so it is recorded even if
                    // the dialog later fails to appear.
                    MmkvStore.instance.putLong("evaluate_dialog_show_time_stamp", System.currentTimeMillis());
                    Resources resources = activity.getResources();
                    String content = resources.getString(R.string.evaluate_dialog_content);
                    String title = resources.getString(R.string.evaluate_dialog_title);
                    String firstBtnText = resources.getString(R.string.evaluate_dialog_positive_btn);
                    String secondBtnText = resources.getString(R.string.evaluate_dialog_negative_btn);
                    String thirdBtnText = resources.getString(R.string.evaluate_dialog_neutral_btn);
                    EvaluatePositiveListener firstListener = new EvaluatePositiveListener(activity);
                    EvaluateNegativeListener secondListener = new EvaluateNegativeListener(activity);
                    EvaluateNeutralListener thirdListener = new EvaluateNeutralListener();
                    View view = LayoutInflater.from(activity).inflate(R.layout.dialog_tri_button, null);
                    TextView contentTV = (TextView) view.findViewById(R.id.content);
                    // Each text view and button is hidden when its string resource is empty, so
                    // the same layout serves dialogs with fewer elements.
                    if (!TextUtils.isEmpty(content)) {
                        contentTV.setVisibility(View.VISIBLE);
                        contentTV.setText(content);
                    } else {
                        contentTV.setVisibility(View.GONE);
                    }
                    TextView titleTV = (TextView) view.findViewById(R.id.title);
                    if (!TextUtils.isEmpty(title)) {
                        titleTV.setVisibility(View.VISIBLE);
                        titleTV.setText(title);
                    } else {
                        titleTV.setVisibility(View.GONE);
                    }
                    AlertDialog dialog = new AlertDialog.Builder(activity, R.style.dialog_style).create();
                    // show() comes before setContentView because AlertDialog installs its own
                    // content when it is first shown, which would replace a view set earlier.
                    dialog.show();
                    dialog.setCancelable(true);
                    dialog.setContentView(view);
                    TextView firstBtn = (TextView) view.findViewById(R.id.first_btn);
                    if (!TextUtils.isEmpty(firstBtnText)) {
                        firstBtn.setVisibility(View.VISIBLE);
                        firstBtn.setText(firstBtnText);
                        // The wrapper gets both the evaluate listener and the dialog, so each
                        // button can run its action and close the dialog; the other two buttons
                        // are wired the same way.
                        firstBtn.setOnClickListener(new PositiveClickThenDismissListener(firstListener, dialog));
                    } else {
                        firstBtn.setVisibility(View.GONE);
                    }

                    TextView secondBtn = (TextView) view.findViewById(R.id.second_btn);
                    if (!TextUtils.isEmpty(secondBtnText)) {
                        secondBtn.setVisibility(View.VISIBLE);
                        secondBtn.setText(secondBtnText);
                        secondBtn.setOnClickListener(new NegativeClickThenDismissListener(secondListener, dialog));
                    } else {
                        secondBtn.setVisibility(View.GONE);
                    }

                    TextView thirdBtn = (TextView) view.findViewById(R.id.third_btn);
                    if (!TextUtils.isEmpty(thirdBtnText)) {
                        thirdBtn.setVisibility(View.VISIBLE);
                        thirdBtn.setText(thirdBtnText);
                        thirdBtn.setOnClickListener(new NeutralClickThenDismissListener(thirdListener, dialog));
                    } else {
                        thirdBtn.setVisibility(View.GONE);
                    }

                    // Window settings are applied last, after the dialog is showing and its
                    // content is in place.
                    AppUtils.setupDialogWindow(activity, dialog);
                }
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Paired with unregister in onDestroy; the @Subscribe methods below get no events before
        // this call.
        EventBus.getDefault().register(this);
        drawerLayout = findViewById(R.id.activity_main_drawer_layout);
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                // Each drawer opening reports a page view for the "me" page.
                VCodeTracker.INSTANCE.reportPageOnly(DensityUtils.getString(R.string.vcode_page_me));
            }
        });
        navigationContainer = findViewById(R.id.activity_navigation_view);
        loginButton = findViewById(R.id.nav_main_login_btn);
        versionTitleText = findViewById(R.id.person_version_title);
        versionNameText = findViewById(R.id.person_version_name);
        // Each clickable drawer entry routes to onClick, which branches on view id; three of these
        // ids are also navigation destinations.
        findViewById(R.id.scan_setting_fragment).setOnClickListener(this);
        findViewById(R.id.all_user_agreement_fragment).setOnClickListener(this);
        findViewById(R.id.user_feedback_fragment).setOnClickListener(this);
        findViewById(R.id.nav_check_apk_version).setOnClickListener(this);
        loginButton.setOnClickListener(this);

        navController = Navigation.findNavController(this, R.id.host_fragment);

        navigationHelper = new LoadingDialog.Builder(this).create();

        if (savedInstanceState != null) {
            // Restores the drawer state saved in onSaveInstanceState. DrawerOpener is posted so
            // the drawer opens after the layout pass rather than during initView.
            boolean isDrawerLayoutStateFlag = savedInstanceState.getBoolean("DRAWER_LAYOUT_OPEN_STATUS", false);
            if (isDrawerLayoutStateFlag) {
                drawerLayout.post(new DrawerOpener(this));
            }
        }
    }

    /**
     * Minimum versionCode the store app must have before the rating dialog is offered.
     */
    private static final int MIN_STORE_VERSION_CODE = 5020;
    private static final String MONALISA_PACKAGE_NAME = "com.bbk.appstore";

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 996 marks a return from the permission settings screen
        // (PermissionSettingListener is created with it). If camera or either storage permission
        // is still missing, the settings dialog is shown again.
        if (requestCode == 996 && !EasyPermissions.hasPermissions(this,
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // The app name fills both placeholders of the permission_setting message.
            String message = getString(R.string.permission_setting, getString(R.string.app_name),
                getString(R.string.app_name));
            String goOpen = getString(R.string.permission_go_open);
            String cancel = getString(R.string.permission_cancel);
            // The dialog is built once and reused, and the isShowing check prevents showing it
            // twice when results arrive in quick succession.
            if (permissionDialog == null) {
                permissionDialog = AppUtils.createConfirmDialog(this, message, goOpen, cancel,
                    new PermissionSettingListener(this, 996), EmptyClickListener.INSTANCE);
            }
            if (!permissionDialog.isShowing()) {
                permissionDialog.show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Order of handling: an open drawer closes; otherwise the current file tab may consume the
        // press; otherwise the main fragment asks for a second press; any other destination falls
        // back to default navigation.
        if (drawerLayout != null && drawerLayout.isOpen()) {
            closeDrawer();
        } else {
            // 第一步：检查是否在主页底部导航的文件tab，尝试交给文件Fragment处理返回
            // 这里需要检查当前是否是MainFragment，然后获取其当前显示的文件Fragment
            boolean handled = false;
            // With the Navigation component the visible page is the host fragment's primary
            // navigation child, not the host itself.
            Fragment hostFragment = getSupportFragmentManager().findFragmentById(R.id.host_fragment);
            if (hostFragment != null) {
                // 对于Navigation组件，需要通过getChildFragmentManager获取子Fragment
                Fragment mainFragment =
                    hostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
                if (mainFragment instanceof MainFragment) {
                    MainFragment mainFragmentTyped = (MainFragment) mainFragment;
                    // 检查底部tab是否不在第一个（索引0）
                    if (mainFragmentTyped.mainViewPager.getCurrentItem() != 0) {
                        // 获取当前显示的文件Fragment并尝试处理返回
                        Fragment currentFileFragment = mainFragmentTyped
                            .getCurrentFileFragment();
                        if (currentFileFragment != null) {
                            // 获取具体的子类并处理返回
                            if (currentFileFragment instanceof BaseFileMainFragment) {
                                BaseFileMainFragment<?> baseFileFragment = (BaseFileMainFragment<?>)
                                    currentFileFragment;
                                // While items are being multi-selected, back leaves selection mode
                                // and counts as handled, even if the adapter helper or adapter is
                                // null.
                                if (baseFileFragment.isSelecting()) {
                                    // 多选状态下先退出多选
                                    MainFileAdapterHelper adapterHelper = baseFileFragment.getAdapters();
                                    if (adapterHelper != null) {
                                        MultiChoiceListAdapter adapter = adapterHelper.getFileAdapter();
                                        if (adapter != null) {
                                            adapter.exitSelecting();
                                        }
                                    }
                                    handled = true;
                                } else {
                                    // Otherwise the fragment's own onBack decides, for example by
                                    // leaving a subfolder, and false passes the press on.
                                    handled = baseFileFragment.onBack();
                                }
                            } else if (currentFileFragment instanceof FileSearchFragment) {
                                FileSearchFragment searchFragment = (FileSearchFragment)
                                    currentFileFragment;
                                // The search page is popped off the nav controller that owns its
                                // root view.
                                handled = Navigation.findNavController(searchFragment.rootView).popBackStack();
                            }
                        }
                    }
                }
            }

            // 第二步：如果文件Fragment没有处理返回，则执行原有逻辑
            if (!handled) {
                // 检查是否在主页Fragment中
                // 需要通过getChildFragmentManager获取子Fragment
                Fragment currentHostFragment = getSupportFragmentManager().findFragmentById(
                    R.id.host_fragment);
                boolean isOnMainFragment = currentHostFragment != null &&
                    currentHostFragment.getChildFragmentManager().getPrimaryNavigationFragment()
                        instanceof MainFragment;

                if (isOnMainFragment) {
                    // 在主页Fragment中，执行双击退出逻辑
                    long currentTime = System.currentTimeMillis();
                    // Example: a press at t=10000 shows the toast and stores 10000; a press at
                    // t=11500 is 1500 ms later, not over 2000, so the activity finishes. A press
                    // at t=12500 would instead show the toast again and restart the window.
                    if (currentTime - lastBackPressTime > 2000) {
                        ToastUtils.show(R.string.back_again_exit_app);
                        lastBackPressTime = currentTime;
                    } else {
                        finish();
                    }
                } else {
                    // 不在主页Fragment中，让Navigation组件处理返回
                    super.onBackPressed();
                }
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Every grant result is passed on as a PathsChangedEvent, whatever the request code.
        PathsChangedEvent.post(perms);
        if (requestCode == 991 && perms.contains(
            Manifest.permission.READ_PHONE_STATE)) {
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Taps that TapThrottle reports as rapid within 100 are dropped before any branch runs.
        if (TapThrottle.isRapidTapWithin(100)) {
            return;
        }
        if (viewId == R.id.nav_main_login_btn) {
            // Logout only removes the stored login_token and broadcasts a "loginout_success"
            // message with code 1022; other subscribers update the UI.
            VCodeTracker.INSTANCE.reportClick("person_user_logout");
            MmkvStore.instance.remove("login_token");
            EventBus.getDefault().post(new EventMessage("loginout_success", 1022));
        } else if (viewId == R.id.scan_setting_fragment) {
            // The view id doubles as the navigation destination id, so these drawer views must
            // share ids with destinations in the nav graph.
            navigateToFragment(v.getId(), true);
            VCodeTracker.INSTANCE.reportClick("scan_settings");
        } else if (viewId == R.id.all_user_agreement_fragment) {
            // 隐私协议页面统计
            VCodeTracker.INSTANCE.reportClick("person_user_protocol");
            navigateToFragment(v.getId(), true);
        } else if (viewId == R.id.user_feedback_fragment) {
            VCodeTracker.INSTANCE.reportClick("person_user_feedback");
            navigateToFragment(v.getId(), true);
        } else if (viewId == R.id.nav_check_apk_version) {
            VCodeTracker.INSTANCE.reportClick("person_user_check_version");
            UpgradeManager.INSTANCE.checkUpgrade(this, true);
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        // The version-check item opens no destination and leaves the drawer open.
        if (itemId == R.id.nav_check_apk_version) {
            UpgradeManager.INSTANCE.checkUpgrade(MainActivity.this, true);
            return false;
        }

        if (navController != null) {
            NavDestination currentDestination = navController.getCurrentDestination();
            if (currentDestination != null && currentDestination.getId() == item.getItemId()) {
                // 已经在目标Fragment，不需要导航
                return false;
            }
            // NavigationUI maps the item id to a destination id. Returning false means the item is
            // not shown as selected.
            NavigationUI.onNavDestinationSelected(item, navController);
        }
        closeDrawer();
        return false;
    }

    @Subscribe
    public void onOpenPolicyDialog(ScanMarker event) {
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(PlaceholderBean event) {
        if (event == null) {
            return;
        }
        // EventMessage and DrawerLayoutEventBus are handled here as PlaceholderBean subtypes.
        if (event instanceof EventMessage) {
            EventMessage eventMessage = (EventMessage) event;
            if ("select_MODE".equalsIgnoreCase(eventMessage.type)) {
            } else if ("cancel_select".equalsIgnoreCase(eventMessage.type)) {
            }
        } else if (event instanceof DrawerLayoutEventBus) {
            DrawerLayoutEventBus drawerLayoutEventBus = (DrawerLayoutEventBus) event;
            // OPEN opens the drawer; any other action closes it.
            if (drawerLayoutEventBus.action == DrawerLayoutEventBus.Action.OPEN) {
                if (drawerLayout != null) {
                    drawerLayout.open();
                }
            } else {
                closeDrawer();
            }
        } else if (event instanceof ScanStub) {
            ScanStub stubEvent = (ScanStub) event;

        }
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the version title for the new configuration: the new-version string in the
        // Secondary_info color at 16 dp, followed by the red_dot image when hasNewVersion is true.
        // Nothing happens before initView has found the view.
        if (versionTitleText != null) {
            SpanUtils spanUtils = new SpanUtils(versionTitleText);
            spanUtils.append(DensityUtils.getString(R.string.person_app_new_version));
            final int colorValue = ContextCompat.getColor(this, R.color.Secondary_info);
            spanUtils.foregroundColor = colorValue;
            spanUtils.fontSize = 16;
            spanUtils.fontSizeIsDp = true;
            if (hasNewVersion) {
                // 追加红点图片
                spanUtils.flush();
                spanUtils.type = 1;
                spanUtils.imageResourceId = R.drawable.red_dot;
                spanUtils.alignImage = 3;
            }
            spanUtils.create();
        }

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so that views inflated during creation use
        // it.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        UpgradeManager.INSTANCE.checkUpgrade(MainActivity.this, false);
        // Phone permissions are requested only below Android Q, using request code 991; the result
        // passes through onRequestPermissionsResult to EasyPermissions and then to
        // onPermissionsGranted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            requestPermissions(PermissionConstants.PHONE_PERMISSIONS,
                991);
        }
        // 获取vaid
        String kvVaid = MmkvStore.instance.getString("identifier_vaid", "");
        // The identifier is fetched on the thread pool only when none is stored and
        // IdentifierManager supports this device; a stored value is only logged.
        if (TextUtils.isEmpty(kvVaid)) {
            if (IdentifierManager.isSupported(App.instance)) {
                ThreadPool.getInstance().execute(VaidFetcher.INSTANCE);
            } else {
                LogUtils.logTagged(Log.ERROR, "MainActivity", "IdentifierManager is not Supported");
            }
        } else {
            LogUtils.logTagged(Log.DEBUG, "MainActivity", "kvVaid = " + kvVaid);
        }
        AppInfo.flag = MmkvStore.instance.getBoolean("file_folder_take_shoot_tips", true);

        // Forced, so the first-entry flag is bypassed and the device id is fetched whenever none
        // is cached.
        fetchConfigIfNeeded(true);
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (Exception e) {
            LogUtils.logTagged(Log.ERROR, "MainActivity", "get package info failed: " + e.toString());
            // If package info cannot be read, the stored app_version stays unchanged.
            return;
        }
        int newVersion = packageInfo.versionCode;
        long currentVersion = MmkvStore.instance.getInt("app_version", 0);
        // The stored version only moves up. Example: stored 0 and installed 12 stores 12; a later
        // install of 10 leaves 12 in place.
        if (newVersion > currentVersion) {
            MmkvStore.instance.putInt("app_version", newVersion);
            LogUtils.logTagged(Log.DEBUG, "MainActivity",
                "initVersionData get version upgrade from " + currentVersion + " to " + newVersion);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (drawerLayout != null) {
            // Read back in initView to reopen the drawer after the activity is recreated.
            outState.putBoolean("DRAWER_LAYOUT_OPEN_STATUS", drawerLayout.isOpen());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(String event) {
        // Also receives every String posted by handleFragmentIntent; only the exact value "login"
        // reaches this branch.
        if ("login".equals(event)) {

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvaluate(ScanPlaceholder event) {
        LogUtils.logTagged(Log.DEBUG, "MainActivity", "receive EvaluateMessage");
        // setValue needs the main thread, which ThreadMode.MAIN guarantees; this triggers the
        // rating observer set up in createObserver.
        mViewModel.evaluateRequestLiveData.setValue(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
        @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results so EasyPermissions can call onPermissionsGranted or onPermissionsDenied
        // on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions,
            grantResults, this);
    }


    @Override
    public void onResume() {
        super.onResume();
        refreshData();
        // 未登录时按需刷新token
        if (!ServiceManager.get(UserAccountService.class).isLogin()) {
            String refreshToken = AppUtils.getToken();
            long lastSaveTime = MmkvStore.instance.getLong("_server_token_save_last_time", 0L);
            // Math.abs treats a clock that moved backwards the same as one that moved forwards.
            // Example: lastSaveTime 0, the default, makes any current time count as more than a
            // day (86400000 ms) old, so the first run refreshes whenever a token exists.
            boolean isTime = Math.abs(System.currentTimeMillis() - lastSaveTime) >= 86400000L;
            LogUtils.log(Log.DEBUG, "reFreshToken: lastSaveTime = " + lastSaveTime
                + "    System.currentTimeMillis() = " + System.currentTimeMillis()
                + "  isTime = " + isTime);
            if (!TextUtils.isEmpty(refreshToken) && isTime) {
                RefreshTokenRequest request = new RefreshTokenRequest();
                request.addParamStringValue("token", refreshToken);
                ViewUtils.loginManager().sendRequest(request, new DefaultTokenCallback());
            }
        }
    }

    /**
     * Called on every resume. A default token is requested with the unique id only while no token
     * is stored, so once one is saved this only logs.
     */
    public void refreshData() {
        // 本地没有token时请求默认token
        if (TextUtils.isEmpty(AppUtils.getToken())) {
            DefaultTokenRequest request = new DefaultTokenRequest();
            request.addParamStringValue("unique_id", AppUtils.getUniqueId());
            ViewUtils.loginManager().sendRequest(request, new DefaultTokenCallback());
        } else {
            LogUtils.log(Log.DEBUG, "getDefaultToken: token already exists");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // onNewIntent does not call setIntent, so onStart keeps reading the original launch intent
        // while new intents are handled only here.
        handleFragmentIntent(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so a fragmentId in the launch intent is posted again each time the
        // activity returns to the foreground.
        handleFragmentIntent(getIntent());
    }
}
