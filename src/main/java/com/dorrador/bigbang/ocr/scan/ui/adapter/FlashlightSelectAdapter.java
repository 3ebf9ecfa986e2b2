/*
 * RecyclerView adapter for rows inflated from item_flashlight_select, each holding a title, a
 * selected marker and a container. onCreateViewHolder stores the parent's context before
 * inflateViewHolder uses it. Binding compares the position with the stored flashlight setting, and
 * getItemCount reports zero rows.
 */
package com.dorrador.bigbang.ocr.scan.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.storage.MmkvStore;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrador.bigbang.ocr.scan.R;

public class FlashlightSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    @NonNull
    public ViewHolder inflateViewHolder() {
        // Because the root is null, the layout params declared on the row's XML root are not
        // applied when it is inflated.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_flashlight_select, null, false));
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Reads the saved "flashlight" int from MmkvStore, falling back to 2 when nothing is
        // stored.
        if (position == MmkvStore.instance.getInt("flashlight", 2)) {
            throw null;
        }
        throw null;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This must come before inflateViewHolder, which reads context and has no other way to get
        // it.
        context = parent.getContext();
        return inflateViewHolder();
    }


    public static final class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.iv_selected)
        public ImageView ivSelected;
        @BindView(R.id.item)
        public LinearLayout item;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
