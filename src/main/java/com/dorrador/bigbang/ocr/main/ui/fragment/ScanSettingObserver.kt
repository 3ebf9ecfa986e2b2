/*
 * Generic LiveData observer that writes a color id's display name into one of
 * ScanSettingFragment's two filter rows, chosen by index: 0 for card, 1 for document.
 */
package com.dorrador.bigbang.ocr.main.ui.fragment

import androidx.lifecycle.Observer

class ScanSettingObserver<T>(val index: Int, val fragment: Any) : Observer<T> {
    /**
     * The value must be an Int and fragment must be a ScanSettingFragment, or the casts throw
     * ClassCastException. Any other index throws NullPointerException.
     */
    override fun onChanged(t: T) {
        when (index) {
            0 -> {
                val cardColorId = t as Int
                val fragment = fragment as ScanSettingFragment
                fragment.mDataBind.tvCardColorFilter.setContent(fragment.viewModel.getColorDisplayName(cardColorId),false)
            }

            1 -> {
                val docColorId = t as Int
                val fragment = fragment as ScanSettingFragment
                fragment.mDataBind.tvDocColorFilter.setContent(fragment.viewModel.getColorDisplayName(docColorId),false)
            }

            else -> {
                throw NullPointerException()
            }
        }
    }
}
