/*
 * Runs the user settings screen with two switches: cloud sync and sync on any network. initView
 * colours the labels by login state. createObserver binds the view model's cloudSync and
 * wifiAutoUpload LiveData to the checkboxes through SyncStateObserver, indexed 0 and 1. Checkbox
 * changes go back through SettingsClickProxy listeners, which the binding receives in initView, to
 * the view model's setters. Turning cloud sync off also unchecks the any-network box and greys its
 * label.
 */
package com.dorrador.bigbang.ocr.person.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.lifecycle.Observer
import com.dorrador.bigbang.ocr.common.base.ui.mvvm.fragment.BaseMvvmFragment
import com.dorrador.bigbang.ocr.common.ui.widget.ImgButton
import com.dorrador.bigbang.ocr.common.utils.SpanUtils
import com.dorrador.bigbang.ocr.person.R
import com.dorrador.bigbang.ocr.person.databinding.FragmentUserSettingsBinding
import com.dorrador.bigbang.ocr.person.viewmodel.UserSettingsViewModel
import app.fileops.VCodeTracker
import com.dorrador.bigbang.ocr.common.utils.ResourceUtils
import app.util.AppUtils
import me.hgj.jetpackmvvm.ext.nav

/**
 * 用户设置页面
 */
class UserSettingsFragment : BaseMvvmFragment<UserSettingsViewModel,
        FragmentUserSettingsBinding>() {

    override fun layoutId(): Int {
        return R.layout.fragment_user_settings
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        mDataBind.setClickProxy(SettingsClickProxy())
        requireView().findViewById<ImgButton>(R.id.iv_user_settings_back)
            .setOnClickListener { v ->
                VCodeTracker.INSTANCE.reportClick("user_settings_back")
                nav().navigateUp()
            }
        // When logged in, the cloud sync title is black and the any-network label uses
        // Secondary_info. When logged out, both titles use Quaternary_info. The tip text is
        // Quaternary_info either way.
        if (viewModel.isLoggedIn()) {
            val cloudSyncTv = requireView().findViewById<TextView>(R.id.user_settings_cloud_sync_tv)
            // The label is built from two strings, the title at size 16 and the tip at size 12.
            SpanUtils(cloudSyncTv)
                .append(ResourceUtils.getString(R.string.setting_use_cloud_sync))
                .setFontSize(16, true)
                .setForegroundColor(ResourceUtils.getColor(R.color.black))
                .append(ResourceUtils.getString(R.string.person_cloud_sync_tip))
                .setFontSize(12, true)
                .setForegroundColor(ResourceUtils.getColor(R.color.Quaternary_info))
                .create()
            requireView().findViewById<TextView>(R.id.user_settings_any_net_sync_tv)
                .setTextColor(ResourceUtils.getColor(R.color.Secondary_info))
        } else {
            val cloudSyncTv = requireView().findViewById<TextView>(R.id.user_settings_cloud_sync_tv)
            SpanUtils(cloudSyncTv)
                .append(ResourceUtils.getString(R.string.setting_use_cloud_sync))
                .setFontSize(16, true)
                .setForegroundColor(ResourceUtils.getColor(R.color.Quaternary_info))
                .append(ResourceUtils.getString(R.string.person_cloud_sync_tip))
                .setFontSize(12, true)
                .setForegroundColor(ResourceUtils.getColor(R.color.Quaternary_info))
                .create()
            requireView().findViewById<TextView>(R.id.user_settings_any_net_sync_tv)
                .setTextColor(ResourceUtils.getColor(R.color.Quaternary_info))
        }
        VCodeTracker.INSTANCE
            .reportPageOnly(ResourceUtils.getString(R.string.vcode_page_set))
    }

    override fun createObserver() {
        // Index 0 feeds cloudSync into the cloud sync checkbox, and index 1 feeds wifiAutoUpload
        // into the any-network checkbox.
        viewModel.cloudSync.observe(this, SyncStateObserver(0, this))
        viewModel.wifiAutoUpload.observe(this, SyncStateObserver(1, this))
    }

    inner class SettingsClickProxy {
        /**
         * Returns the enclosing fragment instance on each read.
         */
        val fragment get() = this@UserSettingsFragment
        val cloudSyncListener: CompoundButton.OnCheckedChangeListener =
            CheckedChangeListener(0)
        val anyNetSyncListener: CompoundButton.OnCheckedChangeListener =
            CheckedChangeListener(1)

        /**
         * True when AppUtils.getSyncTip returns non-empty text; TextUtils.isEmpty counts null as
         * empty, so null gives false.
         */
        fun isReadDirty(): Boolean {
            val syncTip = AppUtils.getSyncTip()
            return !TextUtils.isEmpty(syncTip)
        }

        /**
         * The index fixed at construction alone decides which view-model setter a check change
         * calls.
         */
        private inner class CheckedChangeListener(private val index: Int) :
            CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                // Index 0 (cloudSyncListener) calls setWifiAutoUpload, and index 1
                // (anyNetSyncListener) calls setCloudSync.
                when (index) {
                    0 -> viewModel.setWifiAutoUpload(isChecked)
                    1 -> viewModel.setCloudSync(isChecked)
                }
            }
        }
    }

    /**
     * The index picks which checkbox receives the value; owner is kept to reach that fragment's
     * views.
     */
    class SyncStateObserver(private val index: Int, private val owner: UserSettingsFragment) :
        Observer<Boolean?> {
        override fun onChanged(s: Boolean?) {
            when (index) {
                0 -> {
                    // A null emission throws here through s!!, even though the observer type
                    // allows null.
                    owner.requireView().findViewById<CheckBox>(R.id.user_settings_cloud_sync_checkbox)
                        .isChecked = s!!
                    if (s == true) {
                        owner.requireView().findViewById<TextView>(R.id.user_settings_any_net_sync_tv)
                            .setTextColor(ResourceUtils.getColor(R.color.Secondary_info))
                    } else {
                        // Only when cloud sync turns off is the any-network box forced unchecked
                        // (s is false here). For example, an emission of false leaves both boxes
                        // unchecked and the label greyed, while true leaves the any-network box as
                        // it was.
                        owner.requireView().findViewById<CheckBox>(R.id.user_settings_any_net_sync_checkbox)
                            .isChecked = s!!
                        owner.requireView().findViewById<TextView>(R.id.user_settings_any_net_sync_tv)
                            .setTextColor(ResourceUtils.getColor(R.color.Quaternary_info))
                    }
                }
                // Index 1 sets only its checkbox and leaves the label colour to the index-0 branch
                // and initView.
                1 -> owner.requireView().findViewById<CheckBox>(R.id.user_settings_any_net_sync_checkbox)
                    .isChecked = s!!
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
