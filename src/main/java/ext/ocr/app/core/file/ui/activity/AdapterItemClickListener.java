package ext.ocr.app.core.file.ui.activity;

import com.dorrador.bigbang.ocr.file.ui.activity.RecognizeResultActivity;
import com.dorrador.bigbang.ocr.file.ui.adapter.RecognizeRecyclerAdapter;

/**
 * The recognition result page's listener on its pages (the adapter calls none of it yet).
 */
public final class AdapterItemClickListener implements RecognizeRecyclerAdapter.ItemListener {
    public final RecognizeResultActivity activity;

    public AdapterItemClickListener(RecognizeResultActivity activity) {
        this.activity = activity;
    }
}
