/*
 * Treats two signatures as one item only when their id and uuid both match.
 */
package com.dorrador.bigbang.ocr.file.ui.adapter

import androidx.recyclerview.widget.DiffUtil
import app.database.entity.SignatureInfo

/**
 * 签名比较差异
 */
class SignatureDiffCallback : DiffUtil.ItemCallback<SignatureInfo>() {
    override fun areItemsTheSame(oldItem: SignatureInfo, newItem: SignatureInfo): Boolean {
        return oldItem.id == newItem.id && oldItem.uuid == newItem.uuid
    }

    override fun areContentsTheSame(oldItem: SignatureInfo, newItem: SignatureInfo): Boolean {
        // Only the deleted flag is compared, so changes to other fields are not seen as content
        // changes.
        return oldItem.deleted == newItem.deleted
    }
}
