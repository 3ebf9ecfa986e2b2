/*
 * Holds the document and card colour-filter choices as LiveData kept in the companion object, so
 * every instance shares them. Each is seeded once from MMKV on first access. It also turns a
 * filter code into its display string.
 */
package com.dorrador.bigbang.ocr.main.ui

import androidx.lifecycle.MutableLiveData
import app.util.StringUtils
import app.storage.MmkvStore
import com.dorrador.bigbang.ocr.main.R
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class ScanSettingViewModel : BaseViewModel() {

    companion object {
        /**
         * Lazy, so the MMKV read runs only on first use, and later instances reuse the same
         * LiveData.
         */
        val docColorIdLiveData = lazy {
            MutableLiveData(
                MmkvStore.instance.getInt(
                    "doc_color_filter",
                    /* 默认滤镜-高亮 */
                    2
                )
            )
        }
        val cardColorIdLiveData = lazy {
            MutableLiveData(
                MmkvStore.instance.getInt(
                    "card_color_filter",
                    /* 默认滤镜-原图 */
                    0
                )
            )
        }
    }

    /**
     * Reading value here makes both lazy LiveData get created when the view model is built.
     */
    val docColorId = docColorIdLiveData.value
    val cardColorId = cardColorIdLiveData.value

    /**
     * Codes 0 to 5 each map to their own string; any other code, e.g. 9, falls back to the
     * original-image name.
     */
    fun getColorDisplayName(code: Int): String {
        return when (code) {
            0 -> {
                StringUtils.getString(R.string.color_original)
            }

            1 -> {
                StringUtils.getString(R.string.color_rise_light)
            }

            2 -> {
                StringUtils.getString(R.string.color_heighten)
            }

            3 -> {
                StringUtils.getString(R.string.color_gray)
            }

            4 -> {
                StringUtils.getString(R.string.color_soft)
            }

            5 -> {
                StringUtils.getString(R.string.color_black_white)
            }

            else -> {
                StringUtils.getString(R.string.color_original)
            }
        }
    }
}
