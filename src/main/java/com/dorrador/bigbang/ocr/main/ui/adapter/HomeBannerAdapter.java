/*
 * Supplies the home screen's banners to a RecyclerView. Each row is inflated from
 * item_banner_view. Binding fills the row's image and label from the HomeBannerItem at that
 * position and attaches a click listener built from the adapter and the position. A null banner
 * list counts as empty.
 */
package com.dorrador.bigbang.ocr.main.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.tab.model.HomeBannerItem;

import com.dorrador.bigbang.ocr.main.R;

import java.util.ArrayList;

public class HomeBannerAdapter extends RecyclerView.Adapter {
    public ArrayList<HomeBannerItem> banners;
    public BannerClickListener clickListener;
    public Context context;

    public interface BannerClickListener {
    }

    public static final class BannerViewHolder extends RecyclerView.ViewHolder {
        public TextView contentText;
        public ImageView image;
        public RelativeLayout rootLayout;

        public BannerViewHolder(@NonNull View view) {
            super(view);
            this.rootLayout = (RelativeLayout) view.findViewById(R.id.layout_root);
            this.contentText = (TextView) view.findViewById(R.id.tv_content);
            this.image = (ImageView) view.findViewById(R.id.image);
        }
    }

    public HomeBannerAdapter(Context context, ArrayList<HomeBannerItem> banners) {
        this.context = context;
        this.banners = banners;
    }

    @NonNull
    public BannerViewHolder createViewHolder(@NonNull ViewGroup parent) {
        return new BannerViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_banner_view, parent, false));
    }

    @Override
    public int getItemCount() {
        ArrayList<HomeBannerItem> list = this.banners;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        HomeBannerItem item;
        BannerViewHolder bannerHolder = (BannerViewHolder) viewHolder;
        ArrayList<HomeBannerItem> list = this.banners;
        // A null list or an out-of-range position leaves the row unbound, so a recycled holder
        // keeps whatever it showed before.
        if (list == null || position < 0 || position >= list.size()) {
            item = null;
        } else {
            item = this.banners.get(position);
        }
        if (item != null) {
            // item.index is used directly as a drawable resource id.
            bannerHolder.image.setImageResource(item.index);
            bannerHolder.contentText.setText(item.label);
            // A new listener is created on every bind and captures this position.
            bannerHolder.rootLayout.setOnClickListener(new app.feedback.adapter.BannerClickListener(this, position));
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Ignores viewType, so every row uses the same banner layout.
        return createViewHolder(parent);
    }
}
