/*
 * Turns ItemTouchHelper drag events into calls on one OnItemTouchCallbackListener. When a drag
 * starts, the listener gets the dragged item's adapter position. For each swap the helper offers,
 * the listener's onMove decides, and only an accepted swap reports the item's new position. After
 * the gesture, complete is called from clearView. The swipe flags are 0, so the helper does not
 * start swipes.
 */
package com.dorrador.bigbang.ocr.file.views;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag callback of the page grids: items move in all four directions on a grid (up and down on a
 * list), no swipe. The listener hears each move, the position the dragged item is at, and the end
 * of the gesture.
 */
public class DefaultItemTouchHelpCallback extends ItemTouchHelper.Callback {

    /**
     * onMove's return value goes straight back to ItemTouchHelper, which treats true as a swap
     * that has been made.
     */
    public interface OnItemTouchCallbackListener {
        void obtainPosition(int position);

        void onSwiped(int position);

        boolean onMove(int srcPosition, int targetPosition);

        void complete();
    }

    public OnItemTouchCallbackListener onItemTouchCallbackListener;

    public DefaultItemTouchHelpCallback(OnItemTouchCallbackListener onItemTouchCallbackListener) {
        this.onItemTouchCallbackListener = onItemTouchCallbackListener;
    }

    /** Detaches the listener when its page closes. */
    public void removeItemTouchCallbackListener() {
        onItemTouchCallbackListener = null;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // On a grid an item can trade places with its side neighbours, so the left and right flags
        // are added only there. Any other layout manager keeps up and down only.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags |= ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // The helper also calls this with a null holder and ACTION_STATE_IDLE when a drag ends.
        // This check keeps that call from reporting a position.
        if (viewHolder != null && actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            onItemTouchCallbackListener.obtainPosition(viewHolder.getAdapterPosition());
        }
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        int targetPosition = target.getAdapterPosition();
        boolean moved = onItemTouchCallbackListener.onMove(viewHolder.getAdapterPosition(), targetPosition);
        if (moved) {
            // Reports the target slot, which is where the dragged item now sits. A refused swap
            // reports nothing, so the last position reported stays valid.
            onItemTouchCallbackListener.obtainPosition(targetPosition);
        }
        return moved;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        onItemTouchCallbackListener.onSwiped(viewHolder.getAdapterPosition());
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // clearView runs once the dragged view settles, whether or not any swap was accepted. So
        // complete also fires for a drag that moved nothing.
        onItemTouchCallbackListener.complete();
    }
}
