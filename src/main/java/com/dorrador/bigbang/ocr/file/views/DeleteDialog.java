/*
 * A confirmation dialog built through its nested Builder. The Builder creates the dialog with the
 * AppCompat dialog theme and inflates a message and two buttons. Its setters fill the texts and
 * store a click listener for each button. create() sets each button to first cancel the dialog and
 * then call its stored listener. It also sets the window width to 85% of the real screen width.
 * Both listeners must be set before either button is tapped.
 */
package com.dorrador.bigbang.ocr.file.views;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.common.ui.ScreenUtils;
import app.ui.dialog.window.CompatDialog2;

import com.dorrador.bigbang.ocr.file.R;

public final class DeleteDialog extends CompatDialog2 {

    /**
     * Private, so instances come only from Builder.
     */
    private DeleteDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private View mLayout;

        private TextView mMessage;
        private TextView mCancel;
        private TextView mSure;

        private DeleteDialog mDialog;

        private View.OnClickListener mLeftClickListener;
        private View.OnClickListener mRightClickListener;

        public Builder(Context context) {
            mDialog = new DeleteDialog(context, R.style.Theme_AppCompat_Dialog);
            mLayout = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.dialog_delete_layout, null, false);
            // The layout is attached right away so the views below can be found; create() installs
            // the same layout as the content view again.
            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            mMessage = mLayout.findViewById(R.id.delete_dialog_msg);
            mCancel = mLayout.findViewById(R.id.delete_dialog_cancel);
            mSure = mLayout.findViewById(R.id.delete_dialog_conform);
        }

        public void cancelDialog() {
            if (mDialog != null) {
                mDialog.cancel();
            }
        }

        public DeleteDialog create() {
            // The dialog is cancelled before the callback runs, so the listener sees an already
            // closed dialog.
            mSure.setOnClickListener(v -> {
                mDialog.cancel();
                mRightClickListener.onClick(v);
            });
            mCancel.setOnClickListener(v -> {
                mDialog.cancel();
                mLeftClickListener.onClick(v);
            });
            mDialog.setContentView(mLayout);
            mDialog.getWindow().setBackgroundDrawable(null);
            final Window window = mDialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // For example, a real screen width of 1080 px gives a dialog width of 918 px.
            layoutParams.width = (int) (ScreenUtils.getRealScreenWidth() * 0.85f);
            window.setAttributes(layoutParams);
            return mDialog;
        }

        /**
         * Passes straight through to the dialog, so it works before or after create().
         */
        public Builder setCanceledOnTouchOutside(boolean cancel) {
            mDialog.setCanceledOnTouchOutside(cancel);
            return this;
        }

        /**
         * The left button is the cancel view and the right button is the confirm view; each
         * listener runs after the dialog is cancelled.
         */
        public Builder setLeftButton(@NonNull String title, View.OnClickListener listener) {
            mCancel.setText(title);
            mLeftClickListener = listener;
            return this;
        }

        public Builder setMessage(@NonNull String str) {
            mMessage.setText(str);
            return this;
        }

        public Builder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
            mDialog.setOnKeyListener(onKeyListener);
            return this;
        }

        public Builder setRightButton(@NonNull String title, View.OnClickListener listener) {
            mSure.setText(title);
            mRightClickListener = listener;
            return this;
        }
    }

}
