package com.dorrador.bigbang.ocr.common.utils;

import java.util.HashSet;
import java.util.Set;

/**
 * Turns DragSelectTouchListener's ranges into selection changes of a SelectionSource. In
 * FirstItemDependentToggleAndUndo mode the first item touched decides whether the drag selects or
 * deselects, and items the drag leaves again return to the state they had before the drag.
 */
public class DragSelectionProcessor implements DragSelectTouchListener.DragSelectCallbacks {

    public enum Mode {
        Simple,
        FirstItemDependentToggleAndUndo
    }

    public interface SelectionSource {
        Set getSelection();

        void onRangeSelected(int start, int end, boolean selected, boolean calledFromOnStart);
    }

    public interface OnDragStartListener {
        void onDragStart(int position);
    }

    public final SelectionSource selectionSource;
    public Mode mode = Mode.Simple;
    public OnDragStartListener selectionListener;
    public Set<Object> originalSelection = new HashSet<>();
    public boolean firstWasSelected;

    public DragSelectionProcessor(SelectionSource selectionSource) {
        this.selectionSource = selectionSource;
    }

    @Override
    public void onDragStarted(int position) {
        originalSelection = new HashSet<Object>(selectionSource.getSelection());
        firstWasSelected = originalSelection.contains(position);
        if (mode == Mode.FirstItemDependentToggleAndUndo) {
            selectionSource.onRangeSelected(position, position, !firstWasSelected, true);
        } else {
            selectionSource.onRangeSelected(position, position, true, true);
        }
        if (selectionListener != null) {
            selectionListener.onDragStart(position);
        }
    }

    @Override
    public void onDragEnded(int position) {
        originalSelection = new HashSet<>();
    }

    @Override
    public void selectRange(int start, int end, boolean selected) {
        if (mode != Mode.FirstItemDependentToggleAndUndo) {
            selectionSource.onRangeSelected(start, end, selected, false);
            return;
        }
        for (int i = start; i <= end; i++) {
            // within the drag: the opposite of the first item's old state; left again: as before
            boolean state = selected ? !firstWasSelected : originalSelection.contains(i);
            selectionSource.onRangeSelected(i, i, state, false);
        }
    }
}
