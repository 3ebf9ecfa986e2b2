/*
 * Toggles a tapped sentence, then refreshes the fragment's select-all flag and bottom bar from the
 * item's overall selection.
 */
package app.file.share;

import android.view.View;

import com.dorrador.bigbang.ocr.file.ui.adapter.FlexboxAdapter;
import com.dorrador.bigbang.ocr.file.ui.fragment.SlideRecognitionResultFragment;
import com.dorrador.bigbang.ocr.file.ui.fragment.SlideTextResultItem;

public class TextItemClickListener implements FlexboxAdapter.OnItemClickListener {
    public final SlideTextResultItem item;
    public TextItemClickListener(SlideTextResultItem item) {
        this.item = item;
    }
    @Override
    public void onItemClick(View view, int position) {
        // The toggle runs first, so hasSelection below already reflects this tap.
        item.sentenceAdapter.toggleSelection(position);
        SlideTextResultItem.TextResultListener listener = item.textListener;
        if (listener != null) {
            boolean hasSelected = item.hasSelection();
            // The cast requires the item's textListener to be the fragment.
            SlideRecognitionResultFragment fragment = (SlideRecognitionResultFragment) listener;
            fragment.selectAll = hasSelected;
            fragment.updateBottomBarButtons(hasSelected);
        }
    }
}
