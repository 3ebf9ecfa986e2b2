/*
 * Popup list adapter whose rows pair titles.get(i) with icons.get(i), reading the two lists in
 * parallel by position. The row count comes from titles alone, and each bind attaches a fresh
 * ImportFileItemClickListener built from this adapter and the row's position.
 */
package com.dorrador.bigbang.ocr.file.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.file.ui.adapter.listener.ImportFileItemClickListener;

import com.dorrador.bigbang.ocr.file.R;

import java.util.List;

public class ImportFilePopupAdapter extends RecyclerView.Adapter {

    /**
     * Public and never assigned in this class; whoever shows the popup sets it.
     */
    public ItemClickListener itemClickListener;
    public final List<Integer> icons;
    public final Context context;
    public final List<String> titles;

    /**
     * The lists are kept by reference; icons needs at least as many entries as titles, or binding
     * the extra rows throws IndexOutOfBoundsException.
     */
    public ImportFilePopupAdapter(Context context, List<String> titles, List<Integer> icons) {
        this.context = context;
        this.titles = titles;
        this.icons = icons;
    }


    @NonNull
    public ViewHolder createViewHolder() {
        // Uses the adapter's Context rather than the parent's and a null root, so the row gets no
        // layout params from the RecyclerView when inflated.
        View view = LayoutInflater.from(context).inflate(R.layout.item_import_file_popup, null, false);
        return new ViewHolder(view);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder();
    }

    @Override
    public int getItemCount() {
        // A null titles list gives zero rows, so onBindViewHolder never reads it.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        vh.titleView.setText(titles.get(position));
        // A new listener is made on every bind and holds the position that was current at bind
        // time.
        vh.itemLayout.setOnClickListener(new ImportFileItemClickListener(this, position));
        vh.iconView.setImageResource(icons.get(position));
    }

    public interface ItemClickListener {
        /**
         * 点击
         *
         * @param position 位置
         */
        void onItemClick(int position);
    }

    /**
     * The private constructor means only this adapter creates these holders.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView iconView;
        public LinearLayout itemLayout;

        private ViewHolder(View view) {
            super(view);
            this.titleView = view.findViewById(R.id.title_tv);
            this.iconView = view.findViewById(R.id.icon);
            this.itemLayout = view.findViewById(R.id.item_layout);
        }
    }
}
