/*
 * Holds the views of one page on the scan result screen: its image and index, the excel and text
 * tag views, an action view, the editable result text and the content frame.
 */
package com.dorrador.bigbang.ocr.file.ui.holder;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrador.bigbang.ocr.file.R;

/**
 * @Description 文档扫描结果页RecyclerViewHolder
 */
public class RecognitionResultImageHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public TextView indexText;
    public View excelTagView;
    public View textTagView;
    public View actionView;
    public EditText resultEdit;
    public FrameLayout contentLayout;

    public RecognitionResultImageHolder(View itemView) {
        super(itemView);
        // The generic findViewById takes its type from each field, so a layout view of another
        // type under that id throws ClassCastException.
        imageView = itemView.findViewById(R.id.iv_recognize_image);
        indexText = itemView.findViewById(R.id.tv_recognize_index);
        excelTagView = itemView.findViewById(R.id.iv_excel_tag);
        textTagView = itemView.findViewById(R.id.iv_text_tag);
        actionView = itemView.findViewById(R.id.iv_recognize_action);
        resultEdit = itemView.findViewById(R.id.et_recognize_result);
        contentLayout = itemView.findViewById(R.id.fl_recognize_content);
    }
}
