/*
 * A deprecated list of share targets: each row shows a ShareBean's app name and icon at a fixed
 * item width passed to the constructor. A click goes through ShareTargetClickListener with this
 * adapter, the bean and its position. updateData replaces the list and redraws every row, and a
 * null entry is kept as a hidden row.
 */
package com.dorrador.bigbang.ocr.file.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.file.ui.adapter.listener.ShareTargetClickListener;

import com.dorrador.bigbang.ocr.common.model.ShareBean;
import com.dorrador.bigbang.ocr.file.R;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class ShareTargetAdapter extends RecyclerView.Adapter {
    public ShareTargetAdapter.OnShareTargetClickListener listener;
    /**
     * Applied as the layout width of every row when its holder is created.
     */
    public int itemWidth;
    public Context context;
    public List<ShareBean> shareBeans;

    public ShareTargetAdapter(Context context, List<ShareBean> shareBeans, int imageWidth) {
        this.itemWidth = imageWidth;
        this.context = context;
        this.shareBeans = shareBeans;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView appIcon;
        public final TextView appName;

        public ViewHolder(View tv, int width) {
            super(tv);
            // The params object is changed in place; it exists because the row is inflated with
            // the parent as root, and the new width takes effect when the view is laid out.
            ViewGroup.LayoutParams layoutParams = tv.getLayoutParams();
            layoutParams.width = width;
            appIcon = tv.findViewById(R.id.iv_pic);
            appName = tv.findViewById(R.id.tv_app_name);
        }
    }

    @NonNull
    public ViewHolder createViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_share_target, parent, false);
        return new ViewHolder(view, itemWidth);
    }

    @Override
    public int getItemCount() {
        return shareBeans == null ? 0 : shareBeans.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ShareTargetAdapter.ViewHolder viewHolder = (ShareTargetAdapter.ViewHolder) holder;
        ShareBean shareBean = shareBeans.get(position);
        if (shareBean != null) {
            viewHolder.itemView.setVisibility(View.VISIBLE);
            viewHolder.appName.setText(shareBean.getAppName());
            viewHolder.appIcon.setImageResource(shareBean.getIcon());
            // Each bind installs a new listener that captures this bean and position.
            viewHolder.itemView.setOnClickListener(new ShareTargetClickListener(this, shareBean, position));
        } else {
            // A null entry keeps its place in the list but is hidden.
            viewHolder.itemView.setVisibility(View.GONE);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    public interface OnShareTargetClickListener {
        void onShareTargetClick(ShareBean filteredResultBean, int position);
    }

    public void updateData(List<ShareBean> itemList) {
        // The input is copied before clearing, so passing shareBeans itself refills the list with
        // its old entries instead of emptying it.
        List<ShareBean> items = new ArrayList<>(itemList);
        if (shareBeans == null) {
            shareBeans = new ArrayList<>();
        } else {
            shareBeans.clear();
        }
        shareBeans.addAll(items);
        notifyDataSetChanged();
    }
}
