/*
 * On the start of a drag selection, reads the selection state of the RecyclerView's own adapter.
 * It then pushes that state to the fragment as its select-all flag and bottom bar button state.
 */
package app.file.share;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrador.bigbang.ocr.common.utils.DragSelectionProcessor;
import com.dorrador.bigbang.ocr.file.ui.adapter.FlexboxAdapter;
import com.dorrador.bigbang.ocr.file.ui.fragment.SlideRecognitionResultFragment;
import com.dorrador.bigbang.ocr.file.ui.fragment.SlideTextResultItem;

public class DragSelectStartListener implements DragSelectionProcessor.OnDragStartListener {
    public final SlideTextResultItem item;
    public final RecyclerView recyclerView;

    public DragSelectStartListener(SlideTextResultItem item, RecyclerView recyclerView) {
        this.item = item;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDragStart(int position) {
        SlideTextResultItem.TextResultListener listener = item.textListener;
        if (listener != null) {
            // The adapter is cast to FlexboxAdapter, so the view must be bound to one before a
            // drag begins.
            FlexboxAdapter adapter = (FlexboxAdapter) recyclerView.getAdapter();
            boolean hasSelected = adapter.hasSelection();
            // textListener must be the fragment, or this cast throws ClassCastException.
            SlideRecognitionResultFragment fragment = (SlideRecognitionResultFragment) listener;
            fragment.selectAll = hasSelected;
            fragment.updateBottomBarButtons(hasSelected);
        }
    }
}
