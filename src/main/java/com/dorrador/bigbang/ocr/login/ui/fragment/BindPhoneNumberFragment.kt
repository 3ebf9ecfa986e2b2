/*
 * Screen where a user binds a phone number with a six-digit verification code. Property callbacks
 * on the view model's phone and code fields keep two derived flags current: whether a code may be
 * requested and whether the agreement box is checked. Once the view model reports a successful
 * login, the fragment routes to the main screen. The title's back icon steps back in the
 * navigation stack, and any running countdown is cancelled when the view goes away.
 */
package com.dorrador.bigbang.ocr.login.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.databinding.Observable
import androidx.lifecycle.Observer
import app.util.AppUtils
import com.dorrador.bigbang.ocr.common.base.ui.mvvm.fragment.BaseMvvmFragment
import com.dorrador.bigbang.ocr.common.ui.views.TitleView
import com.dorrador.bigbang.ocr.login.R
import com.dorrador.bigbang.ocr.login.databinding.FragmentBindPhoneNumberBinding
import app.shared.base.core.login.widget.GetCodeCountDownTimer
import com.dorrador.bigbang.ocr.login.viewmodel.BindPhoneNumberViewModel
import com.xiaojinzi.component.impl.Router
import me.hgj.jetpackmvvm.ext.nav

/**
 * <p>类描述：绑定手机号页面<p>
 */
class BindPhoneNumberFragment :
    BaseMvvmFragment<BindPhoneNumberViewModel, FragmentBindPhoneNumberBinding>() {

    /**
     * Countdown for the send-code button. While it is non-null and running, sending another code
     * stays disabled.
     */
    var phoneInputState: GetCodeCountDownTimer? = null

    override fun layoutId(): Int {
        return R.layout.fragment_bind_phone_number
    }

    inner class ClickHandler {
        val fragment get() = this@BindPhoneNumberFragment
    }

    override fun createObserver() {
        // A phone change affects both flags, so both are recomputed; for example, with a valid
        // phone and no countdown, sendCodeEnabled becomes true.
        viewModel.phoneNumber.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                viewModel.sendCodeEnabled.set(
                    AppUtils.isPhoneNumber(viewModel.phoneNumber.get())
                            && if (phoneInputState != null) !phoneInputState!!.isRunning else true
                )
                // True only for a valid phone plus exactly six digits: code 123456 passes, while
                // 12345 or 1234567 does not.
                viewModel.agreementChecked.set(
                    AppUtils.isPhoneNumber(viewModel.phoneNumber.get())
                            && AppUtils.isMatch(
                        "^\\d{6}$",
                        viewModel.verifyCode.get()
                    )
                )
            }
        })
        // A code change cannot alter sendCodeEnabled, so only agreementChecked is recomputed here.
        viewModel.verifyCode.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                viewModel.agreementChecked.set(
                    AppUtils.isPhoneNumber(viewModel.phoneNumber.get())
                                && AppUtils.isMatch(
                        "^\\d{6}$",
                        viewModel.verifyCode.get()
                    )
                )
            }
        })
        // Observed with the fragment's view as owner, so it is tied to this view's lifecycle rather
        // than the activity's. On success the main screen opens, and this activity is
        // finished after navigation.
        viewModel.loginResult.observe(viewLifecycleOwner, Observer { loginResult ->
            if (loginResult) {
                Router.with(this@BindPhoneNumberFragment)
                    .host("Router")
                    .path("main_activity")
                    .afterEventAction { mActivity.finish() }
                    .navigate()
            }
        })
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        mDataBind.setViewModel(viewModel)
        mDataBind.setClickProxy(ClickHandler())
        requireView().findViewById<TitleView>(R.id.tv_phone_number_title).setLeftIconClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    //返回上级界面
                    nav().navigateUp()
                }
            })
    }

    override fun onDestroyView() {
        // Stops the countdown before the view is torn down, so it does not keep running after the
        // view is gone.
        phoneInputState?.cancel()
        super.onDestroyView()
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
