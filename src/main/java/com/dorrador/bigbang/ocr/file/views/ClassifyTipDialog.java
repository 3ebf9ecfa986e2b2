/*
 * A dialog that offers to go to classification, with a cancel button and a do-not-remind toggle,
 * set up through the nested Builder. The Builder inflates the layout and finds the views in its
 * constructor, so its setters change texts and visibility at once. createDialog then attaches the
 * click handlers and sizes the window. The toggle flips a boolean stored in MmkvStore under
 * "is_no_remind_classify" and changes its icon to match.
 */
package com.dorrador.bigbang.ocr.file.views;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.util.DisplayMetrics;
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
import androidx.core.content.ContextCompat;

import com.dorrador.bigbang.ocr.file.R;

import app.storage.MmkvStore;

public class ClassifyTipDialog extends Dialog {

    /**
     * Only this constructor, which the Builder uses, turns on cancel on touch outside; the themed
     * one leaves the Dialog default.
     */
    public ClassifyTipDialog(@NonNull Context context) {
        super(context);
        setCanceledOnTouchOutside(true);
    }

    public ClassifyTipDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private View.OnClickListener cancelClickListener;
        private Context context;
        private Button goClassifyBtn, cancelBtn;
        private TextView contentTipTv;
        private ImageView noRemindIv;
        private LinearLayout noRemindLayout;
        private TextView titleTv, contentTv;
        private View.OnClickListener goClassifyClickListener;
        private ClassifyTipDialog dialog;
        private View convertView;

        /**
         * Views are resolved here so setters can run before createDialog. contentTipTv and
         * contentTv both point to content_tip_tv, so the last of setContent or setContentText
         * wins.
         */
        public Builder(Context context) {
            this.context = context;
            dialog = new ClassifyTipDialog(context);
            convertView = LayoutInflater.from(context).inflate(R.layout.dialog_classify_tip, null);
            goClassifyBtn = convertView.findViewById(R.id.go_classify_btn);
            cancelBtn = convertView.findViewById(R.id.cancel_btn);
            contentTipTv = convertView.findViewById(R.id.content_tip_tv);
            noRemindIv = convertView.findViewById(R.id.no_remind_iv);
            noRemindLayout = convertView.findViewById(R.id.no_remind_layout);
            titleTv = convertView.findViewById(R.id.title_tip_tv);
            contentTv = convertView.findViewById(R.id.content_tip_tv);
            dialog.setContentView(convertView);
        }


        /**
         * Safe to call before createDialog, since the dialog already exists from the Builder's
         * constructor.
         */
        public void cancelDialog() {
            if (dialog != null) {
                dialog.cancel();
            }
        }

        /**
         * Must run before the dialog is shown, or the buttons do nothing and the window keeps its
         * default size. The click handlers read the listener fields when clicked, so listeners set
         * after this call still apply.
         */
        public Dialog createDialog(final Context context) {


            // Each tap flips the stored flag and shows the icon of the new state: the selected
            // icon in the brand color when the flag becomes true, the plain icon with no tint when
            // it becomes false.
            noRemindLayout.setOnClickListener(v -> {
                if (MmkvStore.instance.getBoolean("is_no_remind_classify", false)) {
                    MmkvStore.instance.putBoolean("is_no_remind_classify", false);
                    noRemindIv.setImageDrawable(context.getDrawable(R.drawable.sync_remind_select_no));
                    noRemindIv.setImageTintList(null);
                } else {
                    MmkvStore.instance.putBoolean("is_no_remind_classify", true);
                    noRemindIv.setImageDrawable(context.getDrawable(R.drawable.sync_remind_select));
                    noRemindIv.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.Brand_function)));
                }
            });
            // The go-to-classify button does not dismiss the dialog; the caller's listener must
            // close it, for example with cancelDialog.
            goClassifyBtn.setOnClickListener(v -> {
                if (goClassifyClickListener != null) {
                    goClassifyClickListener.onClick(v);
                }
            });
            // Cancel runs the caller's listener first and then always dismisses, even when no
            // listener was set.
            cancelBtn.setOnClickListener(v -> {
                if (cancelClickListener != null) {
                    cancelClickListener.onClick(v);
                }
                dialog.dismiss();
            });
            Window window = dialog.getWindow();
            DisplayMetrics dm = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(dm);//获取屏幕分辨率
            int width = dm.widthPixels;
            //获取该Window的属性
            WindowManager.LayoutParams params = window.getAttributes();
            // The width is 80% of the display width, truncated; for example, 1080 pixels gives
            // 864.
            params.width = (int) (width * 0.8);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            //先将window的背景改为透明
            window.setBackgroundDrawableResource(android.R.color.transparent);
            //然后重新设置window；
            window.setAttributes(params);

            return dialog;
        }

        /**
         * Sets the text and the listener together; setCancelText changes only the text and keeps
         * any listener.
         */
        public Builder setCancelButton(@NonNull String text,
                                       View.OnClickListener listener) {
            cancelBtn.setText(text);
            cancelClickListener = listener;
            return this;
        }

        public Builder setCancelText(String cancelTxt) {
            cancelBtn.setText(cancelTxt);
            return this;
        }

        /**
         * Sets the text of the go-to-classify button and leaves its listener as it is.
         */
        public Builder setConfirmText(String cancelTxt) {
            goClassifyBtn.setText(cancelTxt);
            return this;
        }

        /**
         * 设置中间内容区域提示。
         */
        public Builder setContent(@NonNull String content) {
            this.contentTv.setText(content);
            return this;
        }

        public Builder setContentText(String contentTxt) {
            contentTipTv.setText(contentTxt);
            return this;
        }


        /**
         * 去分类按钮设置
         */
        public Builder setGoClassifyButton(@NonNull String text,
                                           View.OnClickListener listener) {
            goClassifyBtn.setText(text);
            goClassifyClickListener = listener;
            return this;
        }

        /**
         * Takes a View visibility constant such as View.VISIBLE or View.GONE for the whole toggle
         * row.
         */
        public Builder setNoRemindVisibility(@NonNull int visibility) {
            this.noRemindLayout.setVisibility(visibility);
            return this;
        }

        /**
         * 设置标题可见性
         */
        public Builder setTitleVisibility(@NonNull int visibility) {
            this.titleTv.setVisibility(visibility);
            return this;
        }
    }


}
