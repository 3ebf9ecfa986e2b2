/*
 * Builds a centered, fixed-width tip dialog with agree and disagree buttons, a content text and a
 * "no remind" toggle that stores a boolean in MmkvStore under "is_no_remind_sync". The Builder
 * inflates the layout and creates the dialog in its constructor, and its setters change views or
 * store listeners. createDialog must be called last, because only it wires the click handlers and
 * sizes the window.
 */
package com.dorrador.bigbang.ocr.file.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.storage.MmkvStore;

import com.dorrador.bigbang.ocr.common.ui.dialog.base.FixedWidthDialog;
import com.dorrador.bigbang.ocr.file.R;

public class SyncTipDialog extends FixedWidthDialog {

    public SyncTipDialog(@NonNull Activity context) {
        // Only this constructor lets a tap outside the dialog cancel it; the theme constructor
        // keeps the dialog's default.
        super(context);
        this.setCanceledOnTouchOutside(true);
    }

    public SyncTipDialog(@NonNull Activity context, int themeResId) {
        super(context, themeResId);
    }


    /**
     * Each Builder owns exactly one dialog, created in its constructor, so every setter acts on
     * that instance and createDialog returns the same object each time it is called.
     */
    public static class Builder {
        private Activity context;
        private Button agreeBtn;
        private View.OnClickListener agreeClickListener;
        private Button disagreeBtn;
        private View.OnClickListener disagreeClickListener;
        private TextView contentTipTv;
        private LinearLayout noRemindLayout;
        private ImageView noRemindIv;
        private SyncTipDialog dialog;
        private View convertView;

        public Builder(Activity context) {
            this.context = context;
            dialog = new SyncTipDialog(this.context);
            // Inflated with a null parent, so the root's layout params are not applied; the window
            // size is set later in createDialog instead.
            convertView = LayoutInflater.from(context).inflate(R.layout.dialog_sync_tip, null);
            agreeBtn = convertView.findViewById(R.id.agree_btn);
            disagreeBtn = convertView.findViewById(R.id.disagree_btn);
            contentTipTv = convertView.findViewById(R.id.content_tip_tv);
            noRemindIv = convertView.findViewById(R.id.no_remind_iv);
            noRemindLayout = convertView.findViewById(R.id.no_remind_layout);
            dialog.setContentView(convertView);
        }

        /**
         * The text is applied at once, but the listener is only stored; it runs only after
         * createDialog has attached the wrapping click handler.
         */
        public Builder setAgreeButton(@NonNull String text, final View.OnClickListener listener) {
            agreeBtn.setText(text);
            agreeClickListener = listener;
            return this;
        }

        public Builder setDisagreeButton(@NonNull String text, final View.OnClickListener listener) {
            disagreeBtn.setText(text);
            disagreeClickListener = listener;
            return this;
        }

        public Builder setContentText(String text) {
            contentTipTv.setText(text);
            return this;
        }

        /**
         * Changes only the disagree button's label and keeps any listener already stored;
         * setConfirmText does the same for the agree button.
         */
        public Builder setCancelText(String text) {
            disagreeBtn.setText(text);
            return this;
        }

        public Builder setConfirmText(String text){
            agreeBtn.setText(text);
            return this;
        }

        public Builder setNoRemindVisibility(@NonNull int visibility) {
            noRemindLayout.setVisibility(visibility);
            return this;
        }

        /**
         * Uses cancel rather than dismiss, so a cancel listener set on the dialog also fires.
         */
        public void cancelDialog(){
            if(dialog!=null){
                dialog.cancel();
            }
        }

        /**
         * The context parameter, not the builder's activity, supplies the toggle's drawables.
         */
        public Dialog createDialog(Context context) {
            noRemindLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flips the stored flag and shows the icon for the new state: false becomes
                    // true with the selected icon, and true becomes false with the unselected one.
                    if (MmkvStore.instance.getBoolean("is_no_remind_sync", false)) {
                        MmkvStore.instance.putBoolean("is_no_remind_sync", false);
                        noRemindIv.setImageDrawable(context.getDrawable(R.drawable.sync_remind_select_no));
                    } else {
                        MmkvStore.instance.putBoolean("is_no_remind_sync", true);
                        noRemindIv.setImageDrawable(context.getDrawable(R.drawable.sync_remind_select));
                    }
                }
            });
            // The agree handler only forwards to the listener and leaves the dialog open; closing
            // it is left to that listener or to cancelDialog.
            agreeBtn.setOnClickListener(view -> {
            if (agreeClickListener != null) {
                agreeClickListener.onClick(view);
            }
            });

            disagreeBtn.setOnClickListener(view -> {
                if (disagreeClickListener != null) {
                    disagreeClickListener.onClick(view);
                }
                // Unlike agree, disagree always dismisses after the optional listener runs, even
                // when no listener was set.
                dialog.dismiss();
            });
            // Window sizing comes after setContentView, which the constructor has already run. The
            // width comes from FixedWidthDialog and the height wraps the content. The transparent
            // window background means only the inflated layout's own background is drawn.
            Window window = dialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = dialog.getFixedWidth();
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setAttributes(layoutParams);
            return dialog;
        }
    }
}
