/*
 * In onCreate this activity installs the skin helper and gets the view model from its generic
 * class. It binds the model's lifecycle event observer once and routes the model's loading, tip
 * and bundle LiveData to observers. Then it registers in the activity stack, sets the layout,
 * binds ButterKnife, reads the intent and calls initView. isNightMode tracks night mode, which is
 * applied again on configuration change and on resume, and onDestroy undoes the setup.
 */
package com.dorrador.bigbang.ocr.common.base.ui.mvvm.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.InflateException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.loading.activity.ActivityLoadingObserver;
import app.loading.activity.ActivityProgressObserver;
import app.loading.activity.ActivityTipObserver;
import app.skin.cache.SkinFactory;
import app.ui.loading.LoadingDialog;
import app.document.engine.ActivityStackManager;
import app.common.ui.AppInfo;
import app.common.ui.DensityUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrador.bigbang.ocr.common.base.ui.BaseActivity;
import com.dorrador.bigbang.ocr.common.base.ui.mvvm.viewmodel.BaseViewModel;
import com.dorrador.bigbang.ocr.common.lib.R;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;

import me.hgj.jetpackmvvm.ext.GetViewModelExtKt;

public abstract class BaseViewModelActivity<VM extends BaseViewModel> extends BaseActivity {

    public VM viewModel;

    /**
     * Starts from AppInfo.darkMode in onCreate, and handleNightMode compares each new
     * configuration against it.
     */
    public boolean isNightMode;

    public Unbinder unbinder;
    public SkinFactory themeHelper;

    /**
     * The dialogs are created lazily, and onDestroy dismisses and nulls each one only if it is
     * showing.
     */
    public LoadingDialog loadingDialog = null;
    public LoadingDialog errorDialog = null;

    public LoadingDialog progressDialog = null;

    public final void handleNightMode(@NonNull Configuration configuration) {
        if (configuration == null) {
            return;
        }
        // Masks uiMode down to its night bits, so only UI_MODE_NIGHT_YES counts as night and both
        // NO and UNDEFINED count as day.
        int mode = configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        boolean isNightModeCurConfig = mode == Configuration.UI_MODE_NIGHT_YES;
        LogUtils.logTagged(Log.INFO, "BaseViewModelActivity", "isNightModeNow:" + isNightMode + ",isNightModeCurConfig:" + isNightModeCurConfig);
        if (isNightMode != isNightModeCurConfig) {
            // isNightMode is updated only here, when themeHelper exists; without it the mismatch
            // stays and is found again on the next check.
            if (themeHelper != null) {
                isNightMode = isNightModeCurConfig;
                themeHelper.changeSkin(isNightModeCurConfig);
                AppInfo.updateDarkMode(configuration);
                DensityUtils.setSystemBarColor(this, supportsFolding(), getBackgroundColor());
            }
        }
    }


    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.completeProgress();
            // Marks the progress complete before a delayed dismiss, and does nothing while
            // progressDialog is null.
            progressDialog.dismissDelayed(50);
        }
    }

    /**
     * 注入STATUSBAR、NAVIGATIONBAR颜色
     */
    public int getBackgroundColor() {
        // This is a color resource id, not a color value, and onCreate and every night-mode switch
        // pass it to setSystemBarColor, so an override changes both.
        return R.color.Primary_background;
    }

    /**
     * 初始化布局
     *
     * @return 布局id
     */
    public abstract int getLayoutId();

    /**
     * 显示布局
     */
    public void setLayout(int layoutResID) {
        setContentView(layoutResID);
    }

    /**
     * 初始化传入的intent
     */
    public abstract void initIntent(Intent intent);

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Android calls this only when the activity handles the change itself, and onResume
        // repeats the check against the current resources.
        handleNightMode(newConfig);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The skin helper is built and its before-hook runs ahead of super.onCreate, and its
        // after-hook runs right after, before any layout is set.
        themeHelper = new SkinFactory(this, getLayoutInflater());
        themeHelper.injectBeforeOnCreate();
        super.onCreate(savedInstanceState);
        themeHelper.injectAfterOnCreate();
        DensityUtils.setSystemBarColor(this, supportsFolding(), getBackgroundColor());
        isNightMode = AppInfo.darkMode;
        Class<?> clazz = GetViewModelExtKt.getVmClazz(this);
        // ViewModelProvider(this) scopes the model to this activity's view model store, so a
        // recreation after a configuration change gets the same instance.
        viewModel = (VM)new ViewModelProvider(this).get((Class<ViewModel>) clazz);
        // 让VM感知Activity的生命周期
        BaseViewModel.LiveEventObserver observer = viewModel.liveEventObserver;
        // The event observer is bound only while it has no owner: its pending events are cleared
        // first, and a destroyed lifecycle leaves it unbound with owner still null.
        if (observer.owner == null) {
            observer.pendingEvents.clear();
            if (getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                getLifecycle().addObserver(observer);
                observer.owner = this;
            }
        }

        viewModel.loadingMessage.observe(this, new ActivityLoadingObserver(this));
        viewModel.toastMessage.observe(this, new ActivityTipObserver(this));
        viewModel.bundleData.observe(this, new ActivityProgressObserver(this));
        ActivityStackManager.getInstance().pushActivity(this);
        try {
            int layoutId = getLayoutId();
            // A layout id of 0 skips both setLayout and ButterKnife and leaves unbinder null,
            // which onDestroy handles.
            if (layoutId != 0) {
                setLayout(layoutId);
                unbinder = ButterKnife.bind(this);
            }
        } catch (Exception e) {
            // Inflate and illegal-state errors propagate and end onCreate, while any other
            // exception is printed and creation goes on to the intent and initView.
            if (e instanceof InflateException || e instanceof IllegalStateException) {
                throw e;
            } else {
                e.printStackTrace();
            }
        }
        Intent intent = getIntent();
        // A null intent calls finish, but onCreate still reaches initView, so initView must not
        // assume initIntent ran.
        if (intent == null) {
            finish();
        } else {
            initIntent(intent);
        }
        // initView runs after setLayout, ButterKnife binding and initIntent, so it finds the
        // layout's views and the intent's settings.
        initView();
    }

    public void onReady() {

    }

    public abstract void initView();

    @Override
    public void onDestroy() {
        if (themeHelper != null) {
            themeHelper.clearViews();
        }
        super.onDestroy();
        if (viewModel != null) {
            viewModel.clearState();
        }
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
        }
        unbinder = null;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
            errorDialog = null;
        }

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.completeProgress();
            progressDialog.dismiss();
            progressDialog = null;
        }

        ActivityStackManager.getInstance().removeActivity(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        handleNightMode(getResources().getConfiguration());
    }

    public void showLoading(String message) {
        // One dialog is reused per activity, and if it is already showing a new message is not
        // applied.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder(this).create();//实例化loading dialog
        }
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            // A null or empty message shows the dialog without its tip text.
            if (!TextUtils.isEmpty(message)) {
                loadingDialog.showTip(message);
            } else {
                loadingDialog.hideTip();
            }
            loadingDialog.show();
        }
    }
}
