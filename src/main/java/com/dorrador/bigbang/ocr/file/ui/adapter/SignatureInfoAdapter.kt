/*
 * Lists signature thumbnails through a ListAdapter diffed by SignatureDiffCallback, with a delete
 * mode that shows a delete icon on every row. setDeleting flips the mode, redraws all rows and
 * tells the listener. Each bind loads the image with Glide and attaches new click, select and
 * long-click listeners built from the holder and item.
 */
package com.dorrador.bigbang.ocr.file.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.common.ui.DensityUtils
import app.database.entity.SignatureInfo
import app.file.ui.adapter.listener.SignatureActionListener
import app.file.ui.adapter.listener.SignatureItemClickListener
import app.file.ui.adapter.listener.SignatureItemLongClickListener
import app.file.ui.adapter.listener.SignatureItemSelectListener
import app.util.AppUtils
import com.bumptech.glide.signature.ObjectKey
import com.dorrador.bigbang.ocr.file.databinding.ItemSignatureBinding

/**
 * 签名信息adapter
 */
class SignatureInfoAdapter :
    ListAdapter<SignatureInfo, SignatureInfoAdapter.ViewHolder>(SignatureDiffCallback()) {

    var listener: SignatureActionListener? = null

    var isDeleting = false
        private set


    /**
     * 视图持有者
     */
    inner class ViewHolder(
        val binding: ItemSignatureBinding
    ) :
        RecyclerView.ViewHolder(binding.root) {
        val adapter: SignatureInfoAdapter get() = this@SignatureInfoAdapter
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemSignatureBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)

        return ViewHolder(binding)
    }

    /**
     * 设置删除
     */
    fun setDeleting(isDeleting: Boolean) {
        // Repeated calls with the same value do nothing, so the listener hears only real changes.
        // A full refresh is used because every row's icon depends on the flag.
        if (this.isDeleting == isDeleting) return
        this.isDeleting = isDeleting
        notifyDataSetChanged()
        listener?.onSelectModeChanged(isDeleting)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = getItem(position)

        with(holder.binding) {
            // The cache signature joins id and uuid, e.g. id 7 and uuid "ab" give "7-ab", so a new
            // id or uuid gives a new cache key instead of reusing the cached image.
            AppUtils.getGlideRequests(root.context)
                .load(data.path)
                .signature(ObjectKey("${data.id}-${data.uuid}"))
                .override(DensityUtils.dp2px(50F), DensityUtils.dp2px(50F))
                .into(thumbnailImage)

            ivDelete.visibility = if (isDeleting) View.VISIBLE else View.GONE
            thumbnailImage.setOnClickListener(
                SignatureItemClickListener(holder, data)
            )

            ivDelete.setOnClickListener(
                SignatureItemSelectListener(holder, data)
            )

            thumbnailImage.setOnLongClickListener(
                SignatureItemLongClickListener(holder)
            )
        }
    }
}
