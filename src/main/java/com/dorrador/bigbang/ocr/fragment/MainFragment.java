/*
 * Hosts a two-page main screen: a ViewPager2 with a home page and a file-container page. Pages
 * change only through the bottom tab layouts or EventBus events, never by swiping. A tab tap plays
 * a Lottie selection animation when the matching asset exists. The shoot button checks the scan
 * permissions and then routes to the scan screen with the folder shown, if any. Permission results
 * pass through EasyPermissions into onPermissionsGranted and onPermissionsDenied, which record
 * permanently denied permissions in MmkvStore and may open a settings dialog. EventBus
 * registration starts in onCreate and ends in onDestroy, which also drops the page callback and
 * the keyboard layout listener.
 */
package com.dorrador.bigbang.ocr.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.keyboard.KeyboardVisibilityListener;
import app.common.ui.AppInfo;
import app.common.ui.DensityUtils;
import app.common.ui.TapThrottle;
import app.ui.popup.SubFolderNoticePopup;
import app.paper.PermissionConstants;
import app.event.PathsChangedEvent;
import app.storage.MmkvStore;
import app.fileops.FileOpUtils;
import app.fileops.VCodeTracker;
import app.main.ui.FolderStateListener;
import app.main.ui.MainPagerAdapter;
import app.main.ui.NoOpClickListener;
import app.main.ui.OpenAppSettingsListener;
import app.main.ui.RefreshRecordsTask;
import app.main.ui.ScanModeAnimListener;
import app.main.ui.ShootButtonTouchListener;
import app.main.ui.ShootModeAnimListener;
import app.main.ui.ShowFirstTabTask;
import app.main.ui.ShowSecondTabTask;
import app.main.ui.ShowShootFolderTipsTask;
import app.event2.BackToEvent;
import app.event2.EventMessage;
import app.folder.model.FolderState;
import app.util.AppUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.jalteza.scanner.R;
import com.vivo.responsivecore.DeviceInfo;
import com.dorrador.bigbang.ocr.common.base.ui.mvvm.fragment.BaseMvvmFragment;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.databinding.FragmentMainBinding;
import com.dorrador.bigbang.ocr.file.ui.fragment.FileContainerFragment;
import com.dorrador.bigbang.ocr.file.ui.fragment.FileFolderFragment;
import com.dorrador.bigbang.ocr.main.ui.fragment.HomeFragment;
import com.dorrador.bigbang.ocr.viewmodel.MainFragmentViewModel;
import com.xiaojinzi.component.impl.Router;


import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class MainFragment extends BaseMvvmFragment<MainFragmentViewModel, FragmentMainBinding> implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    private static final String TAG = "MainFragment";
    public RadioButton fileRadio;
    public RadioButton homeRadio;
    public ImageView photoIv;
    public ViewPager2 mainViewPager;
    public AlertDialog permissionDialog;
    public FragmentStateAdapter pagerAdapter;
    /**
     * Kept so onDestroy can unregister the same instance that initView registered.
     */
    public PageSelectedCallback pageChangeCallback;
    // 存放main页下fragment
    public HashMap<String, Fragment> fragments = new HashMap<>();
    public static final int defaultTab;
    public SubFolderNoticePopup tipsPopup;
    public View bottomTabLayout;
    public ImageView bottomTabBgIv;
    /**
     * Last night-mode state seen. It is seeded from AppInfo in initView and compared against the
     * new configuration in onConfigurationChanged.
     */
    public boolean isDarkMode = false;
    public HomeFragment homeFragment;
    public FileContainerFragment fileContainerFragment;
    /**
     * Created in onCreate; onDestroy removes it from its content view's tree observer.
     */
    public KeyboardVisibilityListener layoutListener;

    public LottieAnimationView homeAnimView;
    public LottieAnimationView fileAnimView;

    public TextView fileTv;
    public TextView homeTv;

    static {
        defaultTab = 0;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_main;
    }

    @Nullable
    @Override
    public View getInsetsView() {
        return null;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initView(View root, Bundle savedInstanceState) {
        isDarkMode = AppInfo.darkMode;
        homeRadio = root.findViewById(R.id.tv_home);
        RelativeLayout tv_home = root.findViewById(R.id.ll_home);

        homeRadio.setOnClickListener(this);
        tv_home.setOnClickListener(this);
        fileRadio = root.findViewById(R.id.tv_file);
        RelativeLayout rl_file = root.findViewById(R.id.ll_file);
        fileRadio.setOnClickListener(this);
        rl_file.setOnClickListener(this);
        mainViewPager = root.findViewById(R.id.mainViewpager);
        photoIv = root.findViewById(R.id.photo_iv);
        photoIv.setOnClickListener(this);
        bottomTabLayout = root.findViewById(R.id.bottom_tab_layout);
        bottomTabBgIv = root.findViewById(R.id.iv_main_bottom_tab_bg);
        homeAnimView = root.findViewById(R.id.home_anim_view);
        fileAnimView = root.findViewById(R.id.file_anim_view);
        fileTv = root.findViewById(R.id.file);
        homeTv = root.findViewById(R.id.home);

        // Initial label state for page 0; PageSelectedCallback sets both labels again on every
        // later page selection.
        fileTv.setEnabled(false);
        homeTv.setEnabled(true);

        // setOnClickListener above makes a view clickable, so turning clickability off afterwards
        // leaves taps to the enclosing ll_home and ll_file layouts.
        homeRadio.setClickable(false);
        fileRadio.setClickable(false);
        // With swiping off, pages change only through setCurrentItem calls; an offscreen limit of
        // 2 keeps both pages' views alive.
        mainViewPager.setUserInputEnabled(false);
        mainViewPager.setOffscreenPageLimit(2);
        String mainFragmentJumpTarget = null;
        if (!TextUtils.isEmpty(mainFragmentJumpTarget)) {
            Bundle bundle = new Bundle();
            bundle.putString("fragment_jump_target", mainFragmentJumpTarget);
        }

        // 这里在添加两个页面
        homeFragment = (HomeFragment) Router.with("home_fragment").navigate();
        fileContainerFragment = (FileContainerFragment) Router.with("file_container_fragment").navigate();
        pagerAdapter = new MainPagerAdapter(this, this);
        mainViewPager.setAdapter((RecyclerView.Adapter) pagerAdapter);
        // The callback holds the fragment weakly, so its registration with ViewPager2 does not
        // keep the fragment reachable.
        pageChangeCallback = new PageSelectedCallback(new WeakReference(this));
        mainViewPager.registerOnPageChangeCallback(pageChangeCallback);
        updateBottomTabBg(isLargeScreen(), isLandscape());

        photoIv.setOnTouchListener(new ShootButtonTouchListener(this));
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        dismissTipsPopup();
    }

    /**
     * 更新底部标签背景
     * @param isLarge 是否是大屏折叠屏
     * @param isLandscape 是否水平
     */
    public final void updateBottomTabBg(boolean isLarge, boolean isLandscape) {
        // Returns quietly before initView has bound the view. Large screens get a landscape or
        // portrait unfolded background, and other screens get a single background whatever the
        // orientation.
        if(bottomTabBgIv == null){
            return ;
        }
        if(isLarge){
            if (isLandscape) {
                bottomTabBgIv.setBackgroundResource(R.drawable.main_bottom_tab_bg_unfold_landscape);
            } else {
                bottomTabBgIv.setBackgroundResource(R.drawable.main_bottom_tab_bg_unfold);
            }
        }else{
            bottomTabBgIv.setBackgroundResource(R.drawable.main_bottom_tab_bg);
        }
    }


    /**
     * 获取当前页面显示的 文件夹 fragment
     */
    @Nullable
    public final Fragment getCurrentFileFragment() {
        if (!isAdded()) {
            return null;
        }
        // Walks three levels of child fragment managers: the second fragment here, then the first
        // child at each deeper level. A list that is too short throws, and that exception, like
        // any other on the way, is caught and turned into null.
        try {
            return getChildFragmentManager().getFragments().get(1)
                    .getChildFragmentManager().getFragments().get(0)
                    .getChildFragmentManager().getFragments().get(0);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取当前显示文件夹的id
     */
    public String getCurrentFolderId() {
        // Returns an empty string, never null, when page 0 is showing, when the container is
        // missing or detached, or when the innermost fragment is not a FileFolderFragment; callers
        // test the result with TextUtils.isEmpty.
        String folderId = "";
        if(mainViewPager.getCurrentItem() == 0){
            return folderId;
        }
        if(fileContainerFragment == null){
            return folderId;
        }
        if(fileContainerFragment.isDetached()){
            return folderId;
        }
        Fragment fragment = getCurrentFileFragment();
        if(fragment instanceof FileFolderFragment){
            folderId = ((FileFolderFragment)fragment).folderId;
        }
        return folderId;
    }

    public final void dismissTipsPopup() {
        if (tipsPopup != null && tipsPopup.isShowing()) {
            tipsPopup.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void navigationFragment(String fragmentId) {
        // An empty id is only logged and execution continues; since it matches neither name,
        // nothing else changes.
        if (TextUtils.isEmpty(fragmentId)) {
            LogUtils.logTagged(Log.DEBUG, TAG, "navigationFragment : fragmentId is null");
        }
        LogUtils.logTagged(Log.DEBUG, TAG, "navigationFragment : fragmentId =" + fragmentId);
        if ("HomeFragment".equals(fragmentId)) {
            // The page switch is posted to run later on the UI thread, while the radio states
            // change at once; any id other than the two names is ignored.
            mainViewPager.post(new ShowFirstTabTask(this));
            fileRadio.setChecked(false);
            homeRadio.setChecked(true);
        } else if ("FileFragment".equals(fragmentId)) {
            mainViewPager.post(new ShowSecondTabTask(this));
            fileRadio.setChecked(true);
            homeRadio.setChecked(false);
        }
    }

    @Override
    public void onClick(View view) {
        // Views without an id are ignored.
        if (view == null || view.getId() == View.NO_ID) {
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_home || id == R.id.ll_home) {
            // Labeled block: a break skips only the animation. Code after the block, such as
            // clearing the other radio, still runs. The animation starts only when this tab isn't
            // checked and neither anim view is animating.
            homeAnim:
            if(!homeRadio.isChecked() &&
                    homeAnimView != null && fileAnimView != null
                    && !homeAnimView.isAnimating() && !fileAnimView.isAnimating()) {
                // Dark mode picks the black asset and light mode the white one.
                if(AppInfo.darkMode) {
                    if(isAssetFileExist("select_home_black.json")){
                        homeAnimView.setAnimation("select_home_black.json");
                    }else{
                        break homeAnim;
                    }
                } else {
                    if(isAssetFileExist("select_home_white.json")){
                        homeAnimView.setAnimation("select_home_white.json");
                    }else{
                        break homeAnim;
                    }
                }
                homeAnimView.setVisibility(View.VISIBLE);
                homeAnimView.addAnimatorListener(new ShootModeAnimListener(this));
                homeAnimView.playAnimation();
            }

            fileRadio.setChecked(false);
        } else if (id == R.id.tv_file || id == R.id.ll_file) {
            fileAnim:
            if(!fileRadio.isChecked() &&
                    homeAnimView != null && fileAnimView != null
                    && !fileAnimView.isAnimating() && !homeAnimView.isAnimating()) {
                if(AppInfo.darkMode) {
                    if(isAssetFileExist("select_file_black.json")){
                        fileAnimView.setAnimation("select_file_black.json");
                    }else{
                        break fileAnim;
                    }
                } else {
                    if(isAssetFileExist("select_file_white.json")){
                        fileAnimView.setAnimation("select_file_white.json");
                    }else{
                        break fileAnim;
                    }
                }
                fileAnimView.setVisibility(View.VISIBLE);
                fileAnimView.addAnimatorListener(new ScanModeAnimListener(this));
                fileAnimView.playAnimation();
            }
            // The animation needs the radio unchecked and this needs it checked, so a tap on an
            // already selected file tab while a folder is open posts BackToEvent instead of
            // animating.
            if (fileRadio.isChecked() && !TextUtils.isEmpty(getCurrentFolderId())) {
                BackToEvent event = new BackToEvent(true);
                EventBus.getDefault().post(event);
            }
        } else if (id == R.id.photo_iv) {
            // Rapid repeat taps are dropped before any tracking or navigation happens.
            if (TapThrottle.isRapidTap()) {
                return;
            }
            MmkvStore.instance.putInt("_vcode_recent_doc", 3);
            VCodeTracker.INSTANCE.reportFileOp("home_take_phone_icon", "", "", "", -1, "", "");
            // The value "1" or "3" depends on whether the visible stack fragment has
            // HomeFragment's class. When either fragment is null, setFileOp3 and setFileOp1 are
            // skipped, but setFileOp2 still runs.
            Fragment currentFragment = AppUtils.findVisibleStackFragment(getChildFragmentManager(), null, false);
            if(homeFragment != null && currentFragment != null) {
                if(currentFragment.getClass().equals(homeFragment.getClass())) {
                    DensityUtils.setFileOp3("1");
                } else {
                    DensityUtils.setFileOp3("3");
                }
                DensityUtils.setFileOp1(1);
            }
            DensityUtils.setFileOp2("1");
            FileOpUtils.fileOpId = "";

            // With all scan permissions held, stale permanently-denied marks are cleared before
            // navigating. Otherwise the request uses code 999, which onPermissionsGranted and
            // onPermissionsDenied check.
            if(EasyPermissions.hasPermissions(getActivity(), PermissionConstants.SCAN_PERMISSIONS)) {
                for (String permission : PermissionConstants.SCAN_PERMISSIONS) {
                    savePermanentlyDenied(permission, false);
                }
                String folderId = getCurrentFolderId();
                // Opening the scan screen from inside a folder while AppInfo.flag is set turns the
                // shoot tip off in storage; the flag is cleared as well, so this runs once.
                if (AppInfo.flag && !TextUtils.isEmpty(folderId)) {
                    AppInfo.flag = false;
                    MmkvStore.instance.putBoolean("file_folder_take_shoot_tips", false);
                }
                // folderId is empty on page 0, so from the home page the scan screen receives an
                // empty folder id.
                Router.with().hostAndPath("scan/main")
                    .putString("foler_fragment_folder_id",folderId)
                    .putString("document_type", "doc_scan")
                    .putInt("document_position",0)
                        .forward();
            } else {
                requestPermissions(PermissionConstants.SCAN_PERMISSIONS, 999);
            }
        }
    }

    /**
     * Scans only the root of the assets directory and compares the trimmed name exactly with each
     * entry, so a file in a subfolder or with a different case is not found. An IOException is
     * logged and yields false. getActivity() must be non-null, so call this only while the
     * fragment is attached.
     */
    public final boolean isAssetFileExist(String fileName) {
        if(TextUtils.isEmpty(fileName)){
            return false;
        }
        boolean isExist = false;
        AssetManager assetManager = getActivity().getAssets();
        try {
            // 遍历Assets目录中的所有文件
            String[] files = assetManager.list("");
            for (String file : files) {
                if(fileName.trim().equals(file)) {
                    isExist = true;
                    break;
                }
            }
        } catch (IOException e) {
            LogUtils.logTagged(Log.ERROR, TAG, "isAssetFileExist: " + e);
        }
        return isExist;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // An undefined night mode leaves isNightMode false. The XOR is true only when the new mode
        // differs from the cached one; for example, isNightMode true and isDarkMode false updates
        // the cache and posts a refresh, while a change that keeps the same mode does nothing.
        int currentNightMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        boolean isNightMode = false;
        switch (currentNightMode) {
            case Configuration.UI_MODE_NIGHT_YES:
                isNightMode = true;
                break;
            case Configuration.UI_MODE_NIGHT_NO:
                isNightMode = false;
                break;
            default:
                break;
        }
        LogUtils.logTagged(Log.INFO, TAG, "onConfigurationChanged isNightModeCurConfig():" + isNightMode + ",isDarkMode:" + isDarkMode);
        if (isNightMode ^ isDarkMode) {
            isDarkMode = isNightMode;
            if (bottomTabBgIv != null) {
                bottomTabBgIv.post(new RefreshRecordsTask(this));
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from here until onDestroy, where it is removed.
        EventBus.getDefault().register(this);
        FragmentActivity activity = getActivity();
        layoutListener = new KeyboardVisibilityListener(activity);
        // Only the callback is set here; onDestroy later detaches the listener through its
        // contentView.
        layoutListener.callback = new FolderStateListener(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (permissionDialog != null) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
        // fragments is set to null after clearing, so no code may use the map after onDestroy.
        if (fragments != null) {
            fragments.clear();
            fragments = null;
        }
        if (mainViewPager != null && pageChangeCallback != null) {
            mainViewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        if (layoutListener != null) {
            View rootView = layoutListener.contentView;
            if (rootView != null) {
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FolderState state) {
        if (mainViewPager != null) {
            // Any mainFragmentId other than 0 maps to page 1; for example, 0 gives page 0 and 2
            // gives page 1. The jump is not smooth-scrolled, and the radios follow the same test.
            int futureIndex = 0;
            if (state.mainFragmentId == 0) {
                futureIndex = 0;
            } else {
                futureIndex = 1;
            }
            mainViewPager.setCurrentItem(futureIndex, false);

            fileRadio.setChecked(state.mainFragmentId != 0);
            homeRadio.setChecked(state.mainFragmentId == 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMessage(EventMessage message) {
        // Types match case-insensitively. Hide applies only when the tab is VISIBLE and show only
        // when it is GONE, so an INVISIBLE tab stays as it is; unknown types are ignored.
        if (!"main_hide_bottom_tab".equalsIgnoreCase(message.type)) {
            if ("main_show_bottom_tab".equalsIgnoreCase(message.type)) {
                if (bottomTabLayout != null && bottomTabLayout.getVisibility() == View.GONE){
                    bottomTabLayout.setVisibility(View.VISIBLE);
                }
            } else if ("main_show_file_take_shoot_tip".equalsIgnoreCase(message.type)){
                showFolderFileTakeShootTips();
            } else if ("main_hide_file_take_shoot_tip".equalsIgnoreCase(message.type)){
                dismissTipsPopup();
            }
        } else if (bottomTabLayout != null && bottomTabLayout.getVisibility() == View.VISIBLE){
            bottomTabLayout.setVisibility(View.GONE);
        }
    }

    public final void showFolderFileTakeShootTips() {
        if (tipsPopup != null && tipsPopup.isShowing()) {
            LogUtils.logTagged(Log.WARN, TAG, "showFolderFileTakeShootTips is showing not do again");
            return;
        }
        // The popup is skipped while page 0 is current. Otherwise a task posted to photoIv's queue
        // builds and shows it later.
        if(mainViewPager != null && mainViewPager.getCurrentItem() == 0) {
            LogUtils.logTagged(Log.WARN, TAG, "showFolderFileTakeShootTips is at homefragment not show");
            return;
        }
        photoIv.post(new ShowShootFolderTipsTask(this));
    }

    public final void showPermissionSettingDialog() {
        // Built once and then reused, and shown only when not already visible. The app name fills
        // both format arguments of the message, and the positive button opens the app settings
        // through OpenAppSettingsListener.
        if (permissionDialog == null) {
            permissionDialog = AppUtils.showConfirmDialog(mActivity,
                    getString(R.string.permission_setting, getString(R.string.app_name), getString(R.string.app_name)),
                    getString(R.string.permission_go_open), getString(R.string.permission_cancel),
                    new OpenAppSettingsListener(this), NoOpClickListener.INSTANCE);
        }
        if (!permissionDialog.isShowing()) {
            permissionDialog.show();
        }
    }

    public final void savePermanentlyDenied(String permission, boolean denied) {
        // The key is "PermanentlyDenied" followed by the permission name; false removes the key,
        // so a later getBoolean returns its default.
        if (denied) {
            MmkvStore.instance.putBoolean("PermanentlyDenied" + permission, true);
        } else {
            MmkvStore.instance.remove("PermanentlyDenied" + permission);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a result for request 995, lacking any one of camera, read storage or write storage
        // brings up the settings dialog.
        if (requestCode == 995 && !EasyPermissions.hasPermissions(mActivity, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            showPermissionSettingDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions sorts the results into grants and denials and calls onPermissionsGranted
        // and onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // PathsChangedEvent is posted for every granted list, whatever the request code.
        PathsChangedEvent.post(perms);
        if (requestCode == 999) {
            // Navigation needs camera, read storage and write storage all in the granted list; a
            // partial grant only clears the permanently-denied marks below.
            if (perms.contains(Manifest.permission.CAMERA) &&
                    perms.contains(Manifest.permission.READ_EXTERNAL_STORAGE) &&
                    perms.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String folderId = getCurrentFolderId();
                if (AppInfo.flag && !TextUtils.isEmpty(folderId)) {
                    AppInfo.flag = false;
                    MmkvStore.instance.putBoolean("file_folder_take_shoot_tips", false);
                }
                DensityUtils.setFileOpType("doc");
                Router.with().hostAndPath("scan/main")
                    .putString("foler_fragment_folder_id",folderId)
                    .putString("document_type", "doc_scan")
                    .putInt("document_position",0)
                        .forward();
            }
            for (String p : perms) {
                savePermanentlyDenied(p, false);
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (requestCode == 999) {
            // The settings dialog appears only if every denied permission has no rationale to show
            // and was already marked. For example, the first time camera is denied with no
            // rationale it gets marked and hasTip becomes false, so no dialog shows; on the next
            // denial the mark exists, hasTip stays true and the dialog shows. A permission that
            // can still show a rationale suppresses the dialog, and an empty list leaves hasTip
            // true.
            boolean hasTip = true;
            for (String p : perms) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(mActivity, p)) {
                    if (!MmkvStore.instance.getBoolean("PermanentlyDenied" + p, false)) {
                        savePermanentlyDenied(p, true);
                        hasTip = false;
                    }
                } else {
                    hasTip = false;
                }
            }
            if (hasTip) {
                showPermissionSettingDialog();
            }
        }
    }

    public static class PageSelectedCallback extends ViewPager2.OnPageChangeCallback {
        public final WeakReference<MainFragment> fragmentRef;

        public PageSelectedCallback(WeakReference<MainFragment> ref) {
            this.fragmentRef = ref;
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            LogUtils.logTagged(Log.INFO, TAG, "onPageSelected :" + position);
            // AppInfo.isHomePage is updated even after the fragment has been collected; the labels
            // change only while the fragment is still reachable.
            AppInfo.isHomePage = position == 0;
            if(fragmentRef.get() != null){
                MainFragment fragment = (MainFragment)fragmentRef.get();
                fragment.homeTv.setEnabled(position == 0);
                fragment.fileTv.setEnabled(position == 1);
            }
        }
    }

    @Override
    public void onScreenStateChanged(DeviceInfo deviceInfo, boolean changedScreenSize, boolean changedScreenRotation) {
        if(changedScreenSize || changedScreenRotation) {
            // After a size or rotation change on a large screen with the file tab checked, the
            // pager's inner RecyclerView, its child 0, is reset to the current item.
            if(isLargeScreen() && this.fileRadio != null && this.fileRadio.isChecked()) {
                AppUtils.resetScroll((RecyclerView) mainViewPager.getChildAt(0), mainViewPager.getCurrentItem());
            }
        }
        if (changedScreenSize || changedScreenRotation) {
            updateBottomTabBg(isLargeScreen(), isLandscape());
            // A showing tip popup is dismissed and shown again above photoIv, so it is placed
            // against the new layout.
            if(tipsPopup != null && tipsPopup.isShowing()) {
                tipsPopup.dismiss();
                tipsPopup.showAboveView(photoIv);
            }
        }
    }
}
