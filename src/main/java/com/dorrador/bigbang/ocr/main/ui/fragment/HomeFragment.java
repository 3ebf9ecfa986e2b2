/*
 * Builds the home screen: scan-entry tiles in a compact layout and an unfold layout for large
 * screens, a list of three banner cards, and a menu button that asks, through the event bus, for
 * the side drawer to open. A tile click passes a tap throttle, records its source and analytics,
 * then calls openScan. openScan saves the chosen type and position in static fields, then either
 * routes to the scan/main path or asks for the scan permissions under request code 999.
 * EasyPermissions turns the permission result into onPermissionsGranted, which routes with the
 * saved fields, or onPermissionsDenied, which shows one reused dialog that offers the settings.
 * The fragment registers with the default EventBus when its view is made and unregisters in
 * onDestroy.
 */
package com.dorrador.bigbang.ocr.main.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.RecyclerView;

import app.mvp.view.MvpView;
import app.upgrade.UpgradeManager;
import app.common.ui.AppInfo;
import app.common.ui.DensityUtils;
import app.common.ui.TapThrottle;
import app.model.PlaceholderBean;
import app.paper.PermissionConstants;
import app.event.PathsChangedEvent;
import app.storage.MmkvStore;
import app.fileops.VCodeTracker;
import app.event2.EmptyEvent;
import app.event2.EventMessage;
import app.tab.model.HomeBannerItem;
import app.home.placeholder.PlaceholderItem;
import app.home.fragment.BannerItemListener;
import app.home.fragment.HomeVisibilityObserver;
import app.home.fragment.NoopClickListener;
import app.home.fragment.SettingsClickListener;
import app.home.adapter.GenericItemHolder;
import app.util.AppUtils;

import com.vivo.responsivecore.DeviceInfo;
import com.dorrador.bigbang.ocr.common.base.ui.mvp.fragment.BaseMvpFragment;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.lib.api.main.event.DrawerLayoutEventBus;
import com.dorrador.bigbang.ocr.main.R;
import com.dorrador.bigbang.ocr.main.ui.adapter.HomeBannerAdapter;
import com.xiaojinzi.component.anno.FragmentAnno;
import com.xiaojinzi.component.impl.Router;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import me.hgj.jetpackmvvm.navigation.NavHostFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 主页
 */
@FragmentAnno("home_fragment")
public class HomeFragment extends BaseMvpFragment<GenericItemHolder> implements MvpView, View.OnClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * Type and position of the last scan asked for by openScan. They are static so that
     * onPermissionsGranted can route with them after the permission prompt, and every instance of
     * this class shares them.
     */
    public static String documentType = "";
    public static int documentPosition;

    /**
     * Only cleared and then set to null in onDestroy.
     */
    public List<Object> items = new ArrayList<>();

    public View contentView;
    public ArrayList<HomeBannerItem> bannerItems;
    public RecyclerView seeAlsoList;
    public View guideItemsLayout;
    public View guideItemsLayoutUnfold;
    /**
     * Starts from AppInfo.darkMode when the view is made and is then kept in step by
     * onConfigurationChanged.
     */
    public boolean isDarkMode = false;
    /**
     * Built once by showPermissionDialog and reused after that; dismissed and dropped in
     * onDestroy.
     */
    public AlertDialog mPermissionDialog;
    public View red_dot;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showPopup(PlaceholderItem bean) {
    }

    @Override
    public void onScreenStateChanged(DeviceInfo deviceInfo, boolean sizeChanged, boolean modeChanged) {
        // Only a size change swaps the compact and unfold tile layouts; a change of mode alone
        // leaves them as they are.
        if (sizeChanged) {
            updateGuideLayout();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventBus(PlaceholderBean bean) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTokenSaveSucceed(EventMessage message) {
    }

    @Override
    public void initPresenter() {
        this.presenter = new GenericItemHolder();
    }

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the view is not attached here; the caller attaches the
        // returned view.
        View view = inflater.inflate(R.layout.fragment_home, null);
        contentView = view.findViewById(R.id.content);
        view.findViewById(R.id.scroll_content);
        seeAlsoList = view.findViewById(R.id.rv_see_also);
        guideItemsLayout = view.findViewById(R.id.guide_items_layout);
        guideItemsLayoutUnfold = view.findViewById(R.id.guide_items_layout_unfold);
        red_dot = view.findViewById(R.id.red_dot);
        // Both variants of each tile use this fragment as their listener, and onClick treats each
        // pair of ids as one action.
        view.findViewById(R.id.menu).setOnClickListener(this);
        view.findViewById(R.id.fragment_home_doc_scant_layout).setOnClickListener(this);
        view.findViewById(R.id.fragment_home_doc_scant_layout_unfold).setOnClickListener(this);
        view.findViewById(R.id.fragment_home_text_scant_layout).setOnClickListener(this);
        view.findViewById(R.id.fragment_home_text_scant_layout_unfold).setOnClickListener(this);
        view.findViewById(R.id.fragment_home_ppt_scant_layout).setOnClickListener(this);
        view.findViewById(R.id.fragment_home_ppt_scant_layout_unfold).setOnClickListener(this);
        view.findViewById(R.id.fragment_home_table_scant_layout).setOnClickListener(this);
        view.findViewById(R.id.fragment_home_table_scant_layout_unfold).setOnClickListener(this);
        view.findViewById(R.id.fragment_home_card_scant_layout).setOnClickListener(this);
        view.findViewById(R.id.fragment_home_card_scant_layout_unfold).setOnClickListener(this);
        // Needs the two layout fields found above, and runs before the first draw so that the
        // right variant is visible from the start.
        updateGuideLayout();
        // Unregistering first keeps EventBus from throwing on a second register when the view is
        // made again while the fragment is still registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        EventBus.getDefault().register(this);
        // Each banner item is given the screen-size flag as it is at this moment.
        boolean largeScreen = isLargeScreen();
        bannerItems = new ArrayList<>();
        bannerItems.add(new HomeBannerItem(R.drawable.ic_home_page_fm_text,  this.getString(R.string.text_scan_bg_title_on_banner_single),largeScreen));
        bannerItems.add(new HomeBannerItem(R.drawable.ic_home_page_fm_card,  this.getString(R.string.card_scan_bg_title_on_banner_single),largeScreen));
        bannerItems.add(new HomeBannerItem(R.drawable.ic_home_page_fm_doc,  this.getString(R.string.document_scan_bg_new_title),largeScreen));
        HomeBannerAdapter bannerAdapter = new HomeBannerAdapter(getContext(), bannerItems);
        seeAlsoList.setAdapter(bannerAdapter);

        // The listener is given this fragment so that banner taps can act through it.
        bannerAdapter.clickListener = new BannerItemListener(this);
        isDarkMode = AppInfo.darkMode;
        //注册更新观察者
        UpgradeManager upgradeManager = UpgradeManager.INSTANCE;
        // With the fragment's view lifecycle as the owner, LiveData removes the observer once
        // this view is destroyed.
        UpgradeManager.upgradeInfoLiveData.observe(getViewLifecycleOwner(), new HomeVisibilityObserver(this));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted on every resume, including a return from the scan screen or the settings screen.
        EventBus.getDefault().post(new EmptyEvent());
        // Page and card exposure is reported only once the stored first-entry flag is false. If no
        // value is stored, the default of true applies and nothing is sent.
        if (!MmkvStore.instance.getBoolean("is_first_entry_app", true)) {
            // 扫描tab页--pv
            VCodeTracker.INSTANCE.reportPageOnly(DensityUtils.getString(R.string.vcode_page_hp));
            VCodeTracker.INSTANCE.reportCardOnce("card_tbscan");//表格扫描
            VCodeTracker.INSTANCE.reportCardOnce("card_docscan");//文档扫描
            VCodeTracker.INSTANCE.reportCardOnce("card_cdscan");//证件扫描
            VCodeTracker.INSTANCE.reportCardOnce("card_textrec");//屏幕取字
            VCodeTracker.INSTANCE.reportCardOnce("card_textrec_mid");//屏幕取字

        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPermissionDialog != null) {
            mPermissionDialog.dismiss();
            mPermissionDialog = null;
        }
        if (items != null) {
            items.clear();
            items = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * 更新引导扫描相关布局
     */
    public final void updateGuideLayout() {
        // Exactly one of the two layouts is visible: on a large screen the unfold layout shows and
        // the compact one is gone, otherwise the reverse.
        boolean largeScreen = isLargeScreen();
        guideItemsLayout.setVisibility(largeScreen ? View.GONE : View.VISIBLE);
        guideItemsLayoutUnfold.setVisibility(largeScreen ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Posted for every request code, before the switch looks at it.
        PathsChangedEvent.post(perms);
        switch (requestCode) {
            case 999:
                // The scan opens only when camera, read storage and write storage are all in the
                // granted list. If any of the three is missing, nothing is routed here.
                if (perms.contains(Manifest.permission.CAMERA)
                        && perms.contains(Manifest.permission.READ_EXTERNAL_STORAGE)
                        && perms.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // Uses the static fields, because openScan's arguments are gone by the time
                    // the permission result arrives.
                    Router.with().hostAndPath("scan/main")
                            .putString("document_type", documentType)
                            .putInt("document_position", documentPosition)
                            .forward();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // When a screen started with request code 995 returns, the dialog is shown again if
            // camera or either storage permission is still missing.
            case 995:
                if (!EasyPermissions.hasPermissions(getActivity(), Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    showPermissionDialog();
                }
            default:
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        switch (requestCode) {
            case 999:
                // Any denial for the scan request shows the settings dialog.
                showPermissionDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public @Nullable
    View getInsetsView() {
        // The content container is the view that gets the window insets; it stays null until
        // createView has run.
        return contentView;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // 防抖
        if (TapThrottle.isRapidTap()) {
            return;
        }

        if (R.id.menu == id) {
            LogUtils.logTagged(Log.DEBUG, "HomeFragment", "menu click");

            //打开左侧边栏
            EventBus.getDefault().post(new DrawerLayoutEventBus(DrawerLayoutEventBus.Action.OPEN));
        } else if (R.id.fragment_home_doc_scant_layout == id || R.id.fragment_home_doc_scant_layout_unfold == id) {
            // Document, card and table clicks set a sequence of 2 around openScan, and text clicks
            // do the same. The PPT tile sets no sequence.
            DensityUtils.setClickSource("2");
            DensityUtils.setSequence(2);
            VCodeTracker.INSTANCE.reportCardShown("card_docscan");
            openScan("doc_scan", -1);
        } else if (R.id.fragment_home_text_scant_layout == id || R.id.fragment_home_text_scant_layout_unfold == id) {
            DensityUtils.setClickSource("2");
            openScan("recognize", -1);
            DensityUtils.setSequence(2);
            VCodeTracker.INSTANCE.reportCardShown("card_textrec");
        } else if (R.id.fragment_home_card_scant_layout == id || R.id.fragment_home_card_scant_layout_unfold == id) {
            DensityUtils.setClickSource("2");
            DensityUtils.setSequence(2);
            VCodeTracker.INSTANCE.reportCardShown("card_cdscan");
            // The certificate scan is the only one that passes a position, 2; every other tile
            // passes -1.
            openScan("certificate", 2);
        } else if (R.id.fragment_home_table_scant_layout == id || R.id.fragment_home_table_scant_layout_unfold == id) {
            DensityUtils.setClickSource("2");
            openScan("table", -1);
            DensityUtils.setSequence(2);
            VCodeTracker.INSTANCE.reportCardShown("card_tbscan");
        } else if (R.id.fragment_home_ppt_scant_layout == id || R.id.fragment_home_ppt_scant_layout_unfold == id) {
            DensityUtils.setClickSource("2");
            openScan("doc_ppt", -1);
            VCodeTracker.INSTANCE.reportCardShown("card_ppt");
        }
    }

    /**
     * 打开扫描页面
     */
    public final void openScan(String type, int position) {
        // The fields must be set before the permission check, since the denied path reads them
        // later in onPermissionsGranted.
        DensityUtils.setPageSource("1");
        HomeFragment.documentPosition = position;
        HomeFragment.documentType = type;
        FragmentActivity activity = getActivity();
        String[] scanPermissions = PermissionConstants.SCAN_PERMISSIONS;
        // With every scan permission already held, the scan screen opens at once with the
        // arguments given.
        if (EasyPermissions.hasPermissions(activity, scanPermissions)) {
            Router.with().hostAndPath("scan/main")
                    .putString("document_type", type)
                    .putInt("document_position", position)
                    .forward();
        } else {
            // Asked through the fragment, so the result comes back to this fragment's
            // onRequestPermissionsResult under code 999.
            requestPermissions(scanPermissions, 999);
        }
    }

    /**
     * 显示权限弹窗
     */
    public final void showPermissionDialog() {
        // The dialog is built the first time only, with the settings listener on the confirm
        // button and a no-op listener on cancel.
        if (mPermissionDialog == null) {
            mPermissionDialog = AppUtils.showConfirmDialog(getActivity(),
                    getString(R.string.permission_setting, getString(R.string.app_name), getString(R.string.app_name)),
                    getString(R.string.permission_go_open),
                    getString(R.string.permission_cancel),
                    new SettingsClickListener(this), NoopClickListener.INSTANCE);
        }

        // Checking isShowing keeps repeated denials from calling show on a dialog that is already
        // on screen.
        if (!mPermissionDialog.isShowing()) {
            mPermissionDialog.show();
        }
    }

    /**
     * 到了用户协议界面
     *
     * @param title         title
     * @param localResource 本地资源
     */
    public final void navigateToAgreement(String title, String localResource) {
        // The agreement screen reads the resource under the key user_agreement_url and the title
        // under title.
        Bundle bundle = new Bundle();
        bundle.putString("user_agreement_url", localResource);
        bundle.putString("title", title);
        Fragment parentFragment = getParentFragment();
        // Navigation goes through the parent fragment's NavController; with no parent fragment,
        // nothing happens.
        if (parentFragment != null) {
            NavController controller = NavHostFragment.findNavController(parentFragment);
            controller.navigate(R.id.user_agreement_fragment, bundle);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Night mode is read from the night bits of uiMode: UI_MODE_NIGHT_YES gives true, and any
        // other value gives false.
        boolean isDarkModeNow = (newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        LogUtils.logTagged(Log.INFO, "HomeFragment", "onConfigurationChanged isNightModeCurConfig():" + isDarkModeNow + ",isDarkMode:" + isDarkMode);
        // The XOR is true only when the stored flag and the new flag differ, so the field is
        // written only on a real switch.
        if ((isDarkMode ^ isDarkModeNow)) {
            isDarkMode = isDarkModeNow;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions splits the result into granted and denied lists and calls
        // onPermissionsGranted and onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
