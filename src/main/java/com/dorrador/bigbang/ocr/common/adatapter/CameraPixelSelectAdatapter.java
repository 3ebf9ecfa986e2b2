/*
 * RecyclerView adapter that shows one row per PixelSelectItem. Each row shows the item's path,
 * with its title in parentheses in front when the title is non-empty. A selected or unselected
 * icon and text color reflect the item's selected flag. Each row's click goes to a
 * PixelSelectClickListener built from this adapter and the row position. The list passed to the
 * constructor is stored as given, not copied.
 */
package com.dorrador.bigbang.ocr.common.adatapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.model.PixelSelectItem;

import app.util.StringUtils;

import camera.pixel.PixelSelectClickListener;

import com.dorrador.bigbang.ocr.common.lib.R;

import java.util.List;

/**
 * 分辨率选择器
 */
public class CameraPixelSelectAdatapter extends RecyclerView.Adapter {

    public interface ItemClickListener {
    }

    public final Context context;
    public final List<PixelSelectItem> items;
    public ItemClickListener listener;

    public CameraPixelSelectAdatapter(Context context, List<PixelSelectItem> items) {
        this.context = context;
        this.items = items;
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView selectedIcon;
        public RelativeLayout itemLayout;

        public ViewHolder(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.tv_title);
            selectedIcon = v.findViewById(R.id.iv_selected);
            itemLayout = v.findViewById(R.id.item);
        }
    }

    @NonNull
    public ViewHolder createItemViewHolder() {
        // With a null parent the root's layout_* attributes are not applied, so the row takes the
        // RecyclerView's default layout params.
        View v = LayoutInflater.from(context).inflate(R.layout.item_carema_pixel_select, null, false);
        ViewHolder holder = new ViewHolder(v);

        return holder;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so no rows are bound.
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Both branches set the color and the icon, because a recycled holder still carries the
        // previous row's state.
        if (items.get(position).selected) {
            viewHolder.title.setTextColor(ContextCompat.getColor(context, R.color.Brand_function_txt));
            viewHolder.selectedIcon.setImageResource(R.drawable.ic_photograph_select);
        } else {
            viewHolder.title.setTextColor(ContextCompat.getColor(context, R.color.Secondary_info));
            viewHolder.selectedIcon.setImageResource(R.drawable.ic_photograph_no_select);
        }
        // Example: title "A" and path "B" give " (A) B", including the leading space; a null or
        // empty title shows just "B".
        viewHolder.title.setText(TextUtils.isEmpty(items.get(position).title) ? items.get(position).path : StringUtils.newBuilder(" (").append(items.get(position).title).append(") ").append(items.get(position).path).toString());
        // A fresh listener on every bind holds the position as it was at bind time.
        viewHolder.itemLayout.setOnClickListener(new PixelSelectClickListener(this, position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is only one row type, so viewType is ignored.
        return createItemViewHolder();
    }

}
