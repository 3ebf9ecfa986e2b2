/*
 * Lists ColorFilterBean rows. Each bound row shows the bean's colorStr as its label and a check
 * icon only when isSelected is true. A tap on the row passes that bean to the listener given at
 * construction.
 */
package com.dorrador.bigbang.ocr.person.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorrador.bigbang.ocr.main.ui.fragment.ColorFilterSettingFragment.ColorFilterBean
import com.dorrador.bigbang.ocr.person.R

/**
 * The list of colour filters on the filter settings page: a row per filter, with a check mark on
 * the selected one; a tap goes to the listener.
 */
class ColorFilterSettingAdapter(private val listener: OnItemClickListener) :
    RecyclerView.Adapter<ColorFilterSettingAdapter.Holder>() {

    private val items = ArrayList<ColorFilterBean>()

    interface OnItemClickListener {
        fun onItemClick(item: ColorFilterBean)
    }

    /**
     * Copies the given list into the adapter's own list, so later changes to the caller's list
     * don't show here. No change notification is raised.
     */
    fun updateData(list: List<ColorFilterBean>) {
        items.clear()
        items.addAll(list)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_color_filter_setting, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.name.text = item.colorStr
        // INVISIBLE rather than GONE keeps the icon's space in the row whether or not the row is
        // selected.
        holder.check.visibility = if (item.isSelected) View.VISIBLE else View.INVISIBLE
        // The lambda captures the bean bound now. A recycled holder gets a fresh listener on its
        // next bind, so a tap never reports the wrong row's bean.
        holder.itemView.setOnClickListener { listener.onItemClick(item) }
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.tv_color_filter_name)
        val check: ImageView = itemView.findViewById(R.id.iv_color_filter_check)
    }
}
