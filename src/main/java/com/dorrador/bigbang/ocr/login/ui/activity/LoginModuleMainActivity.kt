/*
 * Activity that hosts the login module's navigation. It answers the base class's hooks with its
 * layout, the container view for the navigation host and the fragment to open first, and it
 * returns itself as the host activity. The view, observer and destination-change hooks are empty,
 * so all screen work happens in the fragments.
 */
package com.dorrador.bigbang.ocr.login.ui.activity

import android.app.Activity
import android.os.Bundle
import androidx.navigation.NavDestination
import com.dorrador.bigbang.ocr.common.base.ui.mvvm.activity.BaseMvvmActivity
import com.dorrador.bigbang.ocr.login.R
import com.dorrador.bigbang.ocr.login.databinding.ActivityLoginModuleMainBinding
import com.dorrador.bigbang.ocr.login.viewmodel.LoginMainActivityViewModel
import com.xiaojinzi.component.anno.RouterAnno

/**
 * desc   : 登录注册模块主界面
 */
@RouterAnno(
    host = "Router",
    path = "login_activity",
    desc = "登陆注册模块主界面",
)
/**
 * Reached through the router as host "Router", path "login_activity". The login screens run as
 * fragments inside the container given by getNavHostId.
 */
class LoginModuleMainActivity :
    BaseMvvmActivity<LoginMainActivityViewModel, ActivityLoginModuleMainBinding>() {
    override fun layoutId(): Int = R.layout.activity_login_module_main

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun createObserver() {
    }

    /**
     * Navigation starts at login_other_fragment.
     */
    override fun getStartDestinationId(): Int {
        return R.id.login_other_fragment
    }

    override fun getNavHostId(): Int {
        return R.id.host_fragment
    }

    override fun getHostActivity(): Activity {
        return this
    }

    /**
     * Destination changes need no reaction here.
     */
    override fun onDestinationChanged(destination: NavDestination?) {
    }
}
