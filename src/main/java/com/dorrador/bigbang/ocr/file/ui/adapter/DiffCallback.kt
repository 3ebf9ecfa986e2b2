/*
 * Diff rules for file rows: two rows are the same item when name and path both match, and contents
 * always count as unchanged.
 */
package com.dorrador.bigbang.ocr.file.ui.adapter

import androidx.recyclerview.widget.DiffUtil
import com.dorrador.bigbang.ocr.common.model.FileInfoBean

class DiffCallback : DiffUtil.ItemCallback<FileInfoBean>() {
    override fun areItemsTheSame(oldItem: FileInfoBean, newItem: FileInfoBean): Boolean {
        return (oldItem.fileName == newItem.fileName) && (oldItem.filePath == newItem.filePath)
    }

    override fun areContentsTheSame(oldItem: FileInfoBean, newItem: FileInfoBean): Boolean {
        // Matched rows are never rebound for content changes.
        return true
    }
}
