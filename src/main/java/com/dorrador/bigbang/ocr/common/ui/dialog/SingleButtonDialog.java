/*
 * Single-button dialog built through Builder. Builder creates the dialog on an Activity, inflates
 * dialog_single_button_layout into it and looks up the title, message, checkbox and button views.
 * It also routes checkbox-row clicks to a SingleButtonSyncClickListener. CheckableClickListener
 * reads the row's checked state from its tag and reports it to onCheckChanged.
 */
package com.dorrador.bigbang.ocr.common.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.network.tip.SingleButtonSyncClickListener;

import com.dorrador.bigbang.ocr.common.lib.R;
import com.dorrador.bigbang.ocr.common.ui.dialog.base.FixedWidthDialog;
import com.dorrador.bigbang.ocr.common.ui.widget.LongTextButton;

import java.lang.ref.WeakReference;

public class SingleButtonDialog extends FixedWidthDialog {

    public SingleButtonDialog(Activity ctx) {
        super(ctx, R.style.dialog_style);
    }

    /**
     * onCheckChanged runs only while the checkbox layout is still reachable; with no reference, or
     * one already cleared, the click is ignored.
     */
    public static abstract class CheckableClickListener implements View.OnClickListener {

        public WeakReference<LinearLayout> checkboxLayoutRef;

        public abstract void onCheckChanged(View v, boolean checked);

        @Override
        public void onClick(View v) {
            if (checkboxLayoutRef == null) {
                return;
            }
            LinearLayout checkboxLayout = checkboxLayoutRef.get();
            if (checkboxLayout == null) {
                return;
            }
            // The checkbox layout's tag holds its checked state
            Object tag = checkboxLayout.getTag();
            // A missing tag counts as unchecked, and any other tag must be a Boolean or the cast
            // throws.
            onCheckChanged(v, tag != null && (boolean) tag);
        }
    }

    public static class Builder {
        public Context context;
        public CheckableClickListener checkListener;
        public SingleButtonDialog dialog;
        public View rootView;//整个大布局
        public TextView titleView;//标题
        public TextView messageView;//内容
        public TextView checkboxText;//textview
        public LinearLayout checkboxLayout;//复选框
        public ImageView checkboxIcon;//切换的imageview
        public LongTextButton positiveButton;//长的button

        public Builder(Activity ctx) {
            context = ctx;
            dialog = new SingleButtonDialog(ctx);
            LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the root carries no layout params; addContentView
            // supplies full width and wrapped height instead.
            rootView = inflater.inflate(R.layout.dialog_single_button_layout, null, false);
            dialog.addContentView(rootView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            titleView = rootView.findViewById(R.id.tv_title);
            messageView = rootView.findViewById(R.id.tv_content);
            checkboxLayout = rootView.findViewById(R.id.checkbox_layout);
            checkboxIcon = rootView.findViewById(R.id.checkbox_iv);
            checkboxText = rootView.findViewById(R.id.checkbox_tv);
            positiveButton = rootView.findViewById(R.id.btn_positive);
            checkboxLayout.setOnClickListener(new SingleButtonSyncClickListener(this));
            // Tapping outside the dialog does not close it.
            dialog.setCanceledOnTouchOutside(false);
        }

    }
}
