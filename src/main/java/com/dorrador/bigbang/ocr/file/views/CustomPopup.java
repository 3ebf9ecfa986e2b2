/*
 * A full-width, focusable popup that lists PopupMenuBean items in a RecyclerView through
 * CustomPopupAdapter. setContent replaces the adapter's list, and notifyAdapter marks the items
 * equal to a given bean as selected and clears the rest. A row tap is reported by position to the
 * registered OnItemClickListener, and then the popup closes. A tap on the shadow view also
 * dismisses it.
 */
package com.dorrador.bigbang.ocr.file.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import app.scan.model.PopupMenuBean;

import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.adapter.CustomPopupAdapter;

import java.util.List;

/**
 * 列表菜单弹窗
 */
public class CustomPopup extends PopupWindow {

    private ImageView mShadow;
    private RecyclerView recyclerView;
    private CustomPopupAdapter adapter;
    private OnItemClickListener listener;

    public CustomPopup(Context context) {
        super(context);
        init(context);
    }

    public CustomPopup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomPopup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setBackgroundDrawable(null);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Outside-touchable plus focusable lets touches outside the popup close it, and the popup
        // takes key focus while shown.
        setOutsideTouchable(true);
        setFocusable(true);

        View view = LayoutInflater.from(context).inflate(R.layout.custom_popup_layout, null, false);
        setContentView(view);

        recyclerView = view.findViewById(R.id.popup_rv);
        mShadow = view.findViewById(R.id.shadow);
        adapter = new CustomPopupAdapter(context);
        recyclerView.setAdapter(adapter);
        adapter.itemClickListener = new CustomPopupAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // With no listener set, a tap does nothing and the popup stays open.
                if (listener != null) {
                    listener.onPopupItemClick(pos);
                    dismiss();
                }
            }
        };

        mShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shadow area acts as a dimmed backdrop; tapping it closes the popup without
                // reporting any item.
                dismiss();
            }
        });
    }

    public void notifyAdapter(PopupMenuBean popupMenuBean) {
        if (adapter != null && adapter.getItemCount() > 0) {
            // Selection uses equals(), so every equal item is marked and all others cleared. With
            // an empty list, nothing is changed or refreshed.
            for (PopupMenuBean bean: adapter.items) {
                bean.selected = popupMenuBean.equals(bean);
            }
            adapter.notifyDataSetChanged();
        }
    }

    public void setContent(List<PopupMenuBean> items) {
        // The list reference is stored as given, so later changes to it appear after the next
        // refresh.
        adapter.items = items;
        adapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onPopupItemClick(int pos);
    }

}
