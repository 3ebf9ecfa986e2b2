package com.dorrador.bigbang.ocr.file.ui.activity;

import com.dorrador.bigbang.ocr.file.ui.adapter.RecognitionResultRecyclerAdapter;

/**
 * A page's text corrected in check mode: the page keeps it, and leaving asks first.
 */
public final class ResultItemListener implements RecognitionResultRecyclerAdapter.ItemListener {
    public final RecognitionResultActivity activity;

    public ResultItemListener(RecognitionResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(int position, String text) {
        activity.pictures.get(position).recognize = text;
        activity.hasEdits = true;
    }
}
