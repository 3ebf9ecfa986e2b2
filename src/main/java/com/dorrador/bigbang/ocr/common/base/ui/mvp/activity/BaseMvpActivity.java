/*
 * MVP activity base built on BaseActivity. onCreate wraps super.onCreate with skin factory setup,
 * registers the activity in the activity stack, inflates and binds the layout, then runs
 * createPresenter, initView, presenter linking, initListener and initData in that order. Night
 * mode is compared with the configuration on each configuration change and resume, and a
 * difference switches the skin and re-colors the system bars. onDestroy undoes this: skin views
 * cleared, views unbound, presenter released, activity removed from the stack.
 */
package com.dorrador.bigbang.ocr.common.base.ui.mvp.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.InflateException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.mvp.presenter.BaseModelPresenter;
import app.mvp.view.LoadingView;
import app.skin.cache.SkinFactory;
import app.document.engine.ActivityStackManager;
import app.common.ui.AppInfo;
import app.common.ui.DensityUtils;
import app.util.StringUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrador.bigbang.ocr.common.base.ui.BaseActivity;
import com.dorrador.bigbang.ocr.common.lib.R;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;

/**
 * MVP 框架基类
 *
 */
public abstract class BaseMvpActivity<P extends BaseModelPresenter>
        extends BaseActivity implements LoadingView {
    /**
     * Created before super.onCreate; its before and after hooks must bracket the superclass call.
     */
    public SkinFactory nightModeHelper;
    /**
     * Night state last applied to the skin, starting from AppInfo.darkMode.
     */
    public boolean nightMode;
    public Unbinder unbinder;

    /**
     * Presenter层
     */
    public P presenter;

    public final void updateNightMode(@NonNull Configuration configuration) {
        if (configuration == null) {
            return;
        }
        // True only when the night bits under the mask equal UI_MODE_NIGHT_YES.
        boolean configNightMode = (configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        LogUtils.logTagged(Log.INFO, "BaseMvpActivity",
                StringUtils.newBuilder("isNightModeNow:").append(nightMode).append(",isNightModeCurConfig:").append(configNightMode).toString());
        if (nightMode != configNightMode) {
            // Without a helper nightMode is left as it was, so a later call tries again.
            if (nightModeHelper != null) {
                boolean newConfigNightMode = configNightMode;
                nightMode = newConfigNightMode;
                nightModeHelper.changeSkin(newConfigNightMode);
                AppInfo.updateDarkMode(configuration);
                // Status bar color is reapplied because the skin has just switched.
                DensityUtils.setSystemBarColor(this, false, getStatusBarColor());
            }
        }
    }

    /**
     * 获取状态栏的颜色
     * @return 状态栏颜色res id
     */
    public int getStatusBarColor() {
        // Default status bar color; subclasses override to change it, and it is reapplied on every
        // night-mode switch.
        return R.color.Primary_background;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The superclass runs first, which may re-request portrait, then night mode is checked.
        updateNightMode(newConfig);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        nightModeHelper = new SkinFactory(this, getLayoutInflater());
        nightModeHelper.injectBeforeOnCreate();
        super.onCreate(savedInstanceState);
        nightModeHelper.injectAfterOnCreate();
        DensityUtils.setSystemBarColor(this, false, this.getStatusBarColor());
        nightMode = AppInfo.darkMode;
        ActivityStackManager.getInstance().pushActivity(this);      // 将当前 Activity 推入栈中。
        try {
            int layoutId = getLayoutId();
            // A layout id of 0 means no content view and no binding, leaving unbinder null.
            if (layoutId != 0) {
                setContentView(layoutId);
                unbinder = ButterKnife.bind(this);
            }
        } catch (Exception e) {
            // Inflation errors are rethrown; any other error is printed and onCreate goes on
            // without content.
            if (e instanceof InflateException) {
                throw e;
            }
            e.printStackTrace();
        }

        // The presenter is linked only after initView, so one made in createPresenter or in
        // initView gets the view, and initListener and initData run with it linked.
        createPresenter();
        initView();
        if (this.presenter != null) {
            presenter.view = this;
        }
        initListener();
        initData(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (nightModeHelper != null) {
            // Skin views are cleared before super.onDestroy; the stack entry is removed last.
            nightModeHelper.clearViews();
        }
        super.onDestroy();
        // Unbinder.EMPTY is skipped and only a real binding is unbound.
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
        }
        unbinder = null;
        if (presenter != null) {
            presenter.release();
        }
        ActivityStackManager.getInstance().removeActivity(this);    // 将当前 Activity 移出栈。
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checks on every resume, so a night-mode change not delivered through
        // onConfigurationChanged is still applied.
        updateNightMode(getResources().getConfiguration());
    }

    /**
     * 初始化布局
     *
     * @return id
     */
    public abstract int getLayoutId();

    /**
     * 初始化Views
     */
    public abstract void initView();

    /**
     * 初始化监听
     */
    public void initListener() {
    }

    /**
     * The older screens create their presenter here, before initView; it is then linked to the
     * screen like one set in initView.
     */
    public void createPresenter() {
    }

    /**
     * Empty LoadingView defaults for subclasses to override.
     */
    @Override
    public void showContent() {
    }

    @Override
    public void hideContent() {
    }

    /**
     * 初始化数据
     */
    public abstract void initData(@Nullable Bundle savedInstanceState);

}
