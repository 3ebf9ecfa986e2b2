package com.dorrador.bigbang.ocr.file.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The recognition page's picture strip: a horizontal list, one picture a page (the page snaps in
 * place through the caller's PagerSnapHelper).
 */
public class RecognizeRecyclerView extends RecyclerView {

    public RecognizeRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }
}
