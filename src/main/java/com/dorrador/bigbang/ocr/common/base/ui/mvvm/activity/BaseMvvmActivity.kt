/*
 * Base activity that sets up skinning, data binding, a view model and Navigation-driven back
 * handling, then hands control to subclass hooks. onCreate builds the binding from layoutId and
 * gets the view model for the class returned by getVmClazz. It then calls initView and
 * createObserver, and forwards destination changes from the nav controller found through
 * getNavHostId to onDestinationChanged. isNightMode holds the last applied night flag.
 * handleConfigChange compares it with the incoming configuration from both onConfigurationChanged
 * and onResume, and reskins only when the flag flips.
 */
package com.dorrador.bigbang.ocr.common.base.ui.mvvm.activity

import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigation
import app.common.ui.AppInfo
import app.common.ui.ConfigChangeDispatcher
import app.common.ui.DensityUtils
import app.skin.cache.SkinFactory
import app.ui.loading.LoadingDialog
import com.dorrador.bigbang.ocr.common.base.ui.BaseActivity
import com.dorrador.bigbang.ocr.common.lib.R
import com.dorrador.bigbang.ocr.core.record.log.LogUtils
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.getVmClazz

/**
 * 描述　:注入MViewModel的activity基类
 */
abstract class BaseMvvmActivity<VM : BaseViewModel, DB : ViewDataBinding> : BaseActivity() {

    private var layoutHelper: SkinFactory? = null
    @JvmField
    var navigationHelper: LoadingDialog? = null
    private var isNightMode: Boolean = false
    private var isFirstStart: Boolean = true

    /**
     * The night flag is the uiMode night bits equal to NIGHT_YES. The xor is true only when the
     * stored and current flags differ: stored false with a night configuration reskins, while
     * equal flags do nothing. While layoutHelper is null nothing runs and isNightMode is not
     * updated.
     */
    fun handleConfigChange(newConfig: Configuration?) {
        if (newConfig == null) {
            return
        }
        val isNightModeCurConfig = (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        LogUtils.logTagged(Log.INFO, "BaseMvvmActivity", "isNightModeNow:$isNightMode,isNightModeCurConfig:$isNightModeCurConfig")
        if (isNightMode xor isNightModeCurConfig) {
            layoutHelper?.apply {
                ConfigChangeDispatcher.dispatchChanges(newConfig)
                isNightMode = isNightModeCurConfig
                changeSkin(isNightModeCurConfig)
                AppInfo.updateDarkMode(newConfig)
                DensityUtils.setSystemBarColor(this@BaseMvvmActivity, supportsFolding(), R.color.Primary_background)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        handleConfigChange(newConfig)
    }

    lateinit var mViewModel: VM

    lateinit var binding: DB

    override fun onCreate(savedInstanceState: Bundle?) {
        // The skin factory's two inject calls sit on either side of super.onCreate and both run
        // before setContentView inflates the layout, so keep that order.
        layoutHelper = SkinFactory(this, layoutInflater)
        layoutHelper?.injectBeforeOnCreate()
        super.onCreate(savedInstanceState)
        layoutHelper?.injectAfterOnCreate()
        DensityUtils.setSystemBarColor(this, supportsFolding(), R.color.Primary_background)
        // Seeds the stored night flag from the app-wide value, so a later handleConfigChange
        // reskins only if the configuration disagrees with it.
        isNightMode = AppInfo.darkMode
        // Back goes up one Navigation step unless the current destination is the start destination
        // or null; in those cases the activity finishes.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val navController = Navigation.findNavController(
                    getHostActivity(), getNavHostId()
                )
                val fragmentInfo = navController.currentDestination
                if (fragmentInfo != null && fragmentInfo.id != getStartDestinationId()) {
                    navController.navigateUp()
                } else {
                    finish()
                }
            }
        })
        binding = DataBindingUtil.setContentView(this, layoutId())
        //DataBinding管理绑定一个LifecycleOwner，以便它可以用于观察LiveData
        binding.lifecycleOwner = this
        mViewModel = ViewModelProvider(this).get(getVmClazz(this))
        // The binding and view model are assigned before initView and createObserver run, so both
        // hooks may use them.
        initView(savedInstanceState)
        createObserver()
        // This lookup runs after setContentView, so the nav host named by getNavHostId must be in
        // the layout from layoutId.
        val navControllerFinal: NavController =
            Navigation.findNavController(getHostActivity(), getNavHostId())
        navControllerFinal.addOnDestinationChangedListener(object :
            NavController.OnDestinationChangedListener {
            override fun onDestinationChanged(
                controller: NavController,
                destination: NavDestination,
                arguments: Bundle?
            ) {
                onDestinationChanged(destination)
            }
        })
    }

    override fun onDestroy() {
        layoutHelper?.clearViews()
        super.onDestroy()
    }


    abstract fun getNavHostId(): Int

    abstract fun getStartDestinationId(): Int

    abstract fun onDestinationChanged(destination: NavDestination?)

    abstract fun getHostActivity(): Activity

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun layoutId(): Int

    open fun onFirstStart() {}

    override fun onResume() {
        super.onResume()
        // The branch runs only while the lifecycle still reports STARTED during this callback.
        // isFirstStart then makes onFirstStart fire at most once per activity instance.
        if (lifecycle.currentState == Lifecycle.State.STARTED) {
            if (isFirstStart) {
                onFirstStart()
                isFirstStart = false
            }
        }
        // Night mode is rechecked on every resume, not only when onConfigurationChanged is called.
        handleConfigChange(resources.configuration)
    }

    abstract fun createObserver()

}
