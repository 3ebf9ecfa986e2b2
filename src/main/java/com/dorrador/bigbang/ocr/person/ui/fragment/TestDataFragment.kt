/*
 * Binds the view model and a ClickHandler into the data-binding layout, then makes the title
 * view's left icon pop the navigation back stack.
 */
package com.dorrador.bigbang.ocr.person.ui.fragment

import android.os.Bundle
import android.view.View
import app.ui.loading.LoadingDialog
import com.dorrador.bigbang.ocr.common.base.ui.mvvm.fragment.BaseMvvmFragment
import com.dorrador.bigbang.ocr.common.ui.views.TitleView
import com.dorrador.bigbang.ocr.person.R
import com.dorrador.bigbang.ocr.person.databinding.FragmentTestDataBinding
import com.dorrador.bigbang.ocr.person.viewmodel.TestDataViewModel
import me.hgj.jetpackmvvm.ext.nav

class TestDataFragment : BaseMvvmFragment<TestDataViewModel, FragmentTestDataBinding>() {

    override fun layoutId() = R.layout.fragment_test_data

    override fun initView(view: View?, savedInstanceState: Bundle?) {

        mDataBind.setViewModel(viewModel)

        mDataBind.setClickHandler(ClickHandler())

        val tvTestBack = requireView().findViewById<TitleView>(R.id.tv_test_back)

        tvTestBack.setLeftIconClickListener(View.OnClickListener { nav().navigateUp() })


    }

    /**
     * Inner class so its fragment getter can return the enclosing fragment instance. The dialog is
     * exposed as a plain JVM field and stays null until something assigns it.
     */
    inner class ClickHandler {
        val fragment get() = this@TestDataFragment

        @JvmField
        var dialog: LoadingDialog? = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        const val DEFAULT_INDEX = 0
    }
}
