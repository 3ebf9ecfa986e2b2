/*
 * Renders popup menu entries from items, each with a Glide-loaded icon and a title, a selection
 * mark shown only for selected entries, and a divider hidden on the last row. Taps report the
 * bound position to itemClickListener. The constructor sets neither items nor the listener, so the
 * list stays empty until items is assigned, and itemClickListener has to be set before any row is
 * tapped.
 */
package com.dorrador.bigbang.ocr.file.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.scan.model.PopupMenuBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.holder.CustomPopupHolder;

import java.util.List;
import java.util.Objects;

public class CustomPopupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;

    public List<PopupMenuBean> items;

    public ItemClickListener itemClickListener;

    public CustomPopupAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CustomPopupHolder customPopupHolder = (CustomPopupHolder) holder;

        RequestManager requestManager = Glide.with(context);
        // Throws NullPointerException before any view changes if the list holds null at this
        // position.
        Objects.requireNonNull(items.get(position));
        requestManager.load(items.get(position).drawable).into(customPopupHolder.iconView);

        // A new listener is set on each bind so that a recycled row reports the position it now
        // shows.
        customPopupHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemClick(position);
            }
        });
        Objects.requireNonNull(items.get(position));
        customPopupHolder.titleView.setText(items.get(position).name);

        // Both visibility branches are set explicitly because holders are reused for rows with
        // different selection states.
        if (items.get(position).selected) {
            customPopupHolder.selectedView.setVisibility(View.VISIBLE);
        } else {
            customPopupHolder.selectedView.setVisibility(View.GONE);
        }
        // With 4 items only position 3 hides its divider; rows 0 to 2 show it.
        if (position == getItemCount() - 1) {
            customPopupHolder.dividerView.setVisibility(View.GONE);
        } else {
            customPopupHolder.dividerView.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_custom_popup, parent, false);
        return new CustomPopupHolder(view);
    }

    public interface ItemClickListener {
        void onItemClick(int itemPosition);
    }
}
