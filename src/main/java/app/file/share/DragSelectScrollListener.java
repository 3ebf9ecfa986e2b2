/*
 * When a drag selection starts, checks whether the RecyclerView's current adapter holds any
 * selection. It then mirrors that result into the fragment's select-all flag and its bottom bar
 * buttons.
 */
package app.file.share;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrador.bigbang.ocr.common.utils.DragSelectionProcessor;
import com.dorrador.bigbang.ocr.file.ui.adapter.FlexboxAdapter;
import com.dorrador.bigbang.ocr.file.ui.fragment.SlideRecognitionResultFragment;
import com.dorrador.bigbang.ocr.file.ui.fragment.SlideTextResultItem;

public class DragSelectScrollListener implements DragSelectionProcessor.OnDragStartListener {
    public final SlideTextResultItem item;
    public final RecyclerView recyclerView;

    public DragSelectScrollListener(SlideTextResultItem item, RecyclerView recyclerView) {
        this.item = item;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDragStart(int position) {
        SlideTextResultItem.TextResultListener listener = item.textListener;
        if (listener != null) {
            // The adapter is fetched from the view at call time and must be a FlexboxAdapter. Only
            // this one adapter's selection is checked, unlike the click listeners, which ask the
            // whole item.
            FlexboxAdapter adapter = (FlexboxAdapter) recyclerView.getAdapter();
            boolean hasSelected = adapter.hasSelection();
            SlideRecognitionResultFragment fragment = (SlideRecognitionResultFragment) listener;
            fragment.selectAll = hasSelected;
            fragment.updateBottomBarButtons(hasSelected);
        }
    }
}
