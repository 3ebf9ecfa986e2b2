/*
 * Shows share options as tiles, each with an icon, a name and a selected look, and reports taps by
 * position to a ScrollMenuAdapter.MenuListener. onBindViewHolder writes the position into each
 * item view's tag and onClick reads it back, which lets the adapter itself act as the single click
 * listener for every tile. Each tile's width is derived from the real screen width, so the number
 * of tiles per screen width stays about the same on any device.
 */
package com.dorrador.bigbang.ocr.file.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.share.ShareOption;
import app.common.ui.DensityUtils;
import app.common.ui.ScreenUtils;
import app.common.ui.TypefaceUtils;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.file.R;

import java.util.List;

public class ColorMenuAdapter extends RecyclerView.Adapter
        implements View.OnClickListener {

    public Context context;

    /**
     * May be null, in which case getItemCount reports an empty list.
     */
    public List<ShareOption> items;

    /**
     * Picks the divisor for the tile width: 6 when true, 5.26 otherwise.
     */
    public boolean isWide;

    /**
     * Not set by the constructor; taps are ignored until a caller assigns it.
     */
    public ScrollMenuAdapter.MenuListener listener;

    public ColorMenuAdapter(Context context, boolean isWide, List<ShareOption> items) {
        this.isWide = isWide;
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateHolder(parent);
    }

    @NonNull
    public ViewHolder inflateHolder(@NonNull ViewGroup parent){
        View view = LayoutInflater.from(context).inflate(R.layout.item_color_edit, parent, false);
        // The adapter is the listener for every tile and finds the tapped item through the view
        // tag set in onBindViewHolder.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The tag is set before the index check, so every bound tile carries a position for
        // onClick to read.
        viewHolder.itemView.setTag(position);

        int displayWidth = ScreenUtils.getRealScreenWidth();

        // Content is bound only when AppUtils.isValidIndex accepts the position; otherwise the
        // tile keeps whatever it showed before.
        if (AppUtils.isValidIndex(position, items)) {
            ShareOption shareOption = items.get(position);
            final boolean isSelected = shareOption.selected;

            viewHolder.nameView.setText(shareOption.name);
            viewHolder.filterButton.setSelected(isSelected);

            // Selected tiles get black text in medium weight, the others the tertiary color in
            // normal weight.
            int textColorId = isSelected ? R.color.Text_black : R.color.Tertiary_info;

            viewHolder.nameView.setTextColor(ContextCompat.getColor(context, textColorId));
            TypefaceUtils.setTextWeight(viewHolder.nameView,
                    isSelected ? context.getResources().getInteger(R.integer.font_weight_medium)
                            : context.getResources().getInteger(R.integer.font_weight_normal));

            viewHolder.thumbView.setImageDrawable(shareOption.icon);
            ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
            // Example: on a 1080 px wide portrait screen where 32 dp is 96 px, the width is (1080
            // - 96) / 5.26, about 187 px, or 984 / 6 = 164 px when isWide is set; in landscape a
            // further 60 dp is subtracted before dividing.
            layoutParams.width = (int) ((displayWidth - DensityUtils.dp2px(32.0F)
                    - (AppUtils.isLandscape(context) ? DensityUtils.dp2px(60.0F) : 0))
                    / (isWide ? 6.0 : 5.26));
            viewHolder.itemView.setLayoutParams(layoutParams);
        }
    }


    @Override
    public void onClick(View v) {
        if (this.listener != null) {
            // The cast relies on the tag that onBindViewHolder sets on every bound tile.
            int index = (int) v.getTag();
            listener.onMenuItemClick(v, index);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public FrameLayout filterButton;
        public ImageView thumbView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_color_name);
            filterButton = itemView.findViewById(R.id.filter_original_btn);
            thumbView = itemView.findViewById(R.id.filter_original);
        }
    }
}
