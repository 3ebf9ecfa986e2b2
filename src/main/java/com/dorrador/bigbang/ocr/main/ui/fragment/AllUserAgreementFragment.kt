/*
 * Shows a screen listing the legal documents and opens the chosen one in the agreement page. The
 * layout's data binding receives an AgreementNavigator. Its openAgreement(flag) builds a bundle
 * holding a bundled HTML asset URL and a title, then navigates to user_agreement_fragment. The
 * title bar's left icon pops back.
 */
package com.dorrador.bigbang.ocr.main.ui.fragment

import android.os.Bundle
import android.view.View
import com.dorrador.bigbang.ocr.common.base.ui.mvvm.fragment.BaseMvvmFragment
import com.dorrador.bigbang.ocr.common.ui.views.TitleView
import com.dorrador.bigbang.ocr.main.R
import com.dorrador.bigbang.ocr.main.databinding.FragmentAllUserAgreementBinding
import com.dorrador.bigbang.ocr.main.ui.AllUserAgreementViewModel
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.navigateAction

class AllUserAgreementFragment : BaseMvvmFragment<AllUserAgreementViewModel, FragmentAllUserAgreementBinding>() {

    override fun layoutId(): Int = R.layout.fragment_all_user_agreement


    override fun initView(view: View?, savedInstanceState: Bundle?) {
        // The layout reaches openAgreement through this binding variable, so it has to be set here
        // before any row is tapped.
        mDataBind.setListener(AgreementNavigator())

        val allUserAgreementTitle = requireView().findViewById<TitleView>(R.id.tv_all_user_agreement_title)

        allUserAgreementTitle.setLeftIconClickListener {
            nav().navigateUp()
        }
    }

    inner class AgreementNavigator {
        fun openAgreement(flag: Int) {
            val bundle = Bundle()
            // Flag 0 picks the user agreement asset and 1 picks the privacy policy. Any other flag
            // falls to the else branches, which pass an empty URL and the permission title.
            val userAgreementUrl = when (flag) {
                0 -> "file:///android_asset/user_agreement_local.html"
                1 -> "file:///android_asset/privacy_policy_local.html"
                else -> ""
            }

            bundle.putString("user_agreement_url", userAgreementUrl)
            val title = when (flag) {
                0 -> resources.getString(R.string.person_user_service_agreement)
                1 -> resources.getString(R.string.person_policy_agreement)
                else -> resources.getString(R.string.person_user_permission)
            }
            bundle.putString("title", title)

            nav().navigateAction(R.id.user_agreement_fragment, bundle)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // View 销毁时执行
    }

}
