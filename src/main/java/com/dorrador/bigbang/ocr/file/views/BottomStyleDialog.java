/*
 * A bottom-anchored action sheet. The constructors store an optional title and type, and onCreate
 * inflates the layout and sends the rename, delete, cancel and word rows to one shared click
 * handler. onCreate also stretches the window to full screen width at the bottom. Each row click
 * is passed unchanged to the listener set with setOnItemClickListener, so callers tell rows apart
 * by view id. Set that listener before the dialog can be clicked.
 */
package com.dorrador.bigbang.ocr.file.views;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.ui.dialog.window.CompatDialog2;

import com.dorrador.bigbang.ocr.file.R;

public class BottomStyleDialog extends CompatDialog2 implements View.OnClickListener {

    private TextView mFolderName;
    private TextView mReName;
    private TextView mCancel;
    private TextView mDelete;
    private TextView mWord;

    private String mTitle;
    private BottomStyleDialog.OnItemClickListener listener;
    /**
     * Only the exact value "word" shows the word row; null or any other value hides it.
     */
    private String mType;

    public BottomStyleDialog(@NonNull Context context) {
        super(context);
        // Every constructor lets a tap outside the sheet close it.
        setCanceledOnTouchOutside(true);
    }

    public BottomStyleDialog(@NonNull Context context, String title) {
        super(context);
        this.mTitle = title;
        setCanceledOnTouchOutside(true);
    }

    public BottomStyleDialog(@NonNull Context context, String title, String type) {
        super(context);
        this.mTitle = title;
        this.mType = type;
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        // Passes on the clicked row view and does not dismiss the dialog itself; closing is left
        // to the listener.
        listener.onClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bottom_layout);
        mFolderName = findViewById(R.id.folder_name);
        mReName = findViewById(R.id.rename);
        mCancel = findViewById(R.id.cancel);
        mDelete = findViewById(R.id.delete);
        mWord = findViewById(R.id.word);

        mReName.setOnClickListener(this);
        mDelete.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        mWord.setOnClickListener(this);

        // A null or empty title keeps whatever text the layout already gives the folder name view.
        if (!TextUtils.isEmpty(mTitle)) {
            mFolderName.setText(mTitle);
        }

        if("word".equals(mType)){
            mWord.setVisibility(View.VISIBLE);
        }else {
            mWord.setVisibility(View.GONE);
        }

        //修改宽高，为了全屏宽度显示
        Window dialogWindow = this.getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        dialogWindow.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels; // 获取屏幕分辨率宽度
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is the display's pixel width, so the sheet spans edge to edge, while the
        // height wraps the content.
        lp.width = width;
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;

        // A transparent window background lets the layout's own background and shape show through.
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.setAttributes(lp);
    }

    public interface OnItemClickListener {
        void onClick(View v);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
