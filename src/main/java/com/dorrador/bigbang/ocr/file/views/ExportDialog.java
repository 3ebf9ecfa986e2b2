/*
 * Builds, shows and returns a bottom-anchored dialog with three text options. The options show
 * str1 to str3, and each tap goes through DialogDismissClickListener with the matching nullable
 * listener and the dialog. The window gets a transparent background and the AppTipDialog animation
 * style, 90% of the screen width, and a 40 px lift from the bottom.
 */
package com.dorrador.bigbang.ocr.file.views;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import dialog.click.DialogDismissClickListener;

import com.dorrador.bigbang.ocr.file.R;

/**
 * 导出文件格式弹窗
 */
public class ExportDialog {

    public static AlertDialog showTipDialog(Context context, String str1, String str2, String str3, @Nullable View.OnClickListener clickListener1, @Nullable View.OnClickListener clickListener2, @Nullable View.OnClickListener clickListener3) {


        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialog_style);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_export_picture, null);
        TextView mTvReset = dialogView.findViewById(R.id.content_tv1);
        mTvReset.setText(str1);
        TextView mTvCut = dialogView.findViewById(R.id.content_tv2);
        mTvCut.setText(str2);
        TextView mTvCancle = dialogView.findViewById(R.id.content_tv3);
        mTvCancle.setText(str3);
        AlertDialog dialog = builder.create();

        // AlertDialog builds its default content when it is first shown, so calling setContentView
        // after show() makes the custom view replace that content.
        dialog.show();
        dialog.setContentView(dialogView);
        mTvReset.setOnClickListener(new DialogDismissClickListener(clickListener1,dialog));
        mTvCut.setOnClickListener(new DialogDismissClickListener(clickListener2,dialog));
        mTvCancle.setOnClickListener(new DialogDismissClickListener(clickListener3,dialog));

        //使用window设置宽度
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.AppTipDialog);//设置窗口弹出动画
        window.setBackgroundDrawableResource(android.R.color.transparent);//设置对话框背景为透明
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Example: a display 1080 px wide gives a dialog width of 972 px.
        layoutParams.width = (int) ( context.getResources().getDisplayMetrics().widthPixels * 0.9f);//设置宽度为屏幕的0.9倍
        // With bottom gravity, y is an offset in pixels up from the bottom edge.
        layoutParams.y = 40;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.BOTTOM);//设置靠底部显示
        return dialog;
    }

}
