/*
 * Hosts a two-tab ViewPager2 with a MagicIndicator tab strip above it. The first tab is recent
 * scans and the second is folder classification, and both child fragments are created through
 * Router by route name. The starting tab comes from an MMKV string that names a route, defaulting
 * to the recent-scans route. The fragment stays registered on the default EventBus from onCreate
 * to onDestroy, so a ScanCompleteEvent can switch tabs from elsewhere.
 */
package com.dorrador.bigbang.ocr.file.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.common.indicator.IndicatorUtils;
import com.google.android.material.tabs.TabLayout;
import app.model.PlaceholderBean;
import com.dorrador.bigbang.ocr.common.base.bean.LoginUserInfoEventBus;
import com.dorrador.bigbang.ocr.common.base.bean.ScanCompleteEvent;
import com.dorrador.bigbang.ocr.common.base.ui.mvp.fragment.BaseMvpFragment;
import app.storage.MmkvStore;
import app.common.ui.ScreenUtils;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.pager.FileMainPagerAdapter;
import com.dorrador.bigbang.ocr.file.ui.pager.TabTitleAdapter;
import app.core.base.main.file.ui.presenter.RecentScannerPresenter;
import com.dorrador.bigbang.ocr.file.widget.IndicatorPageChangeListener;
import com.xiaojinzi.component.anno.FragmentAnno;
import com.xiaojinzi.component.impl.Router;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

@FragmentAnno("file_main_fragment")
public class FileMainFragment extends BaseMvpFragment<RecentScannerPresenter> implements View.OnClickListener {
    /**
     * Order matches the pager positions: index 0 is the recent-scans tab and index 1 is the folder
     * tab.
     */
    public static final String[] TAB_TITLES = {"最近扫描", "归档管理"};
    public List<String> tabTitles = new ArrayList<>();
    public MagicIndicator magicIndicator;
    public FragmentStateAdapter pagerAdapter;
    public RecentScannerFragment recentFragment;
    public FolderClassifyFragment folderFragment;
    public ViewPager2 viewPager;

    public FileMainFragment() {
        // Arrays.asList gives a fixed-size view of TAB_TITLES, so adding to or removing from
        // tabTitles throws UnsupportedOperationException.
        tabTitles = Arrays.asList(TAB_TITLES);
    }

    @Override
    public View createView(LayoutInflater inflater,
                                  @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        String fragment = MmkvStore.instance.getString("first_in_should_fragment_to_go", "file_list_fragment");

        View rootView = inflater.inflate(R.layout.fragment_file_main, null);
        // Top padding equal to the status bar height keeps the tabs below the status bar.
        rootView.setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0);
        viewPager = (ViewPager2) rootView.findViewById(R.id.mainViewpager);
        final TabLayout tabLayout = rootView.findViewById(R.id.file_tab_layout);
        magicIndicator = rootView.findViewById(R.id.magic_indicator);
        recentFragment = (RecentScannerFragment) Router.with("file_list_fragment")
                .navigate();
        folderFragment = (FolderClassifyFragment) Router.with("folder_fragment").navigate();
        pagerAdapter = new FileMainPagerAdapter(this, this);
        viewPager.setAdapter(pagerAdapter);
        IndicatorUtils.initIndicator(getContext(), magicIndicator);

        CommonNavigator navigator = new CommonNavigator(getActivity());
        navigator.setAdapter(new TabTitleAdapter(this));
        magicIndicator.setNavigator(navigator);

        final MagicIndicator tabViewFinal = magicIndicator;
        // Forwards pager swipes to the indicator so the highlighted title follows the current
        // page.
        viewPager.registerOnPageChangeCallback(new IndicatorPageChangeListener(tabViewFinal));

        // Runs after the adapter is set, so the stored route can select its page.
        selectTab(fragment);
        return rootView;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Maps a route name to a pager position: "folder_fragment" gives 1, and anything else,
     * including null, gives 0. The switch is not animated. Before createView runs, viewPager is
     * null and nothing happens.
     */
    public void selectTab(String fragment) {
        if (viewPager != null) {
            int position = 0;
            if (TextUtils.equals(fragment, "file_list_fragment")) {
                position = 0;
            } else if (TextUtils.equals(fragment, "folder_fragment")) {
                position = 1;
            } else {
                position = 0;
            }
            viewPager.setCurrentItem(position, false);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before the view exists, so events may arrive while viewPager is
        // still null, which the handlers check for.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the pager can be changed directly. A folder-classify event
     * shows tab 1, and any other event shows tab 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final ScanCompleteEvent event) {
        if (viewPager == null || event == null) {
            return;
        }
        int position = 0;
        if (event.toFolderClassify()) {
            position = 1;
        }
        viewPager.setCurrentItem(position, false);
    }

    /**
     * Sticky delivery hands this fragment the last posted PlaceholderBean as soon as it registers
     * in onCreate, not only later posts.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventBus(PlaceholderBean eventBus) {
        if(eventBus == null){
            return;
        }
        if(eventBus instanceof LoginUserInfoEventBus){

        }
    }
}
