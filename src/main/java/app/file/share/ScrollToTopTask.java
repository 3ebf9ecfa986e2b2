/*
 * Runnable that moves the given RecyclerView directly to its first item by calling
 * scrollToPosition(0).
 */
package app.file.share;

import androidx.recyclerview.widget.RecyclerView;

// 将 RecyclerView 滚动到顶部
public final class ScrollToTopTask implements Runnable {
    public final RecyclerView recyclerView;

    public ScrollToTopTask(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public final void run() {
        recyclerView.scrollToPosition(0);
    }
}
