/*
 * Shows file entries in a grid or list layout inside a multi-choice list, the choice coming from a
 * stored boolean preference. getItemViewType reads the preference, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills name, date and a type icon from differ.currentList.
 * Selection state lives only in each holder's select layout visibility and check box.
 */
package com.dorrador.bigbang.ocr.file.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import app.storage.MmkvStore
import com.dorrador.bigbang.ocr.common.model.FileInfoBean
import com.dorrador.bigbang.ocr.common.ui.multichoice.MultiChoiceListAdapter
import com.dorrador.bigbang.ocr.common.ui.multichoice.MultiChoiceViewHolder
import com.dorrador.bigbang.ocr.file.R

class OfficeTransformAdapter :
    MultiChoiceListAdapter<FileInfoBean, Any, OfficeTransformAdapter.ViewHolder>(DiffCallback()) {
    /**
     * Path and name are joined with no separator, e.g. "/docs/" and "a.pdf" give "/docs/a.pdf".
     */
    override fun getKey(item: FileInfoBean): Any {
        return item.filePath + item.fileName
    }

    /**
     * The preference is read from storage on each call, so every position gets the same type at
     * any one time: 1 when is_grid_style is true, and 2 when it is false or unset.
     */
    override fun getItemViewType(position: Int): Int {
        if (MmkvStore.instance.getBoolean("is_grid_style", false)) {
            return 1
        } else {
            return 2
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val view: View  = when (viewType) {
          1 -> {
              LayoutInflater.from(parent.context)
                  .inflate(R.layout.item_recent_file_gride, parent, false)
          }
          else -> {
              LayoutInflater.from(parent.context).inflate(R.layout.item_import_file, parent, false)
          }
        }
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val folder: FileInfoBean? = differ.currentList[position]

        folder?.apply {
            // The count is hidden and the date shown on every bind, so a recycled view never keeps
            // the other state.
            holder.folderCount?.visibility = View.GONE
            holder.folderName?.text = this.fileName
            holder.folderDate?.visibility = View.VISIBLE
            holder.folderDate?.text = this.time
            // The type is lowercased before matching, e.g. "PDF" becomes "pdf" and gets type_pdf.
            // Types outside txt, excel, pdf, ppt and word give null, and setImageResource is then
            // not called.
            holder.folderCover?.let { folderCover ->
                val resId =
                    when (this.type.lowercase()) {
                        "txt" -> {
                            R.drawable.type_txt
                        }

                        "excel" -> {
                            R.drawable.type_excel
                        }

                        "pdf" -> {
                            R.drawable.type_pdf
                        }

                        "ppt" -> {
                            R.drawable.type_ppt
                        }

                        "word" -> {
                            R.drawable.type_word
                        }

                        else -> {
                            null
                        }
                    }
                resId?.let {
                    folderCover.setImageResource(it)
                }
            }
        }
    }

    inner class ViewHolder(itemView: View) : MultiChoiceViewHolder(itemView) {
        var folderName: TextView? = null
        var folderCount: TextView? = null
        var folderDate: TextView? = null
        var folderCover: ImageView? = null
        var checkBox: AppCompatCheckBox? = null
        var selectLayout: RelativeLayout? = null

        /**
         * Views are looked up once per holder. Each stays null when the inflated layout has no
         * view with that id, which is why every access uses a safe call.
         */
        init {
            folderName = itemView.findViewById(R.id.folder_name)
            folderDate = itemView.findViewById(R.id.folder_date)
            folderCover = itemView.findViewById(R.id.normal_folder_cover)
            checkBox = itemView.findViewById(R.id.checkbox)
            selectLayout = itemView.findViewById(R.id.select_layout)
            itemView.findViewById<LinearLayout>(R.id.folder_item)?.let {

            }
            folderCount = itemView.findViewById(R.id.folder_count)
        }

        /**
         * Select mode is derived from the select layout's visibility, so it is false when that
         * layout is missing.
         */
        override fun isSelectMode(): Boolean {
            return selectLayout?.visibility == View.VISIBLE
        }

        override fun isSelected(): Boolean {
            return checkBox?.isChecked ?: false
        }

        override fun updateCheckState(showCheck: Boolean, selected: Boolean) {
            selectLayout?.visibility = if (showCheck) View.VISIBLE else View.GONE
            checkBox?.isChecked = selected
        }

    }
}
