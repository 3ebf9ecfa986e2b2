/*
 * Handles a touch outside the sentence list. It empties the sentence adapter's selection and
 * redraws it, then copies the item's remaining selection state into the fragment's select-all flag
 * and bottom bar.
 */
package app.file.share;

import com.dorrador.bigbang.ocr.common.utils.DragSelectTouchListener;
import com.dorrador.bigbang.ocr.file.ui.adapter.FlexboxAdapter;
import com.dorrador.bigbang.ocr.file.ui.fragment.SlideRecognitionResultFragment;
import com.dorrador.bigbang.ocr.file.ui.fragment.SlideTextResultItem;

public class DragSelectClearListener implements DragSelectTouchListener.OutsideTouchListener {
    public final SlideTextResultItem item;
    public DragSelectClearListener(SlideTextResultItem item) {
        this.item = item;
    }
    @Override
    public void onOutsideTouch() {
        FlexboxAdapter adapter = item.sentenceAdapter;
        // The clear runs before hasSelection is read, so that check already sees the sentence
        // selection as empty.
        adapter.selectedPositions.clear();
        adapter.notifyDataSetChanged();
        SlideTextResultItem.TextResultListener listener = item.textListener;
        if (listener != null) {
            //设置全选按钮状态
            boolean hasSelected = item.hasSelection();
            // The listener must be the fragment itself; any other implementation throws
            // ClassCastException here.
            SlideRecognitionResultFragment fragment = (SlideRecognitionResultFragment) listener;
            fragment.selectAll = hasSelected;
            fragment.updateBottomBarButtons(hasSelected);
        }
    }
}
