package com.dorrador.bigbang.ocr.file.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrador.bigbang.ocr.file.R;

/**
 * One row of the list popup: icon, title, the mark of the selected row and the divider below.
 */
public class CustomPopupHolder extends RecyclerView.ViewHolder {
    public ImageView iconView;
    public TextView titleView;
    public View selectedView;
    public View dividerView;

    public CustomPopupHolder(@NonNull View itemView) {
        super(itemView);
        iconView = itemView.findViewById(R.id.icon);
        titleView = itemView.findViewById(R.id.title_tv);
        selectedView = itemView.findViewById(R.id.selected_iv);
        dividerView = itemView.findViewById(R.id.divider);
    }
}
