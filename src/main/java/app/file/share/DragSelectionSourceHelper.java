/*
 * Connects the drag-selection processor to the item's sentence adapter. Ranges are applied with
 * setRangeSelected, and selectedPositions serves as the current selection.
 */
package app.file.share;

import com.dorrador.bigbang.ocr.common.utils.DragSelectionProcessor;
import com.dorrador.bigbang.ocr.file.ui.fragment.SlideTextResultItem;

import java.util.Set;

public class DragSelectionSourceHelper implements DragSelectionProcessor.SelectionSource {
    public final SlideTextResultItem item;

    public DragSelectionSourceHelper(SlideTextResultItem item) {
        this.item = item;
    }

    @Override
    public void onRangeSelected(int start, int end, boolean selected, boolean calledFromOnStart) {
        item.sentenceAdapter.setRangeSelected(start, end, selected);
    }

    @Override
    public Set getSelection() {
        // Returns the adapter's own set, so outside-touch clears show up here.
        return item.sentenceAdapter.selectedPositions;
    }
}
