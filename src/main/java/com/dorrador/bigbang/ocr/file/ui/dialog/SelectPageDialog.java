/*
 * A bottom sheet asking whether an action applies to all pages or only the current one. The choice
 * reaches OnPageSelectListener as true for all pages and false for the current page, and every tap
 * closes the sheet.
 */
package com.dorrador.bigbang.ocr.file.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.vivo.responsivecore.DeviceInfo;
import com.dorrador.bigbang.ocr.common.ui.dialog.base.FullWidthDialog;
import com.dorrador.bigbang.ocr.file.R;

public class SelectPageDialog extends FullWidthDialog implements View.OnClickListener {
    public View contentView;
    public OnPageSelectListener listener;
    public TextView titleTv;

    public interface OnPageSelectListener {
        void onResult(boolean isAllPage);
    }

    public SelectPageDialog(Activity activity) {
        super(activity, R.style.dialog_style);
        // Inflated in the constructor so titleTv can be set before the dialog is shown; the click
        // handlers and content view are attached in onCreate.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_select_page, null);
        titleTv = contentView.findViewById(R.id.tv_tittle);

    }

    public final void updateDialogSize(Dialog dialog) {
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.AppTipDialog);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = getFoldableWidth();
        // Unlike the folder picker, the height wraps the content; the width follows
        // getFoldableWidth and is recomputed on each display change.
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);
        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView.findViewById(R.id.tv_all_pages).setOnClickListener(this);
        contentView.findViewById(R.id.tv_current_page).setOnClickListener(this);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        setContentView(contentView);
        // Sized after setContentView, once the window holds its content.
        updateDialogSize(this);
    }

    @Override
    public void onClick(View v) {
        // Cancel, or any other view, calls no listener. Every tap dismisses, and with a null
        // listener the dialog simply closes.
        if (v.getId() == R.id.tv_all_pages) {
            if (listener != null) {
                listener.onResult(true);
            }
        } else if (v.getId() == R.id.tv_current_page) {
            if (listener != null) {
                listener.onResult(false);
            }
        }
        dismiss();
    }

    @Override
    public void onDisplayChanges(DeviceInfo deviceInfo, boolean isSmall, boolean isExpanded) {
        updateDialogSize(this);

    }
}
