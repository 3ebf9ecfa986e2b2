/*
 * Lists the user agreements and account options and opens each agreement page. initView hooks
 * AgreementNavigator into data binding, sets the account-removal entry's visibility from the login
 * state, and makes the title's left icon navigate up. openAgreement turns an index into an address
 * and a title. It passes both in a bundle to user_agreement_fragment, the same destination and
 * keys used by PersonMainFragment.clickPermission.
 */
package com.dorrador.bigbang.ocr.person.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.Button
import com.dorrador.bigbang.ocr.common.base.ui.mvvm.fragment.BaseMvvmFragment
import com.dorrador.bigbang.ocr.common.ui.views.TitleView
import com.dorrador.bigbang.ocr.common.ui.widget.LongTextButton
import com.dorrador.bigbang.ocr.person.R
import com.dorrador.bigbang.ocr.person.databinding.FragmentAllUserAgreementBinding
import com.dorrador.bigbang.ocr.person.viewmodel.AllUserAgreementViewModel
import com.xiaojinzi.component.impl.service.ServiceManager
import lib.scan.app.core.router.service.UserAccountService
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.navigateAction
import me.hgj.jetpackmvvm.ext.view.gone

class AllUserAgreementFragment : BaseMvvmFragment<AllUserAgreementViewModel, FragmentAllUserAgreementBinding>() {

    companion object {
        const val INDEX_SERVICE_AGREEMENT = 0
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        mDataBind.setClickHandler(AgreementNavigator())
        // The service is looked up at runtime. If none is registered, the removal entry keeps the
        // visibility set in its layout.
        ServiceManager.get(UserAccountService::class.java)?.apply {
            //判断是否登录
            if (!isLogin()) {
                //隐藏账号注销
                requireView().findViewById<LongTextButton>(R.id.ltb_account_remove).gone()
            } else {
                //显示账号注销
                requireView().findViewById<LongTextButton>(R.id.ltb_account_remove).visibility = View.VISIBLE
            }
        }
        requireView().findViewById<TitleView>(R.id.tv_all_user_agreement_title)
            .setLeftIconClickListener {
                nav().navigateUp()
            }
    }

    inner class AgreementNavigator {
        fun openAgreement(index: Int) {
            val bundle = Bundle()

            // Index 0 gives the service agreement and 1 the policy. Any other index gives an empty
            // address with the permission title, the same bundle clickPermission builds in
            // PersonMainFragment.
            bundle.putString("user_agreement_url", when(index) {
                INDEX_SERVICE_AGREEMENT -> {
                    "https://agreement.example/scanner/service"
                }
                1 -> {
                    "https://agreement.example/scanner/policy"
                }
                else -> ""
            })
            bundle.putString("title", when(index) {
                INDEX_SERVICE_AGREEMENT -> resources.getString(R.string.person_user_service_agreement)
                1 -> resources.getString(R.string.person_policy_agreement)
                else -> resources.getString(R.string.person_user_permission)
            })
            // The agreement page is the same destination for every index; only the bundle differs.
            nav().navigateAction(R.id.user_agreement_fragment, bundle)
        }
    }

    override fun layoutId(): Int = R.layout.fragment_all_user_agreement

    val LOGIN_TAG = "login"
    val LOGOUT_TAG = "login_out"

}
