package app.ocr.core.base.file.ui.adapter;

import android.view.View;

import com.dorrador.bigbang.ocr.file.ui.adapter.RecognizeRecyclerAdapter;
import com.dorrador.bigbang.ocr.file.ui.holder.RecognitionResultImageHolder;

/**
 * A tap on a recognition result page's action button: its result text opens over the picture, or closes again.
 */
public final class RecognizeClickListener implements View.OnClickListener {
    public final RecognizeRecyclerAdapter adapter;
    public final RecognitionResultImageHolder holder;
    public final int position;

    public RecognizeClickListener(RecognizeRecyclerAdapter adapter, RecognitionResultImageHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.checkedPositions.put(position, !adapter.checkedPositions.get(position));
        RecognizeRecyclerAdapter.applyItemMargin(adapter, holder, position);
    }
}
