/*
 * Shows a list of Directory entries as path segments, each row displaying its name with a leading
 * slash, so the rows read like a file path. The list is a plain property: assigning it does not
 * notify the adapter, and a null list shows no rows.
 */
package com.dorrador.bigbang.ocr.common.ui.views

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorrador.bigbang.ocr.common.lib.R

/**
 * <b>文件路径 列表适配器</b>
 *
 */
class FileNameLevelAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var directories: List<Directory>? = emptyList()
    override fun getItemCount(): Int {
        return directories?.size ?: 0
    }

    /**
     * A null or empty name shows a blank row instead of a lone slash. The cast holds because
     * onCreateViewHolder only creates FileNameLevelHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as FileNameLevelHolder).run {
            val directory: Directory? = directories?.get(position)
            val itemName = directory?.name ?: ""
            if (TextUtils.isEmpty(itemName)) {
                pathText.text = ""
                return
            }
            pathText.text = "/$itemName"
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.layout_file_name_level_item, parent, false)
        return FileNameLevelHolder(view)
    }

    internal inner class FileNameLevelHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var pathText: TextView

        init {
            pathText = itemView.findViewById(R.id.tv_folder_path)
        }
    }


}
