package lib.app.base.core.file.ui.listener;

import android.view.View;

import com.dorrador.bigbang.ocr.file.ui.activity.DocPictureListActivity;
import com.dorrador.bigbang.ocr.file.ui.adapter.DocListAdapter;

/**
 * The text or table mark on a picture of the document's grid: that page's recognition result
 * opens (type "recognize" or "table").
 */
public final class RecognizeClickListener implements View.OnClickListener {
    public final DocListAdapter adapter;
    public final int position;
    public final String type;

    public RecognizeClickListener(DocListAdapter adapter, int position, String type) {
        this.adapter = adapter;
        this.position = position;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        DocPictureListActivity.openRecognitionResult((DocPictureListActivity) adapter.context, position,
                "recognition_result_edit_activity", type, true);
    }
}
