/*
 * Lets the user pick one of six color filters for either document or card scans, and remembers the
 * choice. The "scan_type" argument decides which MMKV key and which view-model LiveData are used.
 * initData reads the stored id, builds the rows with the matching one selected and hands them to
 * the adapter. A tap writes the id to both the LiveData and MMKV, then moves the selection flag in
 * the list and redraws. ScanSettingFragment reads the same keys with the same defaults.
 */
package com.dorrador.bigbang.ocr.main.ui.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.ui.AppInfo
import app.util.StringUtils
import app.storage.MmkvStore
import com.dorrador.bigbang.ocr.common.base.ui.mvvm.fragment.BaseMvvmFragment
import com.dorrador.bigbang.ocr.core.record.log.LogUtils
import com.dorrador.bigbang.ocr.main.R
import com.dorrador.bigbang.ocr.main.databinding.FragmentColorFilterSettingBinding
import com.dorrador.bigbang.ocr.main.ui.ScanSettingViewModel
import com.dorrador.bigbang.ocr.person.ui.adapter.ColorFilterSettingAdapter
import me.hgj.jetpackmvvm.ext.nav

class ColorFilterSettingFragment : BaseMvvmFragment<ScanSettingViewModel, FragmentColorFilterSettingBinding>(), ColorFilterSettingAdapter.OnItemClickListener {

    private val colorItems: ArrayList<ColorFilterBean> = ArrayList()
    private var adapter: ColorFilterSettingAdapter? = null
    /**
     * Empty until initData runs. Any value other than the two known types leaves the title unset,
     * and clicks then persist nothing.
     */
    private var scanType = ""
    private var isDarkMode: Boolean = false


    override fun layoutId(): Int = R.layout.fragment_color_filter_setting

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        isDarkMode = AppInfo.darkMode

        mDataBind.titleView.setLeftIconClickListener {
            nav().navigateUp()
        }

        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        mDataBind.recyclerView.layoutManager = layoutManager
        adapter = ColorFilterSettingAdapter(this)
        mDataBind.recyclerView.adapter = adapter
    }

    override fun initData() {
        scanType = arguments?.getString("scan_type", "") ?: ""
        LogUtils.d("ColorFilterSettingFragment", "init data type:$scanType")
        // Stays 0 for an unknown scan type, so the "original" row is shown as selected.
        var filterType: Int = 0
        when (scanType) {
            "color_filter_doc_type" -> {
                mDataBind.titleView.setTitleText(StringUtils.getString(R.string.scan_setting_default_doc))
                filterType = MmkvStore.instance.getInt("doc_color_filter", 2)
            }
            "color_filter_card_type" -> {
                mDataBind.titleView.setTitleText(StringUtils.getString(R.string.scan_setting_default_card_color_filter))
                filterType = MmkvStore.instance.getInt("card_color_filter", 0)
            }
        }

        // Row order is not id order: the rows carry ids 0, 2, 4, 1, 5, 3, so a row's position
        // cannot serve as its filter id. With stored id 5, only the fifth row is selected.
        colorItems.run {
            clear()
            add(ColorFilterBean(
                StringUtils.getString(R.string.color_original),
                0,
                filterType == 0
            ))
            add(ColorFilterBean(
                StringUtils.getString(R.string.color_heighten),
                2,
                filterType == 2
            ))
            add(ColorFilterBean(
                StringUtils.getString(R.string.color_soft),
                4,
                filterType == 4
            ))
            add(ColorFilterBean(
                StringUtils.getString(R.string.color_rise_light),
                1,
                filterType == 1
            ))

            add(ColorFilterBean(
                StringUtils.getString(R.string.color_black_white),
                5,
                filterType == 5
            ))
            add(ColorFilterBean(
                StringUtils.getString(R.string.color_gray),
                3,
                filterType == 3
            ))
        }
        // Skipped quietly if the adapter has not been created yet.
        adapter?.run {
            updateData(colorItems)
            notifyDataSetChanged()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        var hasChangeMode = false
        // Example: a uiMode whose night bits are 0x20 masks to 0x20, which equals
        // UI_MODE_NIGHT_YES, so the result is true; night bits of 0x10 give false.
        val isNightMode = newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        LogUtils.i("ColorFilterSettingFragment", "onConfigurationChanged isNightModeCurConfig():$isNightMode,isDarkMode:$isDarkMode")
        if (isDarkMode != isNightMode) { // 只要跟当前页面记录的isDarkMode一样，就表示没有切换模式
            hasChangeMode = true
            isDarkMode = isNightMode
        }

        if (hasChangeMode) {
            adapter?.notifyDataSetChanged()
        }
    }

    override fun onItemClick(item: ColorFilterBean) {
        LogUtils.d("ColorFilterSettingFragment", "clickItemForSelected item:${item.colorStr}")
        when (scanType) {
            "color_filter_doc_type" -> {
                // postValue hands the id to observers on the main thread later, while MMKV is
                // written at once. Both steps are needed: the LiveData refreshes observers now,
                // and MMKV supplies the value when a page is next opened.
                viewModel.docColorId.postValue(item.colorId)
                MmkvStore.instance.putInt("doc_color_filter", item.colorId)
            }
            "color_filter_card_type" -> {
                viewModel.cardColorId.postValue(item.colorId)
                MmkvStore.instance.putInt("card_color_filter", item.colorId)
            }
        }
        // indexOf uses data-class equality over all three properties. If nothing matches, the
        // selection flags stay as they are and only the redraw runs.
        val selectedPos = colorItems.indexOf(item)
        if (selectedPos != -1) {
            colorItems.forEach { it.isSelected = false }
            colorItems[selectedPos].isSelected = true
        }
        adapter?.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // View 销毁时执行
    }

    /**
     * One row: its label, the filter id stored under the MMKV key, and a selection flag that is
     * changed in place on click.
     */
    data class ColorFilterBean(val colorStr: String, val colorId: Int, var isSelected: Boolean)
}
