/*
 * Restores every currently attached RecyclerView child to a vertical scale of 1.0. This undoes any
 * Y scaling applied to the visible items.
 */
package app.share2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ResetItemScaleTask implements Runnable {
    public final RecyclerView recyclerView;

    @Override
    public final void run() {
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            int i = 0;

            // Only attached children are covered. Recycled views off screen are not reset here.
            for(int childCount = recyclerView.getChildCount(); i < childCount; ++i) {
                View view = recyclerView.getChildAt(i);
                view.setScaleY(1.0F);
            }
        }

    }

    public ResetItemScaleTask(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
