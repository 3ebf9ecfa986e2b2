/*
 * Connects the drag-selection processor to the item's word adapter. Range changes go through
 * setRangeSelected, and the current selection is read from the adapter's selectedPositions.
 */
package app.file.share;

import com.dorrador.bigbang.ocr.common.utils.DragSelectionProcessor;
import com.dorrador.bigbang.ocr.file.ui.fragment.SlideTextResultItem;

import java.util.Set;

public class DragSelectionSourceAdapter implements DragSelectionProcessor.SelectionSource {

    public final SlideTextResultItem item;

    public DragSelectionSourceAdapter(SlideTextResultItem item) {
        this.item = item;
    }

    @Override
    public void onRangeSelected(int start, int end, boolean selected, boolean calledFromOnStart) {
        item.wordAdapter.setRangeSelected(start, end, selected);
    }

    @Override
    public Set getSelection() {
        // Returns the set field itself, so clears made elsewhere are seen here.
        return item.wordAdapter.selectedPositions;
    }
}
