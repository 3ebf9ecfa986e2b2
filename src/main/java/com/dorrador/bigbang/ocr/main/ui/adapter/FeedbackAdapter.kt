/*
 * Shows the feedback photo grid: one tile per selected photo plus a trailing add tile while fewer
 * than maxImageCount photos are chosen. View type 0 is a photo tile with a visible delete button,
 * and type 1 is the add tile. The type is fixed when a holder is created, while click listeners
 * are attached on each bind.
 */
package com.dorrador.bigbang.ocr.main.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.feedback.adapter.AddPhotoClickListener
import app.feedback.adapter.RemovePhotoClickListener
import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.dorrador.bigbang.ocr.main.R

class FeedbackAdapter(var context: Context, var maxImageCount: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField
    val photos = arrayListOf<Photo>()

    var deleteListener : OnDeleteClickListener? = null
    /**
     * With maxImageCount 3, two photos give 3 rows, the last being the add tile; three photos give
     * 3 rows and no add tile.
     */
    override fun getItemCount(): Int {
        return if (photos.size < maxImageCount) {
            photos.size + 1
        } else {
            photos.size
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RvHolder {
        val holder = RvHolder(
            LayoutInflater.from(context).inflate(R.layout.feedback_pricture_item_layout, parent, false)
        )
        // Delete visibility is set once per holder; RecyclerView only reuses a holder for the same
        // view type, so binding need not reset it.
        if (viewType == 0) {
            holder.deleteView?.visibility = View.VISIBLE
        } else {
            holder.deleteView?.visibility = View.GONE
        }
        return holder;
    }

    override fun getItemViewType(position: Int): Int {
        val maxImgCount = maxImageCount
        val photoCount = photos.size
        // Positions past the last photo are the add tile; if photos outnumber maxImageCount, every
        // position reports type 1.
        return if (position + 1 > photoCount || maxImgCount < photoCount) {
            1
        } else {
            0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val inflateHolder = holder as RvHolder
            if (getItemViewType(position) == 0) {
                val photo = photos.get(position)
                inflateHolder.picture?.let { iv ->
                    Glide.with(iv.context)
                        .load(photo.path)
                        .into(iv)
                    iv.setBorderColor(
                        ContextCompat.getColor(iv.context,R.color.Primary_Border)
                    )
                    // The listener captures the position of this bind, not a live index, so it
                    // holds the index as it was when bound.
                    inflateHolder.deleteView?.setOnClickListener(
                        RemovePhotoClickListener(
                            inflateHolder,
                            photo,
                            position
                        )
                    )
                }
            } else {
                inflateHolder.picture?.setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.svg_add_picture)
                )
                inflateHolder.picture?.setBorderColor(
                    ContextCompat.getColor(context,R.color.Primary_Border)
                )
                inflateHolder.itemView.setOnClickListener(
                    AddPhotoClickListener(
                        inflateHolder
                    )
                )
            }
    }

    inner class RvHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Exposes the enclosing adapter to code that holds only the holder, such as the click
         * listeners constructed with it.
         */
        val adapter: FeedbackAdapter
            get() = this@FeedbackAdapter
        var picture: RoundedImageView? = null
        var deleteView: ImageView? = null

        init {
            picture = itemView.findViewById(R.id.iv)
            deleteView = itemView.findViewById(R.id.iv_delete)
        }
    }

    interface OnDeleteClickListener{
        fun onDelete()
    }
}
