/*
 * Hosts the person module's navigation graph and takes over the system back button for it. Back
 * finishes the activity when the current destination is the person main page or unknown; otherwise
 * it steps up one destination inside host_fragment.
 */
package com.dorrador.bigbang.ocr.person.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.navigation.Navigation
import com.dorrador.bigbang.ocr.common.base.ui.mvvm.fragment.BaseMvvmFragment
import com.dorrador.bigbang.ocr.person.R
import com.dorrador.bigbang.ocr.person.databinding.FragmentPersonModuleBinding
import com.dorrador.bigbang.ocr.person.viewmodel.PersonModuleViewModel

class PersonModuleFragment : BaseMvvmFragment<PersonModuleViewModel, FragmentPersonModuleBinding>() {

    override fun initView(view: View, savedInstanceState: Bundle?) {
        activity?.run {
            // The callback is owned by the activity, so it stays registered for the activity's
            // lifecycle rather than this fragment's view. Each initView call adds another one.
            this.onBackPressedDispatcher.addCallback(this, object :
                OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    val navHostFragment = Navigation.findNavController(this@run, R.id.host_fragment)
                    // A null destination is handled before the id is read, so the !! cannot fail
                    // here.
                    if (navHostFragment.currentDestination == null || navHostFragment.currentDestination!!.id == R.id.person_main_fragment) {
                        this@run.finish()
                    } else {
                        navHostFragment.navigateUp()
                    }
                }

            })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun layoutId(): Int = R.layout.fragment_person_module

}
