/*
 * Scan settings page with a flash switch persisted in MMKV and two rows showing the card and
 * document color filters. Each row opens ColorFilterSettingFragment with a "scan_type" argument.
 * createObserver ties the view model's cardColorId and docColorId to ScanSettingObserver
 * instances, which refresh the row labels. Leaving through the title icon or the system back
 * button first calls reportColorFilter, then navigates up. reportColorFilter compares those
 * LiveData values with the ids read from MMKV when this fragment object was built.
 */
package com.dorrador.bigbang.ocr.main.ui.fragment

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.activity.OnBackPressedCallback
import app.common.ui.AppInfo
import app.fileops.VCodeTracker
import app.fileops.FileOpUtils.getColorName
import app.storage.MmkvStore
import com.dorrador.bigbang.ocr.common.base.ui.mvvm.fragment.BaseMvvmFragment
import com.dorrador.bigbang.ocr.common.ui.views.TitleView
import com.dorrador.bigbang.ocr.core.record.log.LogUtils
import com.dorrador.bigbang.ocr.main.R
import com.dorrador.bigbang.ocr.main.databinding.FragmentScanSettingBinding
import com.dorrador.bigbang.ocr.main.ui.ScanSettingViewModel
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.navigateAction

class ScanSettingFragment : BaseMvvmFragment<ScanSettingViewModel, FragmentScanSettingBinding>(),
    View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    companion object {
        /**
         * Observer index for the card row; the document row uses 1.
         */
        private val defaultIndex = 0

        // Reports each color filter whose current value differs from the one stored when the page opened.
        fun reportColorFilter(scanSettingFragment: ScanSettingFragment) {
            // A null value, meaning the LiveData was never set, also counts as a change and sends
            // the event with a null name. Example: the page opened with card id 0 and the user
            // picked 3, so 3 != 0 and the event carries getColorName(3), the current value's name.
            val curCardColorId = scanSettingFragment.viewModel.cardColorId.value
            if (curCardColorId == null || curCardColorId != scanSettingFragment.cardColorFilterId) {
                val oldColorName = if (curCardColorId == null) {
                    null
                } else {
                    getColorName(curCardColorId)
                }
                VCodeTracker.INSTANCE.sendEvent(
                    "A553|14|1|142",
                    hashMapOf(
                        "card_color" to oldColorName
                    )
                )
            }

            // This check runs separately from the card check, so one exit can send zero, one or
            // two events.
            val curDocColorId = scanSettingFragment.viewModel.docColorId.value
            if (curDocColorId == null || curDocColorId != scanSettingFragment.docColorFilterId) {
                val oldColorName = if (curDocColorId == null) {
                    null
                } else {
                    getColorName(curDocColorId)
                }
                VCodeTracker.INSTANCE.sendEvent(
                    "A553|14|1|142",
                    hashMapOf(
                        "doc_color" to oldColorName
                    )
                )
            }
        }
    }

    /**
     * These are read once when the fragment object is built, and the shown code only reads them,
     * so they serve as the baseline for reportColorFilter. The defaults 2 and 0 match
     * ColorFilterSettingFragment.
     */
    private var docColorFilterId: Int = MmkvStore.instance.getInt("doc_color_filter", 2)
    private var cardColorFilterId: Int = MmkvStore.instance.getInt("card_color_filter", 0)
    private var isDarkMode: Boolean = false


    override fun layoutId(): Int = R.layout.fragment_scan_setting

    override fun createObserver() {
        // Both observers are bound to viewLifecycleOwner, so they end with the view rather than
        // with the fragment.
        viewModel.cardColorId.observe(viewLifecycleOwner, ScanSettingObserver(defaultIndex, this))
        viewModel.docColorId.observe(viewLifecycleOwner, ScanSettingObserver(1, this))
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        isDarkMode = AppInfo.darkMode
        val scanSettinTitleView = requireView().findViewById<TitleView>(R.id.scanSettinTitleView)
        scanSettinTitleView.setLeftIconClickListener {
            reportColorFilter(this)
            nav().navigateUp()
        }

        // The stored state is applied before the listener is attached, so restoring it does not
        // fire onCheckedChanged and rewrite MMKV.
        val flashIsChecked = MmkvStore.instance.getBoolean("shoot_flash_is_checked", true)
        mDataBind.flashSwitch.isChecked = flashIsChecked
        mDataBind.scanSettingFlashView.setOnClickListener(this)
        mDataBind.flashSwitch.setOnCheckedChangeListener(this)
        mDataBind.tvCardColorFilter.setOnClickListener(this)
        mDataBind.tvDocColorFilter.setOnClickListener(this)

        // The callback is tied to the view lifecycle and enabled from the start, so a system back
        // press takes the same report-then-navigate-up path as the title icon.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                reportColorFilter(this@ScanSettingFragment)
                nav().navigateUp()
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            mDataBind.scanSettingFlashView.id -> {
                // Toggling the switch fires onCheckedChanged, which does the saving; this branch
                // only flips the switch.
                mDataBind.flashSwitch.isChecked = !mDataBind.flashSwitch.isChecked
            }

            mDataBind.tvCardColorFilter.id -> {
                val bundle = Bundle()
                // These scan_type strings are the ones ColorFilterSettingFragment matches on. Any
                // other value would leave that page without a title or persistence.
                bundle.putString("scan_type", "color_filter_card_type")
                nav().navigateAction(R.id.color_filter_setting_fragment,bundle)
                VCodeTracker.INSTANCE.reportSimpleTap("card_color")
            }

            mDataBind.tvDocColorFilter.id -> {
                val bundle = Bundle()
                bundle.putString("scan_type", "color_filter_doc_type")
                nav().navigateAction(R.id.color_filter_setting_fragment,bundle)
                VCodeTracker.INSTANCE.reportSimpleTap("doc_color")
            }
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (buttonView?.id) {
            mDataBind.flashSwitch.id -> {
                LogUtils.d("ScanSettingFragment", "onCheckedChanged flashSwitch isChecked:$isChecked")
                MmkvStore.instance.putBoolean("shoot_flash_is_checked", isChecked)
            }
        }
    }

    @SuppressLint("ResourceType")
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        var hasChangeMode = false
        val isNightMode = newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        LogUtils.i("ScanSettingFragment", "onConfigurationChanged isNightModeCurConfig():$isNightMode,isDarkMode:$isDarkMode")
        // Only a real flip between day and night is acted on. Other configuration changes leave
        // the switch alone.
        if (isDarkMode != isNightMode) {
            hasChangeMode = true
            isDarkMode = isNightMode
        }

        if (hasChangeMode) {
            // The thumb drawable and track tint are loaded again with a new theme, so the switch
            // picks up the resources for the new mode.
            mDataBind.flashSwitch.thumbDrawable = resources.getDrawable(R.drawable.switch_thum, resources.newTheme())
            mDataBind.flashSwitch.trackTintList = resources.getColorStateList(R.drawable.switch_track_color_filter, resources.newTheme())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // View 销毁时执行
    }

}
