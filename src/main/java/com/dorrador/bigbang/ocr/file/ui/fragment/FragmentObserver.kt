/*
 * Serves as one lifecycle Observer class for three fragment updates, chosen by kind. Kind 0
 * toggles the tips in the folder section, kind 1 switches the file list between grid and list, and
 * kind 2 leaves selection mode. Any other kind throws.
 */
package com.dorrador.bigbang.ocr.file.ui.fragment

import androidx.lifecycle.Observer
import com.dorrador.bigbang.ocr.file.R

class FragmentObserver<T>(private val kind: Int, private val fragment: BaseFileMainFragment<*>) :
    Observer<T> {
    override fun onChanged(value: T) {
        when (kind) {
            0 -> {
                with(fragment) {
                    // Only this branch accepts null and treats it as false; kinds 1 and 2 cast to
                    // a non-null Boolean and throw on null.
                    val show = value as Boolean?
                    adapters?.folderSectionAdapter?.let {
                        it.showTips = show ?: false
                        it.notifyItemChanged(0)
                    }
                }

            }
            1 -> with(fragment) {
                val isGrid = value as Boolean
                if (isGrid) {
                    mBinding.tvDataStyle.setText(R.string.folder_style_grid)
                    mBinding.tvDataStyleImage.setImageDrawable(
                        activity?.getDrawable(R.drawable.ic_style_grid)
                    )
                } else {
                    mBinding.tvDataStyle.setText(R.string.folder_style_list)
                    mBinding.tvDataStyleImage.setImageDrawable(
                        activity?.getDrawable(R.drawable.ic_style_list)
                    )
                }

                adapters?.let {
                    it.fileAdapter.gridMode = isGrid
                    // Both file adapters are fully rebound, since the mode applies to every item.
                    it.fileAdapter.notifyDataSetChanged()
                    it.fileSectionAdapter.gridStyle = isGrid
                    it.fileSectionAdapter.notifyDataSetChanged()
                }
            }

            2 -> with(fragment) {
                val need = value as Boolean
                // A true value does nothing unless selection mode is active.
                if (need && isSelecting()) {
                    adapters?.fileAdapter?.exitSelecting()
                }
            }
            else -> {
                throw NullPointerException()
            }
        }
    }
}
