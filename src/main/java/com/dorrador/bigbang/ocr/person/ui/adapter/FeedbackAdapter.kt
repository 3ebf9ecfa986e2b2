/*
 * Shows the picked feedback photos in a RecyclerView, followed by one add-picture slot while fewer
 * than maxImageCount photos are held. getItemCount and getItemViewType agree on this layout: a
 * position inside photos is type 0, a photo with a delete icon, and the trailing position is type
 * 1, the add slot. Both types inflate the same item layout and differ only in delete-icon
 * visibility and in the click wiring. Binding loads the photo with Glide or sets the add drawable,
 * and hands clicks to PhotoClickListener or AddPictureClickListener.
 */
package com.dorrador.bigbang.ocr.person.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.dorrador.bigbang.ocr.person.R
import lib.scan.app.core.person.ui.adapter.AddPictureClickListener
import lib.scan.app.core.person.ui.adapter.PhotoClickListener

class FeedbackAdapter(
    var context: Context,
    var maxImageCount: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val photos = ArrayList<Photo>()
    var listener: PictureActionListener? = null

    inner class RvHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var photoView: ImageView? = itemView.findViewById(R.id.iv)
        var deleteView: ImageView? = itemView.findViewById(R.id.iv_delete)
    }

    interface PictureActionListener {
        fun onPictureAction()
    }

    // One extra slot for the add-picture item while below the limit
    override fun getItemCount(): Int {
        // With maxImageCount 3, two photos give 3 items (2 photos plus the add slot), while three
        // photos give just 3 items and no add slot.
        return if (photos.size < maxImageCount) photos.size + 1 else photos.size
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // A position at or past photos.size is the add slot. With 2 photos, position 2 gives 2
            // + 1 > 2, so it is type 1.
            position + 1 > photos.size || maxImageCount < photos.size -> 1
            else -> 0
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(context)
            .inflate(R.layout.feedback_pricture_item_layout, parent, false)
        return RvHolder(itemView).apply {
            // Holders are only reused for items of the same view type, so the delete icon's
            // visibility is set once at creation rather than on every bind.
            deleteView?.visibility = if (viewType == 0) View.VISIBLE else View.GONE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RvHolder) {
            val itemType = getItemViewType(position)
            if (itemType == 0) {
                // The photo@ label lets the inner block name the Photo as this@photo while this is
                // the ImageView. The bound position goes to the delete listener.
                photos[position].run photo@{
                    holder.photoView?.run {
                        Glide.with(context).load(path).into(this)
                        holder.deleteView?.setOnClickListener(PhotoClickListener(holder, this@photo, position))
                    }
                }
            } else {
                holder.photoView?.setBackgroundResource(R.drawable.svg_add_picture)
                holder.itemView.setOnClickListener(AddPictureClickListener(holder))
            }
        }
    }
}
