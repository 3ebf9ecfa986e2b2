package app.ocr.core.base.file.ui.adapter;

import android.view.View;

import com.dorrador.bigbang.ocr.file.ui.adapter.RecognizeRecyclerAdapter;
import com.dorrador.bigbang.ocr.file.ui.holder.RecognitionResultImageHolder;

/**
 * A tap on a recognition result page's text: unless the page is read only, the text opens over the whole page for editing.
 */
public final class EditClickListener implements View.OnClickListener {
    public final RecognizeRecyclerAdapter adapter;
    public final RecognitionResultImageHolder holder;

    public EditClickListener(RecognizeRecyclerAdapter adapter, RecognitionResultImageHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.readOnly) {
            return;
        }
        int position = holder.getAdapterPosition();
        adapter.checkedPositions.put(position, true);
        RecognizeRecyclerAdapter.applyItemMargin(adapter, holder, position);
    }
}
