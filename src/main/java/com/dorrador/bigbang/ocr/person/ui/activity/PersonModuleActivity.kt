/*
 * Registers the router path "person_activity" for a screen shown through a navigation host
 * fragment. Its overrides give the base MVVM activity the layout, the nav host id and
 * person_main_fragment as the start destination. PersonModuleViewModel and
 * ActivityPersonModuleBinding are the generic types.
 */
package com.dorrador.bigbang.ocr.person.ui.activity

import android.app.Activity
import android.os.Bundle
import androidx.navigation.NavDestination
import com.dorrador.bigbang.ocr.common.base.ui.mvvm.activity.BaseMvvmActivity
import com.dorrador.bigbang.ocr.person.R
import com.dorrador.bigbang.ocr.person.databinding.ActivityPersonModuleBinding
import com.dorrador.bigbang.ocr.person.viewmodel.PersonModuleViewModel
import com.xiaojinzi.component.anno.RouterAnno

@RouterAnno(path = "person_activity", desc = "个人中心页面")
class PersonModuleActivity : BaseMvvmActivity<PersonModuleViewModel, ActivityPersonModuleBinding>() {

    override fun layoutId(): Int  = R.layout.activity_person_module
    override fun getStartDestinationId(): Int = R.id.person_main_fragment
    override fun getNavHostId(): Int = R.id.host_fragment
    override fun getHostActivity(): Activity = this
    /**
     * Destination changes, view setup and observers are left empty, so any behaviour comes from
     * the base class and the navigation graph.
     */
    override fun onDestinationChanged(destination: NavDestination?) {}
    override fun initView(savedInstanceState: Bundle?) {}
    override fun createObserver() {}


}
