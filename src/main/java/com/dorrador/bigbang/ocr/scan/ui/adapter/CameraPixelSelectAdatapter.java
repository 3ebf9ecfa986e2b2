/*
 * Lists CameraPixel choices in a RecyclerView: each row shows a selected or unselected icon from
 * the item's selected flag, plus a caption built from its label and title. onCreateViewHolder
 * inflates item_carema_pixel_select and ButterKnife binds the three views. onBindViewHolder fills
 * them and attaches a PixelItemClickListener that receives this adapter and the row position.
 */
package com.dorrador.bigbang.ocr.scan.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrador.bigbang.ocr.scan.R;
import com.dorrador.bigbang.ocr.scan.R2;

import lib.ocr.app.core.scan.data.model.CameraPixel;
import lib.ocr.app.core.scan.ui.adapter.PixelItemClickListener;

import java.util.List;

public class CameraPixelSelectAdatapter extends RecyclerView.Adapter {
    public final List<CameraPixel> items;
    public final Context context;
    public ItemSelectListener listener;

    /**
     * Stores the caller's list itself, so changes the caller makes show up on the next bind once
     * the adapter is notified.
     */
    public CameraPixelSelectAdatapter(Context context, List<CameraPixel> items) {
        this.context = context;
        this.items = items;
    }

    public interface ItemSelectListener {

    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R2.id.rl_carame_pixel)
        public  RelativeLayout item;
        @BindView(R2.id.iv_photograph_select)
        public ImageView ivSelected;
        @BindView(R2.id.tv_select_pixel)
        public TextView tvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @NonNull
    public ViewHolder createViewHolder() {

        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_carema_pixel_select, null, false));
    }
    @Override
    public int getItemCount() {
        // A null list is shown as zero rows instead of failing.
        return items==null?0:items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, int position) {
        ViewHolder holder = (ViewHolder) holder1;
        //flag为true,选中状态，设置为选中
        if (items.get(position).selected)
            holder.ivSelected.setImageResource(R.drawable.ic_photograph_select);
        else
            holder.ivSelected.setImageResource(R.drawable.ic_photograph_no_select);

        // An empty or null label gives just the title; otherwise the label goes in parentheses
        // before it, e.g. label 4K and title 3840x2160 give " (4K) 3840x2160", with the leading
        // and inner spaces kept.
        holder.tvTitle.setText(TextUtils.isEmpty(items.get(position).label) ? items.get(position).title :
                (new StringBuilder().append(" (").append(items.get(position).label).append(") ").append(items.get(position).title).toString()));
        // A new listener is made on every bind, so it holds the position of the data now in this
        // row.
        holder.item.setOnClickListener(new PixelItemClickListener(this, position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return  createViewHolder();
    }
}
